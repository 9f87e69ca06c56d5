/*
 * Gson-mapped folder: a label and, under "arrApp", the list of apps it holds.
 */
package app.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FolderItemData {

    @SerializedName("label")
    public String label;
    @SerializedName("arrApp")
    public ArrayList<AppItemData> apps;
}
