package com.welnotix.launcher.ui.theme.theme_setting.item;

import f7.b_2;

import java.util.ArrayList;

/**
 * Holds a background as image paths, colors or emoji; each constructor fills only one of these
 * lists.
 */
public class ItemBackground {


    @b_2("path")
    public ArrayList<String> path;

    @b_2("arrColor")
    public ArrayList<Integer> arrColor;

    @b_2("arrEmoji")
    public ArrayList<String> arrEmoji;

    @b_2("typeEmoji")
    public int typeEmoji;

    @b_2("angle")
    public int angle;

    @b_2("radian")
    public boolean radian;

    public ItemBackground() {

    }

    /**
     * Starts path with exactly one entry; addPath appends more after it in order.
     */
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
     * The list ends up holding exactly the given colors in order; an empty array gives an empty
     * list.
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
     * Joins the emoji with no separator, e.g. ["a", "b"] gives "ab". A null list is replaced by an
     * empty one and yields "".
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
     * Drops any earlier colors before adding the new ones; calling with no arguments leaves an
     * empty list.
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
