package app.codec;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import app.misc.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

// Caches {@link LoadPath}s by data, resource and transcode class. A missing path is stored as
// EMPTY_PATH so that it can be told apart from a signature that was never cached.
public class LoadPathCache  {

    // Stored in place of a null path.
    public static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new UnitTranscoder<>(),
                                    null)),
                    null);

    /**
     * Keyed by the (data, resource, transcode) class triple. Every access to the map synchronizes
     * on the map itself.
     */
    public final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new androidx.collection.ArrayMap<>();
    /**
     * One spare key kept for reuse by get so lookups need not allocate. getAndSet(null) hands it
     * to one thread at a time.
     */
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    // Returns null when nothing has been cached for the given classes.
    @Nullable
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        // Create a temporary key since we just want to do a get and we shouldn't put it in our map if
        // there isn't a cached value.
        final MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        final LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            // The result is null if the triple was never put, or EMPTY_PATH if it was put with no
            // path. isEmptyPath tells the latter apart.
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // Return the key for the next lookup. put always stores a fresh MultiClassKey, so the map
        // never holds this reused instance.
        keyRef.set(key);
        return result;
    }

    public final MultiClassKey getKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // If another thread holds the spare key, a new one is built instead.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    // A null path is stored as EMPTY_PATH.
    @SuppressWarnings("unchecked")
    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            @Nullable LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            cache.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path != null ? path : EMPTY_PATH);
        }
    }

    // True when the cached value marks a signature without any load path.
    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> path) {
        //noinspection SuspiciousMethodCalls
        return EMPTY_PATH.equals(path);
    }
}
