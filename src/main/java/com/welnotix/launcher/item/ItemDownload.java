package com.welnotix.launcher.item;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor or setter writes these fields; they come only from the data and name keys.
 */
public class ItemDownload {
    @SerializedName("data")
    private String data;
    @SerializedName("name")
    private String name;


    public final String getData() {
        return data;
    }

    public final String getName() {
        return name;
    }

}
