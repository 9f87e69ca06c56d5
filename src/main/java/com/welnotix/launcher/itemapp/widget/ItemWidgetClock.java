/*
 * Holds the settings of a widget that shows up to four clocks: a style number and four
 * ItemTimeShow entries stored under keys t1 to t4. Building one fills all four entries with preset
 * zones, and each setter replaces a whole entry. Unlike the sibling widget items, this class has
 * no copy constructor and no copyFrom.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.itemapp.ItemWidget;
import com.welnotix.launcher.widget.W_clock.item.ItemTimeShow;

import json.JsonKey;

public class ItemWidgetClock extends ItemWidget {

    @JsonKey("style")
    private int style;

    @JsonKey("t1")
    private ItemTimeShow firstClock;

    @JsonKey("t2")
    private ItemTimeShow secondClock;

    @JsonKey("t3")
    private ItemTimeShow thirdClock;

    @JsonKey("t4")
    private ItemTimeShow fourthClock;

    public ItemWidgetClock(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);

        // Every new widget gets four freshly built ItemTimeShow objects, so editing one widget's
        // entry never touches another widget's.
        style = 0;

        // Each preset passes five strings to ItemTimeShow: a three-letter code, a country, a tz
        // database zone id, an offset text and a city.
        ItemTimeShow itemDefaultTimeZone = new ItemTimeShow("VNM", "Viet Nam", "Asia/Ho_Chi_Minh", "+0700", "Ha Noi");
        firstClock = itemDefaultTimeZone;

        ItemTimeShow itemDefault2 = new ItemTimeShow("FRA", "France", "Europe/Paris", "+0100", "Paris");
        secondClock = itemDefault2;

        ItemTimeShow itemDefault3 = new ItemTimeShow("USA", "United States", "America/New_York", "-0400", "New York");
        thirdClock = itemDefault3;

        ItemTimeShow itemDefault4 = new ItemTimeShow("GBR", "United Kingdom", "Europe/London", "+0000", "London");
        fourthClock = itemDefault4;
    }

    public final int getStyle() {
        return style;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final ItemTimeShow getFirstClock() {
        return firstClock;
    }

    public final void setFirstClock(ItemTimeShow firstClock) {
        this.firstClock = firstClock;
    }

    public final ItemTimeShow getSecondClock() {
        return secondClock;
    }

    public final void setSecondClock(ItemTimeShow secondClock) {
        this.secondClock = secondClock;
    }

    public final ItemTimeShow getThirdClock() {
        return thirdClock;
    }

    public final void setThirdClock(ItemTimeShow thirdClock) {
        this.thirdClock = thirdClock;
    }

    public final ItemTimeShow getFourthClock() {
        return fourthClock;
    }

    public final void setFourthClock(ItemTimeShow fourthClock) {
        this.fourthClock = fourthClock;
    }
}
