package dynamic;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import android.view.ViewGroup;
import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.dynamic_setting.ActivityApp;
import com.welnotix.launcher.ui.dynamic_setting.ActivityDynamic;
import com.welnotix.launcher.ui.dynamic_setting.ActivityNotificationDynamic;
import com.welnotix.launcher.ui.dynamic_setting.ActivityPosition;
import com.welnotix.launcher.utils.PrefsStore;

import app.ui.widgets.PermissionPanelView;
import app.ui.widgets.SettingsItemView;

/**
 * Hub of the dynamic island: the enable switch and the auto-hide switch, each stored and then
 * sent to ServiceControl as "data_notification" 1 and 2, and rows opening the size and position,
 * the apps whose notifications reach the island, and the apps' own settings. Until every
 * permission is granted the enable switch stays off and the rows do nothing.
 */
public class DynamicSettingView extends PermissionPanelView {
    private final ActivityDynamic activity;

    public DynamicSettingView(Context context) {
        super(context);
        // The context must be an ActivityDynamic, or this cast throws.
        activity = (ActivityDynamic) context;
        setTitle(R.string.dynamic);
        showBackButton();
        setPreview(R.drawable.im_dynamic);
        setTitleSmall(R.string.dynamic);
        addRow(R.drawable.ic_dynamic, R.string.enable, null)
                .addStatusSwitch(this::onEnableToggled, PrefsStore.isViewEnabled(context));
        addRow(R.drawable.ic_hide, R.string.auto_hide, null)
                .addStatusSwitch(this::onAutoHideToggled, PrefsStore.isAutoHide(context));
        addRow(R.drawable.ic_resize, R.string.position, v -> open(ActivityPosition.class));
        addRow(R.drawable.ic_notification_setting, R.string.notification, v -> open(ActivityNotificationDynamic.class));
        addRow(R.drawable.ic_setting, R.string.app, v -> open(ActivityApp.class));
        extraContainer.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 7);
    }

    private void onEnableToggled(SettingsItemView item, boolean enabled) {
        // Without every permission the switch is forced off and a stored enabled flag cleared.
        if (!allGranted) {
            item.setStatus(false);
            if (PrefsStore.isViewEnabled(getContext())) PrefsStore.setViewEnabled(getContext(), false);
            return;
        }
        PrefsStore.setViewEnabled(getContext(), enabled);
        sendToService(1);
    }

    private void onAutoHideToggled(SettingsItemView item, boolean autoHide) {
        PrefsStore.setAutoHide(getContext(), autoHide);
        sendToService(2);
    }

    private void sendToService(int id) {
        activity.startService(new Intent(activity, ServiceControl.class).putExtra("data_notification", id));
    }

    private void open(Class<?> screen) {
        if (!allGranted) return;
        activity.startActivity(new Intent(activity, screen));
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }
}
