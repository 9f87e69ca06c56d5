/*
 * A Glide bitmap transformation that returns a blurred copy of the loaded image, using the radius
 * given at construction.
 */
package app.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.welnotix.launcher.utils.LauncherUtils;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    public final float radius;

    public BlurTransformation(float radius) {
        this.radius = radius;
    }

    /**
     * Blurs a mutable ARGB_8888 copy, not toTransform itself. outWidth and outHeight are not used,
     * so the output keeps the input's size.
     */
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Create blur bitmap.
        return LauncherUtils.blurBitmap(toTransform.copy(Bitmap.Config.ARGB_8888, true), radius, 30);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update("blur transformation".getBytes());
    }

}
