/*
 * Builds a centered vertical stack of a lock icon, a large clock and a date line, all sized from
 * the smaller screen side. bindApp recolors all three from the theme's notification color and
 * falls back to white. setLockStatus swaps the icon. updateDate refreshes the date text, which is
 * otherwise set only at construction.
 */
package app.notification;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

public class LockClockView extends LinearLayout {
    private final TextClock clockView;
    private final TextM dateText;
    private final ImageView lockIcon;

    public LockClockView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // sizes[2] feeds the icon's top margin, so the array needs at least three entries.
        int[] sizes = PrefsStore.getSmallSizes(context);
        int min = LauncherUtils.getMinScreenDimension(context);

        ImageView lockIcon = new ImageView(context);
        lockIcon.setImageResource(R.drawable.ic_unlock);
        // With a 1080 px short side, the icon is 108 px square with sizes[2] plus 60 px above it.
        // Its -10 px bottom margin pulls the clock up.
        LayoutParams lockParam = new LayoutParams(min/10, min/10);
        lockParam.setMargins(0, sizes[2]+min/18, 0, -min/100);
        addView(lockIcon, lockParam);
        this.lockIcon = lockIcon;

        // Clock
        TextClock clockView = new TextClock(context);
        clockView.setTextColor(Color.WHITE);
        // Text size is 19.5% of the short side, e.g. 210.6 px at 1080 px; the date below uses
        // 4.9%.
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (min *19.5f)/100f);
        clockView.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        // The 12-hour pattern is set to HH:mm, so the clock shows 24-hour time even when the
        // device uses 12-hour format.
        clockView.setFormat12Hour("HH:mm");
        LayoutParams clockParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        clockParams.setMargins(0, 0, 0, -min/100);
        addView(clockView, ViewGroup.LayoutParams.WRAP_CONTENT, clockParams);
        this.clockView = clockView;
        TextM dateText = new TextM(context);
        dateText.setTextColor(Color.WHITE);
        float dateFontSize = (min *4.9f)/100f;
        dateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateFontSize);
        dateText.setText(LauncherUtils.getCurrentFullDate(context));
        LayoutParams dateParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        dateParams.setMargins(0, 0, 0, min/20);
        addView(dateText, dateParams);
        this.dateText = dateText;

    }

    public void bindApp(MyApp myApp) {
        this.lockIcon.clearColorFilter();
        // White is used when the app, theme, notification section or colorBg is missing or empty.
        // Otherwise colorBg must be a string Color.parseColor accepts, or the call throws.
        int color = (myApp==null || myApp.theme==null || myApp.theme.notification==null) ? Color.WHITE : (myApp.theme.notification.colorBg==null || myApp.theme.notification.colorBg.isEmpty()) ? Color.WHITE : Color.parseColor(myApp.theme.notification.colorBg);
        this.clockView.setTextColor(color);
        this.dateText.setTextColor(color);
        lockIcon.setColorFilter(color);
    }

    public void setLockStatus(boolean locked) {
        if (locked) {
            lockIcon.setImageResource(R.drawable.ic_lock);
        } else {
            lockIcon.setImageResource(R.drawable.ic_unlock);
        }
    }

    public void updateDate() {
        this.dateText.setText(LauncherUtils.getCurrentFullDate(getContext()));
    }
}
