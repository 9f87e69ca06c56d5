package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * The constructor sets only color; the other fields stay null.
 */
public class SearchStyle {
    @SerializedName("color")
    public String color;

    @SerializedName("chunk")
    public String chunk;

    @SerializedName("big")
    public String big;

    @SerializedName("small")
    public String small;

    @SerializedName("other")
    public String other;

    public SearchStyle(String color) {
        this.color = color;
    }
}
