/*
 * Settings for an avatar widget: three colors, a text color, a font, a background image and an
 * avatar, each read and written by Gson under the short JSON key in its annotation. A new instance
 * passes the current time in milliseconds as the first WidgetItem argument, which is the slot the
 * copy constructor fills with the source's getId(). copyFrom and the copy constructor copy the
 * same seven fields, and only the constructor also carries over the inherited identity.
 */
package app.theme2;

import app.launcher.model.WidgetItem;

import com.google.gson.annotations.SerializedName;

public class AvatarTheme extends WidgetItem
{
    /**
     * Settings saved under a JSON key can only be read back while the annotation keeps that key.
     * The Java field name can change freely.
     */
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
    @SerializedName("imBg")
    private String imageBackground;

    @SerializedName("avatar")
    private String avatar;

    public AvatarTheme(int locX, int locY, String name)
    {
        super(System.currentTimeMillis(), locX, locY, name);
    }

    /**
     * Applies the seven theme values but leaves this item's inherited id, size and label
     * untouched, so the target keeps its own identity.
     */
    public void copyFrom(AvatarTheme theme) {
        this.imageBackground=theme.imageBackground;
        this.avatar=theme.avatar;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.textColor=theme.textColor;
        this.fontName=theme.fontName;
    }

    public AvatarTheme(AvatarTheme theme) {
        // The copy keeps the source's id, size and label.
        super(theme.getId(), theme.spanX, theme.spanY, theme.label);
        this.imageBackground=theme.imageBackground;
        this.avatar=theme.avatar;
        this.firstColor=theme.firstColor;
        this.secondColor=theme.secondColor;
        this.thirdColor=theme.thirdColor;
        this.textColor=theme.textColor;
        this.fontName=theme.fontName;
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

    public String getAvatar() {
        return avatar;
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

    public String getImageBackground() {
        return imageBackground;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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
}
