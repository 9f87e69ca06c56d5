/*
 * Common layout data for launcher items: a grid span that starts at one cell by one cell, a label
 * and an integer item type, all serialized by Gson under their field names.
 */
package com.welnotix.launcher.itemapp;

import com.google.gson.annotations.SerializedName;

public class BaseItem {
    @SerializedName("spanX")
    protected int spanX = 1;
    @SerializedName("spanY")
    protected int spanY = 1;
    @SerializedName("label")
    protected String label;
    @SerializedName("itemType")
    protected int itemType;

    /**
     * key becomes itemType; the subclasses here pass 0 for applications and 2 for widgets.
     */
    public BaseItem(int key, String label) {
        this.label = label;
        itemType = key;
    }

    public final String getLabel() {
        return label;
    }


    /**
     * Number of grid cells covered, so a 2 by 3 item gives 6.
     */
    public final int getArea() {
        return spanX * spanY;
    }

    public final int getSpanX() {
        return spanX;
    }
    public final int getSpanY() {
        return spanY;
    }


    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public final void setSpanY(int spanY) {
        this.spanY = spanY;
    }


}
