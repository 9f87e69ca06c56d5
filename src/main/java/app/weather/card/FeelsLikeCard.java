/*
 * Feels-like card: a compact header, the apparent temperature in large text, and a sentence at the
 * bottom saying whether it feels warmer, cooler or the same as the actual temperature.
 */
package app.weather.card;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.weather.AppTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import weather.WeatherData;

public class FeelsLikeCard extends BaseDetailCard {
    public final AppTextView valueText, descriptionText;
    public FeelsLikeCard(Context context) {
        super(context);

        addCompactRow(R.drawable.ic_temp, R.string.feel);
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = width / 25;
        valueText = new AppTextView(context);
        valueText.setupText(400, 8.5f, 0f);
        valueText.setPadding(padding,width / 150,padding,0);
        addView(valueText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The weighted spacer takes the leftover height, pinning the description to the card's
        // bottom.
        View space = new View(context);
        addView(space, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0) {{
            weight = 1f;
        }});

        descriptionText = new AppTextView(context);
        // Capped at three lines so the sentence fits the card.
        descriptionText.setMaxLines(3);
        descriptionText.setupText(400, 3.4f, 0f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, padding, width / 33);
        addView(descriptionText, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData weatherData) {
      if (weatherData == null) return;
      if (weatherData.getCurrent() == null) return;

      // Both values are rounded before comparing, so 21.4 and 20.6 both become 21 and count as
      // equal.
      int feelTemp = Math.round(weatherData.getCurrent().getFeelsLike());
      int current = Math.round(weatherData.getCurrent().getTemp());

      // The shown value is formatted from the raw feels-like figure, not the rounded one.
      valueText.setText(WeatherRenderer.formatTemperature(getContext(), weatherData.getCurrent().getFeelsLike()));

      if (feelTemp == current) {
          descriptionText.setText(R.string.feel_no);
      } else if (feelTemp > current) {
          descriptionText.setText(R.string.feel_hot);
      } else {
          descriptionText.setText(R.string.feel_cool);
      }

    }
}
