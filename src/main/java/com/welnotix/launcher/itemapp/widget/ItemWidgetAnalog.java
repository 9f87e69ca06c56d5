/*
 * Holds the saved settings of an analog-style widget: a style number, a background string, three
 * colors, a text color, an extra color, a font name and a circle flag, each stored under its
 * JsonKey name. A new widget takes the current time as its id and style 6. The copy constructor
 * duplicates id, span, label and all settings. copyFrom moves only the settings onto a widget that
 * already exists, and the rest of the class is plain getters and setters.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.itemapp.ItemWidget;

import json.JsonKey;

public class ItemWidgetAnalog extends ItemWidget {

    @JsonKey("style")
    private int style;

    @JsonKey("imBg")
    private String imBg;

    @JsonKey("color1")
    private int color1;

    @JsonKey("color2")
    private int color2;

    @JsonKey("color3")
    private int color3;

    @JsonKey("colorText")
    private int colorText;

    @JsonKey("font")
    private String font;

    @JsonKey("colorOther")
    private int colorOther;

    @JsonKey("circle")
    private boolean circle;

    public ItemWidgetAnalog(int spanX, int spanY, String label) {
        // The id is the creation time in milliseconds, so two widgets built in the same
        // millisecond get the same id.
        super(System.currentTimeMillis(), spanX, spanY, label);

        // Every other setting keeps the Java default: 0 for the ints, false for circle and null
        // for imBg and font.
        style = 6;
    }

    public ItemWidgetAnalog(ItemWidgetAnalog item) {
        // Keeps the source's id, so the copy and the original carry the same id.
        super(item.getId(), item.spanX, item.spanY, item.label);

        this.style = item.style;
        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
        this.colorOther = item.colorOther;
        this.circle = item.circle;
    }

    /**
     * Unlike the copy constructor, this leaves the widget's id, span and label as they are and
     * overwrites only the nine settings.
     */
    public final void copyFrom(ItemWidgetAnalog item) {
        this.style = item.style;
        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
        this.colorOther = item.colorOther;
        this.circle = item.circle;
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final String getImBg() {
        return imBg;
    }

    public final void setImBg(String imBg) {
        this.imBg = imBg;
    }

    public final int getColor1() {
        return color1;
    }

    public final void setColor1(int color1) {
        this.color1 = color1;
    }

    public final int getColor2() {
        return color2;
    }

    public final void setColor2(int color2) {
        this.color2 = color2;
    }

    public final int getColor3() {
        return color3;
    }

    public final void setColor3(int color3) {
        this.color3 = color3;
    }

    public final int getColorText() {
        return colorText;
    }

    public final void setColorText(int colorText) {
        this.colorText = colorText;
    }

    public final String getFont() {
        return font;
    }

    public final void setFont(String font) {
        this.font = font;
    }

    public final int getColorOther() {
        return colorOther;
    }

    public final void setColorOther(int colorOther) {
        this.colorOther = colorOther;
    }

    public final boolean isCircle() {
        return circle;
    }

    public final void setCircle(boolean circle) {
        this.circle = circle;
    }
}
