/*
 * Header bar for the custom border screen that shows a back button and title, passing back clicks
 * to the hosting activity after HeaderView's handling.
 */
package app.ui.border;

import android.content.Context;
import android.view.View;

import com.welnotix.launcher.R;
import com.welnotix.launcher.view.led.setting.CustomBorderActivity;

import app.ui.widgets.HeaderView;

public class CustomBorderPanel extends HeaderView {
    public final CustomBorderActivity activity;

    public CustomBorderPanel(Context context) {
        super(context);
        // The context must be a CustomBorderActivity, or this cast throws ClassCastException.
        activity = (CustomBorderActivity) context;
        showBackButton();
        setTitle(R.string.custom_border);
    }

    @Override
    public void onBackClick(View view) {
        super.onBackClick(view);
        activity.onBackPressed();
    }
}
