/*
 * Press and release notices for an item view, each with a delay.
 */
package app.notification;

import android.view.View;

public interface ItemTouchCallback {
    void onItemPressed(View v, long delay);
    void onItemReleased(View v, long delay);

}
