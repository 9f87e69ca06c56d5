package com.welnotix.launcher.ui.theme.theme_setting.item;

import f7.b_2;

import java.util.ArrayList;

/**
 * Has no constructor or setters; values not assigned elsewhere stay null, 0 or false. anim has no
 * getter.
 */
public class ItemSticker {


    @b_2("photo")
    private String photo;

    @b_2("y")
    private int y;

    @b_2("size")
    private int size;


    @b_2("onTop")
    private boolean onTop;


    @b_2("arrMask")
    private ArrayList<String> arrMask;

    @b_2("anim")
    private boolean anim;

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
