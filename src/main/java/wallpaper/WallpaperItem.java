package wallpaper;

import com.google.gson.annotations.SerializedName;

/**
 * Pairs a thumbnail value with its large counterpart: server files, or a gallery uri with no
 * thumbnail. The server list names them "thumb" and "url" ("large" in older lists); handed on as
 * JSON they are written as "id" and "data", the keys ActivityShowWallpaper reads, where a
 * non-empty id means not saved yet.
 */
public class WallpaperItem {
    @SerializedName(value = "id", alternate = {"thumb"})
    public String thumb;
    @SerializedName(value = "data", alternate = {"url", "large"})
    public String url;
    /** A local file shown when there is no url. */
    @SerializedName("path")
    public String path;

    public WallpaperItem(String thumb, String url) {
        this.thumb = thumb;
        this.url = url;
    }

    /**
     * Leaves both fields null.
     */
    public WallpaperItem(){

    }
}
