/*
 * Keeps converters (ResourceDecoder instances) in named buckets and returns the ones that fit a
 * requested model and resource class. append and prepend place an entry in a bucket, creating the
 * bucket on demand through getBucket, which also adds any new bucket name to the end of
 * bucketOrder. Lookups walk bucketOrder first and each bucket's list second, so reorderBuckets
 * changes the result order of getConverters and getResourceClasses. Every public method
 * synchronizes on the registry, so reads and writes do not overlap.
 */
package app.codec;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class contains an ordered list of ConverterEntry that tells us how to convert data
 * model into one or more objects of particular types.
 */
public class BucketedConverterRegistry {
    /**
     * Lookup order of bucket names. A name enters this list the first time getBucket sees it, or
     * when reorderBuckets is given it, even if no entry was ever added under it.
     */
    public final List<String> bucketOrder = new ArrayList<>();
    /**
     * Entries for each bucket name, in priority order within the bucket. A bucket name gets a list
     * only when getBucket is called for it.
     */
    public final Map<String, List<ConverterEntry<?, ?>>> buckets = new HashMap<>();

    public synchronized <T, R> void append(
            @NonNull String bucket,
            @NonNull ResourceDecoder<T, R> converter,
            @NonNull Class<T> modelClass,
            @NonNull Class<R> resourceClass) {
        // Appending gives the converter the lowest priority in its bucket; prepend below puts it
        // at index 0 instead, ahead of everything already there.
        getBucket(bucket).add(new ConverterEntry<>(modelClass, resourceClass, converter));
    }

    public synchronized <T, R> void prepend(
            @NonNull String bucket,
            @NonNull ResourceDecoder<T, R> converter,
            @NonNull Class<T> modelClass,
            @NonNull Class<R> resourceClass) {
        getBucket(bucket).add(0, new ConverterEntry<>(modelClass, resourceClass, converter));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getConverters(
            @NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
        // Collects every match, not just the first, ordered bucket by bucket and then by position
        // inside each bucket. The result is an empty list when nothing matches.
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String bucket: bucketOrder) {
            List<ConverterEntry<?, ?>> converterEntries = buckets.get(bucket);
            // A name can be in bucketOrder without a list in buckets, for example one passed to
            // reorderBuckets and never filled, so it is skipped.
            if (converterEntries == null) {
                continue;
            }

            for (ConverterEntry<?, ?> entry: converterEntries) {
                if (entry.handles(modelClass, resourceClass)) {
                    @SuppressWarnings("unchecked")
                    ResourceDecoder<T, R> converter = (ResourceDecoder<T, R>) entry.converter;
                    result.add(converter);
                }
            }
        }
        return result;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(
            @NonNull Class<T> modelClass, @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String bucket: bucketOrder) {
            List<ConverterEntry<?, ?>> converterEntries = buckets.get(bucket);
            if (converterEntries == null) {
                continue;
            }

            for (ConverterEntry<?, ?> entry : converterEntries) {
                @SuppressWarnings("unchecked")
                ConverterEntry<T, R> converterEntry = (ConverterEntry<T, R>) entry;
                // Each resource class is kept once, at the position where it first matches. Two
                // converters that both produce Bitmap add Bitmap only once.
                if (converterEntry.handles(modelClass, resourceClass) && !result.contains(
                        converterEntry.resourceClass)) {
                    result.add(converterEntry.resourceClass);
                }
            }
        }
        return result;
    }

    /**
     * Moves the given buckets to the front of the ordering. Any buckets not
     * specified will be added in order after the specified buckets are moved to the front, retaining
     * their original order.
     *
     * @param buckets A list of buckets to place at the front of the ordering.
     */
    public synchronized void reorderBuckets(@NonNull List<String> buckets) {
        // The old order is copied before clearing so unnamed buckets keep their relative order.
        // For example, [a, b, c] reordered with [c, x] becomes [c, x, a, b].
        List<String> previousBuckets = new ArrayList<>(bucketOrder);
        bucketOrder.clear();
        for (String bucket: buckets) {
            bucketOrder.add(bucket);
        }
        for (String bucket: previousBuckets) {
            if (!buckets.contains(bucket)) {
                bucketOrder.add(bucket);
            }
        }
    }

    @NonNull
    public final synchronized List<ConverterEntry<?, ?>> getBucket(@NonNull String dataClass) {
        // A bucket name seen here for the first time goes last in the lookup order.
        if (!bucketOrder.contains(dataClass)) {
            bucketOrder.add(dataClass);
        }

        List<ConverterEntry<?, ?>> entries = buckets.get(dataClass);
        if (entries == null) {
            entries = new ArrayList<>();
            buckets.put(dataClass, entries);
        }
        return entries;
    }

    public static class ConverterEntry<T, R> {
        @NonNull
        public final Class<T> modelClass;
        @NonNull public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> converter;

        public ConverterEntry(
                @NonNull Class<T> dataClass,
                @NonNull Class<R> resourceClass,
                ResourceDecoder<T, R> converter) {
            this.modelClass = dataClass;
            this.resourceClass = resourceClass;
            this.converter = converter;
        }

        public boolean handles(@NonNull Class<?> modelClass, @NonNull Class<?> resourceClass) {
            // The entry's model class must be the requested class or a supertype of it. The
            // requested resource class must be the entry's class or a supertype of it. For
            // example, an entry (InputStream, Bitmap) matches a query (FileInputStream, Object)
            // but not (Object, Bitmap).
            return this.modelClass.isAssignableFrom(modelClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
