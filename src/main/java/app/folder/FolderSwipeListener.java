/*
 * Turns raw touches on a view into swipe, drag, click and long-press callbacks. onTouch records
 * the last horizontal step and passes every event to a GestureDetector, whose listener reports
 * drags and flings. When the finger lifts, a delayed runnable judges a drag that no fling has
 * already settled. The runnable runs twice: first to settle the drag, then 250 ms later to report
 * onSwipeEnd, unless a new touch down removes it.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FolderSwipeListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    /**
     * A drag must exceed half of this, a quarter of the screen, to count as a swipe; e.g. width
     * 1080 gives 540, so the threshold is 270.
     */
    public final int halfWidth;

    public final SwipeCallback callback;
    public final Handler handler;

    public float lastRawX;
    public float dragDeltaX;
    public float dragOffset;

    public boolean scrolling;
    public boolean dragging;

    public FolderSwipeListener(Context context, SwipeCallback callback) {
        this.gestureDetector = new GestureDetector(context, new SwipeGestureListener());
        this.callback = callback;
        handler = new Handler();
        halfWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            scrolling = false;
            // A new touch removes any pending release from the previous gesture, so a stale
            // onSwipeEnd can't fire during this one.
            handler.removeCallbacks(releaseRunnable);

            lastRawX = event.getRawX();
            dragging = false;
            dragOffset = 0;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            handler.postDelayed(releaseRunnable, 100);

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Only the latest move step is kept, giving the direction of the final motion, which
            // onFling compares with the fling direction.
            dragDeltaX = event.getRawX() - lastRawX;
            lastRawX = event.getRawX();
        }

        // Every event goes to the detector; onDown returning true lets the view keep receiving the
        // rest of the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        public static final int MIN_FLING_DISTANCE = 20;

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
            // Clearing dragging keeps the delayed release from also judging this gesture as a
            // drag.
            dragging = false;
            float diffX = moveEvent.getRawX() - downEvent.getRawX();

            // Flings over 20 px in raw x decide the swipe: a rightward fling gives onSwipeLeft, a
            // leftward one onSwipeRight, but a last step in the opposite direction cancels; e.g.
            // diffX 150 with a last step of -3 gives onCancel.
            if (Math.abs(diffX) > MIN_FLING_DISTANCE) {
                if (diffX > 0) {
                    if (dragDeltaX >= 0) {
                        callback.onSwipeLeft();
                    } else {
                        callback.onCancel();
                    }
                } else {
                    if (dragDeltaX <= 0) {
                        callback.onSwipeRight();
                    } else {
                        callback.onCancel();
                    }
                }
                return true;
            }
            // Short flings cancel and leave the event unconsumed.
            callback.onCancel();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            callback.onSwipeStart();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragging) dragging = true;

            // Total raw x distance from the down event, not the distance of this step.
            dragOffset = e2.getRawX() - e1.getRawX();
            callback.onDrag(dragOffset);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            callback.onClick();
            return super.onSingleTapConfirmed(e);
        }
    }

    public final Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (scrolling) {
                callback.onSwipeEnd();
            }
            else {
                scrolling = true;
                handler.postDelayed(this, 250);

                if (dragging) {
                    // Same direction mapping as flings: moving right by more than a quarter screen
                    // gives onSwipeLeft, moving left by more gives onSwipeRight, and anything in
                    // between cancels.
                    if (dragOffset > halfWidth / 2) {
                        callback.onSwipeLeft();
                    } else if (dragOffset < -halfWidth / 2) {
                        callback.onSwipeRight();
                    } else {
                        callback.onCancel();
                    }
                }
            }
        }
    };

    public interface SwipeCallback {
        void onClick();
        void onSwipeLeft();
        void onSwipeRight();
        void onSwipeStart();
        void onSwipeEnd();
        void onCancel();
        void onDrag(float dragOffset);
    }
}
