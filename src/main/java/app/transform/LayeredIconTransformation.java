/*
 * A Glide transformation that turns an app icon into a themed icon. It fills the icon's average
 * colour behind it and clips it with a mask image. When a LayerStyle has layers, it also stacks
 * the theme's layer images around the masked icon on a 256x256 canvas. The mask and theme paths
 * come from PrefsStore and are read once, in the constructor.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.io.File;
import java.security.MessageDigest;

import app.data.LayerStyle;

public class LayeredIconTransformation extends BitmapTransformation {

    public final LayerStyle style;
    public final Context context;

    public final String maskPath;
    public final String baseDir;

    /**
     * Because both paths are read only here, preference changes made later do not affect an
     * existing instance.
     */
    public LayeredIconTransformation(Context context, LayerStyle style) {
        this.style = style;
        this.context = context;
        this.maskPath = PrefsStore.getMarkPath(context);
        this.baseDir = PrefsStore.getThemePath(context);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap maskBitmap = null;
        try {
            // An empty path skips loading. A null path throws here, the try swallows it, and the
            // default mask is used.
            if (!maskPath.isEmpty()) {
                if (maskPath.contains("file:///android_asset")) {
                    String key = maskPath.replace("file:///android_asset/", "");
                    maskBitmap = LauncherUtils.loadAssetBitmap(context, key);
                } else {
                    maskBitmap = BitmapFactory.decodeFile(maskPath);
                }
            }
        } catch (Exception ignored) {
        }
        if (maskBitmap == null) {
            maskBitmap = LauncherUtils.loadAssetBitmap(context, "mark/circu.png");
        }

        // Create output bitmap and get size.
        Bitmap maskedBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Rect rect = new Rect(0, 0, maskedBitmap.getWidth(), maskedBitmap.getHeight());

        // Apply background.
        Canvas canvas = new Canvas(maskedBitmap);
        // Filling with the icon's average colour first means transparent parts of the icon show
        // that colour inside the mask.
        int bgColor = LauncherUtils.averageBitmapColor(toTransform);
        canvas.drawColor(bgColor);

        // Apply origin image.
        canvas.drawBitmap(toTransform, null, rect, null);

        // Apply mask.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the icon's pixels only where the mask is opaque, scaled by the mask's
        // alpha. Everything outside the mask becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, null, rect, paint);

        // Stack the theme's layer images on a 256x256 canvas, drawing the masked icon at the style's position.
        if (style != null && style.layer != null && style.padding != null && style.layer.size() != 0) {
            try {
                // The padding entries are read in the order left, top, right, bottom. A
                // non-numeric entry or a list with fewer than four entries throws. The catch below
                // then returns the plain masked icon.
                int padding_left = Integer.parseInt(style.padding.get(0));
                int padding_top = Integer.parseInt(style.padding.get(1));
                int padding_right = Integer.parseInt(style.padding.get(2));
                int padding_bottom = Integer.parseInt(style.padding.get(3));

                // The padding is measured inward from the edges of the 256 canvas. For example,
                // 20,20,20,20 gives the rect (20,20)-(236,236).
                Rect iconRect = new Rect(padding_left, padding_top, 256 - padding_right, 256 - padding_bottom);
                Bitmap layerBM = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
                Canvas layerCV = new Canvas(layerBM);
                for (int i = 0; i < style.layer.size(); i++) {
                    // The icon is drawn just before the layer at index pos. Layers before pos end
                    // up beneath it and the rest above it. A pos outside 0..size-1 leaves the icon
                    // off the canvas.
                    if(i == style.pos) {
                        layerCV.drawBitmap(maskedBitmap, null, iconRect, null);
                    }
                    // Layer names are resolved against the theme directory. Missing or undecodable
                    // files are skipped silently.
                    File file = new File(baseDir + "/" + style.layer.get(i));
                    if (file.exists()) {
                        Bitmap bm = BitmapFactory.decodeFile(baseDir + "/" + style.layer.get(i));
                        if(bm != null) {
                            layerCV.drawBitmap(bm, null, new Rect(0,0, 256, 256), null);
                        }
                    }
                }
                // The result is always 256x256, whatever the input size.
                return layerBM;
            } catch (Exception exception) {
                return maskedBitmap;
            }
        }
        return maskedBitmap;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("remi transformation".getBytes());
    }

}
