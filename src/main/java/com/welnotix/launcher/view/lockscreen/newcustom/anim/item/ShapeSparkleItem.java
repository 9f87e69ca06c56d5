/*
 * Animates one drifting sparkle: a random shape filled with a white radial gradient that moves
 * down and sideways while it rotates. reset chooses a new size, velocity, spin, alpha limits,
 * gradient and shape. update calls reset again once the sparkle has left past the bottom or past
 * the side it is moving toward. Alpha is rebuilt on every update: it ramps up in the top two
 * fifths and falls linearly below them.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Random;

import weather.WeatherCondition;
import weather.WeatherData;

public class ShapeSparkleItem extends AnimItem {
    public final Random random = new Random();
    public final float screenWidth;
    public final float screenHeight;
    public final Paint paint;
    public final Path shapePath;

    public float size;
    public float posX;
    public float posY;
    public float velocityX;
    public float velocityY;
    public float rotation;
    public float rotationSpeed;
    public int maxAlpha;
    public int alphaStep;

    public ShapeSparkleItem(Context context, WeatherData config) {
        super(config);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        shapePath = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        reset();
        // The constructor replaces reset's near-top y with a random y over the whole screen, so
        // the first sparkles start spread out instead of entering together.
        posY = random.nextInt((int) screenHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(posX, posY);
        // Rotation pivots on the centre of the size-by-size box the path is built in.
        canvas.rotate(rotation, size/2f, size/2f);
        canvas.drawPath(shapePath, paint);
        canvas.restore();
    }

    @Override
    public void update() {
        posX += velocityX;
        posY += velocityY;

        rotation += rotationSpeed;

        // fade in over the top two fifths, then fade out towards the bottom
        int alpha = paint.getAlpha();
        // In the top two fifths, alpha rises by alphaStep per update until it reaches maxAlpha.
        if (posY < 2 * screenHeight/5) {
            alpha += alphaStep;
            if (alpha > maxAlpha) {
                alpha = maxAlpha;
            }
        } else {
            // Below the top two fifths, alpha is maxAlpha minus a share of 256 proportional to
            // depth, so it reaches zero before the bottom unless maxAlpha is 255. For example,
            // height 2000, maxAlpha 128 and posY 1400 give 128 - 600*256/1200 = 0.
            alpha = (int) (maxAlpha - ((posY - 2 * screenHeight/5) * 256) / (3 * screenHeight/5));
        }

        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 256) {
            alpha = 255;
        }
        paint.setAlpha(alpha);
        // A velocityX of exactly 0 is covered by both side tests.
        if ((posY >= screenHeight + size) ||
                (velocityX >= 0 && posX > screenWidth) ||
                (velocityX <= 0  && posX < -size)) {
            reset();
        }
    }

    @Override
    public void release() {

    }

    public final void reset() {
        // The screen width must be at least 250, so that this bound, the quarter-width bound and
        // the stroke width bound below are all positive. Size then ranges from width/90 to
        // width/90 plus width/30 minus 1.
        size = screenWidth/90f + random.nextInt((int) (screenWidth/30));
        if (random.nextInt(2) == 0) {
            // The horizontal speed is up to about 2.5 px per update either way: 0 to 2.4875 in
            // this branch and -2.5 to -0.0125 in the other.
            velocityX = random.nextInt(200)/80f;
        } else {
            velocityX = (random.nextInt(200) - 200)/80f;
        }
        posX = random.nextInt((int) screenWidth);
        // The start y lies between three sizes above the top and a quarter of the screen width
        // below that point.
        posY = random.nextInt((int) (screenWidth/4)) - 3*size;
        // The vertical speed is width/250 plus 0 to 4.99 px per update.
        velocityY = screenWidth/250f + random.nextInt(500)/100f;
        // The spin ranges from +0.4 to -0.392 degrees per update.
        rotationSpeed = 0.4f - (random.nextInt(100) * 0.8f)/100;
        // maxAlpha is 40 to 255 and alphaStep is 2 to 6.
        maxAlpha = random.nextInt(216) + 40;
        alphaStep = random.nextInt(5) + 2;

        WeatherCondition condition = config.getCurrent().getWeather().get(0);
        // The gradient is centred in the size box with radius size/2. With CLAMP, parts of shapes
        // 1 and 3 that lie outside that circle take the faint last stop. Icon codes containing "n"
        // get slightly dimmer inner stops.
        if (condition.getIcon().contains("n")){
            int[] colors = {
                    Color.parseColor("#efffffff"),
                    Color.parseColor("#a0ffffff"),
                    Color.parseColor("#60ffffff"),
                    Color.parseColor("#20ffffff"),
                    Color.parseColor("#05ffffff")
            };
            paint.setShader(new RadialGradient(size/2f, size/2f, size/2f, colors, null, Shader.TileMode.CLAMP));
        }else {
            int[] colors = {
                    Color.WHITE,
                    Color.parseColor("#eaffffff"),
                    Color.parseColor("#a0ffffff"),
                    Color.parseColor("#40ffffff"),
                    Color.parseColor("#05ffffff")
            };
            paint.setShader(new RadialGradient(size/2f, size/2f, size/2f, colors, null, Shader.TileMode.CLAMP));
        }
        paint.setStrokeWidth(random.nextInt((int) (screenWidth/250)) + 2);
        // Each reset starts fully transparent, so a recycled sparkle fades in again.
        paint.setAlpha(0);

        shapePath.reset();
        switch (random.nextInt(4)) {
            case 0:
                shapePath.addCircle(size/2f, size/2f, size/2f, Path.Direction.CW);
                break;

            case 1:
                // Case 1 is a plus made of a wide oval and a tall oval.
                shapePath.addOval(0, size/4f, size, 3*size/4f, Path.Direction.CW);
                shapePath.addOval(size/4f, 0, 3*size/4f, size, Path.Direction.CW);
                break;

            case 2:
                shapePath.addOval(0, 2*size/5f, size, 3*size/5f, Path.Direction.CW);
                break;

            case 3:
                // Case 3 places four circles on the midpoints of the box's edges, so the shape
                // reaches half a size beyond the box on every side.
                shapePath.addCircle(0, size/2f, size/2f, Path.Direction.CW);
                shapePath.addCircle(size/2f, 0, size/2f, Path.Direction.CW);
                shapePath.addCircle(size, size/2f, size/2f, Path.Direction.CW);
                shapePath.addCircle(size/2f, size, size/2f, Path.Direction.CW);
                break;
        }
    }

    public final void emptyHook() {

    }
}
