/*
 * Builds a phone shortcut tile: a rounded phone icon centred at the top with a one-line label
 * below it. Icon and label sizes are percentages of screen width read from PrefsStore. setIconSize
 * and setTextSize reapply the same formulas when those settings change.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.PrefsStore;

public class PhoneShortcutView extends RelativeLayout {

    public final ImageView iconView;
    public final TextM labelView;

    @SuppressLint("ResourceType")
    public PhoneShortcutView(Context context) {
        super(context);

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // ---- ICON VIEW ----
        iconView = new ImageView(context);
        // The id lets the label be placed BELOW the icon.
        iconView.setId(12);
        // Glide decodes the image at 15% of screen width, with corners of 42/180 of that size; on
        // a 1080 px screen that is 162 px with a 37 px radius. This sets the bitmap only, and the
        // layout size below may differ.
        int size = 15 * screenWidth / 100;
        RequestOptions layoutOptions = new RequestOptions().override(size, size);
        RequestOptions mainOptions = layoutOptions
                .transform(new CenterCrop(), new RoundedCorners(42 * size / 180));
        Glide.with(iconView)
                .load(R.drawable.ic_phone)
                .apply(mainOptions)
                .into(iconView);

        // The displayed size is the stored percentage of screen width.
        float iconSize = PrefsStore.getIconSize(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                (int)(screenWidth * iconSize / 100),
                (int)(screenWidth * iconSize / 100)
        );
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The top margin is 2.7% of width at icon size 15 and shrinks by half a point for each
        // point above that. For example, icon size 17 gives 1.7%, or 18 px on a 1080 px screen, so
        // a larger icon gets less space above it.
        int topMargin = (int)(screenWidth *(2.7f - (iconSize - 15f) / 2f)/100f);
        iconParams.setMargins(0, topMargin, 0, 0);
        addView(iconView, iconParams);

        // ---- LABEL VIEW ----
        labelView = new TextM(context);
        labelView.setTextColor(Color.BLACK);
        labelView.setText(R.string.phone);
        labelView.setSingleLine();
        labelView.setGravity(Gravity.CENTER);
        int padding = (int)(0.4f * screenWidth / 100f);
        labelView.setPadding(padding, 0, padding, 0);
        // The label size is also a stored percentage of screen width, applied in pixels.
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * PrefsStore.getLabelSize(context) / 100f);
        labelView.setEllipsize(TextUtils.TruncateAt.END);

        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        labelParams.addRule(RelativeLayout.BELOW, iconView.getId());
        addView(labelView, labelParams);
    }

    /**
     * Repeats the constructor's size and margin formulas so a changed setting looks the same as a
     * fresh build. It relies on the icon already having RelativeLayout params from the
     * constructor.
     */
    public void setIconSize(float value) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int newSize = (int)(screenWidth * value / 100f);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        params.width = newSize;
        params.height = newSize;

        int topMargin = (int)(screenWidth *(2.7f - (value - 15f) / 2f)/100f);
        params.setMargins(0, topMargin, 0, 0);

        iconView.setLayoutParams(params);
    }

    /**
     * Uses the same percentage-to-pixels rule as the constructor, so a value of 3.5 on a 1080 px
     * screen gives 37.8 px.
     */
    public void setTextSize(float value) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float textPx = screenWidth * value / 100f;
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
    }
}
