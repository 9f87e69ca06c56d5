/*
 * Animates one falling rain streak: a tapered path filled with a vertical white gradient. Each
 * update moves it down by baseSpeed plus a per-fall jitter. Once it has fully passed the bottom,
 * it respawns above the top at a new x with a new jitter. Alpha is recomputed from the vertical
 * position on every update, so streaks fade as they fall. sizeDiv and speedDiv set the width and
 * the speed as fractions of the screen width.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import java.util.Random;

import weather.WeatherCondition;
import weather.WeatherData;

public class RainStreakItem extends AnimItem {

    public final Random random = new Random();
    public final Paint paint;
    public final float screenWidth;
    public final float screenHeight;
    public final Path streakPath;
    public final float streakLength;
    public final float streakWidth;
    public final float baseSpeed;
    public float posX;
    public float posY;
    public float speedJitter;

    public RainStreakItem(Context context, int sizeDiv, int speedDiv, WeatherData config) {
        super(config);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // screenWidth is a float, so this divides in floating point; 1080 with speedDiv 60 gives
        // 18 px per update.
        baseSpeed = screenWidth / speedDiv;

        streakWidth = screenWidth / sizeDiv;
        // The length keeps a fixed ratio of about 11.8 times the width, so width 10 gives about
        // 117.8.
        streakLength = 636f * streakWidth / 54;

        posX = random.nextInt((int) (screenWidth - streakWidth));
        posY = random.nextInt((int) screenHeight);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        WeatherCondition condition = config.getCurrent().getWeather().get(0);
        // When the icon code contains "n", the gradient uses lower alpha stops. Both gradients run
        // from transparent at the top of the path to their most opaque stop at its bottom.
        if (condition.getIcon().contains("n")){
            paint.setShader(new LinearGradient(0, 0, 0, streakLength,
                    new int[]{0x00000000, Color.parseColor("#20ffffff"), Color.parseColor("#5affffff")},
                    null, Shader.TileMode.CLAMP));
        }else {
            paint.setShader(new LinearGradient(0, 0, 0, streakLength,
                    new int[]{0x00000000, Color.parseColor("#30ffffff"), Color.parseColor("#aaffffff")},
                    null, Shader.TileMode.CLAMP));
        }

        // The path is a thin wedge: a point at the top centre, a straight edge down the left, a
        // half-circle cap of diameter streakWidth at the bottom, and a line back up to the point.
        streakPath = new Path();
        streakPath.moveTo(streakWidth / 2f, 0);
        streakPath.lineTo(0, streakLength - streakWidth);
        streakPath.arcTo(0, streakLength - streakWidth, streakWidth, streakLength, 180f, -180f, true);
        streakPath.lineTo(streakWidth / 2f, 0);

        float speedRate = baseSpeed / 10f;
        // baseSpeed must be at least 5 so nextInt gets a positive bound. With baseSpeed 18 the
        // jitter is 1.8 minus 0 to 2, that is 1.8, 0.8 or -0.2.
        speedJitter = speedRate - random.nextInt((int) (baseSpeed / 5));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(posX, posY);
        canvas.drawPath(streakPath, paint);
        canvas.restore();
    }

    @Override
    public void update() {
        posY += baseSpeed + speedJitter;

        if (posY > screenHeight + streakLength) {
            // A respawned streak starts up to two lengths above the top, so streaks re-enter
            // staggered.
            posY = -random.nextInt((int) (streakLength * 2));
            posX = random.nextInt((int) (screenWidth - streakWidth));
            float speedRate = baseSpeed / 10f;
            speedJitter = speedRate - random.nextInt((int) (baseSpeed / 5));
        }

        // fade out as the streak falls down the screen
        int alpha = (int) (255 - (posY * 330) / (screenHeight + streakLength));
        if (alpha < 20) {
            alpha = 20;
        } else if (alpha > 255) {
            alpha = 255;
        }
        paint.setAlpha(alpha);
    }

    @Override
    public void release() {

    }
}
