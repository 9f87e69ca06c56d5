package widget;

import android.content.Context;

import com.welnotix.launcher.R;

import app.theme2.WorldClockTheme;

import app.widget.picker.PreviewWidgetPanel;

/**
 * Picker sheet of the world clock widget: one card with its preview, and the add button.
 */
public class ClockWidget extends PreviewWidgetPanel {
    public ClockWidget(Context context) {
        super(context, R.string.clock, R.drawable.sel_add_widget_blue, R.drawable.clock_icon, R.string.title_clock, R.string.content_setting_clock,
                new WorldClockTheme(2, 2, context.getString(R.string.clock)));
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_clock);
    }
}
