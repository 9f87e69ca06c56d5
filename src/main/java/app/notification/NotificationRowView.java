/*
 * Shows a notification in its own app-supplied layout: a right-aligned relative time label above
 * the inflated RemoteViews content, stacked vertically. Each setNotification clears the column and
 * rebuilds it. applyTheme sets the label's typeface and colour from the app theme.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RemoteViews;

import app.data.NotificationStyle;
import app.data.ThemeConfig;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.utils.LauncherUtils;

public class NotificationRowView extends LinearLayout {

    public final TextL timeView;

    /**
     * Silences lint for the hard-coded id on the time label.
     */
    @SuppressLint("ResourceType")
    public NotificationRowView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        int dimen = LauncherUtils.getMinScreenDimension(context);

        timeView = new TextL(context);
        timeView.setId(121);
        timeView.setGravity(Gravity.CENTER_VERTICAL);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * dimen / 100);
        timeView.setTextColor(Color.parseColor("#7e000000"));
        // At 1080 px the label text is 35.6 px, with 21 px below it.
        timeView.setPadding(0, 0, 0, dimen / 50);
    }

    public void setTime(long time) {
        timeView.setText(LauncherUtils.formatRelativeTime(getContext(), time));
    }

    public void setNotification(StatusBarNotification sbn) {
        // The same time label is detached and added back first, so it always sits above the
        // content.
        removeAllViews();
        addView(timeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setTime(sbn.getPostTime());

        Notification notification = sbn.getNotification();
        RemoteViews content = notification.contentView;
        if (content != null) {
            int dimen = LauncherUtils.getMinScreenDimension(getContext());
            // apply inflates a new view tree from the RemoteViews, using this column as parent for
            // layout parameters; a notification without contentView shows only the time.
            View contentView = content.apply(getContext(), this);
            addView(contentView, LayoutParams.WRAP_CONTENT,
                    dimen * 15 / 100);
        }
    }

    public void applyTheme(MyApp app) {
        // The typeface is applied even when app is null; only the colour step needs it.
        timeView.applyAppTypeface(app);
        if (app == null)
            return;

        ThemeConfig config = app.theme;
        if (config != null) {
            NotificationStyle style = config.notification;
            // With a theme present, the clock uses colorText when set and black otherwise; with no
            // theme the colour is left as it was.
            int clock = Color.BLACK;
            if (style != null) {
                String hex = style.colorText;
                if (hex != null)
                    clock = Color.parseColor(style.colorText);
            }

            timeView.setTextColor(clock);
        }
    }
}
