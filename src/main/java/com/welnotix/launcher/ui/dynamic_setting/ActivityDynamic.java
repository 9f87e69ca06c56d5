package com.welnotix.launcher.ui.dynamic_setting;

import dynamic.DynamicSettingView;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.welnotix.launcher.ui.ActivityRequestPer;

public class ActivityDynamic extends ActivityRequestPer {

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // settingView is inherited from ActivityRequestPer. setup receives the activity and its
        // root before the view joins that root.
        this.settingView = new DynamicSettingView(this);
        this.settingView.setup(this, relativeLayout);
        relativeLayout.addView(this.settingView, -1, -1);
        setContentView(relativeLayout);
    }

}
