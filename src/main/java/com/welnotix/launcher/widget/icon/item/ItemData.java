package com.welnotix.launcher.widget.icon.item;

import f7.b_2;

import java.util.ArrayList;

/**
 * A named set of icons. icons is null until it is assigned.
 */
public class ItemData {
    @b_2("name")
    public String name;
    @b_2("icons")
    public ArrayList<ItemIcon> icons;
}
