package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * The constructor sets only color; image stays null.
 */
public class LibraryStyle {
    @SerializedName("color")
    public String color;

    @SerializedName("image")
    public String image;

    public LibraryStyle(String color) {
        this.color = color;
    }
}
