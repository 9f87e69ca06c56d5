/*
 * Builds a list row in code: a single-line white label above a one-pixel divider, with padding and
 * text size scaled to screen width.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextM;

public class CityItemView extends LinearLayout {
    public final TextM label;

    public CityItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        int windowsWidth = getResources().getDisplayMetrics().widthPixels;
        // Padding is 4.5% of screen width: 1080 pixels gives 48.6, cast down to 48.
        int padding = (int) ((4.5f * windowsWidth) / 100);
        this.label = new TextM(context);
        label.setTextColor(Color.WHITE);
        // The size is set in raw pixels, 3.7% of width (about 40 on a 1080-pixel screen), so the
        // user's font scale does not change it.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((3.7f * windowsWidth) / 100));
        label.setSingleLine();
        label.setPadding(padding, padding, padding, padding);
        addView(label, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#3d3d41"));
        LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Only a left margin, so the divider starts under the label text and runs to the right
        // edge.
        dividerLp.setMargins(padding, 0, 0, 0);
        addView(divider, dividerLp);
    }

    public void setTextCity(String name) {
        label.setText(name);
    }
}
