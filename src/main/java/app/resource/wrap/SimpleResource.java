package app.resource.wrap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * An implementation of {@link Resource} that wraps a ubiquitously
 * usable object that doesn't need to return any resources to a pool
 * or otherwise perform any operations on removal.
 *
 * @param <T> The type of data returned by this wrapper.
 */

public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    public SimpleResource(@NonNull T data) {
        this.data = Preconditions.checkNotNull(data);
    }

    @NonNull
    @Override
    public final T get() {
        return data;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Class<T> getResourceClass() {
        // The class comes from the runtime type of data, so a subclass instance reports the
        // subclass.
        return (Class<T>) data.getClass();
    }

    @Override
    public final int getSize() {
        // Always 1, whatever the wrapped data holds.
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
