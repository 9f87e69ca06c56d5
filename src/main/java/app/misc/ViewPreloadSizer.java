/*
 * Supplies Glide's ListPreloader with a fixed preload size measured from a real view. A
 * PlaceholderViewTarget asks Glide for the view's size once; onSizeReady stores width and height
 * and drops the target. After that, getPreloadSize hands out copies of the stored pair, and before
 * it, getPreloadSize returns null.
 */
package app.misc;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;

import java.util.Arrays;

/**
 * Dynamically calculates the View's size the first time it is added to the view hierarchy.
 */
@SuppressWarnings("unused")
public class ViewPreloadSizer<T> implements ListPreloader.PreloadSizeProvider<T>, SizeReadyCallback {
    public int[] size;
    public PlaceholderViewTarget target;

    public ViewPreloadSizer(@NonNull View view) {
        target = new PlaceholderViewTarget(view);
        target.getSize(this);
    }

    /**
     * Used when no view exists yet; attachView must be called later before any size can be
     * reported.
     */
    public ViewPreloadSizer() {
    }

    public void attachView(@NonNull View view) {
        // Only one measurement ever starts: a known size or a pending target turns this call into
        // a no-op.
        if (size != null || target != null) {
            return;
        }
        target = new PlaceholderViewTarget(view);
        target.getSize(this);
    }

    @Override
    public void onSizeReady(int width, int height) {
        this.size = new int[] { width, height };
        // Dropping the target releases the view, and with size set, attachView stays a no-op.
        target = null;
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull T item, int x, int y) {
        if (size == null) {
            return null;
        }
        // Copied so that a caller writing into the array cannot change the cached size.
        return Arrays.copyOf(size, size.length);
    }

    /**
     * Exists only to reach CustomViewTarget.getSize; nothing is loaded into it, so the resource
     * callbacks are empty.
     */
    public static final class PlaceholderViewTarget extends CustomViewTarget<View, Object> {
        public PlaceholderViewTarget(@NonNull View view) {
            super(view);
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> glideAnimation) {
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }

        @Override
        public void onResourceCleared(@Nullable Drawable placeholder) {
        }
    }
}
