/*
 * Builds the notification settings panel inside an ActivityNotification. It has rows to enable
 * notifications, resize them, recolor them and toggle vibration, plus a SizeColorPanel for width,
 * height and color. Each change is written to PrefsStore, and changes to the enable flag, color or
 * size make the activity relaunch its service with an intent from createServiceIntent. The
 * switches do not save while allGranted is false, and resize also needs notifications enabled.
 * dismissSizePicker lets a caller close the size panel if it is showing.
 */
package app.ui.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import android.view.ViewGroup;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.notification.ActivityNotification;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;

import com.flask.colorpicker.ColorPickerView;

import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import app.ui.widgets.SettingsItemView;
import app.ui.widgets.PermissionPanelView;
import app.ui.widgets.SizeColorPanel;

/**
 * Dialog cài đặt thông báo
 */
public class NotificationSettingsDialog extends PermissionPanelView {

    public final ActivityNotification activity;
    public final SizeColorPanel sizePicker;

    public NotificationSettingsDialog(Context context) {
        super(context);
        // The context must be an ActivityNotification; any other context throws ClassCastException
        // here.
        this.activity = (ActivityNotification) context;
        showBackButton();
        setTitle(R.string.a_notification);
        setTitleSmall(R.string.a_notification);
        setPreview(R.drawable.im_notification);
        addRow(R.drawable.ic_notification_setting, R.string.enable_notification, null)
                .addStatusSwitch(this::onNotificationToggled, PrefsStore.isNotificationEnabled(context));
        addRow(R.drawable.ic_resize, R.string.resize, this::onResizeClick);
        addRow(R.drawable.ic_color_setting, R.string.color, this::onColorClick);
        addRow(R.drawable.ic_vibration, R.string.vibration, null)
                .addStatusSwitch(this::onVibrationToggled, PrefsStore.isVibrationNotification(context));
        // Blank spacer under the rows, one seventh of screen width tall, 154 px at 1080.
        extraContainer.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 7);
        sizePicker = new SizeColorPanel(context);
        // The panel starts from the stored size. Each color, width or height change below is saved
        // at once and then relaunches the service with an intent built from 10.
        sizePicker.setupSize(PrefsStore.getNotificationSize(context));
        sizePicker.setSizeResult(new SizeColorPanel.SizeListener() {
            @Override
            public void onColorChanged(int color) {
                PrefsStore.setNotificationColor(getContext(), color);
                getActivity(NotificationSettingsDialog.this).launchService(createServiceIntent(10));
            }

            @Override
            public void onWidthChanged(int width) {
                PrefsStore.setNotificationWidth(getContext(), width);
                getActivity(NotificationSettingsDialog.this).launchService(createServiceIntent(10));
            }

            @Override
            public void onHeightChanged(int height) {
                PrefsStore.setNotificationHeight(getContext(), height);
                getActivity(NotificationSettingsDialog.this).launchService(createServiceIntent(10));
            }
        });
    }

    private void onColorPicked(DialogInterface d, int i, Integer[] integers) {
        // A color value of 0 (fully transparent black) is ignored, so nothing is saved and the
        // service is not relaunched.
        if (i != 0) {
            PrefsStore.setNotificationColor(getContext(), i);
            // Keeps the size panel's color in step with the color chosen here.
            sizePicker.setColor(i);
            activity.launchService(createServiceIntent(10));
        }
    }

    private void onVibrationToggled(SettingsItemView view, boolean on) {
        // Without all permissions the switch change is not saved.
        if (!allGranted) return;
        PrefsStore.setVibrationNotification(getContext(), on);
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }

    public boolean dismissSizePicker() {
        // Returns true only when the panel is attached to layoutHolder, in which case it is also
        // hidden.
        if (layoutHolder.indexOfChild(sizePicker) != -1) {
            sizePicker.hide();
            return true;
        }
        return false;
    }

    public final void onColorClick(View view) {
        // Opens a flower-wheel color picker. Only the OK button reaches onColorPicked; live
        // selection and the cancel button change no settings.
        ColorPickerDialogBuilder.with(getContext())
                .setTitle(getContext().getString(R.string.choose_color))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(i -> onColorSelected(i))
                .setPositiveButton(getContext().getString(R.string.ok_pre), this::onColorPicked)
                .setNegativeButton(getContext().getString(R.string.cancel), (dialogInterface, i) -> onColorCancelled(dialogInterface, i))
                .build()
                .show();
    }

    public final void onNotificationToggled(SettingsItemView view, boolean on) {
        // Without permissions the switch is forced back off and a stored enabled flag is cleared,
        // so the saved state matches the switch.
        if (!allGranted) {
            view.setStatus(false);
            if (PrefsStore.isNotificationEnabled(getContext())) {
                PrefsStore.setNotificationEnabled(getContext(), false);
            }
            return;
        }
        PrefsStore.setNotificationEnabled(getContext(), on);
        // After the flag is saved, the service is relaunched with an intent built from 9, whether
        // the switch went on or off.
        activity.launchService(createServiceIntent(9));
    }

    public final void onResizeClick(View v) {
        if (!allGranted) return;
        // Resize needs notifications enabled; otherwise a toast is shown instead of the panel.
        if (!PrefsStore.isNotificationEnabled(getContext())) {
            LauncherUtils.showToast(getContext(), R.string.please_ena_notification);
            return;
        }
        // Attaches the panel to layoutHolder, which is where dismissSizePicker looks for it.
        sizePicker.showIn(layoutHolder);
    }

    public static ActivityNotification getActivity(NotificationSettingsDialog context) {
        return context.activity;
    }

    public static void onColorSelected(int i) {

    }

    public static void onColorCancelled(DialogInterface dialog, int which) {

    }
}
