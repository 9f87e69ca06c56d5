/*
 * Gives Gson the full generic type ArrayList<NamedItem> so the folder list JSON parses into
 * NamedItem objects. The owner field is never read.
 */
package com.welnotix.launcher.ui.theme.fragment.wallpaper;

import com.google.gson.reflect.TypeToken;

import app.model.NamedItem;

import java.util.ArrayList;

class FolderListTypeToken extends TypeToken<ArrayList<NamedItem>> {

    @SuppressWarnings("unused")
    private final WallpaperPagerFragment owner;

    public FolderListTypeToken(WallpaperPagerFragment owner) {
        this.owner = owner;
    }
}
