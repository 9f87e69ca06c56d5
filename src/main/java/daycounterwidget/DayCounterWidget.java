package daycounterwidget;

import android.content.Context;
import android.widget.ImageView;

import com.welnotix.launcher.R;

import app.theme2.MessageTheme;

import app.widget.picker.WidgetPanel;

/**
 * Picker sheet of the day counter widget: one card with its preview, and the add button.
 */
public class DayCounterWidget extends WidgetPanel {
    public final ImageView preview;

    public DayCounterWidget(Context context) {
        super(context);
        setAddButton(getResources().getString(R.string.day_counter), R.drawable.sel_add_widget_day_counter);
        appIcon.setImageResource(R.drawable.icon_app_launcher);
        setTitles(new int[]{R.string.day_counter}, new int[]{R.string.day_counter_content});
        // Only card 0 holds content, so the other cards and the page dots are hidden.
        getCard(1).setVisibility(GONE);
        getCard(2).setVisibility(GONE);
        pageDots.setVisibility(GONE);
        pageController = new MessageTheme(2, 2, context.getString(R.string.day_counter));
        ((MessageTheme) pageController).setFontName("IOS_1.ttf");
        ((MessageTheme) pageController).setTime(System.currentTimeMillis());
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(preview, -1, -1);
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_daycounter);
    }
}
