/*
 * Draws a sunny sky on a canvas: a glow image and a sun disc swung along a daily arc, then two
 * cloud images drifting sideways at different speeds and opacities. The constructor decodes the
 * four bitmaps and sets a clock to the weather location's offset. update() advances the drift and
 * rotation counters that draw() reads each frame. After release() recycles and nulls the bitmaps,
 * draw() paints nothing because it checks all four first.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.welnotix.launcher.R;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

import weather.FallingItem;
import weather.WeatherData;

public class SunCloudAnimItem extends AnimItem {
    /**
     * Clock in the weather location's offset; draw() reads the hour and minute from it to place
     * the sun.
     */
    public final Calendar calendar;
    public Bitmap cloudBitmapFar;
    public Bitmap cloudBitmapNear;
    public Bitmap sunBitmap;
    public Bitmap sunLightBitmap;
    public final RectF bounds;
    /**
     * Grows by 0.01 per update; the far cloud is shifted by half of it, the near cloud by all of
     * it, and the sun disc turns by it.
     */
    public float drift;
    public final FallingItem cloudDrifterFar;
    public final FallingItem cloudDrifterNear;
    /**
     * Glow angle in degrees, growing by 0.02 per update.
     */
    public float rotation;
    public final Paint paint;

    public SunCloudAnimItem(Context context, WeatherData data) {
        super(data);
        this.sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun);
        this.sunLightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun_light_2);
        this.cloudBitmapNear = BitmapFactory.decodeResource(context.getResources(), R.drawable.c1);
        this.cloudBitmapFar = BitmapFactory.decodeResource(context.getResources(), R.drawable.c2);
        update();
        this.drift = 0F;
        this.rotation = 30;
        this.calendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        // The weather offset is in seconds and setRawOffset takes milliseconds, so 3600 becomes
        // 3600000, one hour east of UTC.
        timeZone.setRawOffset(data.getTimezoneOffset() * 1000);
        this.calendar.setTimeZone(timeZone);
        this.bounds = new RectF();
        this.paint = new Paint();
        this.paint.setAlpha(50);
        // Each drifter gets a random third value: 60 to 99 for the near cloud and 60 to 109 for
        // the far one.
        this.cloudDrifterNear = new FallingItem(40, 40, new Random().nextInt(40) + 60, this.cloudBitmapNear);
        this.cloudDrifterFar = new FallingItem(40, 40, new Random().nextInt(50) + 60, this.cloudBitmapFar);
    }

    @Override // com.welnotix.launcher.view.lockscreen.newcustom.anim.item.AnimItem
    public void release() {
        Bitmap sun = this.sunBitmap;
        if (sun != null) {
            sun.recycle();
            this.sunBitmap = null;
        }
        Bitmap sunLight = this.sunLightBitmap;
        if (sunLight != null) {
            sunLight.recycle();
            this.sunLightBitmap = null;
        }
        Bitmap cloudNear = this.cloudBitmapNear;
        if (cloudNear != null) {
            cloudNear.recycle();
            this.cloudBitmapNear = null;
        }
        Bitmap cloudFar = this.cloudBitmapFar;
        if (cloudFar != null) {
            cloudFar.recycle();
            this.cloudBitmapFar = null;
        }
    }

    @Override // com.welnotix.launcher.view.lockscreen.newcustom.anim.item.AnimItem
    public void draw(Canvas canvas) {
        int sunMinutes;
        // A null bitmap means release() has run, so the frame is skipped.
        if (this.sunBitmap != null && this.sunLightBitmap != null && this.cloudBitmapNear != null && this.cloudBitmapFar != null) {
            int width = canvas.getWidth();
            float glowSide = (3.0f * width) / 2.0f;
            float glowShift = (19.7f * glowSide) / 100.0f;
            // The glow square is 1.5 times the canvas width, centred on the midpoint of the top
            // edge, then pushed right and down by 19.7% of its side. For width 1000 the side is
            // 1500 and the push is 295.5, giving left 45.5, top -454.5, right 1545.5 and bottom
            // 1045.5.
            this.bounds.set(((width - glowSide) / 2.0f) + glowShift, ((-glowSide) / 2.0f) + glowShift, ((width + glowSide) / 2.0f) + glowShift, (glowSide / 2.0f) + glowShift);
            canvas.save();
            // Minutes elapsed since 06:00, clamped at zero, move the sun along its arc
            int minutesSinceSix = (this.calendar.get(Calendar.HOUR_OF_DAY) * 60) + this.calendar.get(Calendar.MINUTE) - 360;
            if (minutesSinceSix < 0) {
                sunMinutes = 0;
            } else {
                sunMinutes = minutesSinceSix;
            }
            // At 4.8 minutes per degree, 06:00 gives
            // -75 degrees, 12:00 gives 0 and 18:00 gives 75. The pivot sits width/√2 below the
            // top, about 0.707 times the width.
            canvas.rotate((sunMinutes / 4.8f) - 75.0f, width / 2.0f, (float) (width / (Math.sin(Math.toRadians(45.0d)) * 2.0d)));
            float halfWidth = width / 2.0f;
            // The glow turns by rotation about the top-centre point, on top of the arc angle.
            canvas.rotate(this.rotation, halfWidth, 0.0f);
            canvas.drawBitmap(this.sunLightBitmap, null, this.bounds, null);
            // Undoing rotation and also subtracting drift leaves the disc at the arc angle minus
            // drift, so it spins slowly against the glow.
            canvas.rotate(-(this.drift + this.rotation), halfWidth, 0.0f);
            float floatWidth = width;
            // The sun disc is a square as wide as the canvas, centred on the top edge.
            this.bounds.set(0.0f, (-width) / 2.0f, floatWidth, halfWidth);
            canvas.drawBitmap(this.sunBitmap, null, this.bounds, null);
            // Restoring drops the arc rotation, so the clouds are laid out unrotated.
            canvas.restore();
            canvas.save();
            // The translations add up: the far cloud is shifted by drift/2 and, after the second
            // translate, the near cloud by the whole drift. Alpha 50 against 190 makes the far
            // layer faint.
            canvas.translate(this.drift / 2.0f, 0.0f);
            this.cloudDrifterFar.computeBounds(this.bounds, floatWidth);
            this.paint.setAlpha(50);
            canvas.drawBitmap(this.cloudBitmapFar, null, this.bounds, this.paint);
            canvas.translate(this.drift / 2.0f, 0.0f);
            this.cloudDrifterNear.computeBounds(this.bounds, floatWidth);
            this.paint.setAlpha(190);
            canvas.drawBitmap(this.cloudBitmapNear, null, this.bounds, this.paint);
            canvas.restore();
        }
    }

    @Override // com.welnotix.launcher.view.lockscreen.newcustom.anim.item.AnimItem
    public void update() {
        this.drift += 0.01f;
        this.rotation += 0.02f;
    }
}
