/*
 * Builds the header row of a notification list: a title on the left and a clear-all button pinned
 * to the end, both sized from the smaller screen dimension. A clear tap on the button is forwarded
 * to the ClearAllListener when one is set. applyTheme recolours and retypes the row from the app
 * theme.
 */
package app.notification;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import app.data.ThemeConfig;
import app.widget4.NotificationGroupView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class ClearAllView extends RelativeLayout {
    public final TextM title;

    public final NotificationGroupView clearButton;
    public ClearAllListener clearAllListener;

    public ClearAllView(Context context) {
        super(context);
        // Views added to or removed from the row go through the fade transition from
        // LauncherUtils.
        setLayoutTransition(LauncherUtils.createFadeAccelerateTransition());

        int smallWidth = LauncherUtils.getMinScreenDimension(context);
        title = new TextM(context);
        title.setText(R.string.notification_center);
        title.setTextColor(Color.WHITE);
        // Sizes are percentages of the smaller dimension: at 1080 px the title text is 64.8 px,
        // with margins of 54 px before and 21 px after.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallWidth * 6f / 100);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        lp.setMargins(smallWidth / 20, 0, smallWidth / 50, 0);
        addView(title, lp);

        clearButton = new NotificationGroupView(context);
        clearButton.showClearAll();
        clearButton.setLayoutClearResult(new NotificationGroupView.NotificationActionListener() {
            @Override
            public void onClearClicked(View v) {
                if (clearAllListener != null)
                    clearAllListener.onClearAll();
                // The button returns to its initial state after every clear, whether or not a
                // listener is set.
                clearButton.resetState();
            }

            @Override
            public void onShowClicked(View v) {
            }
        });
        // At 1080 px this gives a 98 px tall button with a 29 px end margin.
        LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                (int) (smallWidth * 9.1f / 100));
        lp2.addRule(CENTER_VERTICAL);
        lp2.addRule(ALIGN_PARENT_END);
        lp2.setMargins(0, 0, (int) (smallWidth * 2.7f / 100), 0);
        addView(clearButton, lp2);
    }

    public void applyTheme(MyApp app) {
        int color = Color.WHITE;
        ThemeConfig config = app.theme;
        if (config != null && config.notification != null) {
            // A null or empty colorBg keeps the title white; any other string is passed to
            // Color.parseColor.
            String col = config.notification.colorBg;
            if (col != null && !col.isEmpty())
                color = Color.parseColor(config.notification.colorBg);
        }
        title.setTextColor(color);
        title.applyAppTypeface(app);
        clearButton.bind(app);
    }


    public void reset() {
        clearButton.resetState();
    }

    public interface ClearAllListener {
        void onClearAll();
    }

    public void setClearAllClick(ClearAllListener clearAllListener) {
        this.clearAllListener = clearAllListener;
    }
}
