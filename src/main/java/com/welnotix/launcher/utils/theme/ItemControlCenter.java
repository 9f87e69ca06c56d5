package com.welnotix.launcher.utils.theme;

import f7.b_2;

/**
 * The constructor sets only color; every other field stays null.
 */
public class ItemControlCenter {

    @b_2("color")
    public String color;

    @b_2("imgHor")
    public String imgHor;

    @b_2("imgVer")
    public String imgVer;

    @b_2("imgVerPro")
    public String imgVerPro;

    @b_2("imgBig")
    public String imgBig;


    @b_2("colorIcon")
    public String colorIcon;

    @b_2("imgSmall")
    public String imgSmall;

    @b_2("imgSmallOn")
    public String imgSmallOn;

    @b_2("colorSmallOn")
    public String colorSmallOn;

    @b_2("colorPro")
    public String colorPro;

    @b_2("chunk")
    public String chunk;

    public ItemControlCenter(String color) {
        this.color = color;
    }
}
