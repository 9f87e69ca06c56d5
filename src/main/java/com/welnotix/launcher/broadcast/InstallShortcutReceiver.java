package com.welnotix.launcher.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallShortcutReceiver extends BroadcastReceiver {
    
    /**
     * Empty handler: the broadcast is received and nothing is done with it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
