/*
 * Builds one horizontal row in code, without XML: a tappable action icon, the item's icon and a
 * one-line title, all sized as fractions of the screen width so rows scale with the display. The
 * caller fills the row through setImAction and setApp and wires the tap through setLayoutClick;
 * the action icon forwards its click to whatever listener is stored at tap time.
 */
package com.welnotix.launcher.ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import app.launcher.item.LauncherItem;

/**
 * Row of the custom-controls list (item_custom): an add or remove icon, the control's icon and its
 * title. Only the add/remove icon is tappable.
 */
public class LayoutCustomControl extends LinearLayout {
    public final ImageView actionView, iconView;
    public final TextM titleView;
    public LayoutClickListener clickListener;

    public interface LayoutClickListener {
        void onLayoutClick();
    }

    public LayoutCustomControl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Padding is 4% of the screen width, e.g. 1080 px wide gives 1080 * 4 / 100 = 43 px;
        // integer division drops the fraction.
        int padding = metrics.widthPixels * 4 / 100;

        actionView = new ImageView(context);
        actionView.setPadding(padding, padding, padding, padding);
        // clickListener is read when the tap happens, so setLayoutClick must have been called
        // before the row is tapped, and a later call replaces the target.
        actionView.setOnClickListener(v -> clickListener.onLayoutClick());
        // A square 15% of the width with 4% padding on each side, e.g. 162 px at 1080 px, leaves
        // 162 - 2 * 43 = 76 px for the image.
        addView(actionView, metrics.widthPixels * 15 / 100, metrics.widthPixels * 15 / 100);

        iconView = new ImageView(context);
        addView(iconView, metrics.widthPixels * 10 / 100, metrics.widthPixels * 10 / 100);

        titleView = new TextM(context);
        titleView.setPadding(padding, 0, padding, 0);
        // Size is in raw pixels, 3.5% of the width, e.g. 37.8 px at 1080 px, so it ignores the
        // user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, metrics.widthPixels * 3.5f / 100);
        titleView.setTextColor(Color.parseColor("#17222a"));
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * true shows the add icon, false the remove icon.
     */
    public void setImAction(boolean isAdd) {
        actionView.setImageResource(isAdd ? R.drawable.ic_add_round : R.drawable.ic_remove_app_hide);
    }

    /** Typed controls carry an icon resource, app entries a Drawable. */
    public void setApp(LauncherItem item) {
        // A non-null Drawable wins; iconRes is used only when icon is null.
        if (item.icon != null) iconView.setImageDrawable(item.icon);
        else iconView.setImageResource(item.iconRes);
        titleView.setText(item.title);
    }

    public void setLayoutClick(LayoutClickListener listener) {
        this.clickListener = listener;
    }
}
