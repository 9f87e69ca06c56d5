/*
 * Hosts a MenuCustomizeView for editing a menu and tags it with an id taken from the launching
 * intent. The view is told to apply its settings whenever the activity stops.
 */
package com.welnotix.launcher.ui.assistivetouch.a_menu;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;

import app.menu.MenuCustomizeView;

public class ActivityCustomMenu extends BaseActivityOverlayNotification {

    public MenuCustomizeView menuCustomizeView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        menuCustomizeView = new MenuCustomizeView(this);
        // Without a data_pkg extra, the custom_menu string resource id is used as the view id.
        menuCustomizeView.setId(getIntent().getIntExtra("data_pkg", R.string.custom_menu));
        setContentView(menuCustomizeView);
    }

    @Override
    public void onStop() {
        super.onStop();
        menuCustomizeView.applySettings();
    }
}
