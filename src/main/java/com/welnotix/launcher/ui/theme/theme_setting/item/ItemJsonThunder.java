package com.welnotix.launcher.ui.theme.theme_setting.item;

import com.google.gson.annotations.SerializedName;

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

    @SerializedName("l")
    public int l;
    @SerializedName("t")
    public int t;
    @SerializedName("r")
    public int r;
    @SerializedName("b")
    public int b;

    @SerializedName("ro")
    public boolean ro;
    /**
     * ro - для некоторых тем где нужно чтобы изображение было круглым
     */
}
