/*
 * Draws the sun image on a wide arc whose angle follows the hour and minute of a Calendar set to
 * the weather data's timezone offset. update adds a slow extra spin of 0.03 degrees per call. The
 * Calendar is created in the constructor and only read in draw.
 */
package com.welnotix.launcher.view.lockscreen.newcustom.anim.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.welnotix.launcher.R;

import java.util.Calendar;
import java.util.TimeZone;

import weather.WeatherData;

public class SunClockItem extends AnimItem {

    public Bitmap sunBitmap;
    public float rotation;
    public final RectF bounds;
    public final Calendar calendar;

    public SunClockItem(Context context, WeatherData config) {
        super(config);
        sunBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.im_sun);
        update();
        // rotation is reset to 0 after the update call above, so the spin starts at 0.
        rotation = 0f;
        calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        // The offset is multiplied by 1000, which treats it as seconds for the millisecond raw
        // offset.
        tz.setRawOffset(config.getTimezoneOffset()*1000);
        calendar.setTimeZone(tz);
        bounds = new RectF();
    }

    @Override
    public void draw(Canvas canvas) {
        if (sunBitmap == null){
            return;
        }
        int canvasWidth = canvas.getWidth();
        // The bitmap fills a square one canvas width wide, centred on the top edge.
        bounds.set(0, -canvasWidth / 2f, canvasWidth, canvasWidth / 2f);
        canvas.save();
        // position along the arc follows the minutes elapsed since 6:00
        int minutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE) - 6 * 60;
        canvas.rotate((minutes >= 0 ? minutes : 0) / 4.8f - 75f,
                canvasWidth / 2f,
                (float) (canvasWidth / (Math.sin(Math.toRadians(45)) * 2)));

        canvas.rotate(rotation, canvasWidth / 2f, 0f);

        canvas.drawBitmap(sunBitmap, null, bounds, null);
        canvas.restore();
    }

    @Override
    public void update() {
        rotation += 0.03f;
    }

    @Override
    public void release() {
        if (sunBitmap != null){
            sunBitmap.recycle();
            sunBitmap = null;
        }
    }
}
