/*
 * Draws the header of one app's notification group. It holds a title that setName fills with the
 * app name, a clear-all button at the end, and a show-all button to its start. Clear taps on the
 * two buttons reach the ClearAppListener as onClearAll and onCollapse. A show tap on either button
 * resets the other, so the two do not stay in their alternate states together. Sizes scale with
 * the current display width, not the smaller dimension.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import app.data.NotificationStyle;
import app.data.ThemeConfig;
import app.widget4.NotificationGroupView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

public class NotificationPanel extends RelativeLayout {
    public final TextM title;

    public final NotificationGroupView clearAppButton;
    public final NotificationGroupView clearAllButton;
    public ClearAppListener clearAppListener;

    @SuppressLint("ResourceType")
    public NotificationPanel(Context context) {
        super(context);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // In landscape this is the longer side, so all sizes grow with it.
        int smallWidth = dm.widthPixels;
        title = new TextM(context);
        title.setText(R.string.notification_center);
        title.setTextColor(Color.WHITE);
        // At 1080 px wide the title text is 54 px, with margins of 54 px and 21 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallWidth * 5f / 100);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(smallWidth / 20, 0, smallWidth / 50, 0);
        lp.addRule(CENTER_VERTICAL);
        addView(title, lp);

        // At 1080 px both buttons are 98 px tall, with 29 px margins.
        int height = (int) (smallWidth * 9.1f / 100);
        int margin = (int) (smallWidth * 2.7f / 100);
        clearAllButton = new NotificationGroupView(context);
        // The id lets the show-all button be placed to the start of this one.
        clearAllButton.setId(1212);
        clearAllButton.showClearAll();
        clearAllButton.setLayoutClearResult(new NotificationGroupView.NotificationActionListener() {
            @Override
            public void onClearClicked(View v) {
                // setClearAppResult must have been called before any tap reaches here, since the
                // listener is used directly.
                clearAppListener.onClearAll();
            }

            @Override
            public void onShowClicked(View v) {
                clearAppButton.resetState();
            }
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(ALIGN_PARENT_END);
        lp.setMargins(margin, 0, margin, 0);
        addView(clearAllButton, lp);

        clearAppButton = new NotificationGroupView(context);
        clearAppButton.showShowAll();
        clearAppButton.setLayoutClearResult(new NotificationGroupView.NotificationActionListener() {
            @Override
            public void onClearClicked(View v) {
                clearAppListener.onCollapse();
            }

            @Override
            public void onShowClicked(View v) {
                clearAllButton.resetState();
            }
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(START_OF, clearAllButton.getId());
        lp.setMargins(margin, 0, 0, 0);
        addView(clearAppButton, lp);
    }

    public void applyTheme(MyApp app) {
        clearAllButton.bind(app);
        clearAppButton.bind(app);

        title.applyAppTypeface(app);
        ThemeConfig config = app.theme;
        // With no theme the title stays white; a theme with a notification style uses its colorBg.
        if (config == null) {
            title.setTextColor(Color.WHITE);
            return;
        }

        NotificationStyle style = config.notification;
        if (style != null)
            title.setTextColor(Color.parseColor(style.colorBg));
        else title.setTextColor(Color.WHITE);
    }

    public void setName(String appName) {
        title.setText(appName);
        // Each new name also expands the show-all button again.
        refresh();
    }

    public void refresh() {
        clearAppButton.expand();
    }

    public void setClearAppResult(ClearAppListener clearAppListener) {
        this.clearAppListener = clearAppListener;
    }
}
