/*
 * One native ad entry keyed by package name, with title, icon, cover and content as strings and an
 * integer num, all held in public Gson-filled fields.
 */
package com.welnotix.remiads.nativenew;

import com.google.gson.annotations.SerializedName;

public class ItemNative {
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("cover")
    public String cover;
    @SerializedName("content")
    public String content;
    @SerializedName("num")
    public int num;
}
