/*
 * Stores an id and, optionally, the package and class name taken from an AppItem, serialized by
 * Gson under the keys "id", "pkg" and "className".
 */
package app.model6;

import com.google.gson.annotations.SerializedName;

import app.launcher.model.AppItem;

public class ShortcutEntry {

    @SerializedName("id")
    private int itemId;

    @SerializedName("pkg")
    private String packageName;

    @SerializedName("className")
    private String className;

    public ShortcutEntry(int Id, AppItem appItem) {
        this.itemId = Id;
        // With a null AppItem, or through the id-only or empty constructors, packageName and
        // className stay null.
        if (appItem != null) {
            this.packageName = appItem.getPackageName();
            this.className = appItem.getClassName();
        }
    }

    public ShortcutEntry(int Id) {
        this.itemId = Id;
    }
    public ShortcutEntry() {

    }

    public String getClassName() {
        return className;
    }

    public int getItemId() {
        return itemId;
    }

    public String getPackageName() {
        return packageName;
    }

}
