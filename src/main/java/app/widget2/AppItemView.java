/*
 * Builds one list row in code: a square icon, a single-line title to its right, and a one-pixel
 * divider under the title. Every size and margin is a percentage of the screen width, so the row
 * scales with the device. The icon's id is the anchor for the title and divider layout rules. bind
 * fills the row from an AppItem, and setColors and applyFont restyle it after creation.
 */
package app.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import app.launcher.folder.FolderIconView;
import app.launcher.model.AppItem;

public class AppItemView extends RelativeLayout {
    public final TouchableIconView iconView;
    public final TextM titleText;
    public final View divider;

    @SuppressLint("ResourceType")
    public AppItemView(Context context) {
        super(context);
        int w = getResources().getDisplayMetrics().widthPixels;

        // Icon
        iconView = new TouchableIconView(context);
        // The id must be set before the rules below read it, because the title and divider place
        // themselves against it.
        iconView.setId(23);
        // The icon is a square 12.5% of screen width on each side, for example 135px on a
        // 1080px-wide screen.
        LayoutParams iconParams = new LayoutParams(
                (int)(w * 12.5f / 100),
                (int)(w * 12.5f / 100));
        // Horizontal margins are 7% of width and vertical margins 3%, for example 75px and 32px at
        // 1080px.
        iconParams.setMargins(w * 7 / 100,
                w * 3 / 100,
                w * 7 / 100,
                w * 3 / 100);
        addView(iconView, iconParams);

        // Title
        titleText = new TextM(context);
        titleText.setTextColor(Color.WHITE);
        // The text size is given in raw pixels at 4% of width, for example 43.2px at 1080px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, w * 4.0f / 100);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setPadding(0,0, w * 3 / 50,0);

        LayoutParams titleParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // The title is MATCH_PARENT, but aligning it to the icon's top and bottom makes it exactly
        // as tall as the icon, so CENTER_VERTICAL centres the text against the icon.
        titleParams.addRule(ALIGN_TOP, iconView.getId());
        titleParams.addRule(ALIGN_BOTTOM, iconView.getId());
        titleParams.addRule(END_OF, iconView.getId());
        addView(titleText, titleParams);

        // Divider
        divider = new FolderIconView(context);
        divider.setBackgroundColor(Color.parseColor("#40ffffff"));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The right margin is w*3/50, which is 6% of width, the same as the title's end padding,
        // so the divider ends where the text area ends.
        dividerParams.setMargins(0,0, w * 3 / 50,0);
        dividerParams.addRule(END_OF, iconView.getId());
        dividerParams.addRule(BELOW, iconView.getId());
        addView(divider, dividerParams);
    }

    /**
     * A non-null labelChange takes priority over the stock label. The icon size is recomputed with
     * the same 12.5% formula as the icon's layout size, so the loaded image matches the view.
     */
    public void bind(AppItem item, MyApp app) {
        if (item.getLabelChange() != null) {
            titleText.setText(item.getLabelChange());
        } else {
            titleText.setText(item.getLabel());
        }
        LauncherUtils.loadWeatherImageWithFallback(
                iconView,
                item,
                (int)(getResources().getDisplayMetrics().widthPixels * 12.5f / 100),
                app
        );
    }

    public void setColors(int textColor, int dividerColor) {
        titleText.setTextColor(textColor);
        divider.setBackgroundColor(dividerColor);
    }

    public void applyFont(MyApp app) {
        titleText.applyAppTypeface(app);
    }
}
