package com.welnotix.launcher.item;

import com.google.gson.annotations.SerializedName;

/**
 * Category id paired with its display name; JSON keys match the field names.
 */
public class ItemCategory {
    @SerializedName("category")
    private int category;
    @SerializedName("name")
    private String name;

    public ItemCategory(int category, String name) {
        this.category = category;
        this.name = name;
    }

    public final int getCategory() {
        return category;
    }

    public final String getName() {
        return name;
    }
}
