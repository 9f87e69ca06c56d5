/*
 * A selectable settings row with a centred label, a check icon pinned to the end edge and a
 * 2-pixel divider. A bind method stores a mode, shows or hides the check, and fills the label with
 * either a wind speed unit or a formatted delay for that mode. It then installs a click listener
 * that reports the mode back to the caller.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import app.dialog.ActionListener;
import app.weather.AppTextView;

public class CheckableRowView extends RelativeLayout {
    public final AppTextView label;
    public final ImageView checkIcon;
    public final View divider;

    public int mode;

    @SuppressLint("ResourceType")
    public CheckableRowView(Context context) {
        super(context);
        int size = ViewUtils.getMinScreenDimension(context);
        label = new AppTextView(context);
        // The literal id lets the icon's ALIGN_TOP and ALIGN_BOTTOM rules point at the label; the
        // ResourceType suppression on the constructor covers this literal.
        label.setId(123);
        label.setTextColor(Color.BLACK);
        label.setTextStyle(500, 4.3f);
        LayoutParams lpText = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The icon stretches only to the label's bounds, so these margins (1/35 of the smaller
        // screen side) set the row's height.
        lpText.setMargins(0, size / 35, 0, size / 35);
        lpText.addRule(CENTER_HORIZONTAL);
        addView(label, lpText);

        checkIcon = new ImageView(context);
        checkIcon.setImageResource(R.drawable.ic_choose);
        LayoutParams lpImg = new LayoutParams(size / 20, LayoutParams.MATCH_PARENT);
        lpImg.addRule(ALIGN_TOP, label.getId());
        lpImg.addRule(ALIGN_BOTTOM, label.getId());
        lpImg.addRule(ALIGN_PARENT_END);
        addView(checkIcon, lpImg);

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#454545"));
        // With no layout rules, RelativeLayout places the divider at the row's top-left, spanning
        // the full width.
        addView(divider, LayoutParams.MATCH_PARENT, 2);
    }

    public void bindMode(int mode, boolean checked, ActionListener listener) {
        this.mode = mode;

        if(checked) {
            checkIcon.setVisibility(VISIBLE);
        } else {
            checkIcon.setVisibility(GONE);
        }
        label.setText(PrefsStore.getWindSpeedUnit(mode));
        // The lambda calls getMode when the click happens rather than capturing the argument, so
        // it reports the last bound mode.
        setOnClickListener(v -> listener.onAction(getMode()));
    }

    public void bindDuration(int mode, boolean checked, ActionListener listener) {
        this.mode = mode;

        if(checked) {
            checkIcon.setVisibility(VISIBLE);
        } else {
            checkIcon.setVisibility(GONE);
        }
        // PrefsStore turns the mode into milliseconds, which are then formatted as readable text.
        long duration = PrefsStore.getDelayMillis(mode);
        label.setText(ViewUtils.formatDurationText(getContext(), duration));
        setOnClickListener(v -> listener.onAction(getMode()));
    }

    public void hideDivider(){
        divider.setVisibility(GONE);
    }

    public int getMode() {
        return mode;
    }
}
