/*
 * Settings for an icon and message widget: four color values, two fonts, a background image, a
 * style number, a time value, icon paths, message text and two avatars, each stored by Gson under
 * the JSON key in its annotation. A new instance passes the current time in milliseconds as the
 * first WidgetItem argument, which is the slot the copy constructor fills with the source's
 * getId(), and starts at style 5. copyFrom and the copy constructor copy the same thirteen fields,
 * and only the constructor also carries over the inherited identity.
 */
package app.theme2;

import app.launcher.model.WidgetItem;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import com.welnotix.launcher.widget.icon.item.ItemPaths;

public class IconMessageTheme extends WidgetItem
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
    /**
     * Second font, stored under "font1" next to "font". Both copy paths carry it over.
     */
    @SerializedName("font1")
    private String secondFontName;
    @SerializedName("imBg")
    private String imageBackground;

    @SerializedName("style")
    private int style;

    /**
     * Held as a long and stored as a JSON number. This class fixes no unit or range for it.
     */
    @SerializedName("time")
    private long time;
    /**
     * Null until setIcons, copying or deserialization assigns a list, so getIcons can return null.
     */
    @SerializedName("arrIcon")
    private ArrayList<ItemPaths> icons;
    @SerializedName("content")
    private String content;
    @SerializedName("ava1")
    private String avatar1;
    @SerializedName("ava2")
    private String avatar2;

    public IconMessageTheme(int locX, int locY, String name)
    {
        super(System.currentTimeMillis(), locX, locY, name);
        style = 5;
    }

    /**
     * Leaves this item's inherited id, size and label untouched. Afterwards both themes hold the
     * same icons list, so adding or removing an entry in one shows up in the other.
     */
    public void copyFrom(IconMessageTheme theme)
    {
        style = theme.style;
        imageBackground = theme.imageBackground;
        this.firstColor = theme.firstColor;
        this.secondColor = theme.secondColor;
        this.thirdColor = theme.thirdColor;
        this.textColor = theme.textColor;
        this.fontName = theme.fontName;
        this.secondFontName = theme.secondFontName;

        this.time = theme.time;
        this.icons = theme.icons;
        this.content = theme.content;
        this.avatar1 = theme.avatar1;
        this.avatar2 = theme.avatar2;
    }

    public IconMessageTheme(IconMessageTheme theme)
    {
        // The copy keeps the source's id, size and label. It also shares the icons list with
        // the source.
        super(theme.getId(), theme.spanX, theme.spanY, theme.label);
        this.style = theme.style;
        this.imageBackground = theme.imageBackground;
        this.firstColor = theme.firstColor;
        this.secondColor = theme.secondColor;
        this.thirdColor = theme.thirdColor;
        this.textColor = theme.textColor;
        this.fontName = theme.fontName;
        this.secondFontName = theme.secondFontName;
        this.time = theme.time;
        this.icons = theme.icons;
        this.content = theme.content;
        this.avatar1 = theme.avatar1;
        this.avatar2 = theme.avatar2;
    }

    public int getStyle()
    {
        return style;
    }

    public long getTime()
    {
        return time;
    }

    /**
     * Stores the given list itself, not a copy, so later changes the caller makes to it also show
     * in this theme.
     */
    public void setIcons(ArrayList<ItemPaths> icons)
    {
        this.icons = icons;
    }

    public void setAvatar1(String avatar1)
    {
        this.avatar1 = avatar1;
    }

    public void setAvatar2(String avatar2)
    {
        this.avatar2 = avatar2;
    }

    public void setFirstColor(int firstColor)
    {
        this.firstColor = firstColor;
    }

    public void setSecondColor(int secondColor)
    {
        this.secondColor = secondColor;
    }

    public void setThirdColor(int thirdColor)
    {
        this.thirdColor = thirdColor;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public void setFontName(String fontName)
    {
        this.fontName = fontName;
    }

    public void setSecondFontName(String secondFontName)
    {
        this.secondFontName = secondFontName;
    }

    public void setImageBackground(String imageBackground)
    {
        this.imageBackground = imageBackground;
    }

    public void setStyle(int style)
    {
        this.style = style;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public ArrayList<ItemPaths> getIcons()
    {
        return icons;
    }

    public String getAvatar1()
    {
        return avatar1;
    }

    public String getAvatar2()
    {
        return avatar2;
    }

    public int getFirstColor()
    {
        return firstColor;
    }

    public int getSecondColor()
    {
        return secondColor;
    }

    public int getThirdColor()
    {
        return thirdColor;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public String getContent()
    {
        return content;
    }

    public String getFontName()
    {
        return fontName;
    }

    public String getSecondFontName()
    {
        return secondFontName;
    }

    public String getImageBackground()
    {
        return imageBackground;
    }
}
