/*
 * Draws a bottom tab bar of four equal-width tabs over a curved white background. Once a tab has
 * been chosen, exactly one tab stays selected. Clicks and the selectThemes, selectWallpapers and
 * selectSettings calls all go through one handler. It ignores a tab that is already selected,
 * clears all four tabs, selects the new one and passes its label's string resource id to the
 * registered listener. Until the first such call, no tab is selected.
 */
package app.theme3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import com.welnotix.launcher.R;

public class TabBar extends LinearLayout {
    public final TabItem themesTab;
    public final TabItem wallpapersTab;
    public final TabItem mineTab;
    public final TabItem settingTab;
    public final Paint circlePaint;
    public TabSelectListener listener;

    public interface TabSelectListener {
        void onTabSelected(int resId);
    }

    public TabBar(Context context) {
        super(context);
        // Needed so that onDraw runs for this layout; a ViewGroup otherwise skips drawing itself.
        setWillNotDraw(false);
        setOrientation(HORIZONTAL);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.WHITE);

        // This holds the screen width in pixels, so the shadow blur is 1.8% of width, about 19 px
        // at 1080 px.
        float density = getResources().getDisplayMetrics().widthPixels;
        int shadow = Color.parseColor("#30000000");
        circlePaint.setShadowLayer(1.8f * density/100, 0, 0, shadow);

        themesTab = new TabItem(context);
        themesTab.setOnClickListener(this::onClick);
        themesTab.setup(new int[]{R.drawable.ic_tab_theme_default, R.drawable.ic_tab_theme}, R.string.themes);
        addView(themesTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        wallpapersTab = new TabItem(context);
        wallpapersTab.setOnClickListener(this::onClick);
        wallpapersTab.setup(new int[]{R.drawable.ic_tab_wallpaper_default, R.drawable.ic_tab_wallpaper}, R.string.wallpapers);
        addView(wallpapersTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        mineTab = new TabItem(context);
        mineTab.setOnClickListener(this::onClick);
        mineTab.setup(new int[]{R.drawable.ic_tab_mine_default, R.drawable.ic_tab_mine}, R.string.mine);
        addView(mineTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        settingTab = new TabItem(context);
        settingTab.setOnClickListener(this::onClick);
        settingTab.setup(new int[]{R.drawable.ic_tab_setting_default, R.drawable.ic_tab_setting}, R.string.setting_d);
        addView(settingTab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    private void onClick(View view) {
        TabItem tabItem = (TabItem) view;
        // Returning early on a repeat tap means no restarted animation and no duplicate listener
        // callback.
        if (tabItem.isChosen()) {
            return;
        }
        // All four are cleared because the bar keeps no record of which tab was selected;
        // setChoose on a tab that is already unselected does nothing.
        themesTab.setChoose(false);
        wallpapersTab.setChoose(false);
        mineTab.setChoose(false);
        settingTab.setChoose(false);
        tabItem.setChoose(true);

        if (listener != null) {
            // The listener receives the string resource id given to setup, not an index, so
            // callers tell tabs apart by their label resource.
            listener.onTabSelected(tabItem.getText());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // a very large circle whose top arc forms the curved bar background
        float radius = getWidth() * 4.5f;
        // The circle's top edge sits at height/10, so only a shallow arc of a circle 4.5 times the
        // bar width is visible; e.g. width 1080 gives radius 4860, centred 4860 + height/10 below
        // the top.
        float top = radius + getHeight() / 10f;
        canvas.drawCircle(getWidth() / 2f, top, radius, circlePaint);
        super.onDraw(canvas);
    }

    /**
     * Selecting through the click handler makes the listener fire as for a real tap, unless the
     * tab is already selected.
     */
    public void selectThemes() {
        onClick(themesTab);
    }

    public void selectWallpapers() {
        onClick(wallpapersTab);
    }

    public void selectSettings() {
        onClick(settingTab);
    }

    public void setTabListenClick(TabSelectListener tabListenClick) {
        listener = tabListenClick;
    }
}
