package colorclock;

import android.content.Context;

import com.welnotix.launcher.R;

import app.theme2.ItemTheme;

import app.widget.picker.PreviewWidgetPanel;

/**
 * Picker sheet of the colour clock widget: one card with its preview, and the add button.
 */
public class ColorClockWidget extends PreviewWidgetPanel {
    public ColorClockWidget(Context context) {
        super(context, R.string.color_clock, R.drawable.sel_add_widget_color_clock, R.drawable.im_title_color_clock, R.string.color_clock, R.string.color_clock_content,
                new ItemTheme(2, 2, context.getString(R.string.color_clock)));
        ((ItemTheme) pageController).setFontName("IOS_1.ttf");
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_color_clock);
    }
}
