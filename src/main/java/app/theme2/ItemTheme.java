/*
 * Settings for a widget item: three colors, a text color, two fonts, a background image, a country
 * time zone to show and a style number, each stored by Gson under the JSON key in its annotation.
 * A new instance passes the current time in milliseconds as the first WidgetItem argument, which
 * is the slot the copy constructor fills with the source's getId(). copyFrom and the copy
 * constructor copy the same nine fields, and only the constructor also carries over the inherited
 * identity.
 */
package app.theme2;

import app.launcher.model.WidgetItem;
import app.timezone.CountryTimezone;

import com.google.gson.annotations.SerializedName;

public class ItemTheme extends WidgetItem
{
    @SerializedName("color1")
    private int firstColor;
    @SerializedName("color2")
    private int secondColor;
    @SerializedName("color3")
    private int thirdColor;
    @SerializedName("colorText")
    private int textColor;
    @SerializedName("font")
    private String fontName;
    @SerializedName("font1")
    private String secondFontName;
    @SerializedName("imBg")
    private String imageBackground;

    @SerializedName("itemTimeShow")
    private CountryTimezone itemTimeShow;

    @SerializedName("style")
    private int style = 7;

    public ItemTheme(int locX, int locY, String name)
    {
        super(System.currentTimeMillis(), locX, locY, name);
    }

    /**
     * Leaves this item's inherited id, size and label untouched. After the call both themes refer
     * to one CountryTimezone object rather than two separate ones.
     */
    public void copyFrom(ItemTheme theme) {
        this.style=theme.style;
        this.itemTimeShow=theme.itemTimeShow;
        this.imageBackground=theme.imageBackground;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.textColor=theme.textColor;
        this.fontName=theme.fontName;
        this.secondFontName=theme.secondFontName;
    }

    public ItemTheme(ItemTheme theme) {
        // The copy keeps the source's id, size and label.
        super(theme.getId(), theme.spanX, theme.spanY, theme.label);
        this.style=theme.style;
        this.itemTimeShow=theme.itemTimeShow;
        this.imageBackground=theme.imageBackground;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.textColor=theme.textColor;
        this.fontName=theme.fontName;
        this.secondFontName=theme.secondFontName;
    }

    public void setThirdColor(int thirdColor) {
        this.thirdColor = thirdColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setSecondFontName(String secondFontName) {
        this.secondFontName = secondFontName;
    }

    public void setImageBackground(String imageBackground) {
        this.imageBackground = imageBackground;
    }

    /**
     * Stores the given object itself. Null is accepted and leaves the item with no zone.
     */
    public void setItemTimeShow(CountryTimezone itemTimeShow) {
        this.itemTimeShow = itemTimeShow;
    }

    public void setStyle(int style) {
        this.style = style;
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

    public int getTextColor() {
        return textColor;
    }

    public String getFontName() {
        return fontName;
    }

    public String getSecondFontName() {
        return secondFontName;
    }

    public String getImageBackground() {
        return imageBackground;
    }

    public CountryTimezone getItemTimeShow() {
        return itemTimeShow;
    }

    public int getStyle() {
        return style;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }
}
