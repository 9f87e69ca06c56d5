/*
 * Icon view that stands for a group of apps. Its icon child fills the whole view, and setImage
 * puts a preview bitmap on it. setContents stores a category name and the app list itself (no
 * copy), and getCategory and getArr hand both back.
 */
package app.panel;

import android.content.Context;
import android.graphics.Bitmap;

import android.view.ViewGroup;
import app.launcher.folder.AppIconView;
import app.launcher.model.AppItem;

import java.util.ArrayList;

public class AppFolderView extends AppIconView {
    public String category;
    public ArrayList<AppItem> apps;

    public AppFolderView(Context context) {
        super(context);

        addView(icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setContents(String category, ArrayList<AppItem> apps) {
        this.category = category;
        this.apps = apps;
    }

    public ArrayList<AppItem> getArr() {
        return apps;
    }

    public String getCategory() {
        return category;
    }

    public void setImage(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }
}
