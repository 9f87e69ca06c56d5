package model;

import com.google.gson.annotations.SerializedName;

/**
 * One colour choice: a single colour or the stops of a gradient, in order, and the image path of
 * a choice shown as a picture (null for plain colours).
 */
public class ColorItem {
    @SerializedName("colors")
    private int[] colors;
    @SerializedName("path")
    private String path;

    public ColorItem(int... colors) {
        this.colors = colors;
    }

    public int[] getColors() {
        return colors;
    }

    public String getPath() {
        return path;
    }
}
