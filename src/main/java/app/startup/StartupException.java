/*
 * Unchecked exception that carries a failure from the startup code with a message, a cause or
 * both.
 */
package app.startup;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupException extends RuntimeException {
    public StartupException(@NonNull String message) {
        super(message);
    }

    public StartupException(@NonNull Throwable cause) {
        super(cause);
    }

    public StartupException(@NonNull String message, @NonNull Throwable cause) {
        super(message, cause);
    }
}
