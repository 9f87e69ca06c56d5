/*
 * Screen that, when created, sets its layout and then asks the shared AdsManager instance to show
 * ads for it.
 */
package com.welnotix.remiads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.theme_setting.ThemeSettingListener;


import ads.AdsManager;

public class ActivityShowAds extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ads);
        // Passes a ThemeSettingListener built from 27 and this activity.
        AdsManager.getInstance().showAds(this, new ThemeSettingListener(27,this));
    }
}
