/*
 * A row of equal-width text tabs built from an array of string resource ids. The selected tab gets
 * a white label on bg_tv_sel, and the others are gray with no background. Each tab's view id is
 * its index plus one, which is how onClick maps a tapped view back to its position. The listener
 * receives the tab's value, not its index.
 */
package app.widget2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.R;

public class TabBarView extends LinearLayout implements View.OnClickListener {

    /**
     * The value is -1 until setItems selects the first tab.
     */
    public int selectedIndex = -1;

    public OnTabSelectedListener selectionListener;
    /**
     * Each entry is a string resource id. It is used as the tab's text and is also the value
     * reported to the listener.
     */
    public int[] values;
    public TextView[] tabViews;

    public TabBarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TabBarView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabBarView(Context context,  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Text size is w*4/100 in integer pixels, for example 43px at 1080px. The first tab is
     * selected at the end without calling the listener. With an empty array, no tabs are built and
     * selectedIndex becomes 0.
     */
    public void setItems(int[] items, OnTabSelectedListener selectionListener) {
        this.values = items;
        this.selectionListener = selectionListener;
        int w = getResources().getDisplayMetrics().widthPixels;
        setPadding(w / 100,w/ 100,w/ 100,w/ 100);
        tabViews = new TextView[items.length];
        for (int i = 0; i < items.length; i++) {
            tabViews[i] = new TextView(getContext());
            tabViews[i].setText(items[i]);
            tabViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,w * 4  / 100);
            tabViews[i].setTypeface(tabViews[i].getTypeface(), Typeface.BOLD);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setId(i + 1);
            tabViews[i].setOnClickListener(this);

            addView(tabViews[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
    }

    /**
     * There is no range check: an index outside the tabs still sets selectedIndex but leaves every
     * tab styled as unselected. This method never calls the listener.
     */
    public void select(int index) {
        selectedIndex = index;

        for (int i = 0; i < tabViews.length; i++) {
            int textColor = getResources().getColor(R.color.c_gray);
            int bgRes = 0;
            if (index == i) {
                textColor = Color.WHITE;
                bgRes = R.drawable.bg_tv_sel;
            }
            tabViews[i].setBackgroundResource(bgRes);
            tabViews[i].setTextColor(textColor);
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {
        // Tapping the tab that is already selected does nothing.
        if (selectedIndex == v.getId() - 1){
            return;
        }
        select(v.getId()-1);
        if (selectionListener != null) {
            selectionListener.onTabSelected(values[selectedIndex]);
        }
    }


    public interface OnTabSelectedListener {
        void onTabSelected(int value);
    }
}
