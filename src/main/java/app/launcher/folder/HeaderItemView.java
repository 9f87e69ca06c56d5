package app.launcher.folder;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import app.launcher.model.LauncherItem;

import weather.WeatherData;

/**
 * The weather widget card. Its picture is the stored weather drawn at the widget's size: area 4
 * small, 8 medium, 16 large.
 */
public class HeaderItemView extends AdsCardView {
    public HeaderItemView(Context context) {
        super(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public final void loadWeather() {
        WeatherData weather = PrefsStore.getDataWeather(getContext());
        Bitmap bitmap;
        if (data.getArea() == 4) {
            bitmap = WeatherRenderer.renderSmallWidget(getContext(), weather, cardView, null);
        } else if (data.getArea() == 8) {
            bitmap = WeatherRenderer.renderMediumWidget(getContext(), weather, cardView, null);
        } else {
            bitmap = WeatherRenderer.renderLargeWidget(getContext(), weather, cardView, null);
        }
        icon.setImageBitmap(bitmap);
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
        container.addView(icon, -1, -1);
        loadWeather();
    }
}
