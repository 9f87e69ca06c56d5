package app.ui.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnotix.launcher.utils.LauncherUtils;

import f5.i_2;

import forecast.WeatherData;

import x4.e0_2;

public class WeatherWidget extends AnimatedCardView {
    public final ImageView iconView;

    public WeatherWidget(Context context) {
        super(context);

        float dim = LauncherUtils.getMinScreenDimension(context);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int paddingH = (int) (2.6f * dim / 100);
        // The icon height keeps a 240:512 ratio to the width less both margins. At 1080 px,
        // paddingH is 28 and the height is (1080 - 56) * 240 / 512 = 480.
        int dimen = (int) ((dim - (paddingH * 2f)) * 240 / 512);
        addView(iconView, ViewGroup.LayoutParams.MATCH_PARENT, dimen);
    }

    public void setWeather(WeatherData weather) {
        // A null forecast hides the icon instead of keeping old weather.
        if (weather != null) {
            iconView.setVisibility(View.VISIBLE);

            int dim = LauncherUtils.getMinScreenDimension(getContext());
            i_2 options = new i_2()
                    .R0(new e0_2(dim * 5 / 100));

            com.bumptech.glide.b_2.E(getContext())
                    .h(LauncherUtils.createForecastBitmap(getContext(), weather))
                    .m(options).r1(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }
}
