/*
 * Shows the current wind speed from stored weather, converted to the unit chosen in preferences,
 * inside a translucent disc with an icon above it. updateData turns the speed and unit label into
 * the two text fields and invalidates. onDraw lays the disc, icon and both texts out as fractions
 * of the view width.
 */
package app.widget5;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.welnotix.launcher.utils.PathRenderer;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import androidx.core.graphics.PathParser;
import weather.WeatherData;

public class WeatherView extends WidgetView {
    public final Path iconPath;
    public final RectF iconBounds;
    public final Rect textBounds;
    /**
     * Holds the rounded wind speed, or "--" when no weather is stored.
     */
    public String temperatureText;
    /**
     * Holds the label that getWindUnit returns for the selected unit.
     */
    public String conditionText;

    public WeatherView(Context context) {
        super(context);

        this.size = 1;
        this.type = 6;
        this.iconPath = PathParser.createPathFromPathData("M12.5 1c-0.66 0-1.3 0.26-1.77 0.73S10 2.83 10 3.5c0 0.13-0.05 0.26-0.15 0.35C9.76 3.95 9.63 4 9.5 4 9.37 4 9.24 3.95 9.15 3.85 9.05 3.76 9 3.63 9 3.5c0-0.7 0.2-1.37 0.59-1.94 0.38-0.58 0.93-1.03 1.57-1.3 0.64-0.26 1.34-0.33 2.02-0.2 0.68 0.14 1.3 0.48 1.8 0.97 0.48 0.48 0.82 1.1 0.95 1.79 0.14 0.68 0.07 1.38-0.2 2.02-0.26 0.64-0.71 1.19-1.29 1.57C13.87 6.79 13.2 7 12.5 7h-12C0.37 7 0.24 6.95 0.15 6.85 0.05 6.76 0 6.63 0 6.5c0-0.13 0.05-0.26 0.15-0.35C0.24 6.05 0.37 6 0.5 6h12c0.66 0 1.3-0.26 1.77-0.73S15 4.17 15 3.5c0-0.66-0.26-1.3-0.73-1.77S13.17 1 12.5 1Zm-7 1C5.23 2 4.98 2.1 4.8 2.3 4.6 2.47 4.5 2.72 4.5 3c0 0.13-0.05 0.26-0.15 0.35C4.26 3.45 4.13 3.5 4 3.5c-0.13 0-0.26-0.05-0.35-0.15C3.55 3.26 3.5 3.13 3.5 3c0-0.4 0.12-0.78 0.34-1.11 0.22-0.33 0.53-0.59 0.9-0.74C5.1 1 5.5 0.96 5.88 1.04 6.28 1.12 6.63 1.3 6.91 1.59S7.38 2.22 7.46 2.6C7.54 3 7.5 3.4 7.35 3.77 7.2 4.13 6.94 4.44 6.6 4.67 6.28 4.87 5.9 5 5.5 5h-5C0.37 5 0.24 4.95 0.15 4.85 0.05 4.76 0 4.63 0 4.5c0-0.13 0.05-0.26 0.15-0.35C0.24 4.05 0.37 4 0.5 4h5c0.27 0 0.52-0.1 0.7-0.3C6.4 3.53 6.5 3.28 6.5 3c0-0.27-0.1-0.52-0.3-0.7C6.03 2.1 5.780 2 5.5 2ZM0 8.5c0-0.13 0.05-0.26 0.15-0.35C0.24 8.05 0.37 8 0.5 8h10.04c0.6 0 1.18 0.18 1.67 0.5 0.5 0.34 0.88 0.8 1.1 1.35 0.23 0.55 0.29 1.15 0.17 1.74-0.11 0.58-0.4 1.11-0.82 1.53-0.42 0.42-0.95 0.7-1.53 0.82-0.58 0.12-1.19 0.06-1.74-0.17-0.54-0.23-1.01-0.61-1.34-1.1-0.33-0.5-0.5-1.08-0.5-1.67 0-0.13 0.04-0.26 0.14-0.35 0.1-0.1 0.22-0.15 0.35-0.15 0.13 0 0.26 0.05 0.36 0.15 0.09 0.09 0.14 0.22 0.14 0.35 0 0.4 0.12 0.78 0.34 1.11 0.22 0.33 0.53 0.59 0.9 0.74 0.36 0.15 0.76 0.19 1.15 0.11 0.39-0.08 0.75-0.27 1.03-0.55s0.47-0.63 0.54-1.02c0.08-0.39 0.04-0.79-0.11-1.16-0.15-0.36-0.4-0.67-0.74-0.9C11.32 9.13 10.94 9 10.55 9H0.5C0.37 9 0.24 8.95 0.15 8.85 0.05 8.76 0 8.63 0 8.5Z");
        this.iconBounds = new RectF();
        this.textBounds = new Rect();

        updateData();
    }

    @Override
    public void updateData() {
        // The unit label is set before the weather check, so it updates even when no weather is
        // stored.
        int windUnit = PrefsStore.getSpeedUnit(getContext());
        conditionText = ViewUtils.getWindUnit(windUnit);
        WeatherData w = PrefsStore.getWeather(getContext());
        if (w != null && w.getCurrent() != null) {
            float windSpeed = w.getCurrent().getWindSpeed();
            // The factors 3.6 and 2.2369363 convert metres per second to kilometres per hour and
            // miles per hour, so 5 gives 18, 5 or 11 (round of 11.18) for cases 0, 1 and the
            // default.
            switch (windUnit) {
                case 0: temperatureText = "" + Math.round(windSpeed * 3.6f); break;
                case 1: temperatureText = "" + Math.round(windSpeed); break;
                default: temperatureText = "" + Math.round(windSpeed * 2.2369363f); break;
            }
            invalidate();
        } else {
            // The placeholder replaces any earlier speed when no weather is stored.
            temperatureText = "--";
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The disc is drawn at alpha 70 of 255 with a radius of 40% of the width; alpha goes back
        // to 255 afterwards because the shared paint also draws the icon and text.
        paint.setAlpha(70);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 8f * getWidth() / 20, paint);

        paint.setAlpha(255);
        // The icon is 18% of the width, centred horizontally with its top at 15.7% of the width.
        float iconSize = 18 * getWidth() / 100f;
        PathRenderer.drawPathScaled(canvas, iconPath, paint, iconSize,
                (getWidth() - iconSize) / 2, 15.7f * getWidth() / 100, iconBounds);

        if (conditionText != null) {
            // Integer division truncates the box edges, so a width of 150 gives (39, 102, 111,
            // 123).
            textBounds.set(26 * getWidth() / 100, 68 * getWidth() / 100,
                    getWidth() - 26 * getWidth() / 100, 82 * getWidth() / 100);
            ViewUtils.drawCenteredText(canvas, paint, conditionText, textBounds);
        }

        if (temperatureText != null) {
            // textBounds is shared by both texts, so it is set again before each one is drawn;
            // this box spans 20% to 80% across and 40% to 60% down.
            textBounds.set(getWidth() / 5, 40 * getWidth() / 100, 4 * getWidth() / 5,
                    60 * getWidth() / 100);
            ViewUtils.drawCenteredText(canvas, paint, temperatureText, textBounds);
        }
    }
}
