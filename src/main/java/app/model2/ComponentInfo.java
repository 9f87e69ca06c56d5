/*
 * A Gson-mapped component reference: a numeric type with a package and class name, read from the
 * JSON keys type, pkg and className; the one-argument constructor leaves both names null.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class ComponentInfo {

    @SerializedName("type")
    public int type;
    @SerializedName("pkg")
    public String packageName;
    @SerializedName("className")
    public String className;

    public ComponentInfo() {
    }

    public ComponentInfo(int type) {
        this.type = type;
    }

    public ComponentInfo(int type, String packageName, String className) {
        this.type = type;
        this.packageName = packageName;
        this.className = className;
    }
}
