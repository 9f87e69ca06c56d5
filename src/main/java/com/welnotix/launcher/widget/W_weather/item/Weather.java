/*
 * Describes one weather condition with a numeric id, a main label, a description and an icon,
 * filled by Gson or by the two-argument constructor.
 */
package com.welnotix.launcher.widget.W_weather.item;

import com.google.gson.annotations.SerializedName;

public class Weather {
    @SerializedName("id")
    private int id;
    @SerializedName("main")
    private String main;
    @SerializedName("description")
    private String description;
    @SerializedName("icon")
    private String icon;
    /**
     * Builds a condition without JSON: id is fixed at 800 and description stays null, so
     * getDescription returns null for objects made this way.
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
