/*
 * Builds a card with a header row and eight day rows, each preceded by a thin divider, and fills
 * the rows from a forecast. setWeatherCurrent first scans every daily temperature range for the
 * overall low and high. It trims the shared temperature colour scale to that span, then binds each
 * daily forecast to the row with the same index. Every row gets the same min, max and colour list,
 * so all bars use one common scale. Rows are created once in the constructor and reused on each
 * update.
 */
package app.weather.card;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import app.weather.AppTextView;
import app.weather.TemperatureBarView;
import app.weather.WeatherItemView;
import weather.DailyForecast;
import weather.WeatherData;

import java.util.ArrayList;
import java.util.Calendar;

import model.NamedValue;

public class ForecastCard extends BaseDetailCard {
    /**
     * Holds the eight rows in display order; setWeatherCurrent fills them by forecast index.
     */
    public final DayRow[] dayRows;

    public ForecastCard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // dp holds the screen width in pixels, and the sizes below are fractions of it: on a 1080
        // px screen each day row is 1080 * 13 / 100 = 140 px tall.
        int dp = getResources().getDisplayMetrics().widthPixels;
        addRow(R.drawable.ic_10_day, R.string.forecast_days);

        int itemSize = dp * 13 / 100;
        dayRows = new DayRow[8];
        for (int i = 0; i < dayRows.length; i++) {
            // The divider is added before each row, including the first, so one also separates the
            // header from the first day.
            addDivider(dp);
            DayRow dayRow = new DayRow(context);
            dayRows[i] = dayRow;
            addView(dayRow, LayoutParams.MATCH_PARENT, itemSize);
        }
    }

    /**
     * Adds a 2 px translucent white line across the card, inset on both sides by 4% of the width
     * passed in (43 px for 1080).
     */
    public final void addDivider(int dp) {
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#3affffff"));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
        params.setMargins(dp * 4 / 100, 0, dp * 4 / 100, 0);
        addView(divider, params);
    }

    @Override
    public void setWeatherCurrent(WeatherData data) {
        // Returns without touching the rows, so they keep whatever they showed before when the
        // data is missing or empty.
        if (data == null || data.getDailyForecasts() == null || data.getDailyForecasts().size() == 0) {
            return;
        }
        // The start values mean an all-missing range list leaves min at 1000 and max at 0, and max
        // also stays 0 when every daily high is below zero.
        float min = 1000;
        float max = 0;
        for (DailyForecast daily : data.getDailyForecasts()) {
            if (daily.getTemperatureRange() != null) {
                if (min > daily.getTemperatureRange().getMin()) {
                    min = daily.getTemperatureRange().getMin();
                }
                if (max < daily.getTemperatureRange().getMax()) {
                    max = daily.getTemperatureRange().getMax();
                }
            }
        }

        // cut the colour scale down to the range of the forecast temperatures
        ArrayList<NamedValue> colors = new ArrayList<>();
        ArrayList<NamedValue> values = WeatherRenderer.buildTemperatureColors();
        // start becomes the index of the first scale entry whose value is not below min.
        int start = 0;
        int end = values.size();

        for (NamedValue colorDetail : values) {
            if (colorDetail.getValue() >= min) {
                break;
            }
            start++;
        }

        // end starts at size and drops by one for each entry above max, counted from the top. With
        // values 0, 10, 20, 30, 40, min 12 and max 25, start is 2 and end is 3.
        for (int j = values.size() - 1; j >= 0; j--) {
            if (values.get(j).getValue() <= max) {
                break;
            }
            end--;
        }

        // Copies the indices start through end inclusive, which gives 20 and 30 in the example
        // above. An end equal to size is never reached by i.
        for (int i = 0; i < values.size(); i++) {
            if (i >= start && i <= end) {
                colors.add(values.get(i));
            }
        }

        for (int i = 0; i < data.getDailyForecasts().size(); i++) {
            // The first row's id is the current temperature, so that row reads "today" whenever
            // the value is below 1000.
            if (i == 0 && data.getCurrent() != null) {
                // The first row gets the condition's sort key as id when a current block exists and
                // other rows get 10000; bind shows "today" only for an id below 1000.
                dayRows[i].bind(data.getCurrent().getTemp(),
                        data.getDailyForecasts().get(i), min, max, colors);
            } else {
                // 10000 is above bind's 1000 threshold, so these rows show a weekday name.
                dayRows[i].bind(10000, data.getDailyForecasts().get(i), min, max, colors);
            }
        }
    }

    /**
     * One day's line: name, icon, low, bar and high. The icon has a fixed width and the
     * temperatures wrap their text, and the name and bar share what remains in a 2.4 to 3 ratio.
     */
    public class DayRow extends LinearLayout {
        public final AppTextView dayName;
        public final WeatherItemView icon;
        public final AppTextView lowTemp;
        public final TemperatureBarView tempBar;
        public final AppTextView highTemp;

        public DayRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);

            int dp = getResources().getDisplayMetrics().widthPixels;
            // Side padding is 1/25 of the screen width, 43 px on a 1080 px screen.
            setPadding(dp / 25, 0, dp / 25, 0);

            LayoutParams params;

            dayName = new AppTextView(context);
            dayName.setTextStyle(400, 4.4f, 0);
            dayName.setSingleLine();
            params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2.4f);
            addView(dayName, params);

            icon = new WeatherItemView(context);
            addView(icon, new LayoutParams(dp * 10 / 100, LayoutParams.MATCH_PARENT));

            lowTemp = new AppTextView(context);
            lowTemp.setTextStyle(400, 4.4f, 0);
            addView(lowTemp, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            tempBar = new TemperatureBarView(context);
            params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 3f);
            params.setMargins(dp / 30, 0, dp / 30, 0);
            addView(tempBar, params);

            highTemp = new AppTextView(context);
            highTemp.setTextStyle(400, 4.4f, 0);
            addView(highTemp, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        /**
         * id only chooses between "today" and the weekday and is passed on to the bar. min, max
         * and colors come from the card so every bar is drawn on the same scale.
         */
        public void bind(float id, DailyForecast item, float min, float max, ArrayList<NamedValue> colors) {
            if (id < 1000) {
                dayName.setText(R.string.today);
            } else {
                Calendar c = Calendar.getInstance();
                // getDt is in seconds and Calendar needs milliseconds. The weekday follows the
                // device's default time zone.
                c.setTimeInMillis(item.getDt() * 1000L);
                dayName.setText(LauncherUtils.getShortWeekdayName(c.get(Calendar.DAY_OF_WEEK), getContext()));
            }

            // Only the first weather condition is shown, together with the precipitation value
            // from getPop.
            if (item.getWeather() != null && item.getWeather().size() > 0) {
                icon.setWeather(item.getWeather().get(0), item.getPop());
            }

            // Temperatures are rounded to whole degrees. Without a range the labels keep their
            // previous text.
            if (item.getTemperatureRange() != null) {
                lowTemp.setText(Math.round(item.getTemperatureRange().getMin()) + "°");
                highTemp.setText(Math.round(item.getTemperatureRange().getMax()) + "°");
            }
            // The bar is updated even when the item has no temperature range.
            tempBar.setData(item, min, max, id, colors);
        }
    }
}
