package com.welnotix.launcher.utils.theme;

import f7.b_2;

/**
 * Pairs an app package with a display name.
 */
public class ItemPkg {

    @b_2("pkg")
    public String pkg;

    @b_2("name")
    public String name;

    public ItemPkg(String pkg, String name) {
        this.pkg = pkg;
        this.name = name;
    }
}
