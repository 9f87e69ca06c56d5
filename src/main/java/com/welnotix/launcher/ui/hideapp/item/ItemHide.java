package com.welnotix.launcher.ui.hideapp.item;

import f7.b_2;

/**
 * Identifies one app by package and class name.
 */
public class ItemHide {
    @b_2("pkg")
    public String pkg;

    @b_2("className")
    public String className;
    public ItemHide(String pkg, String cls) {
        this.pkg = pkg;
        this.className = cls;
    }
    /**
     * Leaves both fields null.
     */
    public ItemHide(){

    }
}
