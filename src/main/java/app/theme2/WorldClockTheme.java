/*
 * Settings for a world clock widget: a style number and four CountryTimezone entries under the
 * JSON keys t1 to t4. Each new instance builds its own four default zones (Ha Noi, Paris, New York
 * and London), and the setters replace them one at a time. Unlike the other themes in its package,
 * it has neither a copy constructor nor copyFrom.
 */
package app.theme2;

import app.launcher.model.WidgetItem;
import app.timezone.CountryTimezone;

import com.google.gson.annotations.SerializedName;

public class WorldClockTheme extends WidgetItem
{
    /**
     * Starts at 0. setStyle stores any int without a check.
     */
    @SerializedName("style")
    private int style = 0;

    @SerializedName("t1")
    private CountryTimezone firstTimeZone = new CountryTimezone("VNM", "Viet Nam", "Asia/Ho_Chi_Minh", "+0700", "Ha Noi");
    @SerializedName("t2")
    private CountryTimezone secondTimeZone = new CountryTimezone("FRA", "France", "Europe/Paris", "+0100", "Paris");
    @SerializedName("t3")
    private CountryTimezone thirdTimeZone = new CountryTimezone("USA", "United States", "America/New_York", "-0400", "New York");
    @SerializedName("t4")
    private CountryTimezone fourthTimeZone = new CountryTimezone("GBR", "United Kingdom", "Europe/London", "+0000", "London");

    public WorldClockTheme(int locX, int locY, String name)
    {
        super(System.currentTimeMillis(), locX, locY, name);
    }

    public int getStyle() {
        return style;
    }

    public CountryTimezone getFirstTimeZone() {
        return firstTimeZone;
    }

    public CountryTimezone getSecondTimeZone() {
        return secondTimeZone;
    }

    public CountryTimezone getThirdTimeZone() {
        return thirdTimeZone;
    }

    public CountryTimezone getFourthTimeZone() {
        return fourthTimeZone;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Stores the object as given, null included, and the matching getter then returns it
     * unchanged.
     */
    public void setFirstTimeZone(CountryTimezone firstTimeZone) {
        this.firstTimeZone = firstTimeZone;
    }

    public void setSecondTimeZone(CountryTimezone secondTimeZone) {
        this.secondTimeZone = secondTimeZone;
    }

    public void setThirdTimeZone(CountryTimezone thirdTimeZone) {
        this.thirdTimeZone = thirdTimeZone;
    }

    public void setFourthTimeZone(CountryTimezone fourthTimeZone) {
        this.fourthTimeZone = fourthTimeZone;
    }
}
