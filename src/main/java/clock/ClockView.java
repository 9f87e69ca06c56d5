/*
 * Shows an analog clock as a RelativeLayout whose only child is the dial image built by
 * ClockRenderer, with the hour, minute and second hands painted in dispatchDraw after the children
 * so they sit on top. bind must run before reloadContent, since reloadContent reads both dial and
 * theme. setRunning drives a main-thread Runnable that invalidates and reposts itself once a
 * second while running is true. Each draw reads the wall clock afresh, so a late tick still shows
 * the correct time.
 */
package clock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Calendar;

import app.clock.ClockRenderer;
import app.theme2.CircleTheme;

/**
 * The analog clock widget: the dial in the given ImageView and the hands drawn over it at the
 * current time. While running, the hands move every second.
 */
public class ClockView extends RelativeLayout {
    public ImageView dial;
    public CircleTheme theme;
    public boolean running;
    public final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while running is set; setRunning(false) clears the flag and also drops
     * any pending post, so the loop ends.
     */
    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ClockView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Round caps give every hand rounded ends.
        handPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * The dial view becomes this view's only child and gets the theme's dial.
     */
    public void bind(ImageView dial, CircleTheme theme) {
        if (this.dial != null) {
            removeView(this.dial);
        }
        // A view may have only one parent, so the new dial is taken out of any previous parent
        // before addView.
        if (dial.getParent() != null) {
            ((ViewGroup) dial.getParent()).removeView(dial);
        }
        this.dial = dial;
        this.theme = theme;
        addView(dial, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        reloadContent();
    }

    public void reloadContent() {
        dial.setImageBitmap(ClockRenderer.render(getContext(), theme.getStyle(), theme));
    }

    public void refresh() {
        invalidate();
    }

    public void setRunning(boolean running) {
        this.running = running;
        // Removing first means calling setRunning(true) twice never leaves two tick loops queued.
        handler.removeCallbacks(tick);
        if (running) {
            handler.post(tick);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (theme == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The shorter half-side is the radius, so the hands fit a non-square view.
        float radius = Math.min(cx, cy);
        Calendar now = Calendar.getInstance();
        // Example: at 3:30:45, minutes = 30.75 and hours = 3 + 30.75/60 = 3.5125. Calendar.HOUR
        // runs 0–11, so the hour hand sits at 105.4 degrees and the minute hand at 184.5. The
        // second hand uses whole seconds, so it jumps once per second.
        float minutes = now.get(Calendar.MINUTE) + now.get(Calendar.SECOND) / 60f;
        float hours = now.get(Calendar.HOUR) + minutes / 60f;
        handPaint.setColor(theme.getTextColor());
        handPaint.setStrokeWidth(radius / 20);
        drawHand(canvas, cx, cy, hours * 30, radius * 0.5f);
        handPaint.setStrokeWidth(radius / 30);
        drawHand(canvas, cx, cy, minutes * 6, radius * 0.7f);
        handPaint.setColor(theme.getOtherColor());
        handPaint.setStrokeWidth(radius / 60);
        drawHand(canvas, cx, cy, now.get(Calendar.SECOND) * 6, radius * 0.8f);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float degrees, float length) {
        // Angles count clockwise from 12 o'clock, while canvas angle 0 points to 3 o'clock, hence
        // the 90 degree shift. Because the y axis points down, growing angles turn clockwise; 90
        // degrees becomes 0 rad and draws straight right.
        double angle = Math.toRadians(degrees - 90);
        canvas.drawLine(cx, cy, (float) (cx + Math.cos(angle) * length), (float) (cy + Math.sin(angle) * length), handPaint);
    }
}
