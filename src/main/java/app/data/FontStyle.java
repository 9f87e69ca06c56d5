package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor; all three fields start null.
 */
public class FontStyle {

    @SerializedName("light")
    public String light;

    @SerializedName("medium")
    public String medium;

    @SerializedName("bold")
    public String bold;
}
