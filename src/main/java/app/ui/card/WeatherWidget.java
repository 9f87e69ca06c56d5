/*
 * Displays a forecast bitmap, built from WeatherData, as a full-width image with rounded corners,
 * and hides the image when there is no data.
 */
package app.ui.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.utils.LauncherUtils;

import weather.WeatherData;

public class WeatherWidget extends AnimatedCardView {
    public final ImageView iconView;

    public WeatherWidget(Context context) {
        super(context);

        float dim = LauncherUtils.getMinScreenDimension(context);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int paddingH = (int) (2.6f * dim / 100);
        // At minDim 1080, paddingH is 28, so the height is (1080 - 56) * 240 / 512 = 480.
        int dimen = (int) ((dim - (paddingH * 2f)) * 240 / 512);
        addView(iconView, ViewGroup.LayoutParams.MATCH_PARENT, dimen);
    }

    public void setWeather(WeatherData weather) {
        // Null data hides the image instead of leaving an outdated forecast visible.
        if (weather != null) {
            iconView.setVisibility(View.VISIBLE);

            int dim = LauncherUtils.getMinScreenDimension(getContext());
            RequestOptions options = new RequestOptions()
                    .transform(new RoundedCorners(dim * 5 / 100));

            Glide.with(getContext())
                    .load(LauncherUtils.createForecastBitmap(getContext(), weather))
                    .apply(options).into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
