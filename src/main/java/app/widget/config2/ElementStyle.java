/*
 * Holds one element's style values for Gson under the JSON keys in the annotations, and can make a
 * copy resized by a screen-width ratio.
 */
package app.widget.config2;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import com.welnotix.launcher.widget.icon.item.ItemIcon;

public class ElementStyle {

    @SerializedName("color")
    private int color;
    @SerializedName("style")
    private int style;
    @SerializedName("data")
    private String data;
    @SerializedName("font")
    private String font;
    @SerializedName("value")
    private int value;
    @SerializedName("itemIcon")
    private ItemIcon itemIcon;

    /**
     * Gson calls this no-argument constructor, so any key missing from the JSON keeps black and
     * style 8.
     */
    public ElementStyle() {
        color = Color.BLACK;
        style = 8;
    }

    public ElementStyle(ElementStyle styleElement, float scaleValue) {
        this.style = styleElement.getStyle();
        this.data = styleElement.getData();
        this.font = styleElement.getFont();
        this.value = styleElement.getValue();

        // Only style 4 scales its color value, truncating to int: 40 × 1.5 gives 60; every other
        // style copies it unchanged.
        if (style == 4)
            this.color = (int) (styleElement.getColor() * scaleValue);
        else this.color = styleElement.getColor();

        // The icon reference is shared with the source, not copied, so changes to that icon show
        // in both styles.
        this.itemIcon = styleElement.itemIcon;
    }

    public int getColor() {
        return color;
    }

    public String getData() {
        return data;
    }

    public String getFont() {
        return font;
    }

    public ItemIcon getItemIcon() {
        return itemIcon;
    }

    public int getStyle() {
        return style;
    }

    public int getValue() {
        return value;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setItemIcon(ItemIcon itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
