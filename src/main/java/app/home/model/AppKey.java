/*
 * Gson-mapped key naming an app by package, class name and category.
 */
package app.home.model;

import com.google.gson.annotations.SerializedName;

import app.launcher.model.AppItem;

public class AppKey
{
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("className")
    public String className;
    @SerializedName("category")
    public int category;

    public AppKey() {
    }

    /**
     * Copies the three identifying values from an AppItem; the empty constructor leaves them unset
     * for Gson to fill.
     */
    public AppKey(AppItem app) {
        this.packageName = app.getPackageName();
        this.className = app.getClassName();
        this.category = app.getCategory();
    }
}
