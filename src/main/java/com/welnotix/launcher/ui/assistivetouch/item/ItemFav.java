package com.welnotix.launcher.ui.assistivetouch.item;

import com.welnotix.launcher.itemapp.ItemApplication;

import f7.b_2;

/**
 * Holds one favourite entry: an id plus the package and class name of an app.
 */
public class ItemFav {

    @b_2("id")
    private int id;
    @b_2("pkg")
    private String pkg;
    @b_2("className")
    private String className;

    public ItemFav() {

    }

    public ItemFav(int id) {
        this.id = id;
    }

    /**
     * When itemApplication is null, only id is set and pkg and className stay null.
     */
    public ItemFav(int id, ItemApplication itemApplication) {
        this.id = id;
        if (itemApplication != null) {
            this.pkg = itemApplication.getPkg();
            this.className = itemApplication.getClassName();
        }
    }

    public int getId() {
        return id;
    }

    public String getPkg() {
        return pkg;
    }

    public String getClassName() {
        return className;
    }
}
