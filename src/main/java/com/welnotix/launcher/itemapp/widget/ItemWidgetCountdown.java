/*
 * Holds the settings of a countdown widget: style, a background string, three colors, a text
 * color, two font names, a long time value, a list of ItemPaths icons, a content text and two
 * avatar strings, each under its JsonKey name. A new widget gets the current time as its id and
 * style 5. The copy constructor duplicates id, span, label and all thirteen settings, while
 * copyFrom overwrites only the settings of an existing widget. The rest are getters and setters.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.itemapp.ItemWidget;
import com.welnotix.launcher.widget.icon.item.ItemPaths;

import json.JsonKey;

import java.util.ArrayList;

public class ItemWidgetCountdown extends ItemWidget {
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

    @JsonKey("font1")
    private String font1;

    @JsonKey("time")
    private long time;

    @JsonKey("arrIcon")
    private ArrayList<ItemPaths> arrIcon;

    @JsonKey("content")
    private String content;

    @JsonKey("ava1")
    private String ava1;

    @JsonKey("ava2")
    private String ava2;

    public ItemWidgetCountdown(int spanX, int spanY, String label) {
        // The id comes from System.currentTimeMillis and has no link to the time field. That field
        // starts at 0 like the colors, and the strings and arrIcon start at null.
        super(System.currentTimeMillis(), spanX, spanY, label);

        style = 5;
    }

    public ItemWidgetCountdown(ItemWidgetCountdown item) {
        super(item.getId(), item.spanX, item.spanY, item.label);

        this.style = item.style;
        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
        this.font1 = item.font1;
        this.time = item.time;
        // Copies the list reference, so the copy and the source share one arrIcon list; adding an
        // icon through either shows in both.
        this.arrIcon = item.arrIcon;
        this.content = item.content;
        this.ava1 = item.ava1;
        this.ava2 = item.ava2;
    }

    /**
     * Keeps id, span and label. Like the copy constructor, it shares the source's arrIcon list
     * instead of copying its entries.
     */
    public final void copyFrom(ItemWidgetCountdown item) {
        this.style = item.style;
        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorText = item.colorText;
        this.font = item.font;
        this.font1 = item.font1;
        this.time = item.time;
        this.arrIcon = item.arrIcon;
        this.content = item.content;
        this.ava1 = item.ava1;
        this.ava2 = item.ava2;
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

    public final String getFont1() {
        return font1;
    }

    public final void setFont1(String font1) {
        this.font1 = font1;
    }

    public final long getTime() {
        return time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns the stored list itself as a raw ArrayList, or null if none was ever set.
     */
    public final ArrayList getArrIcon() {
        return arrIcon;
    }

    /**
     * Stores the given list as it is, with no copy made, so later changes the caller makes to that
     * list reach this widget.
     */
    public final void setArrIcon(ArrayList arrIcon) {
        this.arrIcon = arrIcon;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getAva1() {
        return ava1;
    }

    public final void setAva1(String ava1) {
        this.ava1 = ava1;
    }

    public final String getAva2() {
        return ava2;
    }

    public final void setAva2(String ava2) {
        this.ava2 = ava2;
    }
}
