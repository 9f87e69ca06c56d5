/*
 * A pill-shaped progress bar drawn by hand: a white outline around the view, and inside it a
 * filled rounded bar whose length follows a fraction from 0 to 1. initPaint sizes the stroke from
 * the screen, and setPro clamps and stores the fraction before redrawing. onDraw reuses the single
 * Paint and switches its style between outline and fill.
 */
package com.welnotix.launcher.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.welnotix.launcher.utils.LauncherUtils;

public class ViewProgress extends View {
    public float progress;
    public Paint paint;
    
    public ViewProgress(Context context) {
        super(context);
        initPaint(context);
    }
    
    public final void initPaint(Context context) {
        float min = LauncherUtils.getMinScreenDimension(context);
        // The stroke is 1/250 of the smaller screen side, with a floor of 3 pixels. For example,
        // 1080 gives 4.32, while 600 gives 2.4, which is raised to 3.
        float strokeWidth = min/250;
        if(strokeWidth < 3) strokeWidth = 3;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
    }
    
    public ViewProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }
    
    public ViewProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the outline's full width inside the view bounds.
        float distance = paint.getStrokeWidth()/2;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(
                distance,
                distance,
                getWidth() - distance,
                getHeight() - distance,
                getHeight()/2f,
                getHeight()/2f,
                paint
        );
        paint.setStyle(Paint.Style.FILL);
        // The fill starts three half-strokes in from each edge, leaving a gap inside the outline.
        // With width 300, stroke 4 and progress 0.5, it spans x from 6 to 6 + 288 × 0.5 = 150.
        float progressWith = (getWidth() - 6*distance)*progress;
        canvas.drawRoundRect(
                distance*3,
                distance*3,
                distance*3 + progressWith,
                getHeight()-distance*3,
                getHeight()/2f,
                getHeight()/2f,
                paint
        );
    }
    public void setPro(float number) {
        this.progress = number;
        if(number < 0) this.progress = 0;
        else if(number > 1) this.progress = 1;
        invalidate();
    }
}
