/*
 * Turns raw touches on a view into tap, long-press, drag and swipe callbacks by tracking vertical
 * movement itself and passing every event to a GestureDetector. A down event cancels any pending
 * settle and resets the drag state. Move events update the per-event step deltaY, while the
 * detector's scroll callback sets dragging and the running offset. On up or cancel it reports
 * release and posts settleRunnable for 100 ms later; that runnable picks next, previous or cancel
 * from the offset, unless a fling has already decided and cleared dragging.
 */
package app.ui2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    public interface SwipeCallback {
        void onLongPress2();
        void onRelease(); // khi tay nhấc lên hoặc cancel

        void onSwipeNext();

        void onSwipePrevious();

        void onCancel();

        void onClick();

        void onOffsetChanged(float offset);
    }

    public final GestureDetector gestureDetector;
    public final SwipeCallback callback;
    public final Handler handler;
    /**
     * Vertical distance of the latest move event alone, which onFling uses to check that the
     * finger was still travelling in the fling's direction.
     */
    public float deltaY;

    /**
     * Raw Y distance from the gesture's down point, set while scrolling; positive means downward.
     */
    public float dragOffset = 0;

    public final int screenWidth;
    public boolean dragging = false;

    /**
     * Compares the vertical offset with a quarter of the screen width using integer division. With
     * a width of 1080 px the bound is 270, so an offset of 300 goes next, -300 goes previous and
     * 200 cancels.
     */
    public final Runnable settleRunnable = new Runnable() {
        @Override
        public void run() {
            if (!dragging) return;
            if (dragOffset > screenWidth / 4) {
                callback.onSwipeNext();
            } else if (dragOffset < -screenWidth / 4) {
                callback.onSwipePrevious();
            } else {
                callback.onCancel();
            }
        }
    };
    public float lastRawY;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(settleRunnable); // hủy chờ settle khi người dùng bắt đầu lại
            lastRawY = event.getRawY();
            dragging = false;
            dragOffset = 0;
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {


            // Gọi khi ACTION_UP và ACTION_CANCEL
            callback.onRelease();
            handler.postDelayed(settleRunnable, 100); // nếu không hành động gì => tự settle
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            deltaY = event.getRawY() - lastRawY;
            lastRawY = event.getRawY();
        }

        // The detector sees each event after the fields above are updated, and returning true
        // keeps this view receiving the rest of the gesture.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public SwipeTouchListener(Context context, SwipeCallback callback) {
        this.gestureDetector = new GestureDetector(context, new GestureListener());
        this.callback = callback;
        // The no-argument Handler binds to the calling thread's Looper, so this must be
        // constructed on a thread that has one, normally the main thread.
        this.handler = new Handler();
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public static final int swipeThreshold = 100;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            callback.onClick();
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            callback.onLongPress2();
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!dragging) dragging = true;
            dragOffset = e2.getRawY() - e1.getRawY();
            callback.onOffsetChanged(dragOffset);
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Clearing dragging here makes the settle posted on release return early, so the fling
            // alone decides the outcome.
            dragging = false;
            float distanceY = e2.getRawY() - e1.getRawY();

            // A fling must cover more than 100 raw pixels vertically and end moving the same way.
            // A fling 150 px down with a last step of +5 goes next, but with a last step of -3 it
            // cancels.
            if (Math.abs(distanceY) > swipeThreshold) {
                if (distanceY > 0) {
                    if (deltaY > 0) callback.onSwipeNext(); else callback.onCancel();
                } else {
                    if(deltaY < 0) {callback.onSwipePrevious();}else callback.onCancel();
                }
                return true;
            }

            callback.onCancel();
            return false;
        }
    }
}
