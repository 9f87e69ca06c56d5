/*
 * Builds a horizontal contact row in code: a single-line name label that fills the free width,
 * followed by a menu icon at the right end, with every size taken as a fraction of the screen
 * width. Each constructor runs init, so both children exist before hideMenu or setItemContact is
 * called.
 */
package com.welnotix.launcher.widget.editwidget.edit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

import contact.ContactItem;

public class ViewItemContact extends LinearLayout {

    public TextM nameView;
    public View menuView;

    public ViewItemContact(Context context) {
        super(context);
        init();
    }

    public ViewItemContact(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ViewItemContact(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // Sizes below scale with the screen width in pixels. On a 1080 px screen the text is 43.2
        // px, the name's left margin is 47 px, the menu is 133 px wide and its right margin is 10
        // px.
        int width = getResources().getDisplayMetrics().widthPixels;

        nameView = new TextM(getContext());
        nameView.setTextColor(Color.parseColor("#3478f6"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4 * width / 100f);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setSingleLine();
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 gives the name whatever space the menu leaves, so a long name is
        // cut with an ellipsis instead of pushing the menu off the row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        params.setMargins((int) (4.4f * width / 100f), 0,0,0);
        addView(nameView, params);

        menuView = new View(getContext());
        menuView.setBackgroundResource(R.drawable.ic_menu);
        int size = (int) (12.4f * width / 100f);
        params = new LinearLayout.LayoutParams(size, LayoutParams.MATCH_PARENT);
        params.setMargins(0,0, width / 100, 0);
        addView(menuView, params);
    }

    public void hideMenu() {
        menuView.setVisibility(GONE);
    }

    public void setItemContact(ContactItem item) {
        // A null item or a null name shows the unknown label at 40% opacity.
        if (item == null || item.getName() == null) {
            nameView.setAlpha(0.4f);
            nameView.setText(R.string.unknown);
        } else {
            nameView.setAlpha(1);
            nameView.setText(item.getName());
        }
    }
}
