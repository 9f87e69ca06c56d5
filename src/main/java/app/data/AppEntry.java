package app.data;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs an app package with a display name.
 */
public class AppEntry {

    @SerializedName("pkg")
    public String pkg;

    @SerializedName("name")
    public String name;

    public AppEntry(String pkg, String name) {
        this.pkg = pkg;
        this.name = name;
    }
}
