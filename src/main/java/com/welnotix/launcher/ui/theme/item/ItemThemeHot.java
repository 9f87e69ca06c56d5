package com.welnotix.launcher.ui.theme.item;

import f7.b_2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Holds one theme entry; price and download default to 0 and every other field to null.
 */
public class ItemThemeHot {

    @b_2("id")
    private String id;

    @b_2("basePath")
    private String basePath;

    @b_2("typeTheme")
    private String typeTheme;

    @b_2("thumb")
    private String thumb;

    @b_2("data")
    private String data;

    @b_2("price")
    private int price;

    @b_2("download")
    private int download;

    @b_2("prev")
    private ArrayList<String> arrPreview;

    @b_2("name")
    private String name;

    @b_2("nameDesign")
    private String nameDesign;

    public ItemThemeHot() {
    }

    public ItemThemeHot(int price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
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
     * Always replaces the list rather than appending to it. With no arguments the list ends up
     * empty; a null array makes Collections.addAll throw.
     */
    public void setArrPreview(String... urls) {

        arrPreview = new ArrayList<>();

        Collections.addAll(arrPreview, urls);
    }

    /**
     * Keeps the given list by reference, so later changes to it are visible here.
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
