/*
 * Describes one theme entry read through Gson: string fields, a price, a download count and
 * preview strings under the key prev. id, typeTheme and nameDesign have no setters, so only
 * deserialization fills them.
 */
package com.welnotix.launcher.ui.theme.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

public class ItemThemeHot {

    @SerializedName("id")
    private String id;

    @SerializedName("basePath")
    private String basePath;

    @SerializedName("typeTheme")
    private String typeTheme;

    @SerializedName("thumb")
    private String thumb;

    @SerializedName("data")
    private String data;

    @SerializedName("price")
    private int price;

    @SerializedName("download")
    private int download;

    @SerializedName("prev")
    private ArrayList<String> arrPreview;

    @SerializedName("name")
    private String name;

    @SerializedName("nameDesign")
    private String nameDesign;

    public ItemThemeHot() {
    }

    /**
     * Sets only the price; every other field stays null or zero.
     */
    public ItemThemeHot(int price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, typed as a raw ArrayList.
     */
    public ArrayList getArrPreview() {
        return arrPreview;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameDesign() {
        return nameDesign;
    }

    public int getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTypeTheme() {
        return typeTheme;
    }

    /**
     * Replaces any earlier list with a new one holding the given strings in order; a call with no
     * arguments leaves an empty list, e.g. setArrPreview("a", "b") gives [a, b].
     */
    public void setArrPreview(String... urls) {

        arrPreview = new ArrayList<>();

        Collections.addAll(arrPreview, urls);
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it show here.
     */
    public void setArrPreview(ArrayList arrPreview) {
        this.arrPreview = arrPreview;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
