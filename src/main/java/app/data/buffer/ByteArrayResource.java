/*
 * Exposes a non-null byte array to Glide as a Resource whose size is the array length.
 */
package app.data.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * A wrapper for a byte array.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // Rejects a null array here, so get() and getSize() can use bytes without checks.
        this.bytes = Preconditions.checkNotNull(bytes);
    }

    @Override
    public @NonNull
    Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public @NonNull
    byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * Nothing is freed, so the array can still be read after recycle.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
