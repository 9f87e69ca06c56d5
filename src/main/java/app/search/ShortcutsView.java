/*
 * Shows three tappable rows that pass the current search text to the three AppLauncher helpers.
 * setQuery stores the text, hides the view when the text is empty, and otherwise shows it and
 * updates each row's text. The click handlers read the stored query, so setQuery must run before a
 * tap. updateTheme sets fonts and the view's own background.
 */
package app.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;

import app.contact.ArrowRow;
import app.data.SearchStyle;

public class ShortcutsView extends LinearLayout {
    public final ArrowRow mapsItem;
    public final ArrowRow storeItem;
    public final ArrowRow safariItem;
    public String query;

    public ShortcutsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Rows are added in the order maps, store, safari, with a divider after each of the first
        // two.
        mapsItem = new ArrowRow(context);
        mapsItem.setOnClickListener(this::onMapsClicked);
        addView(mapsItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addDivider();
        storeItem = new ArrowRow(context);
        storeItem.setOnClickListener(this::onStoreClicked);
        addView(storeItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addDivider();
        safariItem = new ArrowRow(context);
        safariItem.setOnClickListener(this::onSafariClicked);
        addView(safariItem, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mapsItem.setData(R.drawable.app_maps);
        storeItem.setData(R.drawable.app_store);
        safariItem.setData(R.drawable.app_safari);
    }

    /**
     * Adds a 1-pixel line indented from the start by 12.8% of screen width, 138 px on a 1080-pixel
     * screen.
     */
    public final void addDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(getResources().getColor(R.color.divider));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                1);
        layoutParams.setMargins((int) (getResources().getDisplayMetrics().widthPixels * 12.8f / 100),
                0, 0, 0);
        addView(view, layoutParams);
    }

    /**
     * Unlike the other sections, the background goes on this view itself rather than on an inner
     * list container. The choice order is the same: default color, then nine-patch, then theme
     * color or default.
     */
    public void updateTheme(MyApp app) {
        mapsItem.applyFont(app);
        storeItem.applyFont(app);
        safariItem.applyFont(app);

        SearchStyle style = null;

        if (app != null && app.theme != null) {
            style = app.theme.search;
        }

        if (style == null) {
            setBackground(
                    LauncherUtils.createRoundedDrawable(
                            getResources().getColor(R.color.bg_search),
                            3.0f * getResources().getDisplayMetrics().widthPixels / 25
                    )
            );
            return;
        }
        Drawable bg = null;

        if (style.other != null && !style.other.isEmpty()
                && style.chunk != null && !style.chunk.isEmpty()) {

            bg = NinePatchUtils.createNinePatchDrawable(
                    getContext(),
                    app.resolveThemePath(style.other),
                    style.chunk
            );
        }

        if (bg != null) {
            setBackground(bg);
        } else {
            int baseColor = getResources().getColor(R.color.bg_search);

            if (style.color != null && !style.color.isEmpty()) {
                baseColor = LauncherUtils.parseColorWithAlpha(style.color, 90);
            }

            setBackground(
                    LauncherUtils.createRoundedDrawable(
                            baseColor,
                            3.0f * getResources().getDisplayMetrics().widthPixels / 25
                    )
            );
        }

    }

    /**
     * Empty text hides the view; other text is shown on all three rows and kept for the click
     * handlers.
     */
    public void setQuery(String query) {
        this.query = query;
        if (query.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        if (getVisibility() == GONE) {
            setVisibility(VISIBLE);
        }
        storeItem.setTextSearch(query);
        mapsItem.setTextSearch(query);
        safariItem.setTextSearch(query);
    }

    /**
     * Each handler passes the last query given to setQuery to its AppLauncher helper.
     */
    public final void onMapsClicked(View view) {
        AppLauncher.openMaps(getContext(), query);
    }

    public final void onStoreClicked(View view) {
        AppLauncher.openStore(getContext(), query);
    }

    public final void onSafariClicked(View view) {
        AppLauncher.openSafari(getContext(), query);
    }
}
