/*
 * Widget item tied to an app package name, with a Gson-mapped background colour and a flag for
 * showing that background. Its constructor passes -1 as the first WidgetItem argument instead of a
 * time value.
 */
package app.theme2;

import android.graphics.Color;

import app.launcher.model.WidgetItem;

import com.google.gson.annotations.SerializedName;

public class PackageWidgetItem extends WidgetItem {
    @SerializedName("pkg")
    private String packageName;
    /**
     * Parsed as #AARRGGBB, so the default is a very dark grey at alpha 0x30, about 19% opaque.
     */
    @SerializedName("colorBg")
    private int backgroundColor = Color.parseColor("#30111111");
    /**
     * The background is shown by default until setShowBackground(false) or JSON turns it off.
     */
    @SerializedName("showBg")
    private boolean showBackground = true;


    public PackageWidgetItem(int x, int y, String style) {
        super(-1L, x, y, style);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShowBackground(boolean showBackground) {
        this.showBackground = showBackground;
    }

}
