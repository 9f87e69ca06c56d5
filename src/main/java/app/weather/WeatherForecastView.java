/*
 * Builds one column of an hourly forecast strip: a time label, a weather icon with its rain chance
 * that takes the spare height, and a text line below. setForecast fills all three. Position 0
 * shows the now string; other positions show the hour from the forecast time, given in seconds.
 * Entries whose temperature is -1 also show minutes, and they show their condition's main text in
 * place of a temperature.
 */
package app.weather;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import java.util.Calendar;

import weather.HourlyForecast;

public class WeatherForecastView extends LinearLayout {
    public final AppTextView timeLabel;
    public final WeatherItemView iconView;
    public final AppTextView infoLabel;

    public WeatherForecastView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = width * 5 / 100;
        setPadding(padding, padding, padding, padding);

        timeLabel = new AppTextView(context);
        timeLabel.setupText(500, 3.6f, 0);
        addView(timeLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        iconView = new WeatherItemView(context);
        // Height 0 with weight 1 gives the icon all the height left after the two labels.
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));

        infoLabel = new AppTextView(context);
        infoLabel.setupText(500, 4.1f, 0);
        addView(infoLabel, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setForecast(HourlyForecast forecast, int position) {
        if (forecast.getWeather() != null && forecast.getWeather().size() > 0) {
            // Only the first weather condition is shown, together with the chance of
            // precipitation.
            iconView.setWeather(forecast.getWeather().get(0), forecast.getPop());
        }

        if (position == 0) {
            timeLabel.setText(R.string.now);
        } else {
            Calendar calendar = Calendar.getInstance();
            // The forecast time is in seconds; the long literal 1000L makes the scaling to
            // milliseconds happen in long arithmetic.
            calendar.setTimeInMillis(forecast.getTime() * 1000L);

            StringBuilder builder = new StringBuilder();
            // The hour comes from the 24-hour field in the device's default time zone.
            builder.append(LauncherUtils.padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)));
            // entries without a temperature also show minutes
            if (forecast.getTemp() == -1) {
                builder.append(":");
                builder.append(LauncherUtils.padTwoDigits(calendar.get(Calendar.MINUTE)));
            }

            timeLabel.setText(builder.toString());
        }

        if (forecast.getTemp() != -1) {
            infoLabel.setText(WeatherRenderer.formatTemperature(getContext(), forecast.getTemp()));
        } else {
            // Sunrise and sunset markers (temperature -1) show the name HourlyForecastView gave them as
            // main. This branch needs at least one weather entry; unlike the icon above, it is not
            // checked.
            infoLabel.setText(forecast.getWeather().get(0).getMain());
        }
    }
}
