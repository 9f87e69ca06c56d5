package com.welnotix.launcher.widget.icon.item;

import f7.b_2;

public class ItemPaths {
    @b_2("id")
    public String id;
    @b_2("data")
    public String data;
    @b_2("opacity")
    public String opacity;

    /**
     * Parameters come in the order id, opacity, data, not in field order. All three are String, so
     * swapped arguments still compile.
     */
    public ItemPaths(String id,String opacity,String data) {
        this.id = id;
        this.data = data;
        this.opacity = opacity;
    }

    public ItemPaths() {
    }
}
