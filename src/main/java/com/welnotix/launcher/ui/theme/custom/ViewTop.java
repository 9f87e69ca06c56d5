/*
 * Paints a filled shape whose bottom edge is a shallow arc, using a vertical two-color gradient.
 * Every constructor calls initPaint for the fill paint, onLayout builds the gradient from the
 * height whenever that changes, and onDraw fills one large circle with it.
 */
package com.welnotix.launcher.ui.theme.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ViewTop extends View {
    public Paint paint;
    public Shader shader;
    public int lastHeight;
    public ViewTop(Context context) {
        super(context);
        initPaint();
    }

    public ViewTop(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ViewTop(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Radius is 3.3 times the width and the center sits radius above the bottom, so the
        // circle's lowest point touches the bottom edge; width 1000 gives radius 3300 and corners
        // about 38 px above the bottom.
        float radius = getWidth() * 3.3f;
        canvas.drawCircle(getWidth() / 2f, getHeight() - radius, radius, paint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The gradient depends only on height, so it is rebuilt only when that changes; height 700
        // runs it from y -100 to 910.
        if (lastHeight != getHeight()) {
            lastHeight = getHeight();
            shader = new LinearGradient(
                    0, -getHeight() / 7f,
                    0, 13f * getHeight() / 10,
                    new int[] {Color.parseColor("#BAAEFF"), Color.parseColor("#0070FF")},
                    null,
                    Shader.TileMode.CLAMP
            );
            paint.setShader(shader);
        }
    }
}
