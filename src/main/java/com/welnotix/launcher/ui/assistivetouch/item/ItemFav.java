/*
 * Holds an int id plus optional pkg and className strings, named for JSON by Gson annotations.
 */
package com.welnotix.launcher.ui.assistivetouch.item;

import com.welnotix.launcher.itemapp.ItemApplication;

import com.google.gson.annotations.SerializedName;

public class ItemFav {

    @SerializedName("id")
    private int id;
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("className")
    private String className;

    public ItemFav() {

    }

    public ItemFav(int id) {
        this.id = id;
    }

    /**
     * Copies pkg and className from the application when one is given; with null, only id is set
     * and both strings stay null.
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
