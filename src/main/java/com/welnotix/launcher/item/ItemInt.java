/*
 * Name and integer value pair, set only through the constructor and stored by Gson under the keys
 * name and value.
 */
package com.welnotix.launcher.item;

import com.google.gson.annotations.SerializedName;

public class ItemInt {

    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private int value;

    public final String getName() {
        return name;
    }



    public final int getValue() {
        return value;
    }

    public ItemInt(String name, int value) {
        this.name = name;
        this.value = value;
    }

}
