/*
 * Carries one theme's catalogue entry as Gson maps it from JSON keys that match the field names:
 * id, names, type, price, download count, thumbnail, base path, data and a list of preview
 * strings. Most fields are private behind getters and setters, but data and id are also public.
 * Download has no setter, and id is reachable only through its public field, a getter and
 * deserialization.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;

public class ThemeInfo {
    public ThemeInfo(){

    }

    /**
     * Replaces prev with a new list holding the given strings in order, so calling it with no
     * arguments leaves an empty list rather than null.
     */
    public void setPrevs(String... prevs) {
        prev = new ArrayList<>();
        Collections.addAll(prev, prevs);
    }

    /**
     * Sets only the price; every other field keeps its default of null or 0.
     */
    public ThemeInfo(int price) {
        this.price = price;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object; it stays null
     * until set or deserialized.
     */
    public ArrayList<String> getPrev() {
        return prev;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getData() {
        return data;
    }

    public int getDownload() {
        return download;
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

    public void setPrev(ArrayList<String> prev) {
        this.prev = prev;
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

    public void setNameDesign(String nameDesign) {
        this.nameDesign = nameDesign;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTypeTheme(String typeTheme) {
        this.typeTheme = typeTheme;
    }

    @SerializedName("prev")
    private ArrayList<String> prev;
    @SerializedName("basePath")
    private String basePath;
    @SerializedName("data")
    public String data;
    @SerializedName("download")
    private int download;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    private String name;
    @SerializedName("nameDesign")
    private String nameDesign;
    @SerializedName("price")
    private int price;
    @SerializedName("thumb")
    private String thumb;
    @SerializedName("typeTheme")
    private String typeTheme;


}
