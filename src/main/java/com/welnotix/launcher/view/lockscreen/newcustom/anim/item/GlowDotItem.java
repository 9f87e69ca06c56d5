/*
 * Draws one small white dot at a random screen position. Dots in the top two fifths pulse a
 * blurred halo, while lower ones are drawn at a fixed, reduced alpha. update walks blurRadius
 * between 0 and maxBlur by 0.1 per call. draw paints the sharp dot and then, while blurRadius is
 * positive, a blurred copy over it.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

import weather.WeatherData;

public class GlowDotItem extends AnimItem {

    public final Paint paint;
    public int direction;
    public float blurRadius;
    public final float radius;
    public final float maxBlur;
    public final float centerX;
    public final float centerY;
    public boolean blurEnabled;

    public GlowDotItem(Context context, WeatherData config) {
        super(config);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Random random = new Random();

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        direction = 1;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        centerX = new Random().nextInt(screenWidth);
        centerY = new Random().nextInt(screenHeight);
        // The radius is at least 1.4 px. The screen width must be at least 240 here, and at least
        // 100 for maxBlur, so that nextInt gets a positive bound.
        radius = new Random().nextInt(screenWidth / 240) + 1.4f;
        maxBlur = new Random().nextInt(screenWidth / 100) + 2;
        // The halo starts at a random fraction of maxBlur, so neighbouring dots pulse out of step.
        blurRadius = random.nextInt(100) * maxBlur / 100f;

        // only dots in the top two fifths pulse; lower ones are dimmed instead
        float highLevel = 2 * screenHeight/5f;
        blurEnabled = centerY <= highLevel;
        if (!blurEnabled) {
            // Alpha falls linearly with depth below highLevel, from 105 at the line to about 5 at
            // the bottom. For example, height 2000 and centerY 1400 give 105 - 600*100/1200 = 55.
            paint.setAlpha(105 - (int)((centerY - highLevel) * 100 / (3 * screenHeight/5f)));
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // The mask filter is cleared first, because the previous draw left the blur set on the
        // shared paint.
        paint.setMaskFilter(null);
        canvas.drawCircle(centerX, centerY, radius, paint);

        if (blurRadius > 0 && blurEnabled) {
            // The blur radius passed is twice blurRadius, so the halo spreads up to 2 * maxBlur.
            paint.setMaskFilter(new BlurMaskFilter(blurRadius * 2, BlurMaskFilter.Blur.NORMAL));
            canvas.drawCircle(centerX, centerY, radius, paint);
        }
    }

    @Override
    public void update() {
        if (!blurEnabled) {
            return;
        }

        // direction flips only after a bound is crossed, so blurRadius can overshoot 0 or maxBlur
        // by up to 0.1 before it turns.
        blurRadius += direction/10f;
        if (blurRadius <= 0) {
            direction = 1;
        } else if (blurRadius >= maxBlur) {
            direction = -1;
        }
    }

    @Override
    public void release() {

    }
}
