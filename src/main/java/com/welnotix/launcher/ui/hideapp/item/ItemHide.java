/*
 * Pairs a pkg and className as public fields under Gson names; the no-arg constructor leaves both
 * null.
 */
package com.welnotix.launcher.ui.hideapp.item;

import com.google.gson.annotations.SerializedName;

public class ItemHide {
    @SerializedName("pkg")
    public String pkg;

    @SerializedName("className")
    public String className;
    public ItemHide(String pkg, String cls) {
        this.pkg = pkg;
        this.className = cls;
    }
    public ItemHide(){

    }
}
