/*
 * Turns raw touches on a view into slider callbacks: press on down, release on up or cancel, a
 * long tap, and a running vertical offset while dragging. onTouch reports press and release
 * itself, then passes every event to a GestureDetector whose listener raises the long-tap and
 * scroll callbacks.
 */
package app.ui.volume;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SliderTouchListener implements View.OnTouchListener {
   public final ScrollCallback callback;
   public final GestureDetector detector;
   public boolean scrolling;

   public interface ScrollCallback {
      void onLongTap();

      void onPress();

      void onRelease();

      void onScrollDelta(float delta);
   }

   public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
      public GestureListener() {
      }

      @Override
      public void onLongPress(MotionEvent e) {
         super.onLongPress(e);
         SliderTouchListener.this.callback.onLongTap();
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
         if (!SliderTouchListener.this.scrolling) {
            SliderTouchListener.this.scrolling = true;
         }
         // vertical distance from the start of the gesture
         float delta_y = e2.getRawY() - e1.getRawY();
         // The offset is measured from the first down of the gesture, not from the last event, and
         // is positive when the finger moves down.
         SliderTouchListener.this.callback.onScrollDelta(delta_y);
         return super.onScroll(e1, e2, distanceX, distanceY);
      }
   }

   public SliderTouchListener(Context context, ScrollCallback callback) {
      this.detector = new GestureDetector(context, new GestureListener());
      this.callback = callback;
   }

   @Override
   @SuppressLint({"ClickableViewAccessibility"})
   public boolean onTouch(View v, MotionEvent event) {
      // Press and release are reported before the detector sees the event, so onPress comes before
      // any long-tap or scroll callback of the same gesture.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
         this.callback.onPress();

      } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
         this.callback.onRelease();

      }
      this.detector.onTouchEvent(event);
      // Returning true keeps the move and up events of the gesture coming to this listener.
      return true;
   }
}
