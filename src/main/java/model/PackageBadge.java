package model;

import com.google.gson.annotations.SerializedName;

public class PackageBadge {
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("count")
    public int count;

    public PackageBadge(String packageName, int count) {
        this.packageName = packageName;
        this.count = count;
    }

    /**
     * Leaves packageName null and count 0 until the fields are assigned.
     */
    public PackageBadge() {
    }
}
