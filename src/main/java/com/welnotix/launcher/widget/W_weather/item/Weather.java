package com.welnotix.launcher.widget.W_weather.item;

import f7.b_2;

public class Weather {
    @b_2("id")
    private int id;
    @b_2("main")
    private String main;
    @b_2("description")
    private String description;
    @b_2("icon")
    private String icon;
    /**
     * For instances built here, id is always 800 and description stays null, so getDescription
     * returns null.
     */
    public Weather(String icon,String main){
        this.icon = icon;
        this.main = main;
        id=800;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMain() {
        return main;
    }

}
