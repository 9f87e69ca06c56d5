/*
 * Settings for a today widget: three colors, an "other" color, a "today" color, a font and a
 * background image, each stored by Gson under the JSON key in its annotation. A new instance
 * passes the current time in milliseconds as the first WidgetItem argument, which is the slot the
 * copy constructor fills with the source's getId(). copyFrom and the copy constructor copy the
 * same seven fields, and only the constructor also carries over the inherited identity.
 */
package app.theme2;

import app.launcher.model.WidgetItem;

import com.google.gson.annotations.SerializedName;

public class TodayTheme extends WidgetItem
{
    @SerializedName("color1")
    private int firstColor;
    @SerializedName("color2")
    private int secondColor;
    @SerializedName("color3")
    private int thirdColor;
    @SerializedName("colorOther")
    private int otherColor;
    /**
     * Stored under "colorToday", apart from "colorOther", so each has its own setter and getter
     * and neither overrides the other.
     */
    @SerializedName("colorToday")
    private int todayColor;
    @SerializedName("font")
    private String fontName;
    @SerializedName("imBg")
    private String imageBackground;

    public TodayTheme(int locX, int locY, String name)
    {
        super(System.currentTimeMillis(), locX, locY, name);
    }

    /**
     * Applies the seven theme values while this item keeps its own inherited id, size and label.
     */
    public void copyFrom(TodayTheme theme) {
        this.imageBackground=theme.imageBackground;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.todayColor=theme.todayColor;
        this.otherColor=theme.otherColor;
        this.fontName=theme.fontName;
    }

    public TodayTheme(TodayTheme theme) {
        // The copy keeps the source's id, size and label.
        super(theme.getId(), theme.spanX, theme.spanY, theme.label);
        this.imageBackground=theme.imageBackground;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.todayColor=theme.todayColor;
        this.otherColor=theme.otherColor;
        this.fontName=theme.fontName;
    }

    public void setTodayColor(int todayColor) {
        this.todayColor = todayColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setImageBackground(String imageBackground) {
        this.imageBackground = imageBackground;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public int getThirdColor() {
        return thirdColor;
    }

    public int getOtherColor() {
        return otherColor;
    }

    public int getTodayColor() {
        return todayColor;
    }

    public String getFontName() {
        return fontName;
    }

    public String getImageBackground() {
        return imageBackground;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public void setThirdColor(int thirdColor) {
        this.thirdColor = thirdColor;
    }

    public void setOtherColor(int otherColor) {
        this.otherColor = otherColor;
    }
}
