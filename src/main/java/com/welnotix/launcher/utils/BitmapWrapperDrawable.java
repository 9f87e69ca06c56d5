/*
 * A Drawable that paints a fixed bitmap at its own size and reports that size as both its
 * intrinsic and its minimum dimensions. Alpha and colour filter calls do nothing, and opacity is
 * always reported as translucent.
 */
package com.welnotix.launcher.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapWrapperDrawable extends Drawable {
    public final Bitmap bitmap;

    public BitmapWrapperDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        // The bitmap is drawn unscaled at the canvas origin, so setBounds has no effect on where
        // or how large it appears.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public void setAlpha(int alpha) { }

    @Override
    public void setColorFilter(ColorFilter colorFilter) { }

    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public int getMinimumWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return bitmap.getHeight();
    }

}
