package app.data;

import com.google.gson.annotations.SerializedName;

public class FolderStyle {
    @SerializedName("color")
    public String color;

    @SerializedName("colorBig")
    public String colorBig;

    @SerializedName("big")
    public String big;

    @SerializedName("radius")
    public float radius;

    /**
     * colorBig starts out equal to color, and radius defaults to 0.
     */
    public FolderStyle(String color) {

        this.color = color;
        this.colorBig = color;

    }
}
