/*
 * A sheet for choosing a new wallpaper setup: a close button and centred title at the top, and
 * below them a scrolling column holding a horizontal category strip plus, after a 700 ms delay,
 * four horizontal sections. Each section lists the configs from LauncherUtils2.buildWallpaperList
 * whose type matches it. Picks from the category strip, item selections and item edits all go to
 * the listener's onSettingSelected, and the close button goes to onCancel, so
 * setChooseWallpaperResult must run before any tap.
 */
package app.widget4;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.CategoryAdapter;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.ThemeItemListener;
import com.welnotix.launcher.ui.theme.theme_setting.adapter.ThemeSettingAdapter;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.LauncherUtils2;

import java.util.ArrayList;

import app.model3.WidgetConfig;

public class WallpaperPickerView extends RelativeLayout implements ThemeItemListener {
    public final LinearLayout container;
    public WidgetActionListener listener;
    public ArrayList<WidgetConfig> items;

    @SuppressLint("ResourceType")
    public WallpaperPickerView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.bg_view_add_wallpaper);
        int dimension = LauncherUtils.getMinScreenDimension(context);
        int iconSize = dimension * 14 / 100;
        ImageView close = new ImageView(context);
        // The id is needed because the title and scroll view are positioned relative to the close
        // button.
        close.setId(550);
        int padding = dimension / 30;
        close.setPadding(padding, padding, padding, padding);
        close.setImageResource(R.drawable.ic_close_wallpaper);
        close.setOnClickListener(this::onCloseClicked);
        LayoutParams params = new LayoutParams(iconSize, iconSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(close, params);

        TextView title = new TextB(context);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension * 4.2f / 100);
        title.setText(R.string.add_new_wallpaper);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Matching the close button's top and bottom puts the title in the same row, centred
        // vertically with it.
        params.addRule(RelativeLayout.ALIGN_TOP, close.getId());
        params.addRule(RelativeLayout.ALIGN_BOTTOM, close.getId());
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(title, params);

        ScrollView scrollView = new ScrollView(context);
        // Stretches the column to the scroll view's height when the content is shorter.
        scrollView.setFillViewport(true);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, close.getId());
        addView(scrollView, params);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RecyclerView themes = new RecyclerView(context);
        // A category tap gives an index, which onAddClicked turns into a new config.
        themes.setAdapter(new CategoryAdapter(this::onAddClicked));
        themes.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        container.addView(themes, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The sections are built later on this thread's looper; items stays null until then, so
        // addSection must not run before loadSections.
        new Handler().postDelayed(this::loadSections, 700);
    }

    /**
     * Keeps the configs of the given type in their list order; with no matches the heading and an
     * empty strip are still added.
     */
    public final void addSection(int title, int type, ThemeItemListener itemListener) {
        ArrayList<WidgetConfig> list = new ArrayList<>();
        for (WidgetConfig item : items) {
            if (item.getType() == type) list.add(item);
        }

        int margin = LauncherUtils.getMinScreenDimension(getContext()) * 3 / 100;
        TextView tv = new TextB(getContext());
        tv.setText(title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, LauncherUtils.getMinScreenDimension(getContext()) * 4.9f / 100);
        tv.setTextColor(Color.parseColor("#222222"));
        // At 1080 px margin is 32, so the heading gets 64 start, 16 top and 32 end padding.
        tv.setPadding(margin * 2, margin / 2, margin, 0);
        container.addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        RecyclerView themes = new RecyclerView(getContext());
        themes.setAdapter(new ThemeSettingAdapter(type, list, itemListener));
        themes.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        container.addView(themes, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public final void loadSections() {
        // Replaces items on each call, but the container is not cleared, so a second call would
        // append a second set of sections.
        items = LauncherUtils2.buildWallpaperList(getContext());

        // section types: 1 wallpaper, 3 colors, 2 weather, 4 emoji
        addSection(R.string.wallpaper, 1, this);
        addSection(R.string.colors, 3, this);
        addSection(R.string.weather, 2, this);
        addSection(R.string.emoji, 4, this);
        View view = new View(getContext());
        // A spacer of a tenth of the smaller side (108 px at 1080) after the last section.
        int height = LauncherUtils.getMinScreenDimension(getContext()) / 10;
        container.addView(view, LayoutParams.MATCH_PARENT, height);
    }

    private void onCloseClicked(View view) {
        listener.onCancel();
    }

    private void onAddClicked(int index) {
        listener.onSettingSelected(LauncherUtils2.buildWallpaperItem(getContext(), index));
    }

    @Override
    public void onItemSelected(WidgetConfig item) {
        listener.onSettingSelected(item);
    }

    @Override
    public void onItemEdited(WidgetConfig item) {
        // An edit is reported the same way as a selection.
        listener.onSettingSelected(item);
    }

    public void setChooseWallpaperResult(WidgetActionListener listener2) {
        listener = listener2;
    }
}
