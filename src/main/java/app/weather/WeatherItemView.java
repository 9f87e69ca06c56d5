/*
 * Stacks a weather icon over a precipitation-chance label. setWeather loads the condition's icon
 * from the app's assets with Glide and shows the chance as a whole percent, except for condition
 * ids in the 800s, where the label is hidden. A null condition leaves both views as they were.
 */
package app.weather;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.utils.LauncherUtils;

import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import weather.WeatherCondition;

public class WeatherItemView extends LinearLayout {
    public final ImageView icon;
    public final AppTextView precipLabel;

    public WeatherItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The icon is a square 6.3% of the screen width, 68 px at 1080.
        int icon_width = (int) ((width * 6.3f) / 100);

        icon = new ImageView(context);
        addView(icon, icon_width, icon_width);

        precipLabel = new AppTextView(context);
        precipLabel.setupText(500, 3.1f, 0);
        precipLabel.setTextColor(Color.parseColor("#81cffa"));
        precipLabel.setSingleLine();
        addView(precipLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setWeather(WeatherCondition condition, float precipitation) {
        if (condition == null) return;
        String path = "file:///android_asset/" +
                WeatherRenderer.getWeatherIconPath(condition);
        Glide.with(getContext()).load(path).into(icon);
        // Integer division keeps the hundreds digit: id 500 gives 5 and shows the label, while id
        // 801 gives 8 and hides it.
        if (condition.getId() / 100 != 8) {
            StringBuilder builder = new StringBuilder();
            builder.append(" ");
            // The fraction becomes a whole percent by truncation; e.g. 0.5 gives 50 before
            // padding.
            builder.append(LauncherUtils.padTwoDigits((int) (precipitation * 100)));
            builder.append("%");
            precipLabel.setText(builder.toString());
            precipLabel.setVisibility(VISIBLE);
        } else {
            precipLabel.setVisibility(GONE);
        }
    }
}
