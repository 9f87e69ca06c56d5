/*
 * Holds the saved look of a battery-style widget: background and avatar strings, three colors, a
 * text color and a font name, each stored under its JsonKey name. Construction from a span and
 * label stamps the id with the current time and leaves every setting at its default. The copy
 * constructor duplicates id, span, label and settings, and copyFrom overwrites only the settings
 * of an existing widget. Everything else is getters and setters.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.itemapp.ItemWidget;

import json.JsonKey;

public class ItemWidgetBattery extends ItemWidget {
    @JsonKey("imBg")
    private String imBg;

    @JsonKey("avatar")
    private String avatar;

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

    public ItemWidgetBattery(int spanX, int spanY, String label) {
        // There is no style field here; the five ints start at 0 and the three strings at null.
        super(System.currentTimeMillis(), spanX, spanY, label);
    }

    public ItemWidgetBattery(ItemWidgetBattery item) {
        // The source's id is reused, so the copy is not given a fresh time-based id.
        super(item.getId(), item.spanX, item.spanY, item.label);

        this.imBg = item.imBg;
        this.avatar = item.avatar;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
    }

    /**
     * Copies the seven settings only; this widget's id, span and label stay unchanged.
     */
    public final void copyFrom(ItemWidgetBattery item) {
        this.imBg = item.imBg;
        this.avatar = item.avatar;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
    }

    public final String getImBg() {
        return imBg;
    }

    public final void setImBg(String imBg) {
        this.imBg = imBg;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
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
}
