package com.welnotix.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.Settings;

import com.welnotix.launcher.service.ServiceControl;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** Test set-up for the settings screens: the device's permissions and installed apps. */
public final class SettingsTestKit {
    private SettingsTestKit() {
    }

    /**
     * Camera, notification access, overlay and a connected accessibility service: what
     * PermissionPanelView needs before its rows act. undo() takes the service back down.
     */
    public static void grantAll() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/com.welnotix.launcher.service.MyServiceNotification");
        ShadowSettings.setCanDrawOverlays(true);
        ServiceControl.serviceConnected = true;
    }

    public static void undo() {
        ServiceControl.serviceConnected = false;
    }

    /** The first view of a type under root, depth first. */
    public static <T extends android.view.View> T find(android.view.View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An app with a launcher activity, as the launcher's app list sees it. */
    public static void installApp(String pkg, String cls, String label) throws Exception {
        HomeKit.install(pkg, cls, label);
    }
}
