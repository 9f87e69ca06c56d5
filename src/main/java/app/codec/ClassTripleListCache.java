/*
 * Maps a triple of classes to a cached list of classes and returns null for triples not yet
 * stored. Lookups reuse one MultiClassKey held in keyRef instead of allocating a key per call.
 * Both reads and writes lock on the map itself.
 */
package app.codec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.misc.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A cache from {TYPE1, TYPE2, TYPE3} to List<TYPE4>.
 */
public class ClassTripleListCache {
    public final androidx.collection.ArrayMap<MultiClassKey, List<Class<?>>> cache = new androidx.collection.ArrayMap<>();
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    public void clear()
    {
        synchronized (cache) {
            cache.clear();
        }
    }

    @Nullable
    public List<Class<?>> get(@NonNull Class<?> resourceClass, @NonNull Class<?> dataClass,
                       @NonNull Class<?> transcodeClass) {
        // getAndSet(null) takes the spare key out so that two threads in get never mutate the same
        // key. A thread that finds it empty builds its own key, and the key is returned to keyRef
        // afterwards.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(resourceClass, dataClass, transcodeClass);
        } else {
            key.set(resourceClass, dataClass, transcodeClass);
        }
        List<Class<?>> result;
        synchronized(cache) {
            result = cache.get(key);
        }
        keyRef.set(key);
        return result;
    }

    public void put(
            @NonNull Class<?> resourceClass,
            @NonNull Class<?> dataClass,
            @NonNull Class<?> transcodeClass,
            @NonNull List<Class<?>> decodeClasses) {
        synchronized (cache) {
            // A new key is built on every store because the spare key from get is reset on every
            // lookup, and a stored key must keep its classes.
            cache.put(new MultiClassKey(resourceClass, dataClass, transcodeClass), decodeClasses);
        }
    }
}
