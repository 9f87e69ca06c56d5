/*
 * Detects an upward swipe on a view and reports it through UpSwipeCallback, along with a
 * long-press start. An upward fling of more than 100 px fires onSwipeUp at once, as long as the
 * last move step was not downward. A drag that does not fling is checked 100 ms after release
 * instead. onTouch always consumes the event, so the view keeps receiving the whole gesture.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class UpSwipeListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private final UpSwipeCallback listener;
    private float lastY;
    private float deltaY;
    private boolean swiped;
    private float offset;
    /**
     * Threshold is a quarter of the screen width in float math. At 1080 px an offset of -300
     * passes -270 and fires onSwipeUp; -200 does nothing, since this listener has no cancel
     * callback.
     */
    private final Runnable resolveDragRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (swiped) {
                if (offset<-screenWidth/4f) {
                    listener.onSwipeUp();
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
            // Queued before the detector sees this up event, so a fling there clears swiped before
            // this check runs.
            handler.postDelayed(resolveDragRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaY = event.getRawY()-lastY;
            lastY = event.getRawY();
        }
        gestureDetector.onTouchEvent(event);
        // True whatever the detector returns, so later events of the gesture keep arriving.
        return true;
    }


    public UpSwipeListener(Context context, UpSwipeCallback callback)
    {
        gestureDetector = new GestureDetector(context, new UpGestureListener());
        listener = callback;
        handler = new Handler();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public interface UpSwipeCallback {
        void onSwipeUp();

        void onPressStart();
    }

    private final class UpGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private static final int MIN_FLING_DISTANCE = 100;

        private UpGestureListener()
        {
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            swiped = false;
            boolean consumed = false;
            float distance = e2.getRawY()-e1.getRawY();
            if (Math.abs(distance) > MIN_FLING_DISTANCE )
            {
                consumed = true;
                // A downward fling of more than 100 px is still returned as consumed but reports
                // nothing.
                if (distance<=0 && deltaY<=0) {
                    listener.onSwipeUp();
                }
            }
            return consumed;
        }

        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            listener.onPressStart();
        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if (!swiped) {
                swiped = true;
            }
            // Total Y travel from the down point; a negative value means upward.
            offset = e2.getRawY()-e1.getRawY();
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }
}
