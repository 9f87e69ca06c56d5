package com.welnotix.launcher.utils.theme;

import f7.b_2;

import java.util.ArrayList;

public class RemiTheme {

    @b_2("mark")
    public String mark;

    @b_2("thumb")
    public String thumb;

    @b_2("background")
    public String background;

    @b_2("dock")
    public ItemTheme itemDock;

    @b_2("layer")
    public ItemLayer itemLayer;

    @b_2("textColor")
    public String textColor;

    @b_2("folder")
    public ItemFolder itemFolder;

    @b_2("controlCenter")
    public ItemControlCenter itemControlCenter;

    @b_2("library")
    public ItemTheme itemLibrary;

    @b_2("search")
    public ItemSearch itemSearch;

    @b_2("notification")
    public NotificationTheme notification;

    @b_2("fonts")
    public ItemFont itemFont;

    @b_2("apps")
    public ArrayList<ItemPkg> arrPkg;

    @b_2("iconOther")
    public IconOther iconOther;

    @b_2("prev")
    public ArrayList<String> prev;
}
