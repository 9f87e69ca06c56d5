/*
 * Grid item for a widget, holding its id, its span in cells and a grid location that stays
 * unplaced until it is set.
 */
package app.launcher.model;

import com.google.gson.annotations.SerializedName;

public class WidgetItem extends LauncherItem {
    @SerializedName("id")
    private long id;
    @SerializedName("locX")
    private int locX;
    @SerializedName("locY")
    private int locY;

    public WidgetItem(long id, int spanX, int spanY, String label) {
        super(2, label);
        this.id = id;
        this.spanX = spanX;
        this.spanY = spanY;
        // -1 in both coordinates means no location has been assigned yet.
        this.locX = -1;
        this.locY = -1;
    }

    /**
     * The column is stored as locX and the row as locY.
     */
    public void setLocation(int col, int row) {
        this.locX = col;
        this.locY = row;
    }

    public long getId() {
        return id;
    }

    public int getLocX() {
        return locX;
    }

    public int getLocY() {
        return locY;
    }

    public void setId(long id) {
        this.id = id;
    }
}
