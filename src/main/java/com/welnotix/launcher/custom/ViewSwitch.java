/*
 * Draws a two-state switch whose whole look comes from one float, position, running from 0 to 1.
 * It sets both the knob's x and how far the track colour is blended from grey to green. setStatus
 * jumps position to its end value. setStatusWithAnim animates position over 200 ms from wherever
 * it currently is, so a tap during a slide reverses from the middle. The StatusListener is called
 * only from the click listener, after the state has been flipped.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * On/off switch drawn as a rounded track with a round knob. A tap flips it and tells the
 * StatusListener; setStatus and setStatusWithAnim change it from code without telling anyone.
 */
public class ViewSwitch extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean status;
    // 0 = knob at the off end, 1 = at the on end
    private float position;
    private StatusListener statusListener;

    public ViewSwitch(Context context) {
        this(context, null);
    }

    public ViewSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            // status changes synchronously inside setStatusWithAnim, so the listener gets the new
            // value while the knob is still moving.
            setStatusWithAnim(!status);
            if (statusListener != null) statusListener.onStatusChanged(status);
        });
    }

    public void setStatusResult(StatusListener listener) {
        this.statusListener = listener;
    }

    public void setStatus(boolean status) {
        this.status = status;
        position = status ? 1f : 0f;
        invalidate();
    }

    public void setStatusWithAnim(boolean status) {
        this.status = status;
        // The animation starts from the current position rather than from 0 or 1.
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofFloat(position, status ? 1f : 0f);
        animator.setDuration(200);
        animator.addUpdateListener(a -> {
            position = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        rect.set(0, 0, w, h);
        // track colour goes from grey to green with the knob
        paint.setColor(blend(Color.parseColor("#E5E5EA"), Color.parseColor("#34C759"), position));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        // The knob radius is half the height minus an h/16 gap; for example, h = 32 gives r = 14
        // with a 2 px gap.
        float r = h / 2 - h / 16;
        paint.setColor(Color.WHITE);
        // The knob centre travels from h/2 to w - h/2. For example, w = 52, h = 32 and position
        // 0.5 give x = 16 + 20 * 0.5 = 26, the middle of the track.
        canvas.drawCircle(h / 2 + (w - h) * position, h / 2, r, paint);
    }

    /**
     * Blends each channel linearly and truncates it to an int. The result is opaque because
     * Color.rgb sets full alpha. For example, f = 0 gives from and f = 1 gives to.
     */
    private static int blend(int from, int to, float f) {
        return Color.rgb((int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    public interface StatusListener {
        void onStatusChanged(boolean status);
    }
}
