package app.startup;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Implementations are built by reflection through a no-argument constructor. An empty dependencies
 * list means no prerequisites.
 */
public interface Initializer<T> {

    /**
     * Creates the component managed by this initializer.
     *
     * @param context The application context.
     * @return The initialized component.
     */
    @NonNull
    T create(@NonNull Context context);

    /**
     * Returns the initializers this {@link Initializer} depends on; they are initialized first.
     *
     * @return A list of dependencies for the current {@link Initializer}.
     */
    @NonNull
    List<Class<? extends Initializer<?>>> dependencies();
}
