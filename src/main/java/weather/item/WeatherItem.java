/*
 * Holds one weather list entry as a title, subtitle, value string and icon drawable, all set once
 * in the constructor and read back through plain getters.
 */
package weather.item;

import android.graphics.drawable.Drawable;

public class WeatherItem {
    public final String title;
    public final String subtitle;
    public final String value;

    public final Drawable icon;

    public WeatherItem(String title, String subtitle, String value, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
