/*
 * Holds the saved look of a calendar widget: a background string, three colors, colorToday and
 * colorOther, and a font name, each under its JsonKey name. A new widget gets the current time as
 * its id and default values for every setting. The copy constructor carries over id, span, label
 * and settings, and copyFrom replaces only the settings of an existing widget. The remaining
 * methods are getters and setters.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.itemapp.ItemWidget;

import json.JsonKey;

public class ItemWidgetCalendar extends ItemWidget {
    @JsonKey("imBg")
    private String imBg;

    @JsonKey("color1")
    private int color1;

    @JsonKey("color2")
    private int color2;

    @JsonKey("color3")
    private int color3;

    @JsonKey("colorToday")
    private int colorToday;

    @JsonKey("colorOther")
    private int colorOther;

    @JsonKey("font")
    private String font;

    public ItemWidgetCalendar(int spanX, int spanY, String label) {
        // The id is the creation time in milliseconds. The five colors start at 0 and imBg and
        // font start at null.
        super(System.currentTimeMillis(), spanX, spanY, label);
    }

    public ItemWidgetCalendar(ItemWidgetCalendar item) {
        // Span is read through getSpanX and getSpanY here, and the source's id is kept, so the
        // copy shares the original's id.
        super(item.getId(), item.getSpanX(), item.getSpanY(), item.label);

        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorToday = item.colorToday;
        this.colorOther = item.colorOther;
        this.font = item.font;
    }

    /**
     * Overwrites the seven settings but not the id, span or label, so the widget stays in place
     * with a new look.
     */
    public final void copyFrom(ItemWidgetCalendar item) {
        this.imBg = item.imBg;
        this.color1 = item.color1;
        this.color2 = item.color2;
        this.color3 = item.color3;
        this.colorToday = item.colorToday;
        this.colorOther = item.colorOther;
        this.font = item.font;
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

    public final int getColorToday() {
        return colorToday;
    }

    public final void setColorToday(int colorToday) {
        this.colorToday = colorToday;
    }

    public final int getColorOther() {
        return colorOther;
    }

    public final void setColorOther(int colorOther) {
        this.colorOther = colorOther;
    }

    public final String getFont() {
        return font;
    }

    public final void setFont(String font) {
        this.font = font;
    }
}
