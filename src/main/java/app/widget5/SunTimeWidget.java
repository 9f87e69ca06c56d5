/*
 * Shows the next sun event from the stored forecast as an HH:MM time under a sunrise or sunset
 * icon, over a faint circle. updateData picks the event by comparing the current time with today's
 * and tomorrow's sunrise and sunset, formats it and rebuilds iconPath. onDraw only paints the
 * current timeText and iconPath, so new values appear only after updateData runs. With fewer than
 * two stored forecast days, the text becomes "--" and the icon is left as it was.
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

import java.util.Calendar;
import java.util.List;

import weather.DailyForecast;
import weather.WeatherData;

/**
 * Displays the sunrise or sunset time from the forecast.
 *
 */
public class SunTimeWidget extends WidgetView {

    /**
     * Holds the formatted time or "--". onDraw skips the text while this is null.
     */
    public String timeText;
    /**
     * The same Path object is refilled by updateData and drawn by onDraw. It stays empty until the
     * first update that has two forecast days.
     */
    public final Path iconPath = new Path();
    public final RectF arcBounds = new RectF();
    public final Rect textBounds = new Rect();

    public SunTimeWidget(Context context) {
        super(context);

        size = 1;
        type = 5;

        updateData();
    }

    @Override
    public void updateData() {
        WeatherData data = PrefsStore.getDataWeather(getContext());

        // Two days are required even when today's times would be enough, because the after-sunset
        // branch reads tomorrow's entry without a size check.
        if(data == null || data.getDaily() == null || data.getDaily().size() < 2) {
            timeText = "--";
            invalidate();
            return;
        }

        List<DailyForecast> days = data.getDaily();
        DailyForecast today = days.get(0);

        // Calendar.getInstance uses the device's default time zone, so the shown hours and minutes
        // are local time.
        Calendar cal = Calendar.getInstance();
        // Set in every branch below. True picks the sunrise icon, false the sunset icon.
        boolean showSunrise;

        // sunrise and sunset are given in seconds
        if(System.currentTimeMillis() < today.getSunrise() * 1000L) {
            cal.setTimeInMillis(today.getSunrise() * 1000L);
            showSunrise = true;
        } else if(System.currentTimeMillis() < today.getSunset() * 1000L) {
            cal.setTimeInMillis(today.getSunset() * 1000L);
            showSunrise = false;
        } else {
            // Once today's sunset has passed, tomorrow's entry decides. For example, at 20:00,
            // with today's sunset at 19:30 and tomorrow's sunrise at 06:10, tomorrow's sunrise
            // time 06:10 is shown.
            DailyForecast tomorrow = data.getDaily().get(1);

            // If tomorrow's sunrise has also passed, tomorrow's sunset is shown. No day after the
            // second is ever consulted.
            if(System.currentTimeMillis() >= tomorrow.getSunrise() * 1000L) {
                cal.setTimeInMillis(tomorrow.getSunset() * 1000L);
                showSunrise = false;
            } else {
                cal.setTimeInMillis(tomorrow.getSunrise() * 1000L);
                showSunrise = true;
            }
        }

        // HOUR_OF_DAY is the 24-hour field, so a sunset at 7:05 pm gives hour 19 and minute 5.
        timeText = ViewUtils.padTwoDigits(cal.get(Calendar.HOUR_OF_DAY)) + ":" + ViewUtils.padTwoDigits(cal.get(Calendar.MINUTE));

        // addPath appends to what is already there, so the reset keeps a new icon from being
        // stacked on the previous one.
        iconPath.reset();
        if(showSunrise) {
            iconPath.addPath(PathParser
                    .createPathFromPathData("M7.65 0.15C7.69 0.1 7.75 0.06 7.8 0.04 7.87 0 7.93 0 8 0S8.13 0 8.2 0.04c0.05 0.02 0.1 0.06 0.15 0.1l1.5 1.5C9.9 1.7 9.94 1.75 9.96 1.82 10 1.87 10 1.93 10 2S10 2.13 9.96 2.2C9.94 2.24 9.9 2.3 9.86 2.34 9.8 2.4 9.75 2.44 9.68 2.46 9.63 2.5 9.57 2.5 9.5 2.5S9.37 2.5 9.3 2.46C9.26 2.44 9.2 2.4 9.16 2.36L8.5 1.7V3.5c0 0.13-0.05 0.26-0.15 0.35C8.26 3.95 8.13 4 8 4 7.87 4 7.74 3.95 7.65 3.85 7.55 3.76 7.5 3.63 7.5 3.5V1.7L6.85 2.36C6.81 2.4 6.75 2.44 6.7 2.46 6.63 2.5 6.57 2.5 6.5 2.5S6.37 2.5 6.3 2.46C6.26 2.44 6.2 2.4 6.16 2.36 6.1 2.3 6.06 2.25 6.04 2.18 6 2.13 6 2.07 6 2S6 1.87 6.04 1.8c0.02-0.05 0.06-0.1 0.1-0.15l1.5-1.5Zm-5.3 3.2C2.43 3.24 2.55 3.2 2.7 3.2c0.13 0 0.26 0.05 0.35 0.14l1.41 1.42c0.1 0.1 0.15 0.22 0.14 0.35 0 0.13-0.05 0.26-0.14 0.35C4.36 5.56 4.24 5.6 4.1 5.6c-0.13 0-0.26-0.04-0.35-0.14L2.34 4.05C2.24 3.95 2.2 3.83 2.2 3.7c0-0.14 0.05-0.26 0.14-0.36Zm11.3 0c0.1 0.09 0.15 0.21 0.15 0.35 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.41c-0.04 0.05-0.1 0.09-0.16 0.12-0.06 0.02-0.13 0.04-0.2 0.04-0.06 0-0.12-0.02-0.19-0.04-0.06-0.03-0.11-0.06-0.16-0.11s-0.08-0.1-0.1-0.16c-0.03-0.07-0.05-0.13-0.05-0.2 0-0.06 0.02-0.13 0.04-0.2l0.12-0.15 1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-1.94 7.15c0.24-0.6 0.34-1.27 0.27-1.92-0.07-0.65-0.3-1.27-0.66-1.81-0.37-0.55-0.86-1-1.44-1.3C9.3 5.17 8.65 5 8 5 7.35 5 6.7 5.16 6.12 5.47c-0.58 0.3-1.07 0.75-1.440 1.3C4.32 7.3 4.1 7.93 4.02 8.58 3.95 9.23 4.05 9.9 4.3 10.5H0.5c-0.13 0-0.26 0.05-0.35 0.15C0.05 10.74 0 10.87 0 11c0 0.13 0.05 0.26 0.15 0.35 0.09 0.1 0.22 0.15 0.35 0.15h15c0.13 0 0.26-0.05 0.35-0.15C15.95 11.26 16 11.13 16 11c0-0.13-0.05-0.26-0.15-0.35-0.09-0.1-0.22-0.15-0.35-0.15h-3.79ZM0 9c0-0.13 0.05-0.26 0.15-0.35C0.24 8.55 0.37 8.5 0.5 8.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 8.74 3 8.87 3 9c0 0.13-0.05 0.26-0.15 0.35C2.76 9.45 2.63 9.5 2.5 9.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 9.26 0 9.13 0 9Zm13 0c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 8.74 16 8.87 16 9c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 9.26 13 9.130 13 9Z".replace("1.440 ", "1.44 ").replace("9.130 ", "9.13 ")));
        } else {
            iconPath.addPath(PathParser
                    .createPathFromPathData("M7.65 3.85C7.69 3.9 7.75 3.94 7.8 3.96 7.87 4 7.93 4 8 4S8.13 4 8.2 3.96c0.05-0.02 0.1-0.06 0.15-0.1l1.5-1.5C9.9 2.3 9.94 2.25 9.96 2.18 10 2.13 10 2.07 10 2S10 1.87 9.96 1.8C9.94 1.76 9.9 1.7 9.86 1.66 9.8 1.6 9.75 1.56 9.68 1.54 9.63 1.5 9.57 1.5 9.5 1.5S9.37 1.5 9.3 1.54C9.26 1.56 9.2 1.6 9.16 1.64L8.5 2.3V0.5c0-0.13-0.05-0.26-0.15-0.35C8.26 0.05 8.13 0 8 0 7.87 0 7.74 0.05 7.65 0.15 7.55 0.24 7.5 0.37 7.5 0.5v1.8L6.85 1.64C6.81 1.6 6.75 1.56 6.7 1.54 6.63 1.5 6.57 1.5 6.5 1.5S6.37 1.5 6.3 1.54C6.26 1.56 6.2 1.6 6.16 1.64 6.1 1.7 6.06 1.75 6.04 1.82 6 1.87 6 1.93 6 2S6 2.13 6.04 2.2c0.02 0.05 0.06 0.1 0.1 0.15l1.5 1.5Zm-5.3-0.5C2.43 3.24 2.55 3.2 2.7 3.2c0.13 0 0.26 0.05 0.35 0.14l1.41 1.42c0.1 0.1 0.15 0.22 0.14 0.35 0 0.13-0.05 0.26-0.14 0.35C4.36 5.56 4.24 5.6 4.1 5.6c-0.13 0-0.26-0.04-0.35-0.14L2.34 4.05C2.24 3.95 2.2 3.83 2.2 3.7c0-0.14 0.05-0.26 0.14-0.36Zm11.3 0c0.1 0.09 0.15 0.21 0.15 0.35 0 0.13-0.05 0.26-0.14 0.35l-1.42 1.41c-0.04 0.05-0.1 0.09-0.16 0.12-0.06 0.02-0.13 0.04-0.2 0.04-0.06 0-0.12-0.02-0.19-0.04-0.06-0.03-0.11-0.06-0.16-0.11s-0.08-0.1-0.1-0.16c-0.03-0.07-0.05-0.13-0.05-0.2 0-0.06 0.02-0.13 0.04-0.2l0.12-0.15 1.41-1.42c0.1-0.1 0.22-0.14 0.35-0.14 0.14 0 0.26 0.05 0.36 0.14Zm-1.94 7.15c0.24-0.6 0.34-1.27 0.27-1.92-0.07-0.65-0.3-1.27-0.66-1.81-0.37-0.55-0.86-1-1.44-1.3C9.3 5.17 8.65 5 8 5 7.35 5 6.7 5.16 6.12 5.47c-0.58 0.3-1.07 0.75-1.44 1.3C4.32 7.3 4.1 7.93 4.02 8.58 3.95 9.23 4.05 9.9 4.3 10.5H0.5c-0.13 0-0.26 0.05-0.35 0.15C0.05 10.74 0 10.87 0 11c0 0.13 0.05 0.26 0.15 0.35 0.09 0.1 0.22 0.15 0.35 0.15h15c0.13 0 0.26-0.05 0.35-0.15C15.95 11.26 16 11.13 16 11c0-0.13-0.05-0.26-0.15-0.35-0.09-0.1-0.22-0.15-0.35-0.15h-3.79ZM0 9c0-0.13 0.05-0.26 0.15-0.35C0.24 8.55 0.37 8.5 0.5 8.5h2c0.13 0 0.26 0.05 0.35 0.15C2.95 8.74 3 8.87 3 9c0 0.13-0.05 0.26-0.15 0.35C2.76 9.45 2.63 9.5 2.5 9.5h-2c-0.13 0-0.26-0.05-0.35-0.15C0.05 9.26 0 9.13 0 9Zm13 0c0-0.13 0.05-0.26 0.15-0.35 0.09-0.1 0.22-0.15 0.35-0.15h2c0.13 0 0.26 0.05 0.35 0.15C15.95 8.74 16 8.87 16 9c0 0.13-0.05 0.26-0.15 0.35-0.09 0.1-0.22 0.15-0.35 0.15h-2c-0.13 0-0.26-0.05-0.35-0.15C13.05 9.26 13 9.13 13 9Z"));
        }

        // Requests a redraw so onDraw paints the new text and icon.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background disc uses alpha 70 of 255, about 27% opacity. Alpha is then set back to
        // 255 so the icon and text draw at full alpha. The disc's radius is 40% of the width, 80
        // px at width 200.
        paint.setAlpha(70);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, 8 * getWidth() / 20f, paint);
        paint.setAlpha(255);

        // At width 200 the icon gets space 46, size 77 and top 52.4, which places it in the upper
        // part of the circle.
        final float space = 23 * getWidth() / 100f;
        final float size = (getWidth() - space) / 2f;
        final float top = 26.2f * getWidth() / 100f;

        PathRenderer.drawPathScaled(canvas, iconPath, paint, space, size, top, arcBounds);

        if(timeText != null) {
            // The box spans 20% to 80% of the width and 53% to 66% down, below the icon. At width
            // 200 that is 40,106 to 160,132, using integer arithmetic.
            textBounds.set(getWidth() / 5, 53 * getWidth() / 100, 4 * getWidth() / 5, 66 * getWidth() / 100);
            ViewUtils.drawCenteredText(canvas, paint, timeText, textBounds);
        }
    }
}
