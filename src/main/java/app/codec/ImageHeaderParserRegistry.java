package app.codec;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides {@link com.bumptech.glide.load.ImageHeaderParser} implementations for various image
 * formats.
 */
public final class ImageHeaderParserRegistry  {

    public final List<ImageHeaderParser> parsers = new ArrayList<>();

    /** Adds the given parser. */
    public synchronized void addParser(@NonNull ImageHeaderParser parser) {
        parsers.add(parser);
    }

    @NonNull
    public synchronized List<ImageHeaderParser> getParsers() {
        // Returns the backing list itself, not a copy, so later addParser calls show up in it.
        return parsers;
    }
}
