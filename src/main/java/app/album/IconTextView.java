/*
 * Lays out a small square icon followed by a white label in a centered horizontal row, sized from
 * the screen width, with setters to change the icon, text and color after construction.
 */
package app.album;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextM;

public class IconTextView extends LinearLayout {
    private final View iconView;
    private final TextM textView;

    public IconTextView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int w = getResources().getDisplayMetrics().widthPixels;
        int space = w / 50;
        setPadding(space, 0, space, 0);
        iconView = new View(context);
        // The icon is a square 4% of screen width with a 1.5% gap before the label; at 1080 px
        // that is 43 px and 16 px.
        LayoutParams layoutParamsIcon = new LayoutParams(w * 4 / 100, w * 4 / 100);
        layoutParamsIcon.setMargins(0, 0, w * 3 / 200, 0);
        addView(iconView, layoutParamsIcon);
        textView = new TextM(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4f / 100);
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setImage(int resIm) {
        // Set as background, the drawable is stretched to fill the fixed square.
        iconView.setBackgroundResource(resIm);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
