package app.loader;

import android.content.Context;

import c.o0_2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

/**
 * Empty registerComponents default, so subclasses override it only when they add registry entries.
 */
public abstract class AbstractRegistryModule implements LegacyRegistryModule {

    @Override
    public void registerComponents(@o0_2 Context context, @o0_2 Glide glide, @o0_2 Registry registry) {

    }
}
