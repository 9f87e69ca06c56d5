/*
 * Base record for items placed on the launcher grid, holding a label, a type code and a span in
 * cells. Gson serializes these fields by their annotated names.
 */
package app.launcher.model;

import com.google.gson.annotations.SerializedName;

public class LauncherItem {
    /**
     * Type codes are distinct powers of two.
     */
    public static final int TYPE_APP = 1;
    public static final int TYPE_FOLDER = 4;
    public static final int TYPE_WIDGET = 8;
    public static final int TYPE_SHORTCUT = 16;

    /**
     * Span size codes, as distinct from the cell counts held in spanX and spanY.
     */
    public static final int SPAN_1X1 = 0;
    public static final int SPAN_2X1 = 1;
    public static final int SPAN_1X2 = 2;
    public static final int SPAN_2X2 = 3;

    @SerializedName("label")
    public String label;
    @SerializedName("itemType")
    public int itemType;

    /**
     * Cell counts default to 1 by 1 until a subclass or setter changes them.
     */
    @SerializedName("spanX")
    public int spanX = 1;
    @SerializedName("spanY")
    public int spanY = 1;

    public LauncherItem(int itemType, String label) {
        this.label = label;
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Number of grid cells covered, for example 2 by 2 gives 4.
     */
    public int getArea() {
        return spanX * spanY;
    }

    public int getSpanX() {
        return spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

}
