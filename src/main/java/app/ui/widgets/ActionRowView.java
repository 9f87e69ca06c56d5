/*
 * Builds a single list row showing an app icon, the app's name and, at the right edge, a tappable
 * category label, with a thin divider underneath. Every size is a fixed share of screen width,
 * computed once in the constructor. bind fills the row from an AppItem and a category list, or
 * clears it when the item is null. A tap on the label goes to the listener set through
 * setLayoutClick.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import categories.AppCategory;

import app.launcher.model.AppItem;

import java.util.ArrayList;

import app.clock.ClockRenderer;

public class ActionRowView extends RelativeLayout {
    public final TextB labelText;
    public final TextM nameText;
    public final ImageView iconView;
    public ItemClickListener clickListener;

    @SuppressLint("ResourceType")
    public ActionRowView(Context context) {
        super(context);

        // Sizes scale with screen width: on a 1080 px wide screen the padding is 43 px, the icon
        // cell is 162 px and the half padding p1 is 21 px.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int padding = displayMetrics.widthPixels * 4 / 100;
        int iconSize = displayMetrics.widthPixels * 15 / 100;

        iconView = new ImageView(context);
        // The name text and the divider refer to these views through RelativeLayout rules, so the
        // ids have to be set before those rules are added.
        iconView.setId(124);
        int p1 = padding / 2;
        iconView.setPadding(p1, p1, p1, p1);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        params.setMargins(p1, 0, p1, 0);
        addView(iconView, params);

        labelText = new TextB(context);
        labelText.setId(123);
        labelText.setPadding(0, 0, padding, 0);
        labelText.setGravity(Gravity.CENTER_VERTICAL);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 3.5f / 100);
        labelText.setTextColor(getResources().getColor(R.color.tv_cancel));
        labelText.setSingleLine();

        // The label is as tall as the icon. The name text aligns to the label's top and bottom, so
        // it gets the icon's height too.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, iconSize);
        params.addRule(ALIGN_PARENT_END, TRUE);
        addView(labelText, params);
        // Only the label takes clicks. Taps on the icon or the name do nothing here.
        labelText.setOnClickListener(this::onCancelClick);

        nameText = new TextM(context);
        nameText.setPadding(0, 0, padding, 0);
        nameText.setGravity(Gravity.CENTER_VERTICAL);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, displayMetrics.widthPixels * 3.5f / 100);
        nameText.setTextColor(Color.parseColor("#17222a"));
        nameText.setSingleLine();
        nameText.setEllipsize(TextUtils.TruncateAt.END);

        // The name fills the space between the icon and the label. Ellipsizing cuts a long name
        // before it runs under the label.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_TOP, labelText.getId());
        params.addRule(ALIGN_BOTTOM, labelText.getId());
        params.addRule(START_OF, labelText.getId());
        params.addRule(END_OF, iconView.getId());
        addView(nameText, params);

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#40555555"));

        // A one-pixel divider sits below the label, inset by padding on both sides.
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        params.addRule(BELOW, labelText.getId());
        params.setMargins(padding, 0, padding, 0);
        addView(line, params);
    }

    /**
     * appCategories must be non-null whenever appItem is non-null, because it is iterated. A null
     * item clears the icon, the name and the label, so a reused row shows nothing left over from
     * before.
     */
    public void bind(AppItem appItem, MyApp app, ArrayList<AppCategory> appCategories) {
        if (appItem != null) {
            // Bitmaps are drawn at 10% of width, which is smaller than the 15% icon cell. At 1080
            // px that is 108 px, and the clock's last argument is 108 * 42 / 180 = 25.2.
            int iconSize = getResources().getDisplayMetrics().widthPixels * 10 / 100;
            // appIconChange 1 shows the clock icon, 2 the calendar icon
            if (appItem.getAppIconChange() == AppItem.FLAG_CLOCK) {
                iconView.setImageBitmap(ClockRenderer.createClockIcon(getContext(), iconSize, iconSize * 42f / 180));
            } else if (appItem.getAppIconChange() == AppItem.FLAG_CALENDAR) {
                iconView.setImageBitmap(LauncherUtils.createCalendarIcon(getContext(), iconSize));
            } else {
                LauncherUtils.loadWeatherImageWithFallback(iconView, appItem, iconSize, app);
            }

            // A non-empty labelChange overrides the stored label. A null or "" value falls back to
            // getLabel.
            if (appItem.getLabelChange() == null || appItem.getLabelChange().isEmpty()) {
                nameText.setText(appItem.getLabel());
            } else {
                nameText.setText(appItem.getLabelChange());
            }

            // The first category whose id matches wins. If none matches, labelText keeps whatever
            // text it had before.
            for (AppCategory category : appCategories) {
                if (category.getId() == appItem.getCategory()) {
                    labelText.setText(category.getName());
                    break;
                }
            }
        } else {
            // Resource id 0 clears the image.
            iconView.setImageResource(0);
            nameText.setText("");
            labelText.setText("");
        }
    }

    private void onCancelClick(View view) {
        clickListener.onItemClick();
    }

    public void setLayoutClick(ItemClickListener listener) {
        this.clickListener = listener;
    }
}
