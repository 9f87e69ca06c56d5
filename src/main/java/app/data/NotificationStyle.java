package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * The single color goes to colorBg; colorText and the image fields stay null.
 */
public class NotificationStyle {

    @SerializedName("colorBg")
    public String colorBg;

    @SerializedName("colorText")
    public String colorText;

    @SerializedName("chunk")
    public String chunk;

    @SerializedName("imgBg")
    public String imgBg;

    @SerializedName("imgBgOne")
    public String imgBgOne;

    @SerializedName("imgBgTwo")
    public String imgBgTwo;

    public NotificationStyle(String color) {
        this.colorBg = color;
    }
}
