/*
 * Wraps a stream so that, after mark(n), at most n bytes can be read or skipped until reset()
 * lifts the cap. Each read, skip and available call first clamps its request through clampToLimit.
 * Read and skip then subtract what was actually consumed from limit, and once the remaining limit
 * reaches 0, reads report end of stream.
 */
package app.misc;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A {@link java.io.FilterInputStream} that limits the number of bytes that can be read.
 */
public class LimitedInputStream extends FilterInputStream {
    /**
     * Sentinel meaning no cap is in force; the stream starts in this state.
     */
    public static final int UNSET_LIMIT = Integer.MIN_VALUE;
    public static final int EOF_RESULT = -1;
    public int limit = UNSET_LIMIT;

    public LimitedInputStream(@NonNull InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        if (limit == UNSET_LIMIT) {
            return super.available();
        } else {
            return Math.min(limit, super.available());
        }
    }

    /**
     * A -1 result means end of stream and subtracts nothing, so the remaining budget is not raised
     * by it.
     */
    public final void consume(long value) {
        if (limit != UNSET_LIMIT && value != EOF_RESULT) {
            limit -= value;
        }
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // The readLimit becomes the remaining byte budget. For example, mark(5) followed by
        // read(buf, 0, 8) returns at most 5 bytes, and the next read returns -1.
        limit = readLimit;
    }

    @Override
    public int read() throws IOException {
        long result = clampToLimit(1);
        if (result == EOF_RESULT) {
            return (int) result;
        }
        result = super.read();
        consume(1);
        return (int) result;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = UNSET_LIMIT;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount == EOF_RESULT) {
            // Returns 0 rather than -1 because skip reports a count of skipped bytes.
            return 0;
        }
        long result = super.skip(byteCount);
        consume(result);
        return result;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        byteCount = (int) clampToLimit(byteCount);
        if (byteCount == EOF_RESULT) {
            return EOF_RESULT;
        }
        int result = super.read(buffer, byteOffset, byteCount);
        consume(result);
        return result;
    }

    public final long clampToLimit(long byteCount) {
        // A limit of 0 means the budget is used up. A positive limit shrinks larger requests, e.g.
        // limit 5 turns a request for 8 into 5.
        if (limit == 0) {
            return EOF_RESULT;
        } else if (limit != UNSET_LIMIT && byteCount > limit) {
            return limit;
        }
        return byteCount;
    }
}
