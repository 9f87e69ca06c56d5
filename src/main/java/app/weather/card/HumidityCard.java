/*
 * Humidity card: a compact header, the current humidity as a large percentage, and a sentence
 * giving the current dew point, laid out like the feels-like card with a weighted spacer pushing
 * the sentence to the bottom.
 */
package app.weather.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.weather.AppTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import weather.WeatherData;

public class HumidityCard extends BaseDetailCard {
    public final AppTextView humidityText, dewPointText;

    public HumidityCard(Context context) {
        super(context);

        addCompactRow(R.drawable.ic_humidity, R.string.humidity);

        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = width / 25;
        humidityText = new AppTextView(context);
        humidityText.setupText(400, 8.5f, 0f);
        humidityText.setPadding(padding,width / 150,padding,0);
        addView(humidityText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The spacer absorbs the spare height between value and sentence.
        View space = new View(context);
        addView(space, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0) {{
            weight = 1f;
        }});

        dewPointText = new AppTextView(context);
        dewPointText.setMaxLines(3);
        dewPointText.setupText(400, 3.4f, 0f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, padding, width / 33);
        addView(dewPointText, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData weatherData) {
        if (weatherData == null) return;
        if (weatherData.getCurrent() == null) return;

        // The humidity is appended as is with a percent sign, e.g. 64 gives "64%".
        String humidity = weatherData.getCurrent().getHumidity() + "%";

        humidityText.setText(humidity);

        // The line break puts the formatted dew point on its own line; this text is fixed English,
        // not a string resource.
        String status = "The dew point is\n" + WeatherRenderer.formatTemperature(getContext(), weatherData.getCurrent().getDewPoint()) + " right now.";

        dewPointText.setText(status);
    }
}
