package com.welnotix.launcher.widget.icon.item;

import f7.b_2;

import java.util.ArrayList;

/**
 * One icon, made of its name, an int size and its list of paths.
 */
public class ItemIcon {
    @b_2("name")
    public String name;
    @b_2("size")
    public int size;
    @b_2("paths")
    public ArrayList<ItemPaths> paths;
}
