/*
 * Vertical, centred layout with a bold price line above a smaller description line. Text sizes and
 * padding are scaled from the screen width, and every constructor builds the children through
 * initViews.
 */
package com.welnotix.launcher.ui.premium.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;

public class ViewPrice extends LinearLayout {

    public TextB priceView;
    public TextM contentView;

    public ViewPrice(Context context) {
        super(context);

        initViews();
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // For a width of 1080 px, p2 is 10 and p1 is 5, the price text is 43.2 px and the content
        // text is 33.48 px.
        int width = getResources().getDisplayMetrics().widthPixels;
        int p2 = width / 100;
        int p1 = p2 / 2;

        priceView = new TextB(getContext());
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * width / 100f);
        priceView.setTextColor(Color.BLACK);
        priceView.setPadding(p2, 0, p2, p1);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        addView(priceView, -2, -2);

        contentView = new TextM(getContext());
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.1f * width / 100f);
        contentView.setTextColor(Color.parseColor("#454545"));
        contentView.setPadding(p2, 0, p2, 0);
        addView(contentView, -2, -2);
        // The description starts with the content_price string until setTextContent replaces it.
        contentView.setText(R.string.content_price);
    }

    public ViewPrice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ViewPrice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setTextPrice(String price) {
        priceView.setText(price);
    }

    public void setTextContent(int key) {
        contentView.setText(key);
    }

}
