/*
 * Draws a horizontal seek bar as two round-capped lines: an inactive full track and an active part
 * up to the current position. While a finger is down it also draws a dot at the thumb. Touches are
 * mapped to a position in 0..max and reported through the listener as presses and then a release.
 * An optional scroll view is told through setTouchDis when a press starts and ends. Positions set
 * from code are ignored while the user is dragging.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.widget2.LockableScrollView;
import com.welnotix.launcher.utils.LauncherUtils;

public class SeekBar2 extends View {

    public ItemTouchCallback listener;
    public boolean touching;
    /**
     * Line thickness is 1.3% of the smaller screen dimension, e.g. 14.04 px on a 1080 px side. It
     * also insets both track ends and sets the thumb dot radius.
     */
    public final float strokeWidth;
    public final Paint paint;
    public long max;
    public long pos;

    public int activeColor;
    public int inactiveColor;
    public LockableScrollView scrollControl;


    public SeekBar2(Context context) {
        super(context);

        strokeWidth = 1.3f * LauncherUtils.getMinScreenDimension(context) / 100;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        max = 100;

        activeColor = Color.parseColor("#aa000000");
        inactiveColor = Color.parseColor("#40000000");
    }

    /**
     * The track runs from strokeWidth to width minus strokeWidth. For width 200, strokeWidth 10
     * and max 100, a touch at x = 100 gives 90 × 100 / 180 = 50. Touches outside the track are
     * clamped to 0 or max.
     */
    public final void updatePosition(MotionEvent e) {
        pos = (int) ((e.getX() - strokeWidth) * max / (getWidth() - strokeWidth * 2));

        if (pos > max) {
            pos = max;
        } else if (pos < 0) {
            pos = 0;
        }

        if (listener != null) {
            listener.onItemPressed(this, pos);
        }

        invalidate();
    }

    public void setColors(int active, int inactive) {
        activeColor = active;
        inactiveColor = inactive;
        invalidate();
    }

    public void resetColors() {
        activeColor = Color.parseColor("#aa000000");
        inactiveColor = Color.parseColor("#40000000");
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float barWidth = getWidth() - strokeWidth * 2;

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(inactiveColor);
        canvas.drawLine(strokeWidth, getHeight() / 2F, getWidth() - strokeWidth, getHeight() / 2F, paint);

        // This is the mapping of updatePosition in reverse, so the thumb is drawn where the finger
        // is.
        float x = strokeWidth + barWidth * pos / max;

        // draw progress
        paint.setColor(activeColor);
        canvas.drawLine(strokeWidth, getHeight() / 2F, x, getHeight() / 2F, paint);

        // draw selected circle
        if (touching) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, getHeight() / 2F, strokeWidth, paint);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {

        // Always returns true so the view keeps receiving the move and up events of a gesture it
        // started.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollControl != null)
                    scrollControl.setTouchDis(true);
                touching = true;
                updatePosition(event);
                break;
            case MotionEvent.ACTION_MOVE:
                updatePosition(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // The release reports the last clamped position computed during the gesture.
                if (listener != null) listener.onItemReleased(this, pos);
                if (scrollControl != null)
                    scrollControl.setTouchDis(false);
                break;
        }
        return true;
    }

    public void setMax(long max) {
        this.max = max;
        invalidate();
    }

    public void setPos(long pos) {
        // Ignored while touching so outside updates don't pull the thumb away from the finger.
        // Otherwise the value is clamped to 0..max.
        if (touching) return;
        this.pos = pos;
        if (this.pos < 0) this.pos = 0;
        else if (this.pos > max) this.pos = max;
        invalidate();
    }

    public long getMax() {
        return max;
    }

    public long getPos() {
        return pos;
    }

    public void setMyScrollView(LockableScrollView scrollView) {
        scrollControl = scrollView;
    }

    public void setOnSeekBarChangeListener(ItemTouchCallback listener) {
        this.listener = listener;
    }
}
