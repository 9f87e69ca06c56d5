package weather;

import com.google.gson.annotations.SerializedName;
import com.welnotix.launcher.widget.W_weather.item.ItemWeather;

import java.util.List;

/**
 * One-call weather response as parsed by WeatherApi and stored by PrefsStore, plus the city name
 * found for its location and the time it was built.
 */
public class WeatherData extends ItemWeather {
    @SerializedName("cityName")
    private String cityName;
    /**
     * Built with the record, so a freshly parsed response is stamped with the parse time; a stored
     * copy keeps the stamp it was saved with.
     */
    @SerializedName("info")
    private Info info = new Info();

    public String getLocationName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Info getInfo() {
        return info;
    }

    public List<DailyForecast> getDailyForecasts() {
        return getDaily();
    }

    public List<HourlyForecast> getHourlyForecasts() {
        return getHourly();
    }

    public static class Info {
        /**
         * Seconds since the epoch.
         */
        @SerializedName("timestamp")
        private long timestamp = System.currentTimeMillis() / 1000;

        public long getTimestamp() {
            return timestamp;
        }
    }
}
