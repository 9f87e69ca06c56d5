/*
 * Top-level ad configuration parsed from JSON: a string list under gone, native ad entries under
 * apps, and removal rules under remove.
 */
package com.welnotix.remiads.nativenew;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdsNativeItem {
    @SerializedName("gone")
    public ArrayList<String> gone;

    @SerializedName("apps")
    public ArrayList<ItemNative> apps;

    @SerializedName("remove")
    public ArrayList<ItemRemove> remove;
}
