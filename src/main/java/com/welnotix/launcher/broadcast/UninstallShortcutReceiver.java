package com.welnotix.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public class UninstallShortcutReceiver extends BroadcastReceiver {
    
    /**
     * A legacy shortcut request whose intent names an app's activity takes its app off the home screen.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent shortcut = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        if (shortcut == null || shortcut.getComponent() == null) {
            return;
        }
        ComponentName component = shortcut.getComponent();
        // Handed to the home screen as a hidden app (setting_change param 0).
        context.sendBroadcast(new Intent("com.welnotix.launcher.setting_change").setPackage(context.getPackageName())
                .putExtra("data_id_notification", 0).putExtra("data_pkg", component.getPackageName())
                .putExtra("data_class_name", component.getClassName()).putExtra("data_show_app", false));
    }
}
