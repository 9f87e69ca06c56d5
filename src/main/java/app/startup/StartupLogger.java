package app.startup;

import android.util.Log;

import androidx.annotation.RestrictTo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writes startup messages to the Android log under one tag. The ENABLED constant is not checked
 * here, so each method logs every time it is called.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class StartupLogger {

    public static final boolean ENABLED = false;
    public static final String TAG = "StartupLogger";

    public static void logInfo(@NonNull String message) {
        Log.i(TAG, message);
    }

    public static void logError(@NonNull String message, @Nullable Throwable e) {
        Log.e(TAG, message, e);
    }

    public static void logWarning(@NonNull String message) {
        Log.w(TAG, message);
    }
}
