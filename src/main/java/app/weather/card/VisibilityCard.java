/*
 * Shows the current visibility rounded to whole kilometres, with a level text below it. A blank
 * view with weight 1 takes the spare height, which pushes the level text to the bottom of the
 * card. Nothing changes when the data or its current block is missing.
 */
package app.weather.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welnotix.launcher.R;

import app.weather.AppTextView;
import weather.WeatherData;

public class VisibilityCard extends BaseDetailCard {
    public final AppTextView distanceValue;
    public final AppTextView visibilityLevel;

    public VisibilityCard(Context context) {
        super(context);
        addCompactRow(R.drawable.ic_visibility, R.string.visibility);
        int dp = getResources().getDisplayMetrics().widthPixels;
        LayoutParams params;

        distanceValue = new AppTextView(context);
        distanceValue.setTextStyle(400, 8.5f, 0);
        distanceValue.setPadding(dp / 25, dp / 150, dp / 25, 0);
        addView(distanceValue, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);


        View blank = new View(context);
        addView(blank, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        visibilityLevel = new AppTextView(context);
        visibilityLevel.setMaxLines(3);
        visibilityLevel.setTextStyle(400, 3.4f, 0);

        params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp / 25, 0, dp / 25, dp / 33);
        addView(visibilityLevel, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData data) {
        if (data != null && data.getCurrent() != null) {
            // The value is divided by 1000 before the km label, so it is taken as metres: 4600
            // gives 4.6, which rounds to 5 km.
            int km = Math.round(data.getCurrent().getVisibility() / 1000f);
            distanceValue.setText(km + " km");
            // Bands on the rounded value: up to 3 low, 4 to 5 medium, 6 to 9 high, 10 and up
            // perfect. The 5 km example above reads medium.
            if (km <= 3) {
                visibilityLevel.setText(R.string.v_low);
            } else if (km <= 5) {
                visibilityLevel.setText(R.string.v_medium);
            } else if (km <= 9) {
                visibilityLevel.setText(R.string.v_high);
            } else {
                visibilityLevel.setText(R.string.v_perfect);
            }
        }
    }
}
