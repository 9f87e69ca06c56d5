package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * The constructor sets only color; the image fields stay null.
 */
public class IconOtherStyle {
    @SerializedName("color")
    public String color;

    @SerializedName("imageDelete")
    public String imageDelete;

    @SerializedName("imageDone")
    public String imageDone;

    @SerializedName("imageAdd")
    public String imageAdd;

    public IconOtherStyle(String color) {
        this.color = color;
    }
}
