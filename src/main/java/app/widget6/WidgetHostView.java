/*
 * Hosts an app widget while letting the launcher watch and take over its touches.
 * onInterceptTouchEvent feeds each event to the swipe listener and reports down events to
 * touchResult. Once scrollEnabled or ring is true, the view intercepts, and onTouchEvent keeps
 * forwarding events to the same listener.
 */
package app.widget6;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;

import app.home2.SwipeListener;

public class WidgetHostView extends AppWidgetHostView {
    public TouchDownListener touchResult;
    public SwipeListener touchListener;
    public boolean scrollEnabled = false;
    public boolean ring;
    /**
     * Whether the listener consumed the latest down event; onTouchEvent returns this for the down.
     */
    private boolean downConsumed;

    public WidgetHostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            boolean consumed = touchListener.onTouch(this, ev);
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downConsumed = consumed;
            }
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Every gesture starts without interception; calling setScrollEna(true) during it
            // makes the next event intercepted, taking the gesture away from the widget.
            scrollEnabled = false;
            if (touchResult != null) {
                touchResult.onTouchDown();
            }
        }
        // While ring is true, every event is intercepted, so the widget inside gets no touches.
        return scrollEnabled || ring;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener == null) {
            return super.onTouchEvent(event);
        }
        // The down event has already reached the listener in onInterceptTouchEvent.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return downConsumed;
        }
        return touchListener.onTouch(this, event);
    }

    public void setItemTouchResult(TouchDownListener result) {
        this.touchResult = result;
    }

    /**
     * This overloads rather than overrides View.setOnTouchListener, because it takes a
     * SwipeListener.
     */
    public void setOnTouchListener(SwipeListener listener) {
        this.touchListener = listener;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setScrollEna(boolean ena) {
        this.scrollEnabled = ena;
    }

    public interface TouchDownListener {
        void onTouchDown();
    }

}
