/*
 * Sets up the panel with a battery-titled AvatarTheme, then sets that theme's font, gradient
 * colours and text colour through pageController before the first render.
 */
package batterywidget;

import android.content.Context;

import com.welnotix.launcher.R;
import android.graphics.Color;

import app.theme2.AvatarTheme;
import avatar.AvatarRenderer;

import app.widget.picker.PreviewWidgetPanel;

/**
 * Picker sheet of the battery widget: one card with its preview, and the add button.
 */
public class BatteryWidget extends PreviewWidgetPanel {
    public BatteryWidget(Context context) {
        super(context, R.string.battery, R.drawable.sel_add_widget_green, R.drawable.battery_icon, R.string.battery, R.string.battery_content,
                new AvatarTheme(2, 2, context.getString(R.string.battery)));
        ((AvatarTheme) pageController).setFontName("IOS_1.ttf");
        ((AvatarTheme) pageController).setFirstColor(Color.parseColor("#80ff72"));
        ((AvatarTheme) pageController).setSecondColor(Color.WHITE);
        ((AvatarTheme) pageController).setThirdColor(Color.parseColor("#7ee8fa"));
        ((AvatarTheme) pageController).setTextColor(Color.WHITE);
        // The colours must already be set here, since the preview is rendered from them.
        onResume();
    }

    @Override
    public void onResume() {
        // Rendering anew on each resume picks up the battery level at that moment.
        preview.setImageBitmap(AvatarRenderer.renderAvatar(getContext(), (AvatarTheme) pageController));
    }
}
