/*
 * Holds the settings of a color clock widget: style, one ItemTimeShow entry, a background string,
 * three colors, a text color and two font names, each under its JsonKey name. A new widget takes
 * the current time as its id and style 7. The copy constructor and copyFrom pass the settings from
 * another item, the first with id, span and label and the second onto an existing widget.
 * itemTimeShow has a getter but no setter.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.itemapp.ItemWidget;
import com.welnotix.launcher.widget.W_clock.item.ItemTimeShow;

import json.JsonKey;

public class ItemWidgetColorClock extends ItemWidget {

    @JsonKey("style")
    private int style;

    @JsonKey("itemTimeShow")
    private ItemTimeShow itemTimeShow;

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

    @JsonKey("font1")
    private String font1;

    public ItemWidgetColorClock(int spanX, int spanY, String label) {
        // Style starts at 7. This constructor leaves itemTimeShow, imBg, font and font1 null and
        // the colors at 0.
        super(System.currentTimeMillis(), spanX, spanY, label);

        style = 7;

    }

    public ItemWidgetColorClock(ItemWidgetColorClock item) {
        super(item.getId(), item.spanX, item.spanY, item.label);

        this.style = item.style;
        // The ItemTimeShow reference is shared, not duplicated, so a later change to that object
        // shows in both widgets.
        this.itemTimeShow = item.itemTimeShow;
        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
        this.font1 = item.font1;
    }

    /**
     * Overwrites all nine settings, including style and itemTimeShow, but keeps this widget's id,
     * span and label.
     */
    public final void copyFrom(ItemWidgetColorClock item) {

        this.style = item.style;
        this.itemTimeShow = item.itemTimeShow;
        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
        this.font1 = item.font1;
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    /**
     * Within this class the field is assigned only by the copy constructor and copyFrom, so this
     * can return null.
     */
    public final ItemTimeShow getItemTimeShow() {
        return itemTimeShow;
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

    public final String getFont1() {
        return font1;
    }

    public final void setFont1(String font1) {
        this.font1 = font1;
    }
}
