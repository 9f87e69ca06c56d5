package com.welnotix.launcher.ui.dynamic_setting;

import android.view.ViewGroup;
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
        // permissionChecker is inherited from ActivityRequestPer. setPermissionListener receives
        // the activity and its root before the view joins that root.
        this.permissionChecker = new DynamicSettingView(this);
        this.permissionChecker.setPermissionListener(this, relativeLayout);
        relativeLayout.addView(this.permissionChecker, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(relativeLayout);
    }

}
