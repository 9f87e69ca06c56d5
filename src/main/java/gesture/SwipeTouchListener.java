/*
 * Turns raw touches on a view into swipe, tap, double-tap and long-press callbacks. onTouch
 * records horizontal movement and passes every event to a GestureDetector, whose GestureHandler
 * sets the shared scrolling and offsetX fields. When the finger lifts, onTouch posts
 * resolveDragRunnable, which judges a slow drag by its total travel. A fling is judged at once in
 * onFling, which clears scrolling, so the posted runnable then reports nothing and a gesture
 * yields at most one swipe result.
 */
package gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    public final SwipeCallbacks callbacks;
    /**
     * Guards resolveDragRunnable so only its first run in a gesture reports; it is reset on each
     * ACTION_DOWN.
     */
    public boolean checking;
    /**
     * Horizontal step of the latest move event, which onFling uses to check the finger's final
     * direction.
     */
    public float deltaX;
    public final int halfWidth;
    public final Handler handler;
    public final GestureDetector gestureDetector;
    public float lastRawX;
    public float offsetX;
    public boolean scrolling;
    // Posted when the finger is lifted; reports the scroll result only once per gesture
    public final Runnable resolveDragRunnable = new Runnable() {
        @Override
        public void run() {
            if (!SwipeTouchListener.this.checking) {
                SwipeTouchListener.this.checking = true;
                // Reposting makes the runnable run once more after 250 ms; that second run finds
                // checking set and does nothing.
                SwipeTouchListener.this.handler.postDelayed(this, 250);
                if (SwipeTouchListener.this.scrolling) {
                    // A drag counts as a swipe only past a quarter of the screen width: at 1080 px
                    // wide, halfWidth is 540, so offsetX must exceed 270 or fall below -270, and
                    // anything in between cancels.
                    if (SwipeTouchListener.this.offsetX > ((float) (SwipeTouchListener.this.halfWidth / 2))) {
                        SwipeTouchListener.getCallbacks(SwipeTouchListener.this).onSwipeRight();
                    } else if (SwipeTouchListener.this.offsetX < ((float) (-SwipeTouchListener.this.halfWidth / 2))) {
                        SwipeTouchListener.getCallbacks(SwipeTouchListener.this).onSwipeLeft();
                    } else {
                        SwipeTouchListener.getCallbacks(SwipeTouchListener.this).onCancel();
                    }
                }
            }
        }
    };

    public SwipeTouchListener(Context context, SwipeCallbacks swipeCallbacks) {
        this.gestureDetector = new GestureDetector(context, new GestureHandler());
        this.callbacks = swipeCallbacks;
        this.handler = new Handler();
        this.halfWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.checking = false;
            // Drops a resolve still pending from the previous gesture so it cannot report against
            // this gesture's fresh state.
            this.handler.removeCallbacks(this.resolveDragRunnable);
            this.lastRawX = motionEvent.getRawX();
            this.scrolling = false;
            this.offsetX = 0.0f;
        } else if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
            // Posted before the detector sees this event; if the detector then reports a fling,
            // onFling clears scrolling and the delayed run reports nothing.
            this.handler.postDelayed(this.resolveDragRunnable, 100);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.deltaX = motionEvent.getRawX() - this.lastRawX;
            this.lastRawX = motionEvent.getRawX();
            // This runs before the detector handles the event, so the move that first triggers
            // onScroll is not reported; onMove starts with the next one.
            if (this.scrolling) {
                this.callbacks.onMove(motionEvent.getRawX(), motionEvent.getRawY());
            }
        }
        // Because GestureHandler.onDown returns true, the down event is consumed and the view
        // keeps receiving the rest of the gesture.
        return this.gestureDetector.onTouchEvent(motionEvent);
    }

    public static SwipeCallbacks getCallbacks(SwipeTouchListener listener) {
        return listener.callbacks;
    }

    /**
     * Receives the outcomes; onCancel is sent both for a drag that stays inside the threshold and
     * for a fling that is too short, mainly vertical or reversed at its end.
     */
    public interface SwipeCallbacks {
        void onLongPress();

        void onMove(float rawX, float rawY);

        void onDoubleTap();

        void onSwipeLeft();

        void onSwipeRight();

        void onCancel();

        void onClick();
    }

    public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
        /**
         * Minimum horizontal travel, in raw pixels from down to up, for a fling to count as a
         * swipe.
         */
        public static final int MIN_FLING_DISTANCE = 20;

        public GestureHandler() {
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            // Fires only once the detector has ruled out a double tap, so a double tap never also
            // triggers onClick.
            callbacks.onClick();
            return super.onSingleTapConfirmed(motionEvent);
        }

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Marks the gesture as a drag, which enables onMove reports and lets the posted
            // resolve judge it.
            if (!SwipeTouchListener.this.scrolling) {
                SwipeTouchListener.this.scrolling = true;
            }
            // e1 is the gesture's down event, so offsetX is total travel from the start,
            // not the step since the last move.
            SwipeTouchListener.this.offsetX = e2.getRawX() - e1.getRawX();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            callbacks.onLongPress();
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Clearing the flag stops resolveDragRunnable from reporting a second result for this
            // gesture.
            SwipeTouchListener.this.scrolling = false;
            boolean handled = true;
            float travelX = e2.getRawX() - e1.getRawX();
            if (Math.abs(velocityX) > Math.abs(velocityY)) {
                if (Math.abs(travelX) > MIN_FLING_DISTANCE) {
                    if (travelX > 0.0f) {
                        // Direction comes from total travel but must agree with the last step: a
                        // travelX of 150 with a deltaX of -4 means the finger turned back at the
                        // end, so it cancels. A deltaX of 0 is accepted in both directions.
                        if (SwipeTouchListener.this.deltaX >= 0.0f) {
                            SwipeTouchListener.getCallbacks(SwipeTouchListener.this).onSwipeRight();
                        } else {
                            SwipeTouchListener.getCallbacks(SwipeTouchListener.this).onCancel();
                        }
                    } else if (SwipeTouchListener.this.deltaX <= 0.0f) {
                        SwipeTouchListener.getCallbacks(SwipeTouchListener.this).onSwipeLeft();
                    } else {
                        SwipeTouchListener.getCallbacks(SwipeTouchListener.this).onCancel();
                    }
                    return handled;
                }
                // Reached when the fling is horizontal but travels 20 px or less; like a mainly
                // vertical fling below, it cancels and returns false.
                callbacks.onCancel();
                handled = false;
            } else {
                callbacks.onCancel();
                handled = false;
            }
            return handled;
        }

        @Override
        public boolean onDoubleTap(MotionEvent motionEvent) {
            callbacks.onDoubleTap();
            return super.onDoubleTap(motionEvent);
        }
    }
}
