/*
 * One named icon with an integer size and a list of path entries, parsed by Gson into public
 * fields that any caller can change.
 */
package com.welnotix.launcher.widget.icon.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemIcon {
    @SerializedName("name")
    public String name;
    @SerializedName("size")
    public int size;
    @SerializedName("paths")
    public ArrayList<ItemPaths> paths;
}
