/*
 * Settings for a circle widget: four colors, a text color, a font, a background image, a style
 * number and a circle flag, each stored by Gson under the JSON key in its annotation. A new
 * instance passes the current time in milliseconds as the first WidgetItem argument, which is the
 * slot the copy constructor fills with the source's getId(). copyFrom and the copy constructor
 * copy the same nine fields, and only the constructor also carries over the inherited identity.
 */
package app.theme2;

import app.launcher.model.WidgetItem;

import com.google.gson.annotations.SerializedName;

public class CircleTheme extends WidgetItem
{
    @SerializedName("color1")
    private int firstColor;
    @SerializedName("color2")
    private int secondColor;
    @SerializedName("color3")
    private int thirdColor;
    @SerializedName("colorOther")
    private int otherColor;
    @SerializedName("colorText")
    private int textColor;
    @SerializedName("font")
    private String fontName;
    @SerializedName("imBg")
    private String imageBackground;

    @SerializedName("style")
    private int style = 6;

    @SerializedName("circle")
    private boolean circle;

    public CircleTheme(int locX, int locY, String name)
    {
        super(System.currentTimeMillis(), locX, locY, name);
    }

    /**
     * Applies all nine theme values, including the style and the circle flag, but leaves this
     * item's inherited id, size and label as they were.
     */
    public void copyFrom(CircleTheme theme) {
        this.style=theme.style;
        this.imageBackground=theme.imageBackground;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.textColor=theme.textColor;
        this.fontName=theme.fontName;
        this.otherColor=theme.otherColor;
        this.circle=theme.circle;
    }

    public CircleTheme(CircleTheme theme) {
        // The copy keeps the source's id, size and label, so it has the same id as the
        // original.
        super(theme.getId(), theme.spanX, theme.spanY, theme.label);
        this.style=theme.style;
        this.imageBackground=theme.imageBackground;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.textColor=theme.textColor;
        this.fontName=theme.fontName;
        this.otherColor=theme.otherColor;
        this.circle=theme.circle;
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

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setImageBackground(String imageBackground) {
        this.imageBackground = imageBackground;
    }

    /**
     * No range check: any int is stored as given and then written to JSON under "style".
     */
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

    public int getOtherColor() {
        return otherColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getFontName() {
        return fontName;
    }

    public String getImageBackground() {
        return imageBackground;
    }

    public int getStyle() {
        return style;
    }

    public boolean isCircle() {
        return circle;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }
}
