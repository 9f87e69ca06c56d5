package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.model3.WidgetConfig;

/**
 * Themed lock content: the lock icon, the clock and the date, in the theme's font and colour, the
 * date written in the theme's date style. Sizes follow the width given to setup, so the same view
 * serves the lock screen (the smaller screen side) and the theme previews.
 */
public class ActionView extends LinearLayout {
    public final ImageView lockIcon;
    public final TextClock clockView;
    public final TextView dateView;
    public WidgetConfig config;
    public int size;
    public boolean onLock;
    public boolean compact = true;

    public ActionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        lockIcon = new ImageView(context);
        lockIcon.setImageResource(R.drawable.ic_lock);
        lockIcon.setVisibility(GONE);
        addView(lockIcon);
        dateView = new TextView(context);
        dateView.setGravity(Gravity.CENTER);
        addView(dateView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        clockView = new TextClock(context);
        clockView.setFormat12Hour("HH:mm");
        clockView.setFormat24Hour("HH:mm");
        clockView.setGravity(Gravity.CENTER);
        addView(clockView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setup(LauncherUtils.getMinScreenDimension(context), null);
    }

    /** The lock-screen instance shows the lock icon above the clock. */
    public void setOnLock(boolean onLock) {
        this.onLock = onLock;
        lockIcon.setVisibility(onLock ? VISIBLE : GONE);
    }

    public void setItemSetting(WidgetConfig config) {
        setup(LauncherUtils.getMinScreenDimension(getContext()), config);
    }

    public void bindItem(int size, WidgetConfig config) {
        setup(size, config);
    }

    /**
     * Lays the content out for a view size px wide and applies the theme; a null theme keeps
     * white text in the default font.
     */
    public void setup(int size, WidgetConfig config) {
        this.size = size;
        this.config = config;
        int[] sizes = PrefsStore.getSmallSizes(getContext());
        int color = config == null ? Color.WHITE : config.getColor();
        Typeface typeface = Typeface.DEFAULT;
        if (config != null && config.getFont() != null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + config.getFont());
            } catch (RuntimeException ignored) {
            }
        }
        LayoutParams iconParams = new LayoutParams(size / 10, size / 10);
        // On the lock screen the icon clears the status bar, whose height is the third size.
        iconParams.setMargins(0, (onLock ? sizes[2] : 0) + size / 18, 0, 0);
        lockIcon.setLayoutParams(iconParams);
        lockIcon.setColorFilter(color);
        LayoutParams dateParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dateParams.setMargins(0, compact ? size / 30 : 0, 0, 0);
        dateView.setLayoutParams(dateParams);
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 4.9f / 100);
        dateView.setTextColor(color);
        dateView.setTypeface(typeface);
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 19.5f / 100);
        clockView.setTextColor(color);
        clockView.setTypeface(typeface);
        updateDate();
    }

    public final void updateDate() {
        dateView.setText(LauncherUtils.formatDateByStyle(getContext(), config == null ? 0 : config.getStyleDate()));
    }

    /** Applies the current theme again after it was changed in place. */
    public void reset() {
        setup(size, config);
    }

    /** Called each time the lock screen comes up: the date may have moved on. */
    public void release() {
        updateDate();
    }

    /** While the screen is off the lock icon is hidden. */
    public void setLockVisible(boolean visible) {
        lockIcon.setVisibility(onLock && visible ? VISIBLE : GONE);
    }

    /** Portrait (compact) keeps a gap above the date; landscape drops it. */
    public void setCompactMode(boolean compact) {
        this.compact = compact;
        setup(size, config);
    }
}
