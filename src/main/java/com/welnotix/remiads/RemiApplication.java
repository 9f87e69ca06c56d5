/*
 * Application class that, when the process starts, registers itself to receive each activity's
 * lifecycle callbacks and the process-wide lifecycle events. The callback methods are final, so
 * subclasses cannot override them. onActivityStarted and onActivityDestroyed read the enabled flag
 * of the shared AdsManager.
 */
package com.welnotix.remiads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.AdsManager;

public class RemiApplication extends Application implements Application.ActivityLifecycleCallbacks,LifecycleEventObserver {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering from onCreate means the callbacks cover every activity created later in this
        // process.
        registerActivityLifecycleCallbacks(this);
        // ProcessLifecycleOwner reports the app as a whole moving between foreground and
        // background, unlike the per-activity callbacks registered above.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Process lifecycle events (ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY).
     */
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (AdsManager.getInstance().enabled) {
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if (AdsManager.getInstance().enabled) {
        }
    }
}
