package weatherwidget;

import android.content.Context;

import com.welnotix.launcher.R;

import app.theme2.ClockWidgetItem;

import app.widget.picker.PreviewWidgetPanel;

/**
 * Picker sheet of the weather widget: one card with its preview, and the add button.
 */
public class WeatherWidget extends PreviewWidgetPanel {
    public WeatherWidget(Context context) {
        super(context, R.string.weather, R.drawable.sel_add_widget_blue, R.drawable.ic_weather, R.string.weather, R.string.weather_content,
                new ClockWidgetItem(2, 2, context.getString(R.string.weather)));
        onResume();
    }

    @Override
    public void onResume() {
        preview.setImageResource(R.drawable.im_preview_weather);
    }
}
