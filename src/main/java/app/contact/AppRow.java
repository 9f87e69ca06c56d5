/*
 * A list row for one app entry: a square icon at the start, a title in the middle, a subtitle
 * pinned to the end, and a one-pixel divider under the text area. Every size and text size is a
 * percentage of the screen width, read once in the constructor. bind stores the AppItem, picks its
 * display label, sets both texts and loads the icon at the same size the layout gives it. Whether
 * the row shows depends on both the caller's flag and a non-null item.
 */
package app.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.model.AppItem;

public class AppRow extends RelativeLayout {

    public final TextM title;
    public final TextM subtitle;
    public final ImageView icon;

    public AppItem app;

    @SuppressLint("ResourceType")
    public AppRow(Context context) {
        super(context);

        int w = getResources().getDisplayMetrics().widthPixels;

        // ===== Icon =====
        icon = new ImageView(context);
        // The id lets the subtitle, title and divider rules below anchor to the icon, because
        // RelativeLayout rules refer to siblings by id.
        icon.setId(44);
        // A square icon at 15% of the width with w/24 margins on every side; on a 1080 px wide
        // screen that is 162 px with 45 px margins, so the row is 252 px tall.
        LayoutParams iconLp = new LayoutParams((15 * w) / 100, (15 * w) / 100);
        iconLp.setMargins(w / 24, w / 24, w / 24, w / 24);
        addView(icon, iconLp);

        // ===== Subtitle =====
        subtitle = new TextM(context);
        // Given an id so the title can be placed START_OF the subtitle.
        subtitle.setId(45);
        subtitle.setTextColor(Color.parseColor("#aaffffff"));
        // Sizes are raw pixels tied to the width (27 px on a 1080 px screen), so the user's font
        // scale does not change them.
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (2.5f * w) / 100);
        subtitle.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams subLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        subLp.setMargins(0, 0, w / 25, 0);
        // Pinned to the end edge and stretched to the icon's top and bottom, so the centred text
        // lines up with the icon.
        subLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        subLp.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        subLp.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        addView(subtitle, subLp);

        // ===== Title =====
        title = new TextM(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (3.5f * w) / 100);
        title.setTextColor(Color.WHITE);
        title.setPadding(0, 0, w / 25, 0);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams titleLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT
        );
        // The title fills the gap between the icon and the subtitle, and the single line with an
        // end ellipsis cuts a long label instead of pushing the subtitle aside.
        titleLp.addRule(RelativeLayout.START_OF, subtitle.getId());
        titleLp.addRule(RelativeLayout.ALIGN_TOP, icon.getId());
        titleLp.addRule(RelativeLayout.ALIGN_BOTTOM, icon.getId());
        titleLp.addRule(RelativeLayout.END_OF, icon.getId());
        addView(title, titleLp);

        // ===== Divider =====
        View divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams divLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                1
        );
        divLp.addRule(RelativeLayout.END_OF, icon.getId());
        // Starting at the icon's end and sitting below it, the divider underlines only the text
        // area; its height is 1 px whatever the screen density.
        divLp.addRule(RelativeLayout.BELOW, icon.getId());
        divLp.setMargins(0, 0, w / 25, 0);
        addView(divider, divLp);
    }

    public void applyFont(MyApp myApp) {
        title.applyAppTypeface(myApp);
        subtitle.applyAppTypeface(myApp);
    }

    public void bind(AppItem appItem, String timeTxt, boolean isVisible, MyApp myApp) {
        this.app = appItem;

        // A null item hides the row through the boolean overload, which yields GONE whenever app
        // is null.
        if (app == null) {
            setVisibility(false);
            return;
        }

        setVisibility(isVisible);

        // A renamed label wins only when it is non-null and non-empty, so a label change of ""
        // falls back to getLabel().
        String label =
                app.getLabelChange() != null && !app.getLabelChange().isEmpty()
                        ? app.getLabelChange()
                        : app.getLabel();

        title.setText(label);
        subtitle.setText(timeTxt);

        // The same 15% size as the icon's layout params, so the loaded image matches its slot.
        int size = (15 * getResources().getDisplayMetrics().widthPixels) / 100;
        LauncherUtils.loadWeatherImageWithFallback(icon, app, size, myApp);
    }

    /**
     * The row is GONE when the flag is false or no item is bound, so setVisibility(true) before
     * any bind still leaves it hidden.
     */
    public void setVisibility(boolean isVisible) {
        setVisibility(isVisible && app != null ? VISIBLE : GONE);
    }

    public AppItem getApp() {
        return app;
    }
}
