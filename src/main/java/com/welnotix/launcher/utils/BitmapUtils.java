package com.welnotix.launcher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import com.welnotix.launcher.R;
import com.welnotix.launcher.widget.icon.item.ItemIcon;
import com.welnotix.launcher.widget.icon.item.ItemPaths;

import app.widget.config2.WidgetConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Vector icons of the icon packs (icon.json: SVG path data per layer) drawn to bitmaps, plus the
 * bitmap helpers shared with LauncherUtils.
 */
public class BitmapUtils {

    /**
     * Draws the paths into a size x size bitmap in color, each layer at its own opacity. viewport
     * is the icon's square design size; 0 fits the paths' own bounds instead. Both keep the
     * aspect ratio and centre the drawing.
     */
    private static Bitmap drawPaths(List<ItemPaths> layers, float viewport, int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        ArrayList<Path> paths = new ArrayList<>();
        RectF bounds = new RectF();
        RectF one = new RectF();
        for (ItemPaths layer : layers) {
            Path path = PathParser.createPathFromPathData(layer.data);
            paths.add(path);
            path.computeBounds(one, true);
            bounds.union(one);
        }
        if (viewport > 0) {
            bounds.set(0, 0, viewport, viewport);
        }
        float extent = Math.max(bounds.width(), bounds.height());
        if (extent <= 0) {
            return bitmap;
        }
        float scale = size / extent;
        Canvas canvas = new Canvas(bitmap);
        canvas.translate((size - bounds.width() * scale) / 2, (size - bounds.height() * scale) / 2);
        canvas.scale(scale, scale);
        canvas.translate(-bounds.left, -bounds.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < paths.size(); i++) {
            String opacity = layers.get(i).opacity;
            float alpha = opacity == null || opacity.isEmpty() ? 1f : Float.parseFloat(opacity);
            paint.setColor(color);
            paint.setAlpha(Math.round(Color.alpha(color) * alpha));
            canvas.drawPath(paths.get(i), paint);
        }
        return bitmap;
    }

    /**
     * Preview of a pack icon, white, sizePx square.
     */
    public static Drawable createIconPackDrawable(Context context, ItemIcon icon, int sizePx) {
        return new BitmapDrawable(context.getResources(), drawPaths(icon.paths, icon.size, sizePx, Color.WHITE));
    }

    public static Drawable getIconDrawable(Context context, ItemIcon icon, int sizePx) {
        return createIconPackDrawable(context, icon, sizePx);
    }

    /**
     * The icon layers a widget stores, drawn 200 px square in the widget's text color. Null when
     * there are none.
     */
    public static Drawable loadIconDrawable(Context context, ArrayList<ItemPaths> icons, int color) {
        if (icons.isEmpty()) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), drawPaths(icons, 0, 200, color));
    }

    public static Drawable getIconDrawable(Context context, ArrayList<ItemPaths> icons, int color) {
        return loadIconDrawable(context, icons, color);
    }

    /**
     * Heart shown by counters that have no icon of their own, tinted color.
     */
    public static Drawable getDefaultIcon(Context context, int color) {
        Drawable drawable = context.getDrawable(R.drawable.ic_heart).mutate();
        drawable.setTint(color);
        return drawable;
    }

    public static Drawable getDefaultIconDrawable(Context context, int color) {
        return getDefaultIcon(context, color);
    }

    /**
     * Opaque stamp of the border's icon, 100 px square; only its shape (alpha) is used.
     */
    public static Bitmap getFillBitmap(Context context, WidgetConfig config) {
        ItemIcon icon = config.getItemIcon();
        return drawPaths(icon.paths, icon.size, 100, Color.WHITE);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return LauncherUtils.drawableToBitmap(drawable);
    }

    public static int getDominantColor(Bitmap bitmap) {
        return LauncherUtils.averageBitmapColor(bitmap);
    }

    public static Bitmap makeCalendarIcon(Context context, int sizePx) {
        return LauncherUtils.createCalendarIcon(context, sizePx);
    }
}
