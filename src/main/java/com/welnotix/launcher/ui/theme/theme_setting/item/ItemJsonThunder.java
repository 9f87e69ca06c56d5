package com.welnotix.launcher.ui.theme.theme_setting.item;

import f7.b_2;

/**
 * Holds four edges l, t, r and b plus the ro flag. Nothing here checks that l is below r or t
 * below b.
 */
public class ItemJsonThunder {

    /**
     *имейте в виду что
     * в дробном экране
     * r или l или t или b может быть отрицательным или выходить за пределы ширины
     */

    @b_2("l")
    public int l;
    @b_2("t")
    public int t;
    @b_2("r")
    public int r;
    @b_2("b")
    public int b;

    @b_2("ro")
    public boolean ro;
    /**
     * ro - для некоторых тем где нужно чтобы изображение было круглым
     */
}
