/*
 * Callbacks a slider raises: long click, touch down and up, and a new progress for its view.
 */
package app.ui.volume;

import android.view.View;

public interface VolumeSliderListener {
   public abstract void onLongClick(View v);

   public abstract void onTouchDown();

   public abstract void onTouchUp();

   public abstract void onVolumeChange(View v, int i);
}
