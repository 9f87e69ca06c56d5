/*
 * Builds the day counter's picker sheet: the base panel gets a two-by-two message theme, which is
 * then given a font and the current time before the preview image is set.
 */
package daycounterwidget;

import android.content.Context;

import com.welnotix.launcher.R;

import app.theme2.MessageTheme;

import app.widget.picker.PreviewWidgetPanel;

/**
 * Picker sheet of the day counter widget: one card with its preview, and the add button.
 */
public class DayCounterWidget extends PreviewWidgetPanel {
    public DayCounterWidget(Context context) {
        super(context, R.string.day_counter, R.drawable.sel_add_widget_day_counter, R.drawable.icon_app_launcher, R.string.day_counter, R.string.day_counter_content,
                new MessageTheme(2, 2, context.getString(R.string.day_counter)));
        ((MessageTheme) pageController).setFontName("IOS_1.ttf");
        ((MessageTheme) pageController).setTime(System.currentTimeMillis());
        // onResume runs once here so the preview image is in place as soon as the sheet is built,
        // not only after a later resume.
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_daycounter);
    }
}
