/*
 * Represents a launcher app entry and builds bitmaps for its icon. The constructors fill package,
 * class, label and drawable from different sources. getIcon, drawThemedIcon and composeIcon each
 * prefer a non-empty pathIcon image file. Otherwise they fall back to the stored drawable, or in
 * getIcon to live clock and calendar icons. drawThemedIcon and composeIcon share colorStroke,
 * which is computed once from the drawable's dominant color and then reused as the icon
 * background.
 */
package com.welnotix.launcher.itemapp;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.google.gson.annotations.SerializedName;
import com.welnotix.launcher.MyApp;
import app.home.model.AppItemData;
import app.data.LayerStyle;

import app.data.AppEntry;

import com.welnotix.launcher.utils.BitmapUtils;
import app.clock.ClockRenderer;
import com.welnotix.launcher.utils.BitmapWrapperDrawable;

import java.io.File;

public class ItemApplication extends BaseItem {

    @SerializedName("pkg")
    private final String pkg;
    public UserHandle userHandle;
    @SerializedName("pathIcon")
    private String pathIcon;
    @SerializedName("className")
    private String className;
    // 1: live clock icon, 2: live calendar icon
    @SerializedName("appIconChange")
    public int appIconChange;
    @SerializedName("category")
    private int category;
    @SerializedName("system")
    private boolean system;
    @SerializedName("labelChange")
    private String labelChange;
    @SerializedName("notificationCount")
    private int notificationCount;
    public Drawable drawable;
    /**
     * -1 means no background color has been computed yet. Because -1 is also opaque white as an
     * ARGB int, a white dominant color is recomputed on every draw.
     */
    @SerializedName("colorStroke")
    private int colorStroke = -1;

    public ItemApplication(AppEntry entry) {
        super(0,null);
        throw null;
    }

    /**
     * Used for entries with no drawable, marked as system. appIconChange stays 0, so getIcon falls
     * back to the null drawable unless pathIcon is set.
     */
    public ItemApplication(String label, String pkg, String className, int category) {
        super(0, label);
        this.className = className;
        this.pkg = pkg;
        this.category = category;
        this.system = true;
    }

    public ItemApplication(String label, String pkg, String className, Drawable drawable, boolean system, int category) {
        super(0, label);
        Drawable icon;
        this.className = className;
        this.pkg = pkg;
        this.system = system;
        // Large icons are scaled down to 200x200
        if (drawable != null && drawable.getIntrinsicWidth() > 200 && !pkg.equals("com.welnotix.launcher.weather") && !pkg.equals("com.welnotix.launcher.wallpaper")) {
            Bitmap createBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            drawable.setBounds(new Rect(0, 0, 200, 200));
            drawable.draw(canvas);
            icon = new BitmapWrapperDrawable(createBitmap);
        } else {
            icon = drawable;
        }
        this.drawable = icon;

        // Only system packages get live icons, matched by substring. Clock is tested first, so a
        // package containing both words gets 1.
        if (system && pkg.contains("clock")) {
            this.appIconChange = 1;
        } else if (system && pkg.contains("calendar")) {
            this.appIconChange = 2;
        }
        this.category = category;
    }

    /**
     * className, category and userHandle stay at their defaults here.
     */
    public ItemApplication(Drawable drawable, String label, String pkg) {
        super(0, label);
        this.pkg = pkg;
        this.drawable = drawable;
    }

    public ItemApplication(Drawable drawable, String label, String pkg, String className, UserHandle userHandle) {
        super(0, label);
        this.pkg = pkg;
        this.drawable = drawable;
        this.className = className;
        this.userHandle = userHandle;
    }

    /**
     * The base label is set to the empty string, and the data's label goes into labelChange. No
     * drawable is set, so icons depend on appIconChange or pathIcon.
     */
    public ItemApplication(AppItemData dat) {
        super(0, "");
        this.pkg = dat.packageName;
        this.className = dat.className;
        this.labelChange = dat.label;
        this.appIconChange = dat.appIconChange;
    }

    public final int getCategory() {
        return category;
    }

    public final String getClassName() {
        return className;
    }

    /**
     * ComponentName.toString gives the form ComponentInfo{pkg/className}.
     */
    public final String getComponentString() {
        return new ComponentName(pkg, className).toString();
    }

    /**
     * Icon priority is a decodable pathIcon file, then the live calendar (2), then the live clock
     * (1), then the drawable. A path that fails to decode falls through to the next case.
     */
    public final Bitmap getIcon(Context context) {
        Bitmap icon;
        if (pathIcon != null && !pathIcon.isEmpty()) {
            Bitmap decoded = BitmapFactory.decodeFile(pathIcon);
            if (decoded != null) {
                return decoded;
            }
        }
        int iconChange = appIconChange;
        if (iconChange == 2) {
            icon = BitmapUtils.makeCalendarIcon(context, (context.getResources().getDisplayMetrics().widthPixels * 15) / 100);
        } else if (iconChange == 1) {
            // Live icons are 15 percent of the screen width. On a 1080 px screen the size is 162,
            // and the clock's third argument is 162 * 42 / 180 = 37.8.
            int size = (context.getResources().getDisplayMetrics().widthPixels * 15) / 100;
            icon = ClockRenderer.createClockIcon(context, size, (size * 42.0f) / 180.0f);
        } else {
            icon = BitmapUtils.drawableToBitmap(drawable);
        }
        return icon;
    }


    /**
     * A decodable pathIcon is returned as is, skipping the background, the overlay and the theme
     * layers. Otherwise the drawable is placed on a solid colorStroke background, the optional
     * bitmap is drawn on top with paint, and the result is framed by the theme's layer images when
     * the app has one.
     */
    public final Bitmap drawThemedIcon(Bitmap bitmap, MyApp app, Paint paint) {
        LayerStyle itemLayer;
        if (this.pathIcon != null && !this.pathIcon.isEmpty()) {
            Bitmap decodeFile = BitmapFactory.decodeFile(this.pathIcon);
            if (decodeFile != null) return decodeFile;
        }
        Bitmap source = BitmapUtils.drawableToBitmap(this.drawable);
        Bitmap createBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        if (this.colorStroke == -1) {
            this.colorStroke = BitmapUtils.getDominantColor(source);
        }
        // The fill goes down first, so transparent parts of the icon show the stroke color.
        canvas.drawColor(this.colorStroke);
        canvas.drawBitmap(source, (Rect) null, new RectF(0.0f, 0.0f, (float) createBitmap.getWidth(), (float) createBitmap.getHeight()), (Paint) null);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, (Rect) null, new Rect(0, 0, createBitmap.getWidth(), createBitmap.getHeight()), paint);
        }
        if (!(app == null || app.theme == null)) {
            itemLayer = app.theme.layer;
        } else {
            itemLayer = null;
        }

        if (itemLayer == null) {
            return createBitmap;
        }
        try {
            // Theme layers are composed on a 256 by 256 canvas. padding holds left, top, right and
            // bottom insets as strings, so padding 20, 20, 20, 20 places the icon at 20, 20, 236,
            // 236. A missing or non-numeric entry falls into the catch and returns the unthemed
            // icon.
            int layerSize = 256;
            Rect rect = new Rect(
                    Integer.parseInt(itemLayer.padding.get(0)),
                    Integer.parseInt(itemLayer.padding.get(1)),
                    256 - Integer.parseInt(itemLayer.padding.get(2)),
                    256 - Integer.parseInt(itemLayer.padding.get(3))
            );
            Bitmap createBitmap2 = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap2);
            // The icon itself is drawn in between the theme layers, at position itemLayer.pos
            for (int index = 0; index < itemLayer.layer.size(); index++) {
                // Layers with index below pos end up beneath the icon, and layers from pos on are
                // drawn over it. If pos is outside 0 to size - 1, the icon is not drawn at all.
                if (index == itemLayer.pos) {
                    canvas2.drawBitmap(createBitmap, null, rect, null);
                }
                // Each layer name is resolved through app.resolveThemePath, and missing files are
                // skipped. Every layer is stretched to the full 256 square.
                if (new File(app.resolveThemePath(itemLayer.layer.get(index))).exists()) {
                    Bitmap decodeFile2 = BitmapFactory.decodeFile(app.resolveThemePath(itemLayer.layer.get(index)));
                    if (decodeFile2 != null) {
                        canvas2.drawBitmap(decodeFile2, (Rect) null, new Rect(0, 0, layerSize, layerSize), (Paint) null);
                        // The layer's pixels are already copied into createBitmap2, so the decoded
                        // bitmap is released right away.
                        decodeFile2.recycle();
                    }
                }
            }

            return createBitmap2;
        } catch (Exception e) {
            return createBitmap;
        }
    }

    /**
     * Works like drawThemedIcon without theme layers. A decodable pathIcon, however, still gets
     * the overlay bitmap drawn over it with paint, at the file's own size.
     */
    public final Bitmap composeIcon(Bitmap bitmap, Paint paint) {
        String path = this.pathIcon;
        if (path != null && !path.isEmpty()) {
            Bitmap decodeFile = BitmapFactory.decodeFile(this.pathIcon);
            if (decodeFile != null) {
                if (bitmap == null) {
                    return decodeFile;
                }
                Bitmap createBitmap = Bitmap.createBitmap(decodeFile.getWidth(), decodeFile.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(createBitmap);
                canvas.drawBitmap(decodeFile, (Rect) null, new RectF(0.0f, 0.0f, (float) decodeFile.getWidth(), (float) decodeFile.getHeight()), (Paint) null);
                canvas.drawBitmap(bitmap, (Rect) null, new RectF(0.0f, 0.0f, (float) decodeFile.getWidth(), (float) decodeFile.getHeight()), paint);
                // The decoded file has been drawn into createBitmap and is released before the
                // composite is returned.
                decodeFile.recycle();
                return createBitmap;
            }
        }
        Bitmap source = BitmapUtils.drawableToBitmap(this.drawable);
        Bitmap createBitmap2 = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas2 = new Canvas(createBitmap2);
        if (this.colorStroke == -1) {
            this.colorStroke = BitmapUtils.getDominantColor(source);
        }
        canvas2.drawColor(this.colorStroke);
        canvas2.drawBitmap(source, (Rect) null, new RectF(0.0f, 0.0f, (float) createBitmap2.getWidth(), (float) createBitmap2.getHeight()), (Paint) null);
        if (bitmap != null) {
            canvas2.drawBitmap(bitmap, (Rect) null, new Rect(0, 0, createBitmap2.getWidth(), createBitmap2.getHeight()), paint);
        }
        return createBitmap2;

    }


    public final String getLabelChange() {
        return labelChange;
    }

    public final int getNotificationCount() {
        return notificationCount;
    }

    public final String getPathIcon() {
        return pathIcon;
    }

    public final String getPkg() {
        return pkg;
    }

    public final boolean isSystem() {
        return system;
    }


    public final void clearNotificationCount() {
        notificationCount = 0;
    }

    public final void setCategory(int category) {
        this.category = category;
    }

    public final void setLabelChange(String labelChange) {
        this.labelChange = labelChange;
    }

    public final void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    /**
     * A non-empty path overrides the drawable in all three icon methods as long as the file
     * decodes.
     */
    public final void setPathIcon(String pathIcon) {
        this.pathIcon = pathIcon;
    }

    public final void setSystem(boolean system) {
        this.system = system;
    }


}
