/*
 * A Glide transformation that clips an image to a mask and returns the result at the input's size.
 * Unlike the layered variant, the caller passes the mask path, and no theme layers are added.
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

import java.security.MessageDigest;

public class PreviewMaskTransformation extends BitmapTransformation {

    public final Context context;
    public final String maskPath;

    public PreviewMaskTransformation(Context context, String maskPath) {
        this.context = context;
        this.maskPath = maskPath;
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap maskBitmap = null;
        try {
            // A null or empty path, or any failure while loading, falls through to the default
            // mask "mark/circu.png".
            if (maskPath != null && !maskPath.isEmpty()) {
                if (maskPath.contains("file:///android_asset/")) {
                    maskBitmap = LauncherUtils.loadAssetBitmap(context, maskPath.replace("file:///android_asset/", ""));
                } else {
                    maskBitmap = BitmapFactory.decodeFile(maskPath);
                }
            }
        } catch (Exception ignored) {
        }
        if (maskBitmap == null) {
            maskBitmap = LauncherUtils.loadAssetBitmap(context, "mark/circu.png");
        }

        Bitmap output = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Rect maskRect = new Rect(0, 0, output.getWidth(), output.getHeight());
        Canvas canvas = new Canvas(output);
        // The average colour goes down first, then the image, then the mask with DST_IN. This
        // keeps only the pixels inside the mask, and transparent areas of the image show the
        // average colour.
        canvas.drawColor(LauncherUtils.averageBitmapColor(toTransform));
        canvas.drawBitmap(toTransform, null, maskRect, null);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskBitmap, null, maskRect, maskPaint);
        return output;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("preview transformation".getBytes());
    }

}
