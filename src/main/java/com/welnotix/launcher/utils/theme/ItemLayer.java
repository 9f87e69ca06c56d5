package com.welnotix.launcher.utils.theme;

import f7.b_2;

import java.util.ArrayList;

/**
 * pos defaults to 0; both lists stay null until assigned.
 */
public class ItemLayer {

    @b_2("pos")
    public int pos;

    @b_2("layer")
    public ArrayList<String> layer;

    @b_2("padding")
    public ArrayList<String> padding;

}
