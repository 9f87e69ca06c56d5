package app.loader;

import android.content.Context;

import c.o0_2;

import com.bumptech.glide.GlideBuilder;

/**
 * Hook for adjusting GlideBuilder options; AbstractLibraryModule supplies an empty default.
 */
@Deprecated
public interface LegacyLibraryModule {

    void applyOptions(@o0_2 Context context, @o0_2 GlideBuilder builder);
}
