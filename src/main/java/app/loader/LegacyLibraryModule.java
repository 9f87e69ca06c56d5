/*
 * Deprecated contract for a module that is given a context and a GlideBuilder to set options on.
 */
package app.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

@Deprecated
public interface LegacyLibraryModule {

    void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder);
}
