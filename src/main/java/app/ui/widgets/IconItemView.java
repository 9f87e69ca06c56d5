/*
 * Lays out one editable app row in a RelativeLayout: an icon at the start, a pencil button at the
 * end, a reset button before it, the label between icon and reset, and a 1 px divider beneath.
 * bind fills the icon and label from an AppItem. The two buttons forward taps to the
 * ItemActionListener set through setLayoutClick.
 */
package app.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.clock.ClockRenderer;
import app.launcher.model.AppItem;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

public class IconItemView extends RelativeLayout {

    public final ImageView iconView;
    public final TextM titleView;
    public IconItemView.ItemActionListener listener;

    @SuppressLint("ResourceType")
    public IconItemView(Context context) {
        super(context);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Sizes derive from screen width: at 1080 px wide marginStandard is 43 and marginItem, the
        // square row cell, is 162.
        int marginStandard = (width * 4) / 100;
        int marginItem = (width * 15) / 100;
        iconView = new ImageView(context);
        // The fixed ids let the RelativeLayout rules below anchor the label to this view and the
        // reset button to the pencil, so they must stay distinct within this layout.
        iconView.setId(124);
        iconView.setPadding(marginStandard / 2, marginStandard / 2, marginStandard / 2, marginStandard / 2);
        LayoutParams params = new LayoutParams(marginItem, marginItem);
        params.setMargins(marginStandard / 2, 0, marginStandard / 2, 0);
        addView(iconView, params);
        ImageView pencil = new ImageView(context);
        pencil.setId(123);
        pencil.setImageResource(R.drawable.ic_pick_photo);
        pencil.setPadding((marginStandard * 5) / 8, (marginStandard * 5) / 4, (marginStandard * 5) / 4, (marginStandard * 5) / 4);
        // Width is reduced by the 5/8 padding share, so at 1080 px the pencil cell is 162 - 26 =
        // 136 px wide and 162 px tall.
        LayoutParams params2 = new LayoutParams(marginItem - ((marginStandard * 5) / 8), marginItem);
        params2.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        addView(pencil, params2);
        pencil.setOnClickListener(this::onEditClick);
        ImageView reset = new ImageView(context);
        reset.setId(125);
        reset.setImageResource(R.drawable.ic_reset_icon);
        reset.setPadding((marginStandard * 5) / 4, (marginStandard * 5) / 4, (marginStandard * 5) / 8, (marginStandard * 5) / 4);
        LayoutParams params3 = new LayoutParams(marginItem - ((marginStandard * 5) / 8), marginItem);
        params3.addRule(RelativeLayout.START_OF, pencil.getId());
        addView(reset, params3);
        reset.setOnClickListener(this::onResetClick);
        titleView = new TextM(context);
        titleView.setPadding(0, 0, marginStandard, 0);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 3.5f) / 100f);
        titleView.setTextColor(Color.parseColor("#17222a"));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        // MATCH_PARENT is narrowed by the rules: the label spans from the icon's end to the reset
        // button's start and takes the reset button's top and bottom, so it sits in the same 162
        // px band.
        LayoutParams params4 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params4.addRule(ALIGN_TOP, reset.getId());
        params4.addRule(ALIGN_BOTTOM, reset.getId());
        params4.addRule(START_OF, reset.getId());
        params4.addRule(END_OF, iconView.getId());

        addView(titleView, params4);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#40555555"));
        LayoutParams params5 = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Placed below the reset button, the divider runs under the whole row, inset by
        // marginStandard on both sides.
        params5.addRule(BELOW, reset.getId());
        params5.setMargins(marginStandard, 0, marginStandard, 0);
        addView(line, params5);
    }

    public void bind(AppItem item, MyApp appController) {
        // Icons are drawn at 10 % of width: at 1080 px that is 108 px, and the clock's second
        // argument is 108 * 42 / 180 = 25.2.
        int sizeIcon = (getResources().getDisplayMetrics().widthPixels * 10) / 100;
        // The item's icon flag picks a generated clock, a generated calendar, or the loaded image
        // with its fallback.
        if (item.getAppIconChange() == AppItem.FLAG_CLOCK) {
            iconView.setImageBitmap(ClockRenderer.createClockIcon(getContext(), sizeIcon, sizeIcon * 42f / 180));
        } else if (item.getAppIconChange() == AppItem.FLAG_CALENDAR) {
            iconView.setImageBitmap(LauncherUtils.createCalendarIcon(getContext(), sizeIcon));
        } else {
            LauncherUtils.loadWeatherImageWithFallback(iconView, item, sizeIcon, appController);
        }
        // A non-empty custom label wins, and a null or empty one falls back to the item's own
        // label.
        if (item.getLabelChange() != null && !item.getLabelChange().isEmpty()) {
            titleView.setText(item.getLabelChange());
        } else {
            titleView.setText(item.getLabel());
        }
    }

    private void onEditClick(View v) {
        // listener is read without a check, so setLayoutClick must be called before the pencil or
        // reset button can be tapped.
        listener.onEdit();
    }

    private void onResetClick(View v) {
        listener.onReset();
    }

    public void setLayoutClick(IconItemView.ItemActionListener callback) {
        this.listener = callback;
    }

    public interface ItemActionListener {
        void onEdit();

        void onReset();
    }

}
