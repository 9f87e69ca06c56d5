/*
 * updateData reads the stored weather, at construction and on each later call, and turns it into
 * display strings and an asset bitmap. onDraw lays these out from the view height alone.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import weather.WeatherData;

/**
 * Wide widget with the current weather: its icon (assets/wea/<icon>.png) on the left, the
 * temperature in the chosen unit and the place name on the right.
 */
public class WeatherWidgetView extends WidgetView {
    public String temperature = "--°";
    public String place = "";
    public Bitmap icon;

    public WeatherWidgetView(Context context) {
        super(context);
        size = 2;
        type = 2;
        updateData();
    }

    @Override
    public void updateData() {
        WeatherData data = PrefsStore.getDataWeather(getContext());
        // With no stored data, the values are left untouched.
        if (data == null || data.getCurrent() == null) {
            return;
        }
        float temp = data.getCurrent().getTemp();
        // When isTempValue is false, the stored value is converted from Celsius to Fahrenheit: 20
        // becomes 32 + 36 = 68°, rounded to a whole number.
        temperature = Math.round(PrefsStore.isTempValue(getContext()) ? temp : 32 + temp * 1.8f) + "°";
        place = data.getLocationName() == null ? "" : data.getLocationName();
        // Only the first weather entry picks the icon; an empty list keeps the previous icon.
        if (data.getCurrent().getWeather() != null && !data.getCurrent().getWeather().isEmpty()) {
            icon = LauncherUtils.loadAssetBitmap(getContext(), "wea/" + data.getCurrent().getWeather().get(0).getIcon() + ".png");
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float margin = height / 8;
        if (icon != null) {
            // The icon fills a height-sized square at the left, inset by an eighth of the height.
            canvas.drawBitmap(icon, null, new RectF(margin, margin, height - margin, height - margin), null);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(height * 0.36f);
        // Text starts at x = height, just right of the icon square; the place line is half the
        // size and sits lower.
        canvas.drawText(temperature, height, height * 0.5f, paint);
        paint.setTextSize(height * 0.18f);
        canvas.drawText(place, height, height * 0.78f, paint);
    }
}
