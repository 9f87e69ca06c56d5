package model;

import com.google.gson.annotations.SerializedName;

/**
 * Notification badge count of one package.
 */
public class PackageBadge {
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("count")
    public int count;

    public PackageBadge(String packageName, int count) {
        this.packageName = packageName;
        this.count = count;
    }
}
