/*
 * Keeps a list of photo strings and a position pos so a photo widget can cycle through them, both
 * saved under their JsonKey names.
 */
package com.welnotix.launcher.itemapp.widget;

import com.welnotix.launcher.itemapp.ItemWidget;

import json.JsonKey;

import java.util.ArrayList;

public class ItemWidgetPhoto extends ItemWidget {
    @JsonKey("pos")
    private int pos;

    @JsonKey("arrPhoto")
    private final ArrayList<String> arrPhoto;

    public ItemWidgetPhoto(int spanX, int spanY, String label) {
        super(System.currentTimeMillis(), spanX, spanY, label);

        arrPhoto = new ArrayList<>();
    }

    public final ArrayList getArrPhoto() {
        return arrPhoto;
    }

    /**
     * Does not reset pos; if the new list is shorter, nextPhoto wraps pos back to 0.
     */
    public final void replacePhotos(ArrayList arrNewPhoto) {
        this.arrPhoto.clear();
        this.arrPhoto.addAll(arrNewPhoto);
    }

    // Advances to the next photo, wrapping around to the first one
    public final String nextPhoto() {
        if (arrPhoto.size() == 0) {
            return "";
        }

        // Advances before reading, so from pos 0 the first call returns index 1; with three photos
        // the calls return 1, 2, 0, 1. An empty list returns an empty string and leaves pos
        // unchanged.
        pos++;

        if (pos >= arrPhoto.size()) {
            pos = 0;
        }

        return arrPhoto.get(pos);
    }
}
