package com.welnotix.launcher.utils.theme;

import f7.b_2;

/**
 * Has no constructor; all three fields start null.
 */
public class ItemFont {

    @b_2("light")
    public String light;

    @b_2("medium")
    public String medium;

    @b_2("bold")
    public String bold;
}
