/*
 * Shows the current temperature and the first forecast day's low and high, with a marker placed on
 * a 250-degree arc by where the current value falls between them. updateData converts the stored
 * readings and drops the cached bitmap. onDraw paints the arc, the marker and all three numbers
 * into that bitmap once, then copies it to the canvas on every pass. Both updateData and setColor
 * drop the cache, which is how new numbers or a new color reach the screen.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import weather.DailyForecast;
import weather.WeatherData;

/**
 * Widget to display the current temperature on an arc spanning
 * the low and high of the first forecast day.
 */
public class TemperatureWidget extends WidgetView {

    public int current;
    public int low;
    public int high;
    public final Rect textBounds = new Rect();
    public Bitmap cache;

    public TemperatureWidget(Context context) {
        super(context);

        size = 1;
        type = 4;

        updateData();
    }

    @Override
    public void updateData() {
        WeatherData data = PrefsStore.getDataWeather(getContext());

        if(data == null) {
            // Without stored data the fields keep their previous values and the cache is kept, so
            // the picture does not change.
            return;
        }

        boolean showCelsius = PrefsStore.isTempValue(getContext());

        if(data.getCurrent() != null) {
            if(showCelsius) {
                current = Math.round(data.getCurrent().getTemp());
            } else {
                // Fahrenheit is computed as 32 + t * 1.8 and then rounded, so a stored 20 becomes
                // 68.
                current = Math.round(32 + data.getCurrent().getTemp() * 1.8f);
            }
        }

        if(data.getDaily() != null && !data.getDaily().isEmpty()) {
            DailyForecast today = data.getDaily().get(0);

            if(showCelsius) {
                low = Math.round(today.getTemp().getMin());
                high = Math.round(today.getTemp().getMax());
            } else {
                low = Math.round(32 + today.getTemp().getMin() * 1.8f);
                high = Math.round(32 + today.getTemp().getMax() * 1.8f);
            }
        }

        if(cache != null) cache.recycle();
        cache = null;

        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        final int padding = (int) (22 * width / 100);
        float margin = width / 10;
        if(cache == null) {
            cache = Bitmap.createBitmap(
                getWidth(),
                getHeight(),
                Bitmap.Config.ARGB_8888
            );

            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8 * width / 100);

            Canvas c = new Canvas(cache);
            // Starting at -215 degrees, clockwise from three o'clock, and sweeping 250 centers the
            // arc on the top, 125 degrees to each side.
            c.drawArc(margin, margin, getWidth() - margin, getHeight() - margin, -90f - 125f, 250f, false, paint);

            paint.setStyle(Paint.Style.FILL);

            // Example: current 18, low 10 and high 26 give 8 * 250 / 16 = 125, so the marker sits
            // at the top. When high equals low, 0/0 yields NaN and the marker is centered. A
            // nonzero numerator gives an infinity that the clamps below pin to one end.
            float arc = ((current - low) * 250f) / (high - low);

            if (Float.isNaN(arc)) {
                arc = 125f;
            } else if (arc < 0f) {
                arc = 0f;
            } else if (arc > 250f) {
                arc = 250f;
            }

            c.save();
            // The marker is drawn at the top and then rotated, so arc 0 lands on the arc start and
            // 250 on its end.
            c.rotate(-125f + arc, getWidth() / 2f, getHeight() / 2f);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            c.drawCircle(getWidth() / 2f, margin, 13 * width / 200, paint);
            paint.setXfermode(null);
            c.drawCircle(getWidth() / 2f, margin, paint.getStrokeWidth() / 2, paint);

            c.restore();
            // All three numbers are drawn into the cache, reusing textBounds for each box. The
            // current value goes in the middle, the low in the left box from 24.8% to 48% of the
            // width, and the high in the right box from 52% to 75.2%.
            textBounds.set(
                    padding,
                    (int) (36.4f * width / 100),
                    (int) (width - padding),
                    (int) (62.2f * width / 100)
            );
            ViewUtils.drawCenteredText(c, paint, current + "", textBounds);

            float textPadding = 24.8f * width / 100;
            textBounds.set(
                    (int) textPadding,
                    (int) (73f * width / 100),
                    (int) (48f * width / 100),
                    (int) (86.4f * width / 100)
            );
            ViewUtils.drawCenteredText(c, paint, low + "", textBounds);
            textBounds.set(
                    (int) (52f * width / 100),
                    (int) (73f * width / 100),
                    (int) (width - textPadding),
                    (int) (86.4f * width / 100)
            );
            ViewUtils.drawCenteredText(c, paint, high + "", textBounds);
        }
        canvas.drawBitmap(cache,0 ,0, null);
    }

    @Override
    public void setColor(int color) {
        if(cache != null) cache.recycle();
        cache = null;
        super.setColor(color);
    }
}
