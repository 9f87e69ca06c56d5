/*
 * Animates a trail of soft white dots along a random straight line across the upper screen after a
 * random wait. update counts down delay, then advances frameCount by two per call, which extends
 * the drawn head, and after frame 50 also advances startIndex, which trims the tail. draw paints
 * each dot from startIndex up to frameCount with its own radial gradient. Once startIndex passes
 * the last of the 140 points, nothing is drawn again, and near the end the shared paint fades out.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import weather.WeatherData;

public class DotTrailItem extends AnimItem {

    public final float startX;
    public final float startY;
    public final float endX;
    public final float endY;
    public final float dotSize;
    public int delay;
    public int frameCount = 0;
    public int startIndex = 0;

    public final Paint paint;
    public final List<PointF> points;

    public DotTrailItem(Context context, WeatherData config) {
        super(config);
        Random random = new Random();
        // delay is 300 to 499, so the trail first appears after 301 to 500 update calls, when
        // delay has dropped below zero.
        delay = random.nextInt(200) + 300;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        dotSize = screenWidth / 50f;
        float startBase = screenWidth / 6f;
        // Both ends sit in the band starting one sixth of the width down, within half the width,
        // so the line can slope either way. startX lies in the left third and endX in the right
        // third.
        startX = startBase + random.nextInt(screenWidth / 6);
        endX = screenWidth * 2 / 3f + random.nextInt(screenWidth / 6);
        startY = startBase + random.nextInt(screenWidth / 2);
        endY = startBase + random.nextInt(screenWidth / 2);
        points = new ArrayList<>();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(10);

        // The 140 points are evenly spaced. The first is one step past the start and the last
        // falls exactly on the end.
        for (int i = 1; i <= 140; i++) {
            points.add(new PointF(startX + (endX - startX) * i / 140, startY + (endY - startY) * i / 140));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (delay >= 0){
            return;
        }
        if (startIndex >= points.size()){
            return;
        }
        int count = frameCount;
        // frameCount keeps growing past the list size, so the loop end is clamped to the last
        // point.
        if (count > points.size()){
            count = points.size();
        }
        for (int i = startIndex; i < count; i++) {
            // The radius grows with the index relative to the drawn count, so dots nearer the head
            // are larger. For example, dotSize 20, count 100 and i 60 give radius 10. The first
            // ten indices give zero or negative radii, so the gradient gets Float.MIN_VALUE,
            // because RadialGradient rejects a radius that is not positive.
            float radius = dotSize * (i - 10) / count;
            paint.setShader(new RadialGradient(points.get(i).x, points.get(i).y, radius > 0 ? radius : Float.MIN_VALUE, Color.WHITE, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            canvas.drawCircle(
                    points.get(i).x, points.get(i).y,
                    radius, paint
            );
        }
    }

    @Override
    public void update() {
        if (delay >= 0){
            delay--;
            return;
        }
        frameCount += 2;
        // fade out near the end of the trail
        if (frameCount >= points.size() - 30){
            int alpha = paint.getAlpha();
            alpha -= 7;
            if (alpha >= 0){
                paint.setAlpha(alpha);
            }
        }
        // After frame 50 the tail moves at the head's rate of two points per update, so the
        // visible segment stays about 50 points long until the head reaches the end.
        if (frameCount > 50){
            startIndex += 2;
        }
    }

    @Override
    public void release() {

    }
}
