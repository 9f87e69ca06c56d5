package colorclock;

import android.content.Context;
import android.widget.ImageView;

import com.welnotix.launcher.R;

import app.theme2.ItemTheme;

import app.widget.picker.WidgetPanel;

/**
 * Picker sheet of the colour clock widget: one card with its preview, and the add button.
 */
public class ColorClockWidget extends WidgetPanel {
    public final ImageView preview;

    public ColorClockWidget(Context context) {
        super(context);
        setAddButton(getResources().getString(R.string.color_clock), R.drawable.sel_add_widget_color_clock);
        appIcon.setImageResource(R.drawable.im_title_color_clock);
        setTitles(new int[]{R.string.color_clock}, new int[]{R.string.color_clock_content});
        // Only card 0 holds content, so the other cards and the page dots are hidden.
        getCard(1).setVisibility(GONE);
        getCard(2).setVisibility(GONE);
        pageDots.setVisibility(GONE);
        pageController = new ItemTheme(2, 2, context.getString(R.string.color_clock));
        ((ItemTheme) pageController).setFontName("IOS_1.ttf");
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(preview, -1, -1);
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_color_clock);
    }
}
