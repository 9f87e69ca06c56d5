/*
 * Names a set of icons parsed from JSON, where each icon in the list carries its own drawing
 * paths.
 */
package com.welnotix.launcher.widget.icon.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemData {
    @SerializedName("name")
    public String name;
    @SerializedName("icons")
    public ArrayList<ItemIcon> icons;
}
