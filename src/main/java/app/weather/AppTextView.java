package app.weather;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.welnotix.launcher.MyApp;

/**
 * TextView sized in percent of the screen width, in the application's light, medium or bold
 * typeface picked from a font weight (below 400 light, 400-500 medium, 600 and up bold).
 */
public class AppTextView extends TextView {

    public AppTextView(Context context) {
        super(context);
    }

    public void setFont(int weight, float sizePercent) {
        MyApp app = (MyApp) getContext().getApplicationContext();
        setTypeface(app.getTypeface(weight < 400 ? 1 : weight < 600 ? 2 : 3));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDisplayMetrics().widthPixels * sizePercent / 100f);
    }

    public void setTextStyle(int weight, float sizePercent) {
        setFont(weight, sizePercent);
    }

    public void setFontStyle(int weight, float sizePercent) {
        setFont(weight, sizePercent);
    }

    /**
     * Weather-screen text: white, with a soft dark shadow of shadowRadius px (0 for none) so it
     * stays readable on the sky background.
     */
    public void setupText(int weight, float sizePercent, float shadowRadius) {
        setFont(weight, sizePercent);
        setTextColor(Color.WHITE);
        if (shadowRadius > 0) {
            setShadowLayer(shadowRadius, 0, 0, Color.parseColor("#55000000"));
        }
    }

    public void setTextStyle(int weight, float sizePercent, int shadowRadius) {
        setupText(weight, sizePercent, shadowRadius);
    }
}
