/*
 * Holds an ordered list of ResourceEncoders, each tied to a resource class. get returns the first
 * one whose class is the requested class or a supertype of it. Calls are synchronized on the
 * registry.
 */
package app.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for managing {@link ResourceEncoder} implementations for specific classes.
 *
 * @see EncoderRegistry
 */
public class ResourceEncoderRegistry {

    public final List<ResourceEncoderEntry<?>> entries = new ArrayList<>();

    public synchronized <Z> void append(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
        entries.add(new ResourceEncoderEntry<>(resourceClass, encoder));
    }

    public synchronized <Z> void prepend(@NonNull Class<Z> resourceClass, @NonNull ResourceEncoder<Z> encoder) {
        // Inserting at index 0 makes this encoder win over every earlier one that handles the same
        // class.
        entries.add(0, new ResourceEncoderEntry<>(resourceClass, encoder));
    }

    @Nullable
    @SuppressWarnings({
        "rawtypes",
        // Guaranteed by the contract of #append/#prepend.
        "unchecked"
    })
    public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> resourceClass) {
        // The scan stops at the first match. If an Object entry sits ahead of a Bitmap entry,
        // get(Bitmap.class) returns the Object encoder. The result is null when no entry matches.
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            ResourceEncoderEntry<?> entry = entries.get(i);
            if (entry.handles(resourceClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class ResourceEncoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public ResourceEncoderEntry(@NonNull Class<T> dataClass,
                             @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> resourceClass) {
            return dataClass.isAssignableFrom(resourceClass);
        }
    }
}
