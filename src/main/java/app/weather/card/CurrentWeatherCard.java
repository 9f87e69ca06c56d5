/*
 * Builds and drives the top block of the weather screen: a title line, a large hourly temperature
 * with its condition and high/low range, and a one-line summary that replaces them when the screen
 * scrolls. The class is not a view; its constructor adds its views to the given RelativeLayout,
 * chained by rules on the ids it assigns. bindWeather fills the texts and records detailsHeight,
 * which onScroll uses to fade the details block out and the summary in, so bindWeather must run
 * first for the fade to work.
 */
package app.weather.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import app.weather.AppTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import weather.HourlyForecast;
import weather.TempRange;
import weather.WeatherCondition;
import weather.WeatherData;

public class CurrentWeatherCard {
    public final AppTextView temperature, condition;
    public final AppTextView  range;
    public final AppTextView hourTemp, degreeSign;

    public final RelativeLayout detailsLayout;
    public final AppTextView hourSummary;

    /**
     * Pixel distance over which scrolling fades the details out; bindWeather sets it, and it is
     * zero until then.
     */
    public int detailsHeight;

    /**
     * The lint suppression covers the literal integer ids passed to setId, which the
     * RelativeLayout BELOW and END_OF rules need to place views relative to each other.
     */
    @SuppressLint("ResourceType")
    public CurrentWeatherCard(Context context, RelativeLayout parent) {
        int width = context.getResources().getDisplayMetrics().widthPixels;

        temperature = new AppTextView(context);
        temperature.setId(1200);
        temperature.setupText(400, 7.3f, width / 100);
        // Despite its name, this view shows the location name once bindWeather runs.
        temperature.setText(R.string.unknown);
        temperature.setSingleLine();
        temperature.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(width / 10, width * 18 / 100, width / 10, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parent.addView(temperature, params);

        hourSummary = new AppTextView(context);
        hourSummary.setId(1205);
        hourSummary.setupText(500, 5f, width / 150);
        // Starts invisible with zero alpha; onScroll first makes it visible and then fades its
        // alpha in, so both must change before it appears.
        hourSummary.setAlpha(0f);
        hourSummary.setVisibility(View.INVISIBLE);
        hourSummary.setSingleLine();
        hourSummary.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams paramsSummary = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsSummary.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramsSummary.addRule(RelativeLayout.BELOW, temperature.getId());
        paramsSummary.setMargins(0,width / 150, 0, 0);
        parent.addView(hourSummary, paramsSummary);



        detailsLayout = new RelativeLayout(context);
        detailsLayout.setId(1203);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Placed below the title just like hourSummary, so the two overlap and onScroll swaps
        // which one is seen.
        params2.addRule(RelativeLayout.BELOW, temperature.getId());
        parent.addView(detailsLayout, params2);

        hourTemp = new AppTextView(context);
        hourTemp.setId(1201);
        hourTemp.setupText(200, 23.3f, width / 100);
        hourTemp.setText("--");

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The negative top margin pulls the large number up toward the title, by 27 px on a 1080
        // px screen.
        params3.setMargins(0, -width / 40, 0, 0);
        detailsLayout.addView(hourTemp, params3);

        degreeSign = new AppTextView(context);
        degreeSign.setupText(200, 22.3f, width / 100);
        // Stays gone until bindWeather has data, so the placeholder dashes show without a degree
        // mark.
        degreeSign.setVisibility(View.GONE);
        degreeSign.setText("°");

        RelativeLayout.LayoutParams paramsDegree = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsDegree.addRule(RelativeLayout.ALIGN_TOP, hourTemp.getId());
        paramsDegree.addRule(RelativeLayout.END_OF, hourTemp.getId());
        paramsDegree.setMargins(-width / 50,0,0,0);
        detailsLayout.addView(degreeSign, paramsDegree);

        condition = new AppTextView(context);
        condition.setId(1202);
        condition.setupText(500, 4.5f, width / 150);
        condition.setSingleLine();
        condition.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4.addRule(RelativeLayout.BELOW, hourTemp.getId());
        params4.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params4.setMargins(0, -width /  50, 0, width / 150);
        detailsLayout.addView(condition, params4);

        range = new AppTextView(context);
        range.setupText(500, 4.5f, width / 150);
        range.setText("H:--°  L:--°");
        range.setSingleLine();
        range.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5.addRule(RelativeLayout.BELOW, condition.getId());
        params5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        detailsLayout.addView(range, params5);
    }

    public int getSummaryId() {
        return hourSummary.getId();
    }

    public int getDetailsHeight() {
        return detailsHeight;
    }

    /**
     * Remembers which fade was last started, so onScroll starts each fade once per change instead
     * of on every scroll event.
     */
    public boolean summaryShown = false;

    /**
     * A negative value pulls the content down by half the distance, a positive value pushes it up
     * and fades the details, and zero restores the resting layout.
     */
    public void onScroll(float scaleY) {

        if (scaleY < 0) {

            // E.g. scaleY = -40 moves the title and the details 20 px down.
            scaleY = Math.abs(scaleY / 2);
            temperature.setTranslationY(scaleY);
            detailsLayout.setTranslationY(scaleY);

            if (hourSummary.getVisibility() == View.VISIBLE) {
                hourSummary.setVisibility(View.INVISIBLE);
                detailsLayout.setVisibility(View.VISIBLE);
            }

        } else if (scaleY > 0) {

            if (hourSummary.getVisibility() == View.INVISIBLE) {
                hourSummary.setVisibility(View.VISIBLE);
            }

            // Clamping caps the upward drift at detailsHeight/20 once the details are fully faded.
            scaleY = Math.min(detailsHeight, scaleY);
            float alpha = 1f - (scaleY / detailsHeight);

            // Near-opaque values snap to fully opaque, so small scrolls leave the details
            // untouched: with detailsHeight 450, scaleY 30 gives 0.93 and snaps to 1, while scaleY
            // 90 gives 0.8 and moves the details 9 px and the title 4.5 px up.
            if (alpha < 0) alpha = 0f;
            else if (alpha > 0.9f) alpha = 1f;
            float moveUp = -Math.max(0, scaleY / 20);

            // The details rise at twice the title's rate, so the gap between them shrinks as they
            // fade.
            detailsLayout.setTranslationY(moveUp * 2);
            temperature.setTranslationY(moveUp);
            hourSummary.setTranslationY(moveUp);
            detailsLayout.setAlpha(alpha);
            // fade the one-line summary in once the details are fully hidden
            if (alpha == 0f && !summaryShown) {
                summaryShown = true;
                hourSummary.animate().alpha(1f).setDuration(300).start();
            } else if (alpha > 0f && summaryShown) {
                summaryShown = false;
                hourSummary.animate().alpha(0f).setDuration(300).start();
            }

        } else {
            // Cancels any running fade first; otherwise the animation could finish after this
            // reset and undo the zero alpha set below.
            hourSummary.animate().cancel();
            hourSummary.setAlpha(0f);
            summaryShown = false;
            hourSummary.setVisibility(View.INVISIBLE);
            detailsLayout.setVisibility(View.VISIBLE);
            detailsLayout.setAlpha(1f);
            detailsLayout.setTranslationY(0f);
            temperature.setTranslationY(0f);
            hourSummary.setTranslationY(0f);
        }
    }
    public void bindWeather(WeatherData weatherData) {
        // Any missing section leaves the placeholders and the previous detailsHeight as they are.
        if (weatherData == null) return;
        if (weatherData.getDaily() == null || weatherData.getDaily().size() == 0) return;
        if (weatherData.getHourly() == null || weatherData.getHourly().size() == 0) return;
        degreeSign.setVisibility(View.VISIBLE);
        temperature.setText(weatherData.getLocationName());

        // High and low come from the first daily entry.
        TempRange utils = weatherData.getDaily().get(0).getTemp();
        range.setText("H:" + WeatherRenderer.formatTemperature(range.getContext(), utils.getMax()) + "  L:" + WeatherRenderer.formatTemperature(range.getContext(), utils.getMin()));

        long timeInSecond = System.currentTimeMillis() / 1000;
        // show the first hourly forecast that is not in the past
        for (HourlyForecast hourlyForecast : weatherData.getHourly()) {
            if (hourlyForecast.getTime() < timeInSecond) continue;
            // The cast truncates toward zero: 21.8 shows as 21 and -3.7 as -3.
            int temp = (int) hourlyForecast.getTemp();
            hourTemp.setText(String.valueOf(temp));
            // The summary reads as the temperature with a degree sign, a bar separator, then the
            // first condition's description when one exists.
            StringBuilder summaryBuilder = new StringBuilder();
            summaryBuilder.append(temp);
            summaryBuilder.append("°");
            summaryBuilder.append("  |  ");
            if (hourlyForecast.getWeather() != null) {
                if (hourlyForecast.getWeather().size() > 0) {
                    WeatherCondition conditionText = hourlyForecast.getWeather().get(0);
                    condition.setText(conditionText.getDescription());
                    summaryBuilder.append(conditionText.getDescription());
                }
            }
            hourSummary.setText(summaryBuilder.toString());

            // Only the first upcoming hour is used; if every entry is already past, the hourly
            // texts keep their earlier values.
            break;
        }
        // Uses the measured height once the details have been laid out; before that it falls back
        // to 5/12 of the screen width, 450 px on a 1080 px screen.
        if (detailsLayout.getHeight() > 0) {
            detailsHeight = detailsLayout.getHeight();
        } else {
            int height = detailsLayout.getResources().getDisplayMetrics().widthPixels;
            detailsHeight = height * 5 / 12;
        }
    }
}
