/*
 * Parses an adm flag and the g and i string lists, and uses them to decide whether a value is
 * allowed.
 */
package com.welnotix.remiads.utils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ItemFist {

    @SerializedName("adm")
    public boolean adm;

    @SerializedName("g")
    public ArrayList<String> g;

    @SerializedName("i")
    public ArrayList<String> i;

    /**
     * A match in g wins before i is checked. With adm false, g [a] and i [a, b], "a" gives true,
     * "b" gives false and "c" gives false. A null value always returns adm.
     */
    public final boolean isAllowed(String os) {
        if (os == null) return adm;
        if (g != null && g.size() > 0) {
            for (String n : g)
                if (n != null && n.equals(os))
                    return true;
        }
        if (i != null && i.size() > 0) {
            for (String n : i)
                if (n != null && n.equals(os))
                    return false;
        }
        return adm;
    }
}
