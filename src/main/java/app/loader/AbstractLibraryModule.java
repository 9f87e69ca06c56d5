/*
 * Gives library modules an applyOptions that does nothing and an isEnabled that returns true, on
 * top of the empty registry hook it inherits.
 */
package app.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;

public abstract class AbstractLibraryModule extends AbstractRegistryModule implements LegacyLibraryModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {

    }

    public boolean isEnabled() {
        return true;
    }
}
