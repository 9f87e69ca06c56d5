/*
 * Holds a named set of image strings with a long id; the list is created lazily, so callers of
 * getArrImage never get null.
 */
package com.welnotix.launcher.ui.wallpaper.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemPhoto {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    @SerializedName("arrImage")
    private ArrayList<String> arrImage;

    public ItemPhoto() {
    }

    public ItemPhoto(String name, String image) {
        this.name = name;
        arrImage = new ArrayList<>();
        arrImage.add(image);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter this photo.
     */
    public ArrayList getArrImage() {
        if (arrImage == null) {
            arrImage = new ArrayList<>();
        }
        return arrImage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void addImage(String image) {
        if (arrImage == null) {
            arrImage = new ArrayList<>();
        }
        arrImage.add(image);
    }

    /**
     * Ignores a null list or an out-of-range position, e.g. size 2 with position 2 or -1 changes
     * nothing.
     */
    public void removeImage(int position) {

        if (arrImage != null && position >= 0 && position < arrImage.size()) {
            arrImage.remove(position);
        }
    }
}
