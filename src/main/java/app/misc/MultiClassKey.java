/*
 * Combines two required classes and an optional third into one map key, with equals and hashCode
 * computed over all three. The fields are public and set() overwrites them, so one instance can be
 * reused for lookups. A key must not be changed while it sits in a hash map, or its bucket no
 * longer matches its hash.
 */
package app.misc;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

/**
 * A Class object key that allows two or three Class objects to be used as a single key in a Map.
 */
@SuppressWarnings("unused")
public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves first and second null; set() must be called before equals or hashCode, which
     * dereference both.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
        set(first, second);
    }

    public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second,
                         @Nullable Class<?> third) {
        set(first, second, third);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second) {
        set(first, second, null);
    }

    public void set(@NonNull Class<?> first, @NonNull Class<?> second,
                    @Nullable Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        // The third class is not printed.
        return "MultiClassKey{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiClassKey that = (MultiClassKey) o;
        if (!first.equals(that.first)) return false;
        if (!second.equals(that.second)) return false;
        // The third class may be null on either side; two nulls count as equal.
        return Util.bothNullOrEqual(third, that.third);
    }

    @Override
    public int hashCode() {
        int result = first.hashCode();
        // Gives 31 * (31 * h1 + h2) + h3, where a null third class contributes 0.
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }
}
