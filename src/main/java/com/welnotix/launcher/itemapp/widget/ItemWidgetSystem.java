/*
 * Holds a system widget's settings: whether a background is shown, its color and a pkg string,
 * each under its JsonKey name, with plain getters and setters.
 */
package com.welnotix.launcher.itemapp.widget;

import android.graphics.Color;

import com.welnotix.launcher.itemapp.ItemWidget;

import json.JsonKey;

public class ItemWidgetSystem extends ItemWidget {
    @JsonKey("showBg")
    private boolean showBg;

    @JsonKey("colorBg")
    private int colorBg;

    @JsonKey("pkg")
    private String pkg;

    public ItemWidgetSystem(int spanX, int spanY, String label) {
        // Uses the fixed id -1 rather than the creation time, so every widget built this way
        // carries that same id.
        super(-1L, spanX, spanY, label);

        showBg = true;

        // Parsed once here by Color.parseColor from a hex ARGB string into an int; showBg starts
        // true and pkg null.
        colorBg = Color.parseColor("#30111111");
    }

    public final boolean isShowBg() {
        return showBg;
    }

    public final void setShowBg(boolean showBg) {
        this.showBg = showBg;
    }

    public final int getColorBg() {
        return colorBg;
    }

    public final void setColorBg(int colorBg) {
        this.colorBg = colorBg;
    }

    public final String getPkg() {
        return pkg;
    }

    public final void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
