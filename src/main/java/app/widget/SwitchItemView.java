/*
 * A list row showing an app's icon, its label and an on/off switch. bind fills the row from an
 * AppItem, loading the icon through Glide and setting the switch state. A null item hides all
 * three views as INVISIBLE, so the row keeps its size as an empty slot. Changes to the switch
 * reach callers through setStatusResult.
 */
package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.custom.ViewSwitch;

import app.launcher.model.AppItem;
import app.weather.AppTextView;

public class SwitchItemView extends LinearLayout {
    public final ImageView icon;
    public final AppTextView label;
    public final ViewSwitch toggle;

    public SwitchItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Sizes here come from the screen width, not the smaller side. The icon is a tenth of it,
        // and the margins are 4%.
        int size = getResources().getDisplayMetrics().widthPixels;
        int marginSize = 4 * size / 100;
        int iconSize = size / 10;

        icon = new ImageView(context);
        LayoutParams lpIcon = new LayoutParams(iconSize, iconSize) ;
        lpIcon.setMargins(marginSize, marginSize, marginSize, marginSize);
        addView(icon, lpIcon);

        label = new AppTextView(context);
        label.setPadding(0, 0, marginSize,  0);
        label.setTextStyle(400, 3.5f);
        label.setTextColor(Color.parseColor("#17222a"));
        label.setSingleLine();
        label.setEllipsize(TextUtils.TruncateAt.END);
        addView(label, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        int switchHeight = (int)(size * 6.3f / 100f);
        // The switch keeps a 13.6:8.3 width-to-height ratio. On a 1080px-wide screen the height is
        // 68 and the width 68 * 13.6 / 8.3 = 111.
        int switchWidth = (int) ((switchHeight * 13.6f) / 8.3f);
        toggle = new ViewSwitch(context);

        LayoutParams lpSwitch = new LayoutParams(switchWidth, switchHeight) ;
        lpSwitch.setMargins(0, 0, marginSize, 0);
        addView(toggle, lpSwitch);
    }

    public void bind(AppItem item, boolean isOn){
        if(item != null){
            icon.setVisibility(View.VISIBLE);
            label.setVisibility(View.VISIBLE);
            toggle.setVisibility(View.VISIBLE);
            toggle.setStatus(isOn);

            // Glide loads the image asynchronously, so the icon can appear after the label is
            // already set.
            Glide.with(getContext()).
                    load(item.getIcon()).into(icon);
            label.setText(item.getLabel());
        } else {
            icon.setVisibility(View.INVISIBLE);
            label.setVisibility(View.INVISIBLE);
            toggle.setVisibility(View.INVISIBLE);
        }
    }

    public void setStatusResult(ViewSwitch.StatusListener listener){
        toggle.setStatusResult(listener);
    }
}
