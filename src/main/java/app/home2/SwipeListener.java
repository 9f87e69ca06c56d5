/*
 * Turns raw touches into swipe, scroll, tap, double-tap and long-press callbacks. onTouch records
 * the press and each move step, then passes every event to a GestureDetector. The detector's
 * listener locks a drag to one axis and streams its offset. A swipe is decided either by onFling
 * at release or, when no fling cleared the swiped flag, by a runnable that runs 100 ms after
 * release and compares the final offset with a share of the screen width. Direction, offset,
 * swiped and the move deltas are shared between onTouch, the detector callbacks and that runnable.
 */
package app.home2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("deprecation")
public class SwipeListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private final SwipeCallback listener;
    /**
     * Axis of the current gesture. onDown resets it to NULL and the first scroll that passes
     * SCROLL_SLOP sets it.
     */
    private Direction direction;
    private float lastX;
    private float lastY;
    /**
     * Holds one move step, not the total travel; onFling checks its sign to see whether the finger
     * was still moving the fling's way at release.
     */
    private float deltaX;
    private float deltaY;
    private boolean dragResolved;
    /**
     * Set when scrolling starts and cleared by onFling, so the release runnable only decides drags
     * that no fling has already decided.
     */
    private boolean swiped;
    private float offset;
    private OnDragStartListener dragListener;
    /**
     * Runs 100 ms after ACTION_UP. The first run resolves a drag that did not fling, then
     * schedules itself 250 ms later. That second run reports onLongPressEnd. A new ACTION_DOWN
     * removes it and resets dragResolved, which ends the chain.
     */
    private final Runnable pressRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            if (!dragResolved)
            {
                dragResolved = true;
                handler.postDelayed(this, 250);
                if (swiped) {
                    // The thresholds use integer division. At 1080 px width, a vertical drag needs
                    // more than 270 px and a horizontal one more than 540 px.
                    if (direction==Direction.VERTICAL) {
                        if (offset>screenWidth/4) {
                            listener.onSwipeDown();
                        } else if (offset<-screenWidth/4) {
                            listener.onSwipeUp();
                        } else {
                            listener.onCancel();
                        }
                    } else {
                        // Also reached when no axis locked; offset is still 0 then, so such a drag
                        // ends in onCancel.
                        if (offset>screenWidth/2) {
                            listener.onSwipeRight();
                        } else if (offset<-screenWidth/2) {
                            listener.onSwipeLeft();
                        } else {
                            listener.onCancel();
                        }
                    }
                }
                return;
            }
            listener.onLongPressEnd();
        }
    };

    private final Handler handler;
    
    private final int screenWidth;
    
    private static final int SCROLL_SLOP = 11;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(final View view, final MotionEvent event) 
    {
        // getAction() is not masked, so down and up events of secondary fingers match none of
        // these branches.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragResolved = false;
            handler.removeCallbacks(pressRunnable);
            lastX = event.getRawX();
            lastY = event.getRawY();
            swiped = false;
            offset=0;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Queued before the detector sees this up event; an onFling there clears swiped before
            // the runnable runs. Every release queues it, so onLongPressEnd also follows taps and
            // swipes unless a new touch starts within 350 ms.
            handler.postDelayed(pressRunnable, 100);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = event.getRawX()-lastX;
            deltaY = event.getRawY()-lastY;
            lastX = event.getRawX();
            lastY = event.getRawY();

        }

        return gestureDetector.onTouchEvent(event);
    }


    public static enum Direction
    {
        NULL,
        HORIZONTAL,
        VERTICAL;

        private Direction()
        {
        }

        public static Direction[] all()
        {
            return new Direction[]{
                    NULL, HORIZONTAL, VERTICAL
            };
        }
    }

    public interface OnDragStartListener {
        void onDragStart();
    }

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this must be built on
     * a thread that has one. Screen width is read only once, here.
     */
    public SwipeListener(Context context, SwipeCallback callback)
    {
        gestureDetector = new GestureDetector(context, new GestureListener());
        listener = callback;
        handler = new Handler();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

    }

    public interface SwipeCallback
    {
        void onSwipeRight();
        void onSwipeLeft();

        void onVerticalScroll(float offsetY);
        void onHorizontalScroll(float offsetX);

        void onSwipeDown();
        void onSwipeUp();

        void onClick();
        void onDoubleClick();

        void onLongPress3();
        void onLongPressEnd();
        void onCancel();
    }

    public void setDragListener(OnDragStartListener dragListener) {
        this.dragListener = dragListener;
    }


    private final class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private static final int MIN_FLING_DISTANCE = 20;

        private GestureListener()
        {
        }

        public boolean onDown(MotionEvent e)
        {
            direction = Direction.NULL;
            // Returning true lets the detector follow the rest of the gesture and makes onTouch
            // consume the down event.
            return true;
        }

        public boolean onDoubleTap(MotionEvent e)
        {
            listener.onDoubleClick();
            return super.onDoubleTap(e);
        }

        /**
         * Reports a swipe only when an axis is locked, travel on it exceeds 20 px and the last
         * move step did not reverse. Every other fling ends in onCancel. Positive Y travel maps to
         * onSwipeDown.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            swiped = false;
            if (direction == Direction.HORIZONTAL)
            {
                // Example: down at x=100 and release at x=300 with a last step of +4 gives
                // onSwipeRight; the same travel with a last step of -2 gives onCancel.
                float distance = e2.getRawX()-e1.getRawX();
                if (Math.abs(distance) > MIN_FLING_DISTANCE )
                {
                    if (distance>0) {
                        if (deltaX>=0) {
                            listener.onSwipeRight();
                        } else {
                            listener.onCancel();
                        }
                    } else {
                        if (deltaX<=0) {
                            listener.onSwipeLeft();
                        } else {
                            listener.onCancel();
                        }
                    }
                    return true;
                } else {
                    listener.onCancel();
                    return false;
                }
            } else if (direction == Direction.VERTICAL) {
                float distance = e2.getRawY()-e1.getRawY();
                if (Math.abs(distance) > MIN_FLING_DISTANCE )
                {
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
                    return true;
                } else {
                    listener.onCancel();
                    return false;
                }
            }
            listener.onCancel();
            return false;
        }

        public void onLongPress(MotionEvent e)
        {
            super.onLongPress(e);
            // After a long press, GestureDetector stops reporting scrolls and flings for that
            // gesture, so its release only leads to onLongPressEnd.
            if (dragListener!=null) {
                dragListener.onDragStart();
            }
            listener.onLongPress3();

        }

        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {
            if (direction == Direction.NULL)
            {
                // Until an axis locks, each scroll step notifies the drag listener and marks the
                // gesture as swiped, even while it is still within the slop.
                if (dragListener!=null) {
                    dragListener.onDragStart();
                }
                swiped = true;
                float dx = e2.getRawX()-e1.getRawX();
                float dy = e2.getRawY()-e1.getRawY();

                // Example: dx=8, dy=12 passes the 11 px slop and locks VERTICAL; dx=12, dy=12
                // locks HORIZONTAL, because ties go to X.
                if ((Math.abs(dx) > SCROLL_SLOP) || (Math.abs(dy) > SCROLL_SLOP))
                {
                    if (Math.abs(dy) > Math.abs(dx)) {
                        direction = Direction.VERTICAL;
                    } else {
                        direction = Direction.HORIZONTAL;
                    }
                }
            } else {
                // The step that locks the axis reports no offset. Later steps measure from the
                // down point, not from the point where the lock happened.
                if (direction == Direction.VERTICAL) {
                    offset = e2.getRawY()-e1.getRawY();
                    listener.onVerticalScroll(offset);
                } else {
                    offset = e2.getRawX()-e1.getRawX();
                    listener.onHorizontalScroll(offset);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            // GestureDetector holds back a single tap until no second tap follows, so a double tap
            // gives onDoubleClick without onClick.
            listener.onClick();
            return super.onSingleTapConfirmed(e);
        }
    }
}
