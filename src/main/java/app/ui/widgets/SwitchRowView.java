/*
 * Shows a setting label beside a toggle switch in a vertically centred row. setTextAndStatus fills
 * both, and switch changes reach the listener given to setStatusResult.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.custom.ViewSwitch;

public class SwitchRowView extends LinearLayout {

    public final TextM labelView;
    public final ViewSwitch switchView;

    public SwitchRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        labelView = new TextM(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (widthPixels * 3.5f) / 100);
        labelView.setPadding(widthPixels / 25, widthPixels / 80, widthPixels / 25, 0);

        // Weight 1 lets the label take all the width the fixed-size switch leaves.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
        addView(labelView, params);

        int controlSwitchWidthOrigin = (int) ((widthPixels * 6.3f) / 100);
        switchView = new ViewSwitch(context);
        // Width keeps a 13.6 : 8.3 ratio to height: at 1080 px wide, the height is 68 px and the
        // width is 68 * 13.6 / 8.3 = 111 px.
        int controlSwitchWidth = (int) (controlSwitchWidthOrigin * 13.6f / 8.3f);
        LayoutParams params2 = new LayoutParams(controlSwitchWidth, controlSwitchWidthOrigin);
        params2.setMargins(0, 0, widthPixels / 50, 0);
        addView(switchView, params2);
        labelView.setTextColor(Color.parseColor("#333333"));
    }

    public void setTextAndStatus(int resId, boolean enable) {
        labelView.setText(resId);
        switchView.setStatus(enable);
    }

    public void setStatus(boolean enable) {
        switchView.setStatus(enable);
    }

    public void setStatusResult(ViewSwitch.StatusListener listener) {
        switchView.setStatusResult(listener);
    }
}
