/*
 * Immutable contact record holding an id, display name and photo string, all set once by the
 * constructor and mapped by Gson under the same JSON keys.
 */
package com.welnotix.launcher.item;

import com.google.gson.annotations.SerializedName;

public class ItemContact {
    @SerializedName("id")
    private final String id;
    @SerializedName("name")
    private final String name;
    @SerializedName("photo")
    private final String photo;

    public ItemContact(String id, String name, String photo) {
        this.id = id;
        this.name = name;
        this.photo = photo;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getPhoto() {
        return photo;
    }
}
