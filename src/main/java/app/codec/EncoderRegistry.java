package app.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains an ordered list of {@link Encoder Encoders} capable of
 * encoding data of some class or one of its subclasses.
 *
 * @see ResourceEncoderRegistry
 */
public class EncoderRegistry {
    /**
     * Order matters: get returns the first entry whose class is the requested class or a supertype
     * of it, so earlier entries win.
     */
    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    /**
     * Add the given encoder to the end of the current list.
     *
     * @param dataClass The data class the encoder can encode.
     * @param encoder   The encoder to add.
     * @param <T>       The type of the data that can be encoded by the given encoder.
     */
    public synchronized <T> void append(@NonNull Class<T> dataClass,
                                        @NonNull Encoder<T> encoder) {
        entries.add(new EncoderEntry<>(dataClass, encoder));
    }

    /**
     * Add the given encoder to the front of the current list.
     *
     * @param dataClass The data class the encoder can encode.
     * @param encoder   The encoder to add.
     * @param <T>       The type of the data that can be encoded by the given encoder.
     */
    public synchronized <T> void prepend(@NonNull Class<T> dataClass,
                                         @NonNull Encoder<T> encoder) {
        // A prepended encoder takes priority over every entry already registered, including
        // entries for broader classes.
        entries.add(0, new EncoderEntry<>(dataClass, encoder));
    }

    /**
     * Returns the first registered {@link Encoder} capable of encoding
     * the requested data type.
     *
     * @param dataClass The type of data the encoder can encode.
     * @param <T>       The type of data to be encoded.
     */
    // The cast is safe: entries are only added through append and prepend, which keep the
    // class and the encoder types matched.
    @Nullable
    public synchronized <T> Encoder<T> get(@NonNull Class<T> dataClass) {
        // Linear scan under the registry lock. An entry for Object placed first would match every
        // request.
        for (EncoderEntry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                //noinspection unchecked
                return (Encoder<T>) entry.encoder;
            }
        }
        // Reached when no registered class is assignable from the requested one.
        return null;
    }

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        @NonNull
		public final Encoder<T> encoder;

        public EncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        /**
         * True when the given class equals dataClass or extends or implements it.
         */
        public boolean handles(@NonNull Class<?> dataClass) {
            // A null class throws NullPointerException.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
