package app.work.constraints;

import androidx.annotation.Nullable;
import c.l0_2;

/**
 * An interface that is called when a result is ready.
 */
public interface ResultCallback<T> {
    /**
     * On a result.
     *
     * @param value The result value.
     */
    @l0_2
    void onResult(@Nullable T value);
}
