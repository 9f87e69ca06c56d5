/*
 * Holds what one launcher tile shows. It is either an app entry built from key, action, title and
 * a Drawable, or a built-in tool chosen by an integer type that the second constructor turns into
 * a localized title and a drawable resource id.
 */
package app.launcher.item;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.welnotix.launcher.R;

public class LauncherItem {
    /**
     * Stays -1 for app entries made by the first constructor; the type constructor overwrites it
     * with the given value.
     */
    public int type = -1;
    public String key;
    public String action;
    public String title;
    public Drawable icon;
    /**
     * Set only by the type constructor. It stays 0 for app entries, which carry their image in
     * icon instead.
     */
    public int iconRes;

    public LauncherItem(String key, String action, String title, Drawable icon) {
        this.key = key;
        this.action = action;
        this.title = title;
        this.icon = icon;
    }

    /**
     * Types 1 to 9 each pick one string and one drawable, and any other value, including 0 or -1,
     * falls to the theme entry. For example, type 3 yields the calculator title and ic_calculator,
     * while type 12 yields the theme title. key, action and icon stay null here.
     */
    public LauncherItem(int type, Context context) {
        this.type = type;
        switch (type) {
            case 1:
                title = context.getString(R.string.flashlight);
                iconRes = R.drawable.ic_flash;
                break;
            case 2:
                title = context.getString(R.string.clock);
                iconRes = R.drawable.ic_timer;
                break;
            case 3:
                title = context.getString(R.string.calculator);
                iconRes = R.drawable.ic_calculator;
                break;
            case 4:
                title = context.getString(R.string.camera);
                iconRes = R.drawable.ic_camera_while;
                break;
            case 5:
                title = context.getString(R.string.screen_record);
                iconRes = R.drawable.ic_screen_record_all;
                break;
            case 6:
                title = context.getString(R.string.screenshot);
                iconRes = R.drawable.ic_screenshot;
                break;
            case 7:
                title = context.getString(R.string.battery);
                iconRes = R.drawable.ic_battery;
                break;
            case 8:
                title = context.getString(R.string.voice_record);
                iconRes = R.drawable.ic_voice_control;
                break;
            case 9:
                title = context.getString(R.string.setting_d);
                iconRes = R.drawable.ic_setting_control;
                break;
            default:
                title = context.getString(R.string.theme);
                iconRes = R.drawable.ic_theme_all;
                break;
        }
    }
}
