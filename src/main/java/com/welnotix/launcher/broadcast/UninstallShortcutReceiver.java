package com.welnotix.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.welnotix.launcher.HomeActivity;

public class UninstallShortcutReceiver extends BroadcastReceiver {
    
    /**
     * A legacy shortcut request whose intent names an app's activity takes its app off the home screen.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The home activity registers this receiver, so the context is that activity.
        Intent shortcut = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (shortcut == null || shortcut.getComponent() == null) {
            return;
        }
        ComponentName component = shortcut.getComponent();
        ((HomeActivity) context).workspace.removeApp(component.getPackageName(), component.getClassName());
    }
}
