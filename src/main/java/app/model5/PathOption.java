/*
 * Pairs a path string with a chosen flag, serialized by Gson under the keys path and choose; after
 * construction only the flag can change.
 */
package app.model5;

import com.google.gson.annotations.SerializedName;

public class PathOption {
    public PathOption(String path, boolean choose) {
        this.path = path;
        this.choose = choose;
    }

    @SerializedName("path")
    private String path;
    @SerializedName("choose")
    private boolean choose;

    public String getPath() {
        return path;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose){
        this.choose = choose;
    }
}
