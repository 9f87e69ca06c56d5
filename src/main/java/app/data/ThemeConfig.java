/*
 * Describes one theme as Gson maps it from JSON: a few top-level strings plus one style object for
 * each themed area (dock, folder, control centre, library, search, notification, fonts, icons).
 * Any key missing from the JSON leaves its field null.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ThemeConfig {

    @SerializedName("mark")
    public String mark;

    @SerializedName("thumb")
    public String thumb;

    @SerializedName("background")
    public String background;

    /**
     * dock reuses LibraryStyle, so it carries the same color and image keys as library.
     */
    @SerializedName("dock")
    public LibraryStyle dock;

    @SerializedName("layer")
    public LayerStyle layer;

    @SerializedName("textColor")
    public String textColor;

    @SerializedName("folder")
    public FolderStyle folder;

    @SerializedName("controlCenter")
    public ControlCenterStyle controlCenter;

    @SerializedName("library")
    public LibraryStyle library;

    @SerializedName("search")
    public SearchStyle search;

    @SerializedName("notification")
    public NotificationStyle notification;

    @SerializedName("fonts")
    public FontStyle fonts;

    @SerializedName("apps")
    public ArrayList<AppEntry> apps;

    @SerializedName("iconOther")
    public IconOtherStyle iconOther;

    @SerializedName("prev")
    public ArrayList<String> prev;
}
