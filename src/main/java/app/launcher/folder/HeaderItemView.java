package app.launcher.folder;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnotix.launcher.MyApp;

import app.launcher.model.LauncherItem;

import launcher.weather.WeatherBackground;

/**
 * The weather widget card. Its picture is the stored weather drawn at the widget's size (area 4
 * small, 8 medium, 16 large) over the WeatherBackground, which plays the weather's animation pack
 * when that is switched on.
 */
public class HeaderItemView extends AdsCardView {
    public final WeatherBackground weatherView;

    public HeaderItemView(Context context) {
        super(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        weatherView = new WeatherBackground(context);
    }

    public final void loadWeather() {
        weatherView.refresh();
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        updateAdsVisibility();
        loadWeather();
    }

    @Override
    public void bind(LauncherItem item, MyApp app) {
        super.bind(item, app);
        container.addView(weatherView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        weatherView.attachForeground(icon, data.getArea());
    }
}
