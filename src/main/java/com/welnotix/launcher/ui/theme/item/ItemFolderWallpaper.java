/*
 * Pairs an _id and Name string as public fields mapped by Gson; the no-arg constructor leaves both
 * null.
 */
package com.welnotix.launcher.ui.theme.item;

import com.google.gson.annotations.SerializedName;

public class ItemFolderWallpaper {
    @SerializedName("_id")
    public String _id;
    @SerializedName("Name")
    public String Name;

    public ItemFolderWallpaper(String _id,String name) {
        this._id=_id;
        Name = name;
    }
    public ItemFolderWallpaper(){

    }
}
