/*
 * A horizontal row pairing a permission description with a grant button. The title takes all the
 * width the button leaves, through its layout weight. Callers set the text, attach the click
 * handler, and call setStatus to dim the button to 40% opacity once the permission is granted.
 * Dimming changes only alpha, so the button stays clickable.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ViewUtils;

import app.weather.AppTextView;

public class PermissionRowView extends LinearLayout {
    public final AppTextView titleView;
    public final AppTextView actionButton;

    public PermissionRowView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The base padding is 1/25 of the smaller screen side. The row's vertical padding is half
        // of it, and the button's vertical padding a quarter.
        int padding = ViewUtils.getMinScreenDimension(context) / 25;
        setPadding(padding, padding / 2, padding, padding / 2);

        titleView = new AppTextView(context);
        titleView.setTextStyle(400, 4.5f);
        titleView.setTextColor(Color.parseColor("#333333"));
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(titleView, lpTitle);

        actionButton = new AppTextView(context);
        actionButton.setPadding(padding, padding / 4, padding, padding / 4);
        actionButton.setTextStyle(400, 4.5f);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackgroundResource(R.drawable.sel_tv_action_ads);
        actionButton.setText(R.string.grant);
        addView(actionButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setStatus(boolean granted) {
        if(granted) {
            actionButton.setAlpha(0.4f);
        } else {
            actionButton.setAlpha(1);
        }
    }

    public void setOnGrantClick(OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }

    public void setTextContent(int resText) {
        titleView.setText(resText);
    }
}
