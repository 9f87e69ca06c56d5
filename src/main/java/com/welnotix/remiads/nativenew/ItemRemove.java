/*
 * Pairs a package name with a list of app strings, parsed from the pkg and app keys.
 */
package com.welnotix.remiads.nativenew;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemRemove {
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("app")
    public ArrayList<String> app;
}
