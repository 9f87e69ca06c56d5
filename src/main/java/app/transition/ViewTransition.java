/*
 * Contract for animating a loaded resource into a view through an adapter that exposes the view,
 * its placeholder and a drawable setter.
 */
package app.transition;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

public interface ViewTransition<R> {
    /**
     * Returns true if this call set the drawable through the adapter.
     */
    boolean transition(R current, ViewTransitionAdapter adapter);

    interface ViewTransitionAdapter {
        View getView();

        @Nullable
        Drawable getPlaceholder();

        void setDrawable(Drawable drawable);
    }
}
