/*
 * Deprecated contract for a module that is given the Glide instance and its Registry so it can
 * register components.
 */
package app.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

@Deprecated
public interface LegacyRegistryModule {

    void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry);
}
