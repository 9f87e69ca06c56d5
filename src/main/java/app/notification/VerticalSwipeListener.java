/*
 * Tracks a vertical drag on a view, streams its offset through onVerticalDrag, and settles it as
 * onSwipeDown, onSwipeUp or onCancel. A fling decides at release from its direction and the last
 * move step. Otherwise the runnable queued on release decides from the final offset. ACTION_CANCEL
 * is passed on as onPressStart.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class VerticalSwipeListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private final VerticalSwipeCallback listener;
    private float lastY;
    /**
     * Signed size of the last move step, checked at fling time so a drag reversed just before
     * release is cancelled.
     */
    private float deltaY;
    /**
     * Set by scrolling and cleared by onFling, so at most one of the fling and the runnable
     * settles a gesture.
     */
    private boolean swiped;
    private float offset;
    /**
     * Runs 100 ms after ACTION_UP and resolves a drag that did not fling. Travel past a quarter of
     * the screen width downward gives onSwipeDown, upward gives onSwipeUp, and less gives
     * onCancel. At 1080 px width the threshold is 270 px.
     */
    private final Runnable resolveDragRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (swiped) {
                if (offset>screenWidth/4) {
                    listener.onSwipeDown();
                } else if (offset<-screenWidth/4) {
                    listener.onSwipeUp();
                } else {
                    listener.onCancel();
                }
            }
        }
    };


    private final Handler handler;

    private final int screenWidth;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View view, final MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(resolveDragRunnable);
            lastY = event.getRawY();
            swiped = false;
            offset=0;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Queued before the detector sees this up event; a fling there clears swiped before
            // the runnable runs 100 ms later.
            handler.postDelayed(resolveDragRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaY = event.getRawY()-lastY;
            lastY = event.getRawY();

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled touch stream is passed on as onPressStart, and no release runnable is
            // queued for it.
            listener.onPressStart();
        }
        gestureDetector.onTouchEvent(event);
        // True whatever the detector returns, so the whole gesture reaches this listener.
        return true;
    }


    public VerticalSwipeListener(Context context, VerticalSwipeCallback callback)
    {
        gestureDetector = new GestureDetector(context, new VerticalGestureListener());
        listener = callback;
        // The no-argument Handler binds to the Looper of the constructing thread.
        handler = new Handler();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

    }

    public interface VerticalSwipeCallback {
        /**
         * Offset in pixels from the down point; positive means downward.
         */
        void onVerticalDrag(float offsetY);

        void onSwipeDown();
        void onSwipeUp();

        void onPressStart();
        void onCancel();
    }

    private final class VerticalGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private static final int MIN_FLING_DISTANCE = 100;

        private VerticalGestureListener()
        {
        }

        /**
         * Example: a fling from y=800 to y=500 is 300 px upward. A last step of -6 gives onSwipeUp
         * and +2 gives onCancel; a fling of only 80 px gives onCancel and returns false.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            swiped = false;
            boolean consumed = false;
            float distance = e2.getRawY()-e1.getRawY();
            if (Math.abs(distance) > MIN_FLING_DISTANCE )
            {
                consumed = true;
                if (distance>0) {
                    if (deltaY>=0) {
                        listener.onSwipeDown();
                    } else {
                        listener.onCancel();
                    }
                } else {
                    if (deltaY<=0) {
                        listener.onSwipeUp();
                    } else {
                        listener.onCancel();
                    }
                }
            } else {
                listener.onCancel();
            }
            return consumed;
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if (!swiped) {
                swiped = true;
            }
            // Only Y travel is used, so horizontal movement within a scroll still reports a drag.
            offset = e2.getRawY()-e1.getRawY();
            listener.onVerticalDrag(offset);

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

}
