package app.resource.wrap;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * A transformation that applies no changes to the input resource.
 *
 * @param <T> The type of the resource.
 */
public final class IdentityTransformation<T> implements Transformation<T> {
    /**
     * The class never touches T at run time, so one shared instance serves every type. The cast in
     * getInstance relies on this.
     */
    protected static final Transformation<?> INSTANCE = new IdentityTransformation<>();

    @SuppressWarnings("unchecked")
    @NonNull
    public static <T> IdentityTransformation<T> getInstance() {
        return (IdentityTransformation<T>) INSTANCE;
    }

    @NonNull
    @Override
    public Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight) {
        // Returns the same resource object and ignores outWidth and outHeight.
        return resource;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }
}
