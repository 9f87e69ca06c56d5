/*
 * Receives the AppItem tapped in ActionDialog's grid, before that dialog closes.
 */
package app.ui.dialog;

import app.launcher.model.AppItem;

public interface ItemPickListener {

    void onItemPicked(AppItem item);
}
