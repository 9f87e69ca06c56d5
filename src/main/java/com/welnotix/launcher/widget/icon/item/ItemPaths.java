/*
 * Holds one drawing path of an icon, with id, data and opacity all stored as strings.
 */
package com.welnotix.launcher.widget.icon.item;

import com.google.gson.annotations.SerializedName;

public class ItemPaths {
    @SerializedName("id")
    public String id;
    @SerializedName("data")
    public String data;
    @SerializedName("opacity")
    public String opacity;

    /**
     * Arguments run id, opacity, data, which differs from the field order, so callers must pass
     * opacity second.
     */
    public ItemPaths(String id,String opacity,String data) {
        this.id = id;
        this.data = data;
        this.opacity = opacity;
    }

    public ItemPaths() {
    }
}
