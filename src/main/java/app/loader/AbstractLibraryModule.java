package app.loader;

import android.content.Context;

import c.o0_2;

import com.bumptech.glide.GlideBuilder;

/**
 * Both hooks are empty here, so subclasses override only what they need; isEnabled always returns
 * true.
 */
public abstract class AbstractLibraryModule extends AbstractRegistryModule implements LegacyLibraryModule {

    @Override
    public void applyOptions(@o0_2 Context context, @o0_2 GlideBuilder builder) {

    }

    public boolean isEnabled() {
        return true;
    }
}
