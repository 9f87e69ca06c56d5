/*
 * Builds a vertical two-line header: an optional centred intro line above a larger title line,
 * both sized from the screen width. setTitle swaps the title text and shows the intro line only
 * while the title is the include string.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

public class HeaderView2 extends LinearLayout {

    public final TextM includeText;
    public final TextM topText;

    public HeaderView2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Padding scales with width: at 1080 px wide it is 1080 / 25 = 43 px per side.
        int padding = widthPixels / 25;
        topText = new TextM(context);
        topText.setTextColor(Color.BLACK);
        // Text size is in raw pixels at 3.1 % of width, so 33.48 px at 1080 px wide.
        topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.1f * widthPixels) / 100);
        topText.setGravity(Gravity.CENTER_HORIZONTAL);
        topText.setPadding(padding, padding, padding, padding);
        topText.setText(R.string.content_top);
        addView(topText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        includeText = new TextM(context);
        includeText.setText(R.string.include);
        includeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.8f * widthPixels) / 100);
        includeText.setPadding(padding, padding / 2, 0, padding / 2);
        includeText.setTextColor(Color.BLACK);
        addView(includeText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(int title) {
        includeText.setText(title);
        // Visibility is keyed to the resource id, so any other title hides the intro line, and
        // GONE removes its space from the layout.
        if (title == R.string.include) {
            topText.setVisibility(VISIBLE);
        } else {
            topText.setVisibility(GONE);
        }
    }

}
