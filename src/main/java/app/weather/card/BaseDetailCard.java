/*
 * Gives the weather detail cards a shared base: a vertical LinearLayout on a rounded background,
 * plus two helpers that append an icon-and-label header row. Subclasses build their views in the
 * constructor, usually calling a row helper first, and fill them in through setWeatherCurrent. All
 * sizes scale with the screen width in pixels, so cards keep their proportions across devices.
 */
package app.weather.card;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.weather.AppTextView;

import com.welnotix.launcher.utils.LauncherUtils;

import weather.WeatherData;

public abstract class BaseDetailCard extends LinearLayout {
    public BaseDetailCard(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Corner radius is 17% of the screen width, e.g. 183 px on a 1080 px wide screen.
        setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#20000000"), width * 17 / 100));
    }

    /**
     * Called with fresh data; the cards that override it return early on null or missing sections
     * and keep their previous text.
     */
    public abstract void setWeatherCurrent(WeatherData weatherData);

    /**
     * Appends a header row padded on all four sides; addCompactRow is the same but drops the
     * bottom padding so the content beneath sits closer.
     */
    public void addRow(int iconRes, int textRes) {
        int width = getResources().getDisplayMetrics().widthPixels;

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setPadding(width * 4 /100, width * 3 /100, width * 3 /100, width * 3 /100);
        addView(rowLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(iconRes);
        imageView.setAlpha(0.664f);
        // The icon is a square of width/30, 36 px on a 1080 px screen.
        rowLayout.addView(imageView, width / 30, width / 30);

        AppTextView textView = new AppTextView(getContext());
        textView.setupText(400, 3.4f, 0f);
        textView.setTextColor(Color.parseColor("#aaffffff"));
        textView.setText(textRes);
        // Integer division runs left to right: on 1080 px, 3240/100 gives 32, halved to 16 px of
        // start padding.
        textView.setPadding(width * 3 /100 / 2, 0, width * 3 /100, 0);
        rowLayout.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

    }
    public void addCompactRow(int iconRes, int textRes) {

        int width = getResources().getDisplayMetrics().widthPixels;

        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
        rowLayout.setPadding(width * 4 /100, width * 3 /100, width * 3 /100, 0);
        addView(rowLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(iconRes);
        imageView.setAlpha(0.664f);
        rowLayout.addView(imageView, width / 30, width / 30);

        AppTextView textView = new AppTextView(getContext());
        textView.setupText(400, 3.4f, 0f);
        textView.setTextColor(Color.parseColor("#aaffffff"));
        textView.setText(textRes);
        textView.setPadding(width * 3 /100 / 2, 0, width * 3 /100, 0);
        rowLayout.addView(textView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
