package weatherwidget;

import android.content.Context;
import android.widget.ImageView;

import com.welnotix.launcher.R;

import app.theme2.ClockWidgetItem;

import app.widget.picker.WidgetPanel;

/**
 * Picker sheet of the weather widget: one card with its preview, and the add button.
 */
public class WeatherWidget extends WidgetPanel {
    public final ImageView preview;

    public WeatherWidget(Context context) {
        super(context);
        setAddButton(getResources().getString(R.string.weather), R.drawable.sel_add_widget_blue);
        appIcon.setImageResource(R.drawable.ic_weather);
        setTitles(new int[]{R.string.weather}, new int[]{R.string.weather_content});
        // Only card 0 holds content, so the other cards and the page dots are hidden.
        getCard(1).setVisibility(GONE);
        getCard(2).setVisibility(GONE);
        pageDots.setVisibility(GONE);
        pageController = new ClockWidgetItem(2, 2, context.getString(R.string.weather));
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(preview, -1, -1);
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_weather);
    }
}
