package actions;

import com.welnotix.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.model6.ItemResources;
import app.model6.ShortcutEntry;

/**
 * The assistive-touch actions: each id with its label and icon. The ids are the ones the service
 * runs (OverlayController.handleAction, QuickPanelView) and the panels draw (CirclePanelBase);
 * 12, 25, 26, 27 and 28 are state variants of 11, 24 and 13 that are shown but not picked.
 */
public final class ActionRegistry {

    private static final ItemResources[] ITEMS = {
            new ItemResources(0, R.string.a_none_action, R.drawable.ic_add_round),
            new ItemResources(1, R.string.a_home, R.drawable.ic_a_home),
            new ItemResources(2, R.string.a_recents, R.drawable.ic_a_recents),
            new ItemResources(3, R.string.a_back, R.drawable.ic_a_back),
            new ItemResources(4, R.string.a_airplane, R.drawable.ic_a_airplane),
            new ItemResources(5, R.string.a_bluetooth, R.drawable.ic_a_bluetooth),
            new ItemResources(6, R.string.a_brightness, R.drawable.ic_a_brightness),
            new ItemResources(7, R.string.a_voice, R.drawable.ic_voice_control),
            new ItemResources(8, R.string.a_notification, R.drawable.ic_notification_setting),
            new ItemResources(9, R.string.a_flashlight, R.drawable.ic_flash),
            new ItemResources(10, R.string.a_lock_screen, R.drawable.ic_lock_screen),
            new ItemResources(11, R.string.a_rotation, R.drawable.ic_a_rotation),
            new ItemResources(12, R.string.a_rotation_lock, R.drawable.ic_a_rotation_lock),
            new ItemResources(13, R.string.a_ringer, R.drawable.ic_a_ringer),
            new ItemResources(14, R.string.a_volume_up, R.drawable.ic_volume_up),
            new ItemResources(15, R.string.a_volume_down, R.drawable.ic_volume_down),
            new ItemResources(16, R.string.a_wifi, R.drawable.ic_wifi_small),
            new ItemResources(17, R.string.a_mobile_data, R.drawable.ic_a_mobile_data),
            new ItemResources(18, R.string.a_favorite, R.drawable.ic_favorite),
            new ItemResources(19, R.string.a_screen_timeout, R.drawable.ic_a_30s),
            new ItemResources(20, R.string.control_center, R.drawable.ic_control_center),
            new ItemResources(21, R.string.a_hotspot, R.drawable.ic_a_hotspot),
            new ItemResources(22, R.string.a_device, R.drawable.ic_a_device),
            new ItemResources(23, R.string.a_screenshot, R.drawable.ic_screenshot),
            new ItemResources(24, R.string.a_screen_record, R.drawable.ic_record_item),
            new ItemResources(25, R.string.a_screen_record, R.drawable.ic_a_screen_record_on),
            new ItemResources(26, R.string.a_ringer, R.drawable.ic_a_ringer),
            new ItemResources(27, R.string.a_silent, R.drawable.ic_a_silent),
            new ItemResources(28, R.string.a_vibrate, R.drawable.ic_vibration),
            new ItemResources(29, R.string.a_open_menu, R.drawable.ic_menu),
            new ItemResources(30, R.string.a_open_launcher, R.drawable.ic_home_launcher),
            new ItemResources(31, R.string.a_power, R.drawable.ic_a_power),
    };

    private ActionRegistry() {
    }

    /** Every action, state variants included, for drawing a slot of any id. */
    public static ArrayList<ItemResources> getItems() {
        return new ArrayList<>(Arrays.asList(ITEMS));
    }

    /**
     * What a slot of the main menu can hold: every action but the state variants and the two
     * ball-only ones (29, 30); 0 leaves the slot empty.
     */
    public static ArrayList<ItemResources> getMenuActions() {
        return pick(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 31);
    }

    /** What a slot of the device menu can hold: the device controls and switches. */
    public static ArrayList<ItemResources> getDeviceActions() {
        return pick(0, 4, 5, 6, 9, 10, 11, 13, 14, 15, 16, 17, 19, 21, 23, 24, 31);
    }

    /** The main menu as it comes: the same as PrefsStore.getHomeAssistive's default. */
    public static ArrayList<Integer> getDefaultMenu() {
        return new ArrayList<>(Arrays.asList(8, 22, 20, 1, 23, 18));
    }

    /** The device menu as it comes: the same as PrefsStore.getDeviceAssistive's default. */
    public static ArrayList<Integer> getDefaultDevice() {
        return new ArrayList<>(Arrays.asList(10, 11, 14, 15, 13));
    }

    /** Six empty favourite slots, as PrefsStore.getFavAssistive starts. */
    public static ArrayList<ShortcutEntry> getDefaultFav() {
        ArrayList<ShortcutEntry> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add(new ShortcutEntry(0));
        }
        return list;
    }

    /**
     * Action 7 (voice): starts the voice assistant; without one, a toast says it is not
     * supported.
     */
    public static void runAction(android.content.Context context) {
        try {
            context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VOICE_COMMAND)
                    .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (android.content.ActivityNotFoundException e) {
            com.welnotix.launcher.utils.LauncherUtils.showToast(context, R.string.not_support);
        }
    }

    private static ArrayList<ItemResources> pick(int... ids) {
        ArrayList<ItemResources> list = new ArrayList<>();
        for (int id : ids) list.add(ITEMS[id]);
        return list;
    }
}
