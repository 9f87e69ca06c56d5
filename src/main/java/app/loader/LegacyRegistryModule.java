package app.loader;

import android.content.Context;

import c.o0_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Hook for adding components to Glide's Registry; AbstractRegistryModule supplies an empty
 * default.
 */
@Deprecated
public interface LegacyRegistryModule {

    void registerComponents(@o0_2 Context context, @o0_2 Glide glide, @o0_2 Registry registry);
}
