package com.welnotix.launcher.ui.theme.item;

import f7.b_2;

public class ItemFolderWallpaper {
    @b_2("_id")
    public String _id;
    @b_2("Name")
    public String Name;

    public ItemFolderWallpaper(String _id,String name) {
        this._id=_id;
        Name = name;
    }
    /**
     * Leaves both fields null.
     */
    public ItemFolderWallpaper(){

    }
}
