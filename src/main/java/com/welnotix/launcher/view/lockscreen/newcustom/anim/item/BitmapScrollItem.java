/*
 * Scrolls one drawable bitmap leftwards across the screen at a speed scaled by the current wind
 * speed, wrapping it back past the right edge once it has fully left. The constructor fixes a
 * random vertical position, width and start offset. update only moves offsetX, and draw applies it
 * as a canvas translation around bounds that never move. After release recycles the bitmap, draw
 * paints nothing.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

import java.util.Random;

import weather.WeatherData;

public class BitmapScrollItem extends AnimItem {

    public Bitmap bitmap;
    public final float width;
    public final Paint paint;
    public float offsetX;
    public final float speed;
    public final int screenWidth;
    public final RectF bounds;

    public BitmapScrollItem(Context context, float baseSpeed, int resId, int alpha, int color, WeatherData config) {
        super(config);
        // Speed is in pixels per update call, so base 0.5 with wind 4 moves 2 px per frame; zero
        // wind gives zero speed, which update treats as standing still.
        speed = baseSpeed * config.getCurrent().getWindSpeed();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);
        // A color of -1 means no tint; any other color is multiplied into the bitmap's pixels.
        if (color != -1){
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        }

        Random random = new Random();
        float y = screenWidth / 100f + random.nextInt(screenWidth * 4 / 9);
        width = screenWidth / 2.8f + random.nextInt(screenWidth * 4 / 9);
        // The start offset lies in [-width, screenWidth), so an item can begin partly or fully off
        // the left edge.
        offsetX = random.nextInt((int) (screenWidth + width)) - width;
        // The height keeps the bitmap's aspect ratio. The left edge stays at 0 because the
        // horizontal position is applied only at draw time.
        bounds = new RectF(0, y, width, y + width * bitmap.getHeight() / bitmap.getWidth());
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null){
            return;
        }
        canvas.save();
        canvas.translate(offsetX, 0);
        canvas.drawBitmap(bitmap, null, bounds, paint);
        canvas.restore();
    }

    @Override
    public void update() {
        if (speed == 0){
            return;
        }
        offsetX -= speed;
        // wrap around to the right edge once fully scrolled out on the left
        if (offsetX < -width){
            offsetX = screenWidth + width;
        }
    }

    @Override
    public void release() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
