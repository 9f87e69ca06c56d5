package app.data.buffer;

import c.NonNull;

import app.misc.m_2;

import p4.v_2;

/**
 * A wrapper for a byte array.
 */
public class ByteArrayResource implements v_2<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = m_2.d(bytes);
    }

    @Override
    public @NonNull
    Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public @NonNull
    byte[] get() {
        // Returns the stored array itself, so caller writes show in later calls.
        return bytes;
    }

    /**
     * Size is the array length in bytes, e.g. 1024 for a 1 KiB array.
     */
    @Override
    public int b() {
        return bytes.length;
    }

    /**
     * Nothing to release.
     */
    @Override
    public void a() {
        // Do nothing.
    }
}
