/*
 * Lays out one horizontal row: a tappable action icon, the app's own icon and its name. bind fills
 * the app icon and the name from an AppItem. setImAction switches the action icon between an add
 * drawable and a remove drawable. A tap on the action icon goes to the listener given through
 * setLayoutClick.
 */
package app.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.model.AppItem;

import app.clock.ClockRenderer;

public class AppItemView extends LinearLayout {
    public final ImageView iconView, appIcon;
    public final TextM labelText;
    public ItemClickListener clickListener;

    public AppItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int padding = displayMetrics.widthPixels * 4 / 100;
        // At 1080 px width the action icon cell is 162 px with 43 px of padding on each side,
        // which leaves 76 px for the drawable.
        int iconSize = displayMetrics.widthPixels * 15 / 100;

        iconView = new ImageView(context);
        iconView.setPadding(padding, padding, padding, padding);
        addView(iconView, iconSize, iconSize);

        // The variable is reused here: the app icon is smaller, 10% of width (108 px at 1080).
        iconSize = displayMetrics.widthPixels * 10 / 100;
        appIcon = new ImageView(context);
        addView(appIcon, iconSize, iconSize);

        labelText = new TextM(context);
        labelText.setPadding(padding, 0, padding, 0);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 3.5f / 100);
        labelText.setTextColor(Color.parseColor("#17222a"));
        labelText.setSingleLine();
        labelText.setEllipsize(TextUtils.TruncateAt.END);
        // The label wraps its content, so a long name is only ellipsized once the row runs out of
        // width.
        addView(labelText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the action icon takes clicks. The app icon and the label have no listener here.
        iconView.setOnClickListener(this::onIconClick);
    }

    /**
     * appItem must be non-null, since there is no clearing branch. The icon choice and the label
     * fallback follow the same rules as in ActionRowView: a null or empty labelChange shows
     * getLabel.
     */
    public void bind(AppItem appItem, MyApp app) {
        int iconSize = getResources().getDisplayMetrics().widthPixels * 10 / 100;

        // appIconChange 1 shows the clock icon, 2 the calendar icon
        if (appItem.getAppIconChange() == AppItem.FLAG_CLOCK) {
            appIcon.setImageBitmap(ClockRenderer.createClockIcon(getContext(), iconSize, iconSize * 42f / 180));
        } else if (appItem.getAppIconChange() == AppItem.FLAG_CALENDAR) {
            appIcon.setImageBitmap(LauncherUtils.createCalendarIcon(getContext(), iconSize));
        } else {
            LauncherUtils.loadWeatherImageWithFallback(appIcon, appItem, iconSize, app);
        }

        if (appItem.getLabelChange() == null || appItem.getLabelChange().isEmpty()) {
            labelText.setText(appItem.getLabel());
        } else {
            labelText.setText(appItem.getLabelChange());
        }
    }

    /**
     * true shows the add drawable, false shows the remove drawable.
     */
    public void setImAction(boolean isAdd) {
        if (isAdd) {
            iconView.setImageResource(R.drawable.ic_add_round);
        } else {
            iconView.setImageResource(R.drawable.ic_remove_app_hide);
        }
    }

    private void onIconClick(View view) {
        clickListener.onItemClick();
    }

    public void setLayoutClick(ItemClickListener listener) {
        this.clickListener = listener;
    }
}
