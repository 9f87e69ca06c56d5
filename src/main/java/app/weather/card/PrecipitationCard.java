/*
 * Precipitation card: shows today's snow or rain total under a header whose label names which one,
 * then a line for the next day's amount. The header row is built by hand instead of with
 * addCompactRow because its label is chosen later in setWeatherCurrent. Snow is shown over rain
 * whenever it is above zero.
 */
package app.weather.card;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.weather.AppTextView;

import com.welnotix.launcher.R;

import weather.WeatherData;

public class PrecipitationCard extends BaseDetailCard {
    public final AppTextView typeText, amountText, detailText;
    public PrecipitationCard(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        int padding = width * 3 / 100;
        // Same layout as addCompactRow: start padding 4% of the width, top and end 3%, no bottom
        // padding.
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setPadding(width * 4 /100, padding, padding, 0);
        addView(rowLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(getContext());
        imageView.setAlpha(0.664f);
        imageView.setImageResource(R.drawable.ic_rain);
        rowLayout.addView(imageView, width / 30, width / 30);

        typeText = new AppTextView(getContext());
        typeText.setupText(400, 3.4f, 0f);
        typeText.setTextColor(Color.parseColor("#aaffffff"));
        typeText.setPadding(padding / 2, 0, padding, 0);
        rowLayout.addView(typeText, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        int normalPadding = width / 25;
        amountText = new AppTextView(context);
        amountText.setupText(400, 8.5f, 0f);
        amountText.setPadding(normalPadding,width / 150,normalPadding,0);
        addView(amountText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        AppTextView last24h = new AppTextView(context);
        last24h.setText(R.string.last_24h);
        last24h.setupText(400, 5f, 0f);
        last24h.setGravity(Gravity.CENTER_VERTICAL);
        last24h.setPadding(normalPadding, 0, normalPadding, 0);

        // Height 0 with weight 1 lets this label take the card's leftover space, with its text
        // centred vertically in it.
        addView(last24h, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0) {{
            weight = 1f;
        }});

        detailText = new AppTextView(context);
        detailText.setMaxLines(3);
        detailText.setupText(400, 3.4f, 0f);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(normalPadding, 0, normalPadding, width / 33);
        addView(detailText, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData weatherData) {
        if (weatherData == null) return;
        if (weatherData.getDaily() == null || weatherData.getDaily().size() == 0) return;

        // Today is the first daily entry, e.g. snow 0 and rain 3.6 show the rain label and "4 mm".
        String amount;

        if (weatherData.getDaily().get(0).getSnow() > 0f) {
            typeText.setText(R.string.snow);
            // Math.round gives whole millimetres, rounding halves up.
            amount = Math.round(weatherData.getDaily().get(0).getSnow()) + " mm";

        } else {
            typeText.setText(R.string.rain);
            amount = Math.round(weatherData.getDaily().get(0).getRain()) + " mm";
        }
        amountText.setText(amount);

        // With only one daily entry, the detail text keeps whatever it held before.
        if (weatherData.getDaily().size() <= 1) return;

        String detail;
        // The next day uses the same snow-over-rain choice, and both branches append the same
        // content_rain string.
        if (weatherData.getDaily().get(1).getSnow() > 0f) {
            detail = Math.round(weatherData.getDaily().get(1).getSnow()) + " mm " + getContext().getString(R.string.content_rain);
        } else {
            detail = Math.round(weatherData.getDaily().get(1).getRain()) + " mm " + getContext().getString(R.string.content_rain);
        }
        detailText.setText(detail);

    }
}
