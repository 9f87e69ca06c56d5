/*
 * Gson-mapped app entry: package under "pkg", class name, label, and an int appIconChange value.
 */
package app.home.model;

import com.google.gson.annotations.SerializedName;

public class AppItemData {
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("className")
    public String className;
    @SerializedName("label")
    public String label;
    @SerializedName("appIconChange")
    public int appIconChange;
}
