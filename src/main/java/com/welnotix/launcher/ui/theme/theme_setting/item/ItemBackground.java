/*
 * Describes a background by path strings, colors or emoji strings with typeEmoji, angle and
 * radian; each constructor fills one kind.
 */
package com.welnotix.launcher.ui.theme.theme_setting.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemBackground {


    @SerializedName("path")
    public ArrayList<String> path;

    @SerializedName("arrColor")
    public ArrayList<Integer> arrColor;

    @SerializedName("arrEmoji")
    public ArrayList<String> arrEmoji;

    @SerializedName("typeEmoji")
    public int typeEmoji;

    @SerializedName("angle")
    public int angle;

    @SerializedName("radian")
    public boolean radian;

    public ItemBackground() {

    }

    public ItemBackground(String path) {
        if (this.path == null) {
            this.path = new ArrayList<>();
        }
        this.path.add(path);
    }

    public ItemBackground(int typeEmoji, ArrayList<String> arrEmoji) {
        this.arrEmoji = arrEmoji;
        this.typeEmoji = typeEmoji;
    }

    /**
     * Boxes each int into arrColor in order; an empty array gives an empty list, and a null array
     * throws NullPointerException in the loop.
     */
    public ItemBackground(int[] colors) {


        if (arrColor == null) {
            arrColor = new ArrayList<>();
        } else {
            arrColor.clear();
        }

        for (int value : colors) {
            arrColor.add(value);
        }
    }

    /**
     * Joins all emoji strings with no separator, e.g. [a, b] gives ab; a null list is first
     * replaced by an empty one, so the result is empty.
     */
    public String getEmojiString() {

        if (arrEmoji == null) {
            arrEmoji = new ArrayList<>();
        }

        StringBuilder str = new StringBuilder();

        for (String s : arrEmoji) {
            str.append(s);
        }

        return str.toString();
    }

    /**
     * Clears and reuses an existing list instead of replacing it, so the same list object ends up
     * holding the new colors.
     */
    public void setArrColor(int... colors) {

        if (arrColor == null) {
            arrColor = new ArrayList<>();
        } else {
            arrColor.clear();
        }

        for (int value : colors) {
            arrColor.add(value);
        }
    }

    public void addPath(String path) {
        if (this.path == null) {
            this.path = new ArrayList<>();
        }
        this.path.add(path);
    }

}
