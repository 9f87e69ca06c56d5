package com.welnotix.remiads.nativenew;

import f7.b_2;

import java.util.ArrayList;

/**
 * Three lists. Any list left unassigned is null, so check it before iterating.
 */
public class AdsNativeItem {
    @b_2("gone")
    public ArrayList<String> gone;

    @b_2("apps")
    public ArrayList<ItemNative> apps;

    @b_2("remove")
    public ArrayList<ItemRemove> remove;
}
