/*
 * Holds sticker settings read through Gson: a photo string, y, size, an onTop flag, a mask list
 * and an anim flag. With no setters or constructor arguments, values arrive only by
 * deserialization.
 */
package com.welnotix.launcher.ui.theme.theme_setting.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemSticker {


    @SerializedName("photo")
    private String photo;

    @SerializedName("y")
    private int y;

    @SerializedName("size")
    private int size;


    @SerializedName("onTop")
    private boolean onTop;


    @SerializedName("arrMask")
    private ArrayList<String> arrMask;

    @SerializedName("anim")
    private boolean anim;

    /**
     * Returns the stored list itself.
     */
    public ArrayList getArrMask() {
        return arrMask;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSize() {
        return size;
    }

    public int getY() {
        return y;
    }

    public boolean isOnTop() {
        return onTop;
    }
}
