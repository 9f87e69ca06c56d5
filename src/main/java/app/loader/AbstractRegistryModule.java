/*
 * Base for registry modules whose registerComponents does nothing, so a subclass overrides it only
 * when it adds Glide components.
 */
package app.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

public abstract class AbstractRegistryModule implements LegacyRegistryModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
