package app.model4;

import com.google.gson.annotations.SerializedName;

public class ComponentInfo {
    // Gson uses the @SerializedName annotation to map the JSON field to the Java field names
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("className")
    public String className;
    /**
     * Gson can call this no-argument constructor before filling the fields from JSON.
     */
    public ComponentInfo() {}
    public ComponentInfo(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }
}
