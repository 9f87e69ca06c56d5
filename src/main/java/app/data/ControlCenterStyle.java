/*
 * Holds the control-centre part of a theme as Gson maps it; each field is read from the JSON key
 * named in its SerializedName, so a Java field can be renamed without changing the JSON.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * The constructor sets only color; every other field stays null.
 */
public class ControlCenterStyle {

    /**
     * Colours and images are all plain strings, unparsed here.
     */
    @SerializedName("color")
    public String color;

    @SerializedName("imgHor")
    public String imgHor;

    @SerializedName("imgVer")
    public String imgVer;

    @SerializedName("imgVerPro")
    public String imgVerPro;

    @SerializedName("imgBig")
    public String imgBig;


    @SerializedName("colorIcon")
    public String colorIcon;

    @SerializedName("imgSmall")
    public String imgSmall;

    @SerializedName("imgSmallOn")
    public String imgSmallOn;

    @SerializedName("colorSmallOn")
    public String colorSmallOn;

    @SerializedName("colorPro")
    public String colorPro;

    @SerializedName("chunk")
    public String chunk;

    public ControlCenterStyle(String color) {
        this.color = color;
    }
}
