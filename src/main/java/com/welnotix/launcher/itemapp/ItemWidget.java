/*
 * Widget entry on the launcher grid. It holds a long id, the span given at creation and a cell
 * position, with itemType fixed at 2 through the base constructor.
 */
package com.welnotix.launcher.itemapp;

import com.google.gson.annotations.SerializedName;

public class ItemWidget extends BaseItem {

    @SerializedName("id")
    private long id;

    @SerializedName("locY")
    private int locY;
    @SerializedName("locX")
    private int locX;

    public ItemWidget(long id, int spanX, int spanY, String label) {

        super(2,label);
        this.id = id;
        this.spanX = spanX;
        this.spanY = spanY;

        // -1 in both coordinates marks a widget that has no grid position until setLocation is
        // called.
        this.locX = -1;
        this.locY = -1;
    }

    public final long getId() {
        return id;
    }


    public final int getLocX() {
        return locX;
    }

    public final int getLocY() {
        return locY;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setLocation(int locX, int locY) {
        this.locX = locX;
        this.locY = locY;
    }

}
