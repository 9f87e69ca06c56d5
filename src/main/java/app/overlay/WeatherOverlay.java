/*
 * Shows current weather in a BarLayout as an icon and description on the left and a temperature on
 * the right, plus a WeatherWidget panel in its own system window for details. setWeather pushes
 * data to the panel and the small views and keeps the temperature, so refresh can format it again
 * later. show() makes the panel visible and attaches it, and the panel's hide result detaches it.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import app.overlay2.BarLayout;
import app.ui.card.WeatherWidget;
import app.weather.AppTextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import weather.WeatherData;

public class WeatherOverlay {

    public final ImageView iconView;
    public final AppTextView descriptionView;
    public final AppTextView temperatureView;
    public final Context context;
    public final WindowManager windowManager;
    /**
     * Last value passed to setWeather, possibly null; refresh sends it to the panel again only
     * when it is non-null.
     */
    public WeatherData weather;
    public final WindowManager.LayoutParams layoutParams;

    public boolean attached;
    /**
     * Starts at 0, so a refresh before any setWeather formats a temperature of 0.
     */
    public float temperature;
    public final WeatherWidget panel;



    @SuppressLint("WrongConstant")
    public WeatherOverlay(Context context, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.context = context;
        int width = ViewUtils.getMinScreenDimension(context);

        descriptionView = new AppTextView(context);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setFontStyle(400, 3.2f);
        // The description starts out as the charging string until setWeather provides a
        // description.
        descriptionView.setText(R.string.charging);
        descriptionView.setGravity(Gravity.CENTER_VERTICAL);

        temperatureView = new AppTextView(context);
        temperatureView.setTextColor(Color.WHITE);
        temperatureView.setFontStyle(400, 3.5f);
        temperatureView.setGravity(Gravity.CENTER_VERTICAL);

        iconView = new ImageView(context);
        iconView.setAdjustViewBounds(true);

        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        layoutParams.y = PrefsStore.getYDynamic(context);
        // With a smaller screen dimension of 1080, 28 px per side is taken off, giving a width of
        // 1024.
        layoutParams.width = width - (int) (width * 2.6f / 100f) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        panel = new WeatherWidget(context);
        panel.setViewHideResult(this::detach);
    }

    /**
     * The flag is rolled back if addView throws, so the panel can be attached again later.
     */
    public final void attach() {
        if (!attached) {
            attached = true;
            try {
                windowManager.addView(panel, layoutParams);
            } catch (Exception e) {
                attached = false;
            }
        }
    }

    /**
     * Example with size 120 and a 1080 screen: icon padding 15, temperature padding 30 and text
     * min(43.2, 60) = 43.2 px, description padding 15 and text min(34.56, 60) = 34.56 px.
     */
    public void applySize(int size) {
        iconView.setPadding(size / 8, size / 8, size / 8, size / 8);
        int innerPadding = size / 4;
        temperatureView.setPadding(innerPadding, 0, innerPadding, 0);

        float width = ViewUtils.getMinScreenDimension(temperatureView.getContext());
        // Text is capped at 4% of the smaller screen dimension or half the bar size, whichever is
        // smaller.
        temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min((width * 4) / 100,(1.00f * size / 2)));
        innerPadding /= 2;
        descriptionView.setPadding(innerPadding, 0, innerPadding, 0);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.min((width * 3.2f) / 100,(1.00f * size / 2)));
    }

    public void show() {
        panel.setShow(true);
        attach();
    }

    /**
     * Formats the stored temperature again through WeatherRenderer, so the text follows whatever
     * formatting it applies at that moment.
     */
    public void refresh()
    {
        if(weather != null)
            panel.setWeather(weather);
        temperatureView.setText(WeatherRenderer.formatTemperature(this.context, temperature));
    }

    /**
     * A failing removeView is ignored once the flag has been cleared.
     */
    public final void detach() {
        if (attached) {
            attached = false;
            try {
                windowManager.removeView(panel);
            } catch (Exception e) {
                // View not attached? Do nothing.
            }
        }
    }
    public void setWeather(WeatherData weather) {
        this.weather = weather;

        // Null weather is also passed to the panel; the small views then keep their previous
        // content.
        panel.setWeather(weather);
        // Icon and description need at least one condition entry, and the first one is used.
        if (weather != null && weather.getCurrent() != null && weather.getCurrent().getWeather() != null && !weather.getCurrent().getWeather().isEmpty()) {
            iconView.setImageBitmap(WeatherRenderer.getWeatherIcon(this.context, weather.getCurrent().getWeather().get(0)));
            descriptionView.setText(weather.getCurrent().getWeather().get(0).getDescription());

        }
        // The temperature changes only when a current block exists; otherwise the previous value
        // stays.
        if (weather != null && weather.getCurrent() != null) {
            temperature = weather.getCurrent().getTemp();
            temperatureView.setText(WeatherRenderer.formatTemperature(this.context, temperature));
        }
    }

    public void addTo(BarLayout layout) {
        // Icon and description are added as a pair, and only when neither of them already has a
        // parent.
        if(iconView.getParent() == null && descriptionView.getParent() == null) {
            layout.addLeftViews(iconView, descriptionView);
        }
        if(temperatureView.getParent() == null) {
            layout.addRightViews(temperatureView);
        }
    }

    /**
     * Only the stored offset changes; it is used the next time attach adds the panel.
     */
    public void setYOffset(int offsetTop) {
        layoutParams.y = offsetTop;
    }
}
