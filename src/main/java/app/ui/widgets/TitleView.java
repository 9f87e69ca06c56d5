/*
 * Shows a single black section title whose text size and padding scale with screen width; setTitle
 * sets its text from a string resource.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextM;

public class TitleView extends LinearLayout {

    public final TextM titleView;

    public TitleView(Context context) {
        super(context);
        titleView = new TextM(context);
        int width = titleView.getResources().getDisplayMetrics().widthPixels;
        titleView.setTextColor(Color.BLACK);
        // At 1080 px wide, the text is 43.2 px, with 43 px start and top padding and 13 px bottom
        // padding.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) width / 25);
        titleView.setPadding(width / 25, width / 25, 0, width / 80);

        addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

}
