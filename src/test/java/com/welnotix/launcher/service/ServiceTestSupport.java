package com.welnotix.launcher.service;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.welnotix.launcher.utils.PrefsStore;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** Starts the accessibility service as the system does, with overlays allowed. */
public final class ServiceTestSupport {
    private ServiceTestSupport() {
    }

    public static ServiceControl create() {
        ShadowSettings.setCanDrawOverlays(true);
        // Home stores the screen size [short side, long side, status bar] when it starts.
        PrefsStore.setScreenSize(org.robolectric.RuntimeEnvironment.getApplication(), new int[]{1080, 2340, 60});
        ServiceControl service = Robolectric.setupService(ServiceControl.class);
        // Robolectric 4.18.1 cannot load WallpaperManager on SDK 35, so the control center gets a file.
        PrefsStore.setWallpaperControl(service, "none.jpg");
        return service;
    }

    /** The event the system sends the accessibility service when a window of pkg/cls comes up. */
    public static AccessibilityEvent opened(String pkg, String cls) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        event.setClassName(cls);
        return event;
    }

    public static List<View> windows(Context context) {
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }
}
