/*
 * Holds three int values, id, image and text, with Gson names and getters only.
 */
package com.welnotix.launcher.ui.assistivetouch.item;

import com.google.gson.annotations.SerializedName;

public class ItemMode {

    @SerializedName("id")
    private int id;

    @SerializedName("image")
    private int image;

    @SerializedName("text")
    private int text;

    public ItemMode() {
    }

    /**
     * The title argument is stored in text, so it is written under the JSON key text.
     */
    public ItemMode(int id, int title, int image) {
        this.id = id;
        this.text = title;
        this.image = image;
    }

    public int getId() {
        return id;
    }

    public int getImage() {
        return image;
    }

    public int getText() {
        return text;
    }
}
