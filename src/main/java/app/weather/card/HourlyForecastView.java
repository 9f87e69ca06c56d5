/*
 * Builds a forecast card with a header row, a thin divider and a horizontal list, then fills that
 * list from weather data. The constructor creates one list, hands it to the adapter and keeps it
 * for the life of the view. setWeatherCurrent clears and refills that same list, places sunrise
 * and sunset marker entries after the hour they fall in, and then tells the adapter the data
 * changed. All sizes come from the screen width, not from the view's own size.
 */
package app.weather.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;

import java.util.ArrayList;

import app.ui.preview.PreviewAdapter;
import weather.HourlyForecast;
import weather.WeatherCondition;
import weather.WeatherData;

public class HourlyForecastView extends BaseDetailCard {

    /**
     * Shared with the adapter by reference, so it must be edited in place and never replaced; the
     * adapter learns of edits only through notifyDataSetChanged.
     */
    public final ArrayList<HourlyForecast> hourlyItems;
    public final PreviewAdapter adapter;

    public HourlyForecastView(Context context) {
        super(context);

        int w = getResources().getDisplayMetrics().widthPixels;

        addRow(R.drawable.ic_clock, R.string.forecast_24);

        // Draw divider
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#3affffff"));
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
        // Left margin only, at 4% of screen width in integer math: 1080 px gives 43.
        dividerLp.setMargins(w * 4 / 100, 0, 0, 0);
        addView(divider, dividerLp);

        hourlyItems = new ArrayList<>();

        // 34% of screen width: 1080 px gives a list 367 px tall.
        int rowHeight = w * 34 / 100;
        RecyclerView recyclerView = new RecyclerView(context);

        adapter = new PreviewAdapter(hourlyItems);
        recyclerView.setAdapter(adapter);

        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setWeatherCurrent(WeatherData w) {
        // Leaves the old list untouched if either forecast list is missing or empty; the first
        // daily entry supplies today's sunrise and sunset.
        if (w == null || w.getDailyForecasts() == null || w.getDailyForecasts().size() == 0 || w.getHourlyForecasts() == null || w.getHourlyForecasts().size() == 0)
            return;

        hourlyItems.clear();
        int count = 0;
        boolean sunriseFlag = true;
        boolean sunsetFlag = true;

        long sunrise = w.getDailyForecasts().get(0).getSunrise();
        long sunset = w.getDailyForecasts().get(0).getSunset();

        for (HourlyForecast h : w.getHourlyForecasts()) {
            // Times are compared in seconds, and the test below keeps every hour from one hour ago
            // onward: an entry 1800 s in the past passes, one 3600 s back does not.
            boolean greaterNow = h.getTime() >= (System.currentTimeMillis() / 1000L);
            long dt = Math.abs(h.getTime() - (System.currentTimeMillis() / 1000L));

            if (greaterNow || (!greaterNow && dt < 3600)) {
                // Only hourly entries are counted, so the loop stops after 24 of them, but markers
                // can push the list past 24 items.
                count++;
                hourlyItems.add(h);

                long dtSunR = sunrise - h.getTime();
                // A marker follows an hour whose time is at most sunrise and less than an hour
                // before it, and only while sunrise is still ahead: hour 36000 with sunrise 37800
                // gives a gap of 1800, so the marker goes right after that hour.
                if ((sunrise >= h.getTime() && dtSunR >= 0 && dtSunR < 3600) && (System.currentTimeMillis() / 1000L) < sunrise) {
                    hourlyItems.add(new HourlyForecast(sunrise, new WeatherCondition("ic_sunrise", getContext().getString(R.string.sunrise)), -1.0F));
                    sunriseFlag = false;
                }

                long dtSunS = sunset - h.getTime();
                if ((sunset >= h.getTime() && dtSunS >= 0 && dtSunS < 3600) && (System.currentTimeMillis() / 1000L) < sunset) {
                    hourlyItems.add(new HourlyForecast(sunset, new WeatherCondition("ic_sunset", getContext().getString(R.string.sunset)), -1.0F));
                    sunsetFlag = false;
                }

                if (count == 24)
                    break;
            }
        }

        // Any of today's events that got no marker falls back to the next day's time from the
        // second daily entry, when there is one.
        if ((sunriseFlag || sunsetFlag) && w.getDailyForecasts().size() > 1) {
            long sunriseNextDay = w.getDailyForecasts().get(1).getSunrise();
            long sunsetNextDay = w.getDailyForecasts().get(1).getSunset();

            // Scans the filled list, markers included, and inserts at i + 1 so the marker follows
            // its hour; each break ends the scan after the first insertion, so this pass adds at
            // most one marker.
            for (int i = 0; i < hourlyItems.size(); i++) {
                HourlyForecast h = hourlyItems.get(i);
                long dtSunR = sunriseNextDay - h.getTime();
                if (sunriseFlag && (sunriseNextDay >= h.getTime() && dtSunR >= 0 && dtSunR < 3600)) {
                    hourlyItems.add(i + 1, new HourlyForecast(sunriseNextDay, new WeatherCondition("ic_sunrise", getContext().getString(R.string.sunrise)), -1.0F));
                    break;
                }

                long dtSunS = sunsetNextDay - h.getTime();
                if (sunsetFlag && (sunsetNextDay >= h.getTime() && dtSunS >= 0 && dtSunS < 3600)) {
                    hourlyItems.add(i + 1, new HourlyForecast(sunsetNextDay, new WeatherCondition("ic_sunset", getContext().getString(R.string.sunset)), -1.0F));
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }
}
