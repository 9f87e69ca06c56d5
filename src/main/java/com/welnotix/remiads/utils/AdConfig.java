/*
 * Holds ad targeting rules read from JSON under short serialized keys and decides for each package
 * name whether ads are allowed.
 */
package com.welnotix.remiads.utils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AdConfig {

    @SerializedName("i")
    public ArrayList<String> denyList;

    @SerializedName("g")
    public ArrayList<String> allowList;

    /**
     * Returned when the package is null or matches neither list.
     */
    @SerializedName("adm")
    public boolean allowByDefault;

    // The allow list is checked before the deny list; otherwise the default applies
    public boolean isAllowed(String pkg) {
        if (pkg == null) {
            return allowByDefault;
        }

        // A package that appears in both lists is allowed, because the allow-list match returns
        // first.
        if (allowList != null && allowList.size() > 0) {
            for (String item : allowList) {
                // Null entries are skipped instead of compared.
                if (item == null) {
                    continue;
                }
                if (item.equals(pkg)) {
                    return true;
                }
            }
        }

        if (denyList != null && denyList.size() > 0) {
            for (String item : denyList) {
                if (item == null) {
                    continue;
                }
                if (item.equals(pkg)) {
                    return false;
                }
            }
        }

        return allowByDefault;
    }
}
