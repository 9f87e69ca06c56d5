/*
 * A rounded toggle shown with a notification group, with an icon and a label whose roles depend on
 * the mode. showClearAll or showShowAll sets the expanded flag, sets the icon and label text, and
 * adds the label to the layout; the label is not attached until one of them runs. Taps on either
 * child go through onClick, which calls the listener's onShowClicked or onClearClicked, so
 * setLayoutClearResult must run before the first tap. bind applies theme colours, typeface and
 * background, falling back to built-in defaults.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.NinePatchUtils;
import com.welnotix.launcher.utils.LauncherUtils;

import app.data.NotificationStyle;

public class NotificationGroupView extends RelativeLayout implements View.OnClickListener {
    public final TextM toggleLabel;
    public final ImageView toggleIcon;
    /**
     * True after showClearAll and false after showShowAll; decides how onClick, expand and
     * resetState treat the icon and label.
     */
    public boolean expanded;
    public NotificationActionListener listener;

    @SuppressLint("ResourceType")
    public NotificationGroupView(Context context) {
        super(context);
        // The layout transition animates the visibility changes that expand and resetState make.
        setLayoutTransition(LauncherUtils.createFadeAccelerateTransition());
        float dimension = LauncherUtils.getMinScreenDimension(context);

        toggleIcon = new ImageView(context);
        toggleIcon.setId(660);
        toggleIcon.setOnClickListener(this);
        // Icon width is 9.1% of the smaller side (98 px at 1080) and fills the height.
        addView(toggleIcon, new LayoutParams((int) (dimension * 9.1f / 100), LayoutParams.MATCH_PARENT));

        toggleLabel = new TextM(context);
        toggleLabel.setOnClickListener(this);
        toggleLabel.setGravity(Gravity.CENTER_VERTICAL);
        toggleLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension * 3.5f / 100);

        setBackgroundResource(R.drawable.sel_layout_show_notification);

        toggleIcon.clearColorFilter();
        toggleLabel.setTextColor(Color.parseColor("#555555"));
    }

    public void setLayoutClearResult(NotificationActionListener listener) {
        this.listener = listener;
    }

    /**
     * Returns to the collapsed look: in clear-all mode the icon comes back, and in both modes the
     * label is hidden.
     */
    public void resetState() {
        if (expanded) {
            toggleIcon.setVisibility(View.VISIBLE);
        }
        toggleLabel.setVisibility(View.GONE);
    }

    /**
     * In this mode the label gets no position rule, so it sits at the top start over the icon's
     * slot and starts hidden; expand swaps the icon out for it.
     */
    public void showClearAll() {
        expanded = true;
        toggleIcon.setImageResource(R.drawable.ic_clear_all_notification);
        toggleLabel.setText(R.string.clear);
        toggleLabel.setVisibility(View.GONE);
        // At 1080 px this is (int) 29.16 = 29 px on each side.
        int padding = (int) (LauncherUtils.getMinScreenDimension(getContext()) * 2.7f / 100);
        toggleLabel.setPadding(padding, 0, padding, 0);
        addView(toggleLabel, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void showShowAll() {
        expanded = false;
        toggleIcon.setImageResource(R.drawable.ic_show_all_notification);
        toggleLabel.setText(R.string.show_less_notification);
        int padding = (int) (LauncherUtils.getMinScreenDimension(getContext()) * 2.7f / 100);
        toggleLabel.setPadding(0, 0, padding, 0);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // In show-all mode the label sits after the icon and is left visible when added.
        params.addRule(RelativeLayout.END_OF, toggleIcon.getId());
        addView(toggleLabel, params);
    }

    /**
     * In clear-all mode hides the icon so the label takes its place; in both modes shows the label
     * and tells the listener.
     */
    public void expand() {
        if (expanded) {
            toggleIcon.setVisibility(View.GONE);
        }
        toggleLabel.setVisibility(View.VISIBLE);
        listener.onShowClicked(this);
    }

    @Override
    public void onClick(View v) {
        // Clear-all mode: a tap on the icon expands, and a tap on the label clears. Show-all mode:
        // if the label is showing, any tap clears, otherwise the tap expands; after resetState the
        // label is gone, so the next tap expands.
        if (expanded) {
            if (v == toggleIcon) {
                expand();
            } else {
                listener.onClearClicked(this);
            }

        } else {
            if (toggleLabel.getVisibility() == View.VISIBLE) {
                listener.onClearClicked(this);
            } else {
                expand();
            }
        }
    }

    public interface NotificationActionListener {
        void onClearClicked(View view);

        void onShowClicked(View view);
    }

    public void bind(MyApp app2) {
        toggleLabel.applyAppTypeface(app2);
        int bgColor = Color.parseColor("#eeefefef");
        int toggleColor = Color.parseColor("#555555");
        // Any missing link in the app, theme or notification chain skips to the defaults at the
        // end.
        if (app2 != null && app2.theme != null && app2.theme.notification != null) {
            Drawable bg = null;
            NotificationStyle style = app2.theme.notification;
            if (style != null) {
                // A nine-patch background is built only when both the image path and the chunk are
                // non-empty; otherwise the rounded rect below is used.
                if (style.imgBg != null && !style.imgBg.isEmpty() &&
                        style.chunk != null && !style.chunk.isEmpty()) {
                    bg = NinePatchUtils.createNinePatchDrawable(getContext(), app2.resolveThemePath(style.imgBg), style.chunk);
                }

                if (style.colorBg != null && !style.colorBg.isEmpty()) {
                    // A theme colour gets alpha 238 from the helper, in place of the default
                    // colour.
                    bgColor = LauncherUtils.parseColorWithAlpha(style.colorBg, 238);
                }
                if (style.colorText != null && !style.colorText.isEmpty()) {
                    toggleColor = Color.parseColor(style.colorText);
                }
                toggleLabel.setTextColor(toggleColor);
                toggleIcon.setColorFilter(toggleColor);
                if (bg != null) {
                    setBackground(bg);
                } else {
                    // Corner radius is 6.5% of the smaller side, 70.2 px at 1080.
                    setBackground(LauncherUtils.createRoundedRect(bgColor, LauncherUtils.getMinScreenDimension(getContext()) * 6.5f / 100));
                }
                // Returning here keeps the default background and colours below from overwriting
                // the themed ones.
                return;
            }
        }
        setBackground(LauncherUtils.createRoundedRect(bgColor, LauncherUtils.getMinScreenDimension(getContext()) * 6.5f / 100));
        toggleLabel.setTextColor(toggleColor);
        toggleIcon.setColorFilter(toggleColor);
    }
}
