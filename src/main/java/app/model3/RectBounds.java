/*
 * Gson-mapped rectangle edges plus a rotated flag, stored under the short JSON keys l, t, r, b and
 * ro.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public class RectBounds {
    @SerializedName("l")
    public int left;
    @SerializedName("t")
    public int top;
    @SerializedName("r")
    public int right;
    @SerializedName("b")
    public int bottom;
    @SerializedName("ro")
    public boolean rotated;
}
