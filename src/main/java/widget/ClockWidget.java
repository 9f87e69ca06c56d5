package widget;

import android.content.Context;
import android.widget.ImageView;

import com.welnotix.launcher.R;

import app.theme2.WorldClockTheme;

import app.widget.picker.WidgetPanel;

/**
 * Picker sheet of the world clock widget: one card with its preview, and the add button.
 */
public class ClockWidget extends WidgetPanel {
    public final ImageView preview;

    public ClockWidget(Context context) {
        super(context);
        setAddButton(getResources().getString(R.string.clock), R.drawable.sel_add_widget_blue);
        appIcon.setImageResource(R.drawable.clock_icon);
        setTitles(new int[]{R.string.title_clock}, new int[]{R.string.content_setting_clock});
        // Only card 0 holds content, so the other cards and the page dots are hidden.
        getCard(1).setVisibility(GONE);
        getCard(2).setVisibility(GONE);
        pageDots.setVisibility(GONE);
        pageController = new WorldClockTheme(2, 2, context.getString(R.string.clock));
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(preview, -1, -1);
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_clock);
    }
}
