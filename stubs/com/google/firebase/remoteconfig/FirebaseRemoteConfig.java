// Stand-in for Firebase Remote Config (not served by Maven Central). There is no Firebase server
// here: fetchAndActivate completes at once, and getString returns the values a run has put with
// setValue, or "" for a key never set.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
    private static final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return instance;
    }

    public static synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    /** Completes with false: no newer values were fetched. */
    public Task<Boolean> fetchAndActivate() {
        Task<Boolean> task = new Task<>();
        task.setResult(false);
        return task;
    }

    public String getString(String key) {
        synchronized (FirebaseRemoteConfig.class) {
            String value = values.get(key);
            return value == null ? "" : value;
        }
    }
}
