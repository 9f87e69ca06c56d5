/*
 * Draws a two-tab switcher inside a rounded card and keeps it in step with a ViewPager2.
 * setupViews lays out a centered spacer, a highlight indicator and two text tabs on either side of
 * it. setVp stores the pager and registers a page callback that slides the indicator while
 * scrolling and recolors the tab texts when a page is selected. Tapping a tab moves the pager to
 * page 0 or 1, and removeUpdateListener detaches the callback again.
 */
package com.welnotix.launcher.ui.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;

public class MyTabLayout extends CardView {

    public TextM leftTab;
    public TextM rightTab;
    public View indicator;

    /**
     * Does nothing if setVp was never called.
     */
    public void removeUpdateListener() {
        if (viewPager != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeListener);
        }
    }

    public MyTabLayout(Context context) {
        super(context);
        setupViews();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * The distance in pixels the indicator moves per page; it is computed in setupViews and read
     * by onPageScrolled.
     */
    public float indicatorOffset;

    @SuppressLint("ResourceType")
    public final void setupViews() {
        setCardBackgroundColor(Color.parseColor("#F2F6FC"));
        setCardElevation(getResources().getDimension(R.dimen._7sdp));
        setRadius(getResources().getDimension(R.dimen._7sdp));
        setBackgroundResource(R.drawable.bg_default_tab_theme);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineSpotShadowColor(Color.parseColor("#40000000"));
        }

        RelativeLayout back = new RelativeLayout(getContext());
        addView(back, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // On a 1080-pixel screen, sizeLine is 54. If the _15sdp dimension were 30 pixels, distance
        // would be 60 and indicatorOffset would be (1080 - 60 + 54) / 2 = 537.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = (int) getResources().getDimension(R.dimen._30sdp);
        float distance = 2 * getResources().getDimension(R.dimen._15sdp);
        int sizeLine = width / 20;
        indicatorOffset = (width - distance + sizeLine) / 2f;

        // centered spacer that splits the two tabs
        View lineRy = new View(getContext());
        // The fixed id 123 lets the indicator and both tabs attach their START_OF and END_OF rules
        // to this spacer.
        lineRy.setId(123);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(sizeLine, sizeLine);
        lineParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        back.addView(lineRy, lineParams);

        indicator = new View(getContext());
        indicator.setBackgroundResource(R.drawable.bg_select_tab_theme);
        // The indicator has the same height and START_OF placement as the left tab and is added
        // before it, so at translation 0 it sits behind that tab.
        RelativeLayout.LayoutParams typeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        typeParams.addRule(RelativeLayout.START_OF, lineRy.getId());
        back.addView(indicator, typeParams);

        leftTab = new TextM(getContext());
        leftTab.setGravity(Gravity.CENTER);
        // The text size is 38% of the tab height in pixels, using integer math; for example, a
        // 90-pixel height gives 34 pixels.
        leftTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 38 / 100);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params1.addRule(RelativeLayout.START_OF, lineRy.getId());
        back.addView(leftTab, params1);

        rightTab = new TextM(getContext());
        rightTab.setGravity(Gravity.CENTER);
        rightTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, height * 38 / 100);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        params2.addRule(RelativeLayout.END_OF, lineRy.getId());
        back.addView(rightTab, params2);

        // The click handlers act only once setVp has set the pager; before that, taps are ignored.
        leftTab.setOnClickListener(this::onLeftTabClick);
        rightTab.setOnClickListener(this::onRightTabClick);
    }

    private void onLeftTabClick(View view) {
        if (viewPager != null) viewPager.setCurrentItem(0, true);
    }

    private void onRightTabClick(View view) {
        if (viewPager != null) viewPager.setCurrentItem(1, true);
    }

    public ViewPager2 viewPager;

    /**
     * Each call registers the callback on the given pager, but removeUpdateListener can only
     * unregister it from the pager passed last.
     */
    public void setVp(ViewPager2 pager2) {
        this.viewPager = pager2;
        pager2.registerOnPageChangeCallback(pageChangeListener);
    }

    public final ViewPager2.OnPageChangeCallback pageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            // Position plus offset gives a continuous page index, so halfway between pages 0 and 1
            // the indicator sits at 0.5 times indicatorOffset.
            indicator.setTranslationX(indicatorOffset * (positionOffset + position));
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            // Any position other than 0 highlights the right tab, so only two pages are
            // distinguished.
            if (position == 0) {
                leftTab.setTextColor(Color.WHITE);
                rightTab.setTextColor(Color.parseColor("#B2B8C6"));
            } else {
                rightTab.setTextColor(Color.WHITE);
                leftTab.setTextColor(Color.parseColor("#B2B8C6"));
            }
        }
    };

    /**
     * The first text labels the page-0 tab and the second text labels the page-1 tab.
     */
    public void setTabTitles(String key, String alphabet) {
        leftTab.setText(key);
        rightTab.setText(alphabet);
    }
}
