/*
 * Models one launchable app entry: its package and class, an optional custom label and icon file,
 * a notification count, and a flag that swaps the stored icon for a drawn clock or calendar. Each
 * constructor fills a different subset of fields, so a field no constructor sets stays at its
 * default, for example a null icon. The two render methods take the stored or custom icon and
 * return a bitmap. They paint the icon over a background color that is cached on the item after
 * the first render, stretch an optional badge over it, and then frame it with the theme's image
 * layers when a layer style is present.
 */
package app.launcher.model;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

import com.google.gson.annotations.SerializedName;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.BitmapWrapperDrawable;
import com.welnotix.launcher.utils.LauncherUtils;

import app.clock.ClockRenderer;
import app.data.LayerStyle;
import app.home.model.AppItemData;

import com.welnotix.launcher.itemapp.ItemApplication;

import java.io.File;

/**
 * Gson reads and writes the annotated fields under their serialized names, while icon and
 * userHandle carry no annotation.
 */
public class AppItem extends LauncherItem {
    /**
     * Values stored in appIconChange; loadIcon checks them to pick a drawn icon over the stored
     * one.
     */
    public static final int FLAG_CLOCK = 1;
    public static final int FLAG_CALENDAR = 2;
    public Drawable icon;
    public UserHandle userHandle;
    @SerializedName("appIconChange")
    public int appIconChange;
    @SerializedName("category")
    private int category;
    @SerializedName("className")
    private String className;
    @SerializedName("labelChange")
    private String labelChange;
    @SerializedName("pkg")
    private final String packageName;
    @SerializedName("pathIcon")
    private String pathIcon;
    @SerializedName("notificationCount")
    private int notificationCount;
    @SerializedName("system")
    private boolean system;
    /**
     * Starts as white, and white is treated as "not computed yet": the first render replaces it
     * with the icon's average color and keeps that on the item.
     */
    @SerializedName("colorStroke")
    private int colorStroke = Color.WHITE;

    /**
     * Only the system flag together with the package text picks the live-icon flag, and "clock" is
     * tested before "calendar", so a system package whose name holds both gets FLAG_CLOCK. A
     * non-system package keeps the value 0, which matches neither flag.
     */
    public AppItem(String label, String pkg, String className, Drawable icon, boolean system, int category) {
        super(LauncherItem.SPAN_1X1, label);
        this.className = className;
        this.packageName = pkg;
        this.system = system;
        // An icon wider than 200 px is drawn once into a 200x200 ARGB bitmap, for example a 432 px
        // icon scaled down to 200x200, and that bitmap replaces it. The two listed package names
        // keep their original drawable.
        if (icon != null && icon.getIntrinsicWidth() > 200 && !pkg.equals("com.welnotix.launcher.weather") && !pkg.equals("com.welnotix.launcher.wallpaper")) {
            Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            icon.setBounds(new Rect(0, 0, 200, 200));
            icon.draw(c);
            this.icon = new BitmapWrapperDrawable(b);
        } else {
            this.icon = icon;
        }
        if (system && pkg.contains("clock")) {
            appIconChange = FLAG_CLOCK;
        } else if (system && pkg.contains("calendar")) {
            appIconChange = FLAG_CALENDAR;
        }
        this.category = category;
    }

    /**
     * Copies the stored fields from the item data. icon and userHandle stay null and system stays
     * false, so a caller must set the icon before either render method runs.
     */
    public AppItem(ItemApplication itemData) {
        super(LauncherItem.SPAN_1X1, itemData.getLabel());
        this.packageName = itemData.getPkg();
        this.className = itemData.getClassName();
        this.labelChange = itemData.getLabelChange();
        this.pathIcon = itemData.getPathIcon();
        this.appIconChange = itemData.appIconChange;
        this.category = itemData.getCategory();
    }

    public AppItem(AppItemData appItemData) {
        // The label passed up is empty, and the data's label is kept only as labelChange.
        super(LauncherItem.SPAN_1X1, "");
        this.packageName = appItemData.packageName;
        this.className = appItemData.className;
        this.labelChange = appItemData.label;
        this.appIconChange = appItemData.appIconChange;
    }

    public AppItem(Drawable icon, String label, String packagename) {
        super(LauncherItem.SPAN_1X1, label);
        this.packageName = packagename;
        this.icon = icon;
    }

    public AppItem(Drawable icon, String label, String packagename, String className, UserHandle userHandle) {
        super(LauncherItem.SPAN_1X1, label);
        this.packageName = packagename;
        this.icon = icon;
        this.className = className;
        this.userHandle = userHandle;
    }

    /**
     * Marks the item as a system app but does not set appIconChange or an icon.
     */
    public AppItem(String label, String pkg, String className, int category) {
        super(LauncherItem.SPAN_1X1, label);
        this.className = className;
        this.packageName = pkg;
        this.category = category;
        this.system = true;
    }

    public void clearNotificationCount() {
        notificationCount = 0;
    }

    /**
     * Tries three sources in turn. A custom icon file is used only if it decodes; a file that
     * fails to decode falls through to the next step instead of failing. The calendar or clock
     * flag then draws a fresh icon, and otherwise the stored drawable is converted.
     */
    public Bitmap loadIcon(Context context) {
        Bitmap iconBitmap;
        if (pathIcon != null && !pathIcon.isEmpty() && (iconBitmap = BitmapFactory.decodeFile(pathIcon)) != null) {
            return iconBitmap;
        }
        if (appIconChange == FLAG_CALENDAR) {
            return LauncherUtils.createCalendarIcon(context, context.getResources().getDisplayMetrics().widthPixels * 15 / 100);
        }
        if (appIconChange == FLAG_CLOCK) {
            // Live icons are sized at 15% of the screen width, so a 1080 px wide screen gives s =
            // 162 and a third argument of 162 * 42 / 180 = 37.8.
            int s = context.getResources().getDisplayMetrics().widthPixels * 15 / 100;
            return ClockRenderer.createClockIcon(context, s, s * 42f / 180f);
        }
        return LauncherUtils.drawableToBitmap(icon);
    }

    public void resetNotificationCount() {
        this.clearNotificationCount();
    }

    public void setAppIconChange(int appIconChange) {
        this.appIconChange = appIconChange;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabelChange(String mLabelChange) {
        this.labelChange = mLabelChange;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public void setPathIcon(String pathIcon) {
        this.pathIcon = pathIcon;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setUserHandle(UserHandle mUserHandle) {
        this.userHandle = mUserHandle;
    }

    public int getAppIconChange() {
        return appIconChange;
    }

    public int getCategory() {
        return category;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Returns the text form of an Android ComponentName built from package and class, not a
     * ComponentName object.
     */
    public String getComponentName() {
        return new ComponentName(packageName, className).toString();
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getLabelChange() {
        return labelChange;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public String getPathIcon() {
        return this.pathIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public UserHandle getUserHandle() {
        return this.userHandle;
    }

    public boolean isSystem() {
        return system;
    }

    /**
     * Renders the icon. A custom icon file is returned as it is; otherwise the app icon is
     * drawn over its average color, the badge on top, and the theme's layers around it.
     *
     * @param badge   badge bitmap (optional, can be null)
     * @param my      application instance
     * @param bitPain paint for bitmap rendering
     * @return rendered icon bitmap
     */
    public Bitmap renderIconWithBadge(Bitmap badge, MyApp my, Paint bitPain) {
        // A custom icon file that decodes is returned by itself, so in that case the badge,
        // background and theme layers are not applied.
        if (pathIcon != null && !pathIcon.isEmpty()) {
            Bitmap customBitmap = BitmapFactory.decodeFile(pathIcon);
            if (customBitmap != null) {
                return customBitmap;
            }
        }
        // The result bitmap takes the pixel size of the converted icon, and the icon is drawn
        // stretched over that whole size on top of the background color.
        Bitmap defaultBitmap = LauncherUtils.drawableToBitmap(icon);
        Bitmap resultBitmap = Bitmap.createBitmap(
                defaultBitmap.getWidth(), defaultBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(resultBitmap);
        // An icon whose average color is exactly white leaves the sentinel in place, so the
        // average is computed again on each render.
        if (colorStroke == Color.WHITE) {
            colorStroke = LauncherUtils.averageBitmapColor(defaultBitmap);
        }
        canvas.drawColor(colorStroke);

        canvas.drawBitmap(defaultBitmap, null,
                new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), null
        );
        if (badge != null) {
            // The badge is stretched over the full icon area rather than placed in a corner, and
            // bitPain applies only to the badge.
            canvas.drawBitmap(badge, null,
                    new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), bitPain
            );
        }
        // With no app instance, no theme, or no layer style, the plain badged icon is returned; a
        // non-null layerStyle therefore also means my is non-null below.
        LayerStyle layerStyle = my == null || my.theme == null ? null : my.theme.layer;
        if (layerStyle == null) {
            return resultBitmap;
        }
        try {
            // Padding holds four numeric strings in the order left, top, right, bottom, measured
            // inside a fixed 256x256 canvas. For example, padding of 28 on every side places the
            // icon in Rect(28, 28, 228, 228).
            int left = Integer.parseInt(layerStyle.padding.get(0));
            int top = Integer.parseInt(layerStyle.padding.get(1));
            int right = Integer.parseInt(layerStyle.padding.get(2));
            int bot = Integer.parseInt(layerStyle.padding.get(3));
            Rect rectIcon = new Rect(left, top, 256 - right, 256 - bot);
            Bitmap layerBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(layerBitmap);
            for (int i = 0; i < layerStyle.layer.size(); i++) {
                // The icon is drawn just before the layer at index pos, so layers before pos end
                // up beneath it and the rest above. The icon appears only when pos is an index
                // below the layer count.
                if (i == layerStyle.pos) {
                    cv.drawBitmap(resultBitmap, null, rectIcon, null);
                }
                // Layer paths are resolved through the theme, and a layer whose file is missing is
                // skipped without affecting the order of the others.
                if (!new File(my.resolveThemePath(layerStyle.layer.get(i))).exists()) continue;
                Bitmap layer = BitmapFactory.decodeFile(my.resolveThemePath(layerStyle.layer.get(i)));
                if (layer != null) {
                    cv.drawBitmap(layer, null, new Rect(0, 0, 256, 256), null);
                    // Each layer bitmap is decoded per render and recycled right after drawing,
                    // since only the composed 256x256 result is kept.
                    layer.recycle();
                }
            }
            return layerBitmap;
        } catch (Exception e) {
            return resultBitmap;
        }
    }

    /**
     * Renders the icon like {@link #renderIconWithBadge}, except that a custom icon file
     * also gets the badge drawn over it.
     *
     * @param badge   badge bitmap (optional, can be null)
     * @param my      application instance
     * @param bitPain paint for bitmap rendering
     * @return rendered icon bitmap
     */
    public Bitmap renderIconWithOverlay(Bitmap badge, MyApp my, Paint bitPain) {
        // Unlike renderIconWithBadge, a custom icon file here still gets the badge drawn over it,
        // but it gets no background color and no theme layers.
        if (pathIcon != null && !pathIcon.isEmpty()) {
            Bitmap customBitmap = BitmapFactory.decodeFile(pathIcon);
            if (customBitmap != null) {
                if (badge==null){
                    return customBitmap;
                }
                // The custom icon is copied into a new bitmap of its own size so the badge can be
                // stretched over it.
                Bitmap resultBitmap = Bitmap.createBitmap(
                        customBitmap.getWidth(), customBitmap.getHeight(),
                        Bitmap.Config.ARGB_8888
                );
                Canvas canvas = new Canvas(resultBitmap);
                canvas.drawBitmap(customBitmap, null,
                        new RectF(0, 0, customBitmap.getWidth(), customBitmap.getHeight()), null
                );
                canvas.drawBitmap(badge, null,
                        new RectF(0, 0, customBitmap.getWidth(), customBitmap.getHeight()), bitPain
                );
                // The decoded file bitmap is recycled because only the composed copy is returned.
                customBitmap.recycle();
                return resultBitmap;
            }
        }
        // From here on the steps match renderIconWithBadge: background, icon, badge, then the
        // optional theme layers.
        Bitmap defaultBitmap = LauncherUtils.drawableToBitmap(icon);
        Bitmap resultBitmap = Bitmap.createBitmap(
                defaultBitmap.getWidth(), defaultBitmap.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(resultBitmap);
        if (colorStroke == Color.WHITE) {
            colorStroke = LauncherUtils.averageBitmapColor(defaultBitmap);
        }
        canvas.drawColor(colorStroke);

        canvas.drawBitmap(defaultBitmap, null,
                new RectF(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), null
        );
        if (badge != null) {
            canvas.drawBitmap(badge, null,
                    new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight()), bitPain
            );
        }
        LayerStyle layerStyle = my == null || my.theme == null ? null : my.theme.layer;
        if (layerStyle == null) {
            return resultBitmap;
        }
        try {
            int left = Integer.parseInt(layerStyle.padding.get(0));
            int top = Integer.parseInt(layerStyle.padding.get(1));
            int right = Integer.parseInt(layerStyle.padding.get(2));
            int bot = Integer.parseInt(layerStyle.padding.get(3));
            Rect rectIcon = new Rect(left, top, 256 - right, 256 - bot);
            Bitmap layerBitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            Canvas cv = new Canvas(layerBitmap);
            for (int i = 0; i < layerStyle.layer.size(); i++) {
                if (i == layerStyle.pos) {
                    cv.drawBitmap(resultBitmap, null, rectIcon, null);
                }
                if (!new File(my.resolveThemePath(layerStyle.layer.get(i))).exists()) continue;
                Bitmap layer = BitmapFactory.decodeFile(my.resolveThemePath(layerStyle.layer.get(i)));
                if (layer != null) {
                    cv.drawBitmap(layer, null, new Rect(0, 0, 256, 256), null);
                    layer.recycle();
                }
            }
            return layerBitmap;
        } catch (Exception e) {
            return resultBitmap;
        }
    }
}
