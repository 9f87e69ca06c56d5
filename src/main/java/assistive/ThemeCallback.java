package assistive;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import android.view.ViewGroup;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.assistivetouch.ActivityAssistiveTouch;
import com.welnotix.launcher.ui.assistivetouch.a_color.ActivityColorChange;
import com.welnotix.launcher.ui.assistivetouch.a_displasy.ActivityDisplay;
import com.welnotix.launcher.ui.assistivetouch.a_menu.ActivityCustomMenu;
import com.welnotix.launcher.utils.PrefsStore;

import app.ui.widgets.PermissionPanelView;
import app.ui.widgets.SettingsItemView;

/**
 * Settings panel of assistive touch: the enable switch (command 19), the ball's own picture, the
 * editors of the main and device menus and of the favourite apps (ActivityCustomMenu, told which by
 * the title id in "data_pkg"), the panel colour and the ball's display. Until every permission is
 * granted the switch stays off and the rows do nothing.
 */
public class ThemeCallback extends PermissionPanelView {
    private final ActivityAssistiveTouch activity;

    public ThemeCallback(Context context) {
        super(context);
        // The context must be an ActivityAssistiveTouch, or this cast throws.
        activity = (ActivityAssistiveTouch) context;
        setTitle(R.string.assistive_touch);
        showBackButton();
        showHelpButton(5);
        setPreview(R.drawable.im_assistive);
        setTitleSmall(R.string.assistive_touch);
        addRow(R.drawable.ic_assistive_touch, R.string.assistive_touch, null)
                .addStatusSwitch(this::onEnableToggled, PrefsStore.isAssistiveTouch(context));
        addRow(R.drawable.ic_image, R.string.icon, v -> {
            if (allGranted) activity.pickImage();
        });
        addRow(R.drawable.ic_menu, R.string.custom_menu, v -> openMenu(R.string.custom_menu));
        addRow(R.drawable.ic_setting_control, R.string.custom_device, v -> openMenu(R.string.custom_device));
        addRow(R.drawable.ic_favorite, R.string.a_favorite, v -> openMenu(R.string.a_favorite));
        addRow(R.drawable.ic_color_setting, R.string.color, v -> open(ActivityColorChange.class));
        addRow(R.drawable.ic_resize, R.string.display, v -> open(ActivityDisplay.class));
        extraContainer.addView(new View(context), ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 7);
    }

    private void onEnableToggled(SettingsItemView item, boolean enabled) {
        // Without every permission the switch is forced off and a stored enabled flag cleared.
        if (!allGranted) {
            item.setStatus(false);
            if (PrefsStore.isAssistiveTouch(getContext())) PrefsStore.setAssistiveTouch(getContext(), false);
            return;
        }
        PrefsStore.setAssistiveTouch(getContext(), enabled);
        activity.startControlService(createServiceIntent(19));
    }

    private void openMenu(int titleRes) {
        if (!allGranted) return;
        activity.startActivity(new Intent(activity, ActivityCustomMenu.class).putExtra("data_pkg", titleRes));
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
