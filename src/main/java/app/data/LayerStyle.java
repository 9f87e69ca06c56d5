package app.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * pos defaults to 0; both lists stay null until assigned.
 */
public class LayerStyle {

    @SerializedName("pos")
    public int pos;

    @SerializedName("layer")
    public ArrayList<String> layer;

    @SerializedName("padding")
    public ArrayList<String> padding;

}
