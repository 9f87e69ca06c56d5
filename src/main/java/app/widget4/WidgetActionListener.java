/*
 * Callbacks from the wallpaper picker: onCancel when it is closed, onSettingSelected with the
 * chosen or newly built config.
 */
package app.widget4;

import app.model3.WidgetConfig;

public interface WidgetActionListener {
    void onCancel();

    void onSettingSelected(WidgetConfig item);
}
