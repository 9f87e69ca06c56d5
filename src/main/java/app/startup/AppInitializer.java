package app.startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.startup.InitializationProvider;

import androidx.tracing.Trace;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Discovers Initializer classes named in the InitializationProvider's meta-data and creates each
 * one at most once, dependencies first. Each result is cached by its class.
 */
public final class AppInitializer {
    public static final String TAG = "Startup";

    // Lock object used to synchronize app initializer initialization.
    public static final Object LOCK = new Object();

    // Volatile instance field for implementing the double-checked locking idiom.
    public static volatile AppInitializer instance;

    @NonNull
    public final Map<Class<?>, Object> initializedComponents;
    @NonNull
    public final Set<Class<? extends Initializer<?>>> discoveredInitializers;
    @NonNull
    public final Context appContext;

    /**
     * Only the application context is kept, so the process-wide instance never holds on to an
     * Activity or Service context.
     */
    public AppInitializer(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
        this.discoveredInitializers = new HashSet<>();
        this.initializedComponents = new HashMap<>();
    }

    /**
     * Retrieves the singleton {@link AppInitializer}, creating it on first use.
     *
     * @return A reference to the singleton AppInitializer.
     */
    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        // Double-checked locking; the instance is volatile.
        if (instance == null) {
            // Synchronize on LOCK for ensuring that we only initialize one instance.
            synchronized (LOCK) {
                // Checked again under the lock, because another thread may have created the
                // instance after the unlocked check.
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        // The context is only used on first creation and later calls ignore it.
        return instance;
    }

    /**
     * Sets an instance of {@link AppInitializer}.
     *
     * @param initializer AppInitializer.
     */
    public static void setInstance(@NonNull AppInitializer initializer) {
        // Uses the same lock as getInstance, so it cannot interleave with a first creation there.
        synchronized (LOCK) {
            instance = initializer;
        }
    }

    /**
     * Discovers all dependencies for {@link Initializer} instances and initializes them.
     *
     * @see InitializationProvider
     */
    public void discoverAndInitialize() {
        // The trace section is closed in finally, even when the provider lookup throws.
        try {
            Trace.beginSection(TAG);
            ComponentName provider = new ComponentName(appContext.getPackageName(),
                    InitializationProvider.class.getName());
            ProviderInfo providerInfo = appContext.getPackageManager()
                    .getProviderInfo(provider, PackageManager.GET_META_DATA);
            Bundle metadata = providerInfo.metaData;
            initializeFromMetadata(metadata);
        } catch (PackageManager.NameNotFoundException exception) {
            // A missing provider component surfaces as an unchecked StartupException.
            throw new StartupException(exception);
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Registers every {@link Initializer} named in the given meta-data and initializes them.
     *
     * @param metadata The provider's meta-data, may be null.
     */
    public void initializeFromMetadata(@Nullable Bundle metadata) {
        // Only meta-data entries whose value equals this string resource count. Their keys are
        // taken as fully qualified class names.
        String startup = appContext.getString(StartupIds.StringIds.STARTUP_TAG);
        if (metadata != null) {
            try {
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();

                for (String key : keys) {
                    // A non-string value reads as null here and is skipped, since equals(null) is
                    // false.
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // A key naming a missing class aborts the whole pass. A class that does
                        // not implement Initializer is skipped silently.
                        Class<?> initializerClass = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(initializerClass)) {
                            //noinspection unchecked
                            Class<? extends Initializer<?>> component =
                                    (Class<? extends Initializer<?>>) initializerClass;
                            // The set drops repeats. It also persists across calls, so a later
                            // pass revisits earlier entries, which doInitialize then returns from
                            // the cache.
                            discoveredInitializers.add(component);
                        }
                    }
                }

                // HashSet order is unspecified, so only dependency order is guaranteed and the
                // order between independent initializers is not.
                for (Class<? extends Initializer<?>> initializer : discoveredInitializers) {
                    doInitialize(initializer, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }

    /**
     * Initializes an application component specified by the Class&lt;T&gt; type parameter.
     *
     * @param component The component (or {@link Initializer}) to initialize.
     * @return An instance of the initialized component.
     */
    @NonNull
    public <T> T getInitialized(@NonNull Class<? extends Initializer<T>> component) {
        // Goes through get, so creation happens under LOCK.
        return get(component);
    }

    /**
     * Checks if a component was discovered through the provider's meta-data.
     *
     * @param component The component (or {@link Initializer}) to check.
     * @return A boolean specifying whether the component was discovered.
     */
    public boolean isDiscovered(@NonNull Class<? extends Initializer<?>> component) {
        // True only for classes found in meta-data. Classes created only as dependencies or
        // through get are not included.
        return discoveredInitializers.contains(component);
    }

    /**
     * @param component Class of the object that needs to initialized.
     * @param initializing Set of {@link Initializer}s that are currently initializing.
     * @return the instance of the object that was initialized.
     */
    @NonNull
    public final <T> T doInitialize(@NonNull Class<? extends Initializer<?>> component,
                                    @NonNull Set<Class<?>> initializing) {
        // Tracing instrumentation for AppInitializer#doInitialize
        boolean traceEnabled = Trace.isEnabled();
        // initializing holds the current dependency chain. Meeting a class already in it means a
        // cycle, for example A needs B and B needs A.
        try {
            if (traceEnabled) Trace.beginSection(component.getSimpleName());
            if (!initializing.contains(component)) {
                Object result;
                // A cached result is returned without calling create again, and this includes a
                // cached null.
                if (!initializedComponents.containsKey(component)) {
                    // The class is marked before its dependencies are resolved, so a path leading
                    // back to it is reported as a cycle.
                    initializing.add(component);
                    try {
                        Object instance =
                                component.getDeclaredConstructor().newInstance();
                        Initializer<?> initializer = (Initializer<?>) instance;
                        List<Class<? extends Initializer<?>>> dependencies =
                                initializer.dependencies();

                        if (!dependencies.isEmpty()) {
                            for (Class<? extends Initializer<?>> clazz : dependencies) {
                                if (!initializedComponents.containsKey(clazz)) {
                                    doInitialize(clazz, initializing);
                                }
                            }
                        }
                        result = initializer.create(appContext);
                        // The mark is cleared only after create succeeds.
                        initializing.remove(component);
                        initializedComponents.put(component, result);
                    } catch (Throwable exception) {
                        // Every failure is wrapped, including a dependency's StartupException or
                        // cycle IllegalStateException, so nested causes stack up.
                        throw new StartupException(exception);
                    }
                } else {
                    result = initializedComponents.get(component);
                }
                //noinspection unchecked
                return (T) result;
            } else { // Cycle detected.
                String message =
                        String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
        } finally {
            Trace.endSection();
        }
    }

    /**
     * Initializes an application component specified by the Class&lt;T&gt; type parameter.
     *
     * Note, <em>this will cause all dependent {@link Initializer}s to be initialized</em>.
     * An already initialized component is returned without calling
     * {@link Initializer#create(Context)} again.
     *
     * @param component The component (or {@link Initializer}) to initialize.
     * @return An instance of the initialized component.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Class<? extends Initializer<?>> component) {
        // Lookup and creation both run under LOCK, so create runs at most once per class across
        // threads calling get. initializeFromMetadata does not take this lock.
        synchronized (LOCK) {
            // A null result falls through to doInitialize, which returns the cached null if the
            // class is already present.
            Object initialized = initializedComponents.get(component);
            if (initialized == null) {
                initialized = doInitialize(component, new HashSet<>());
            }
            return (T) initialized;
        }
    }
}
