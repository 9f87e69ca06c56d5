/*
 * Builds a moon image for the current phase once, in the constructor, then draws it near the top
 * centre, tilted by the phase. The phase comes from the first daily entry. For phases near 0.5 the
 * plain moon drawable is used. Otherwise a blurred circle is composited with the drawable, either
 * erasing part of it or keeping only the overlap, to leave a lit portion on one side. The result
 * is then copied into a padded bitmap with a white outer glow. update does nothing, and release
 * recycles the final bitmap.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.welnotix.launcher.R;

import weather.WeatherData;

public class MoonItem extends AnimItem {

    public Bitmap bitmap;
    public final float phase;

    public final RectF bounds = new RectF();

    public MoonItem(Context context, WeatherData config) {
        super(config);
        phase = config.getDaily().get(0).getMoonPhase();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap img1;
        // Phases within 0.01 of 0.5 skip the shading and use the drawable unchanged.
        if (!(phase >= 0.49f && phase <= 0.51f)){
            Bitmap bitmapSmall = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_moon);
            float left = bitmapSmall.getWidth();
            float top = bitmapSmall.getHeight();
            img1 = Bitmap.createBitmap(bitmapSmall.getWidth(), bitmapSmall.getHeight(), Bitmap.Config.ARGB_8888);
            RectF rectBitmap = new RectF(0, 0, bitmapSmall.getWidth(), bitmapSmall.getHeight());
            Canvas canvas1 = new Canvas(img1);
            paint.setStyle(Paint.Style.FILL);
            if (phase < 0.5f){
                // The shadow edge blur grows with the phase: at phase 0.1 on a 200 px wide image
                // it is 2 px. It is clamped to at least 1 px for phase 0.
                float radius = left * phase / 10f;
                if (radius <= 0){
                    radius = 1f;
                }
                paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
                // dx is the horizontal shift of the circle. dymax is its radius, half the diameter
                // taken from phaseOffset.
                float dx = left * phase / 0.5f;
                float dddd = phaseOffset(phase, left);
                float dymax = dddd / 2f;
                if (phase < 0.25f){
                    // Below 0.25, the circle is punched out of the drawn moon with DST_OUT. For
                    // width 200 at phase 0.1, dx 40 and radius 125 put the circle's centre at x
                    // 35, spanning -90 to 160. That leaves roughly the rightmost 40 px lit.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvas1.drawBitmap(bitmapSmall, null, rectBitmap, null);
                    canvas1.save();
                    canvas1.translate( -(dymax - left / 2f) - dx, 0);
                    canvas1.drawCircle(left / 2f, top / 2f, dymax, paint);
                    canvas1.restore();
                }else {
                    // From 0.25 to 0.5, the circle is drawn first and the moon is drawn SRC_IN, so
                    // only moon pixels inside the circle remain. For width 200 at phase 0.3, the
                    // radius is 250 and the shift is 230, so the circle spans x 80 to 580 and the
                    // right 120 px stay lit. The blur is removed before the moon is drawn, so only
                    // the circle's edge is soft.
                    canvas1.save();
                    canvas1.translate((dymax - left / 2f) - dx + left, 0);
                    canvas1.drawCircle(left / 2, top / 2f, dymax, paint);
                    canvas1.restore();
                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas1.drawBitmap(bitmapSmall, null, rectBitmap, paint);
                }
            } else {
                // The second half mirrors the first, using the distance past 0.5 and swapping
                // which side the circle sits on.
                float percent = (phase - 0.5f);
                float radius = left * (0.5f - percent) / 10f;
                if (radius <= 0){
                    radius = 1f;
                }
                paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
                float dx = left * percent / 0.5f;
                float dddd = phaseOffset(percent, left);
                float dymax = dddd / 2f;
                if (phase > 0.75f){
                    // Above 0.75, the circle on the right is erased. At phase 0.9 with width 200,
                    // it spans x 40 to 290, leaving roughly the left 40 px lit.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    canvas1.drawBitmap(bitmapSmall, null, rectBitmap, null);
                    canvas1.save();
                    canvas1.translate((dymax - left / 2f) - dx + left, 0);
                    canvas1.drawCircle(left / 2f, top / 2f, dymax, paint);
                    canvas1.restore();
                } else {
                    canvas1.save();
                    canvas1.translate( -(dymax - left / 2f) - dx, 0);
                    canvas1.drawCircle(left / 2f, top / 2f, dymax, paint);
                    canvas1.restore();
                    paint.setMaskFilter(null);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                    canvas1.drawBitmap(bitmapSmall, null, rectBitmap, paint);
                }
            }
        }else {
            img1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_moon);
        }
        // add an outer glow around the moon shape
        int layerPadding = context.getResources().getDisplayMetrics().widthPixels / 15;
        int halfLayerPadding = layerPadding / 2;
        bitmap = Bitmap.createBitmap(img1.getWidth() + layerPadding, img1.getHeight() + layerPadding, Bitmap.Config.ARGB_8888);
        Canvas canvasOuter = new Canvas(bitmap);
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        // extractAlpha keeps only the shape, so drawing it with the white paint and the OUTER blur
        // paints a glow outside the moon's outline only. The moon itself is then drawn unblurred
        // on top.
        Bitmap img2 = img1.extractAlpha();
        paint.setMaskFilter(new BlurMaskFilter(layerPadding / 2f, BlurMaskFilter.Blur.OUTER));
        canvasOuter.drawBitmap(img2, halfLayerPadding, halfLayerPadding, paint);
        canvasOuter.drawBitmap(img1, halfLayerPadding, halfLayerPadding, null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap == null){
            return;
        }
        int canvasWidth = canvas.getWidth();

        // The moon is a square one quarter of the canvas width, centred horizontally and starting
        // one tenth of the width from the top.
        float sunWidth = canvasWidth * 4f / 16f;
        bounds.set((canvasWidth - sunWidth) / 2f, canvasWidth / 10f, (canvasWidth + sunWidth) / 2f, canvasWidth / 10f + sunWidth);
        canvas.save();
        // The tilt pivots on a point 1.5 canvas widths down. Phase 0 gives +15 degrees, phase 0.5
        // gives 0 and phase 1 gives -15, swinging the moon along a wide arc.
        canvas.rotate(-15f + (1 - phase) * 30f, canvasWidth / 2f, canvasWidth * 3f / 2f);
        bounds.set((canvasWidth - sunWidth) / 2f, canvasWidth / 10f, (canvasWidth + sunWidth) / 2f, canvasWidth / 10f + sunWidth);
        canvas.drawBitmap(bitmap, null, bounds, null);
        canvas.restore();
    }

    @Override
    public void update() {

    }

    @Override
    public void release() {
        if (bitmap != null){
            bitmap.recycle();
            bitmap = null;
        }
    }

    // diameter of the shadow circle for the given phase, relative to the moon width
    public final float phaseOffset(float phase, float width){
        final float rate = 100.0f;
        if(phase <= 0.04f){
            return width;
        } else if(phase <= 0.08f){
            return  105 *width/rate;
        } else if(phase <= 0.12f){
            return  125 *width/rate;
        } else if(phase <= 0.16f){
            return  150 *width/rate;
        } else if(phase <= 0.20f){
            return  250 *width/rate;
        } else if(phase <= 0.28f){
            return  520 *width/rate;
        } else if(phase <= 0.32f){
            return  250 *width /rate;
        } else if(phase <= 0.36f){
            return  150 *width/rate;
        } else if(phase <= 0.40f){
            return  125 *width/rate;
        } else if(phase <= 0.44f){
            return  105 *width/rate;
        }
        return width;
    }
}
