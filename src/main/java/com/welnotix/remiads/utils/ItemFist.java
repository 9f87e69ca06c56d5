package com.welnotix.remiads.utils;

import f7.b_2;

import java.util.ArrayList;

public class ItemFist {

    @b_2("adm")
    public boolean adm;

    @b_2("g")
    public ArrayList<String> g;

    @b_2("i")
    public ArrayList<String> i;

    /**
     * A null os returns adm. A match in g returns true before i is checked.
     */
    public final boolean isAllowed(String os) {
        if (os == null) return adm;
        if (g != null && g.size() > 0) {
            for (String n : g)
                if (n != null && n.equals(os))
                    return true;
        }
        // Reached only without a match in g. A match here returns false; otherwise adm decides.
        if (i != null && i.size() > 0) {
            for (String n : i)
                if (n != null && n.equals(os))
                    return false;
        }
        return adm;
    }
}
