/*
 * Shows a search section listing up to ten installed apps whose labels contain the typed keyword.
 * setup stores the selection callback and the app object, setData builds an alphabetical app list
 * from category panels, and filter binds matches into ten rows made once in the constructor. The
 * first three rows are always shown and the other seven only while expanded, which the show-more
 * toggle flips through refreshVisibility. updateTheme picks the list background from the theme's
 * search style. setup must run before a row is clicked or the theme is applied, and setData before
 * filter, because filter reads the category labels that setData loads.
 */
package app.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.contact.AppRow;
import app.data.SearchStyle;
import categories.AppCategory;
import app.launcher.model.AppItem;
import app.panel.CategoryPanel;
import ui.search.SearchCallback;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Covers the literal ids 554 and 555 given to setId and used in the relative layout rules below,
 * which the resource-type lint check would otherwise report.
 */
@SuppressLint("ResourceType")
public class AppSearchView extends RelativeLayout {
    /**
     * Ten rows made once and reused by filter; their position decides visibility, since rows 0 to
     * 2 are always shown.
     */
    public final ArrayList<AppRow> itemViews;
    public final TextM showMoreButton;
    public final TextB titleText;
    public final LinearLayout listContainer;
    /**
     * Whether rows 3 to 9 are shown; setData resets it to false and the show-more button flips it.
     */
    public boolean expanded = false;
    /**
     * Source list for filter, rebuilt and sorted by setData, so matches come out in alphabetical
     * order.
     */
    public final ArrayList<AppItem> allApps = new ArrayList<>();
    public SearchCallback launcher;
    public MyApp app;
    /**
     * Categories loaded by setData; getLabel looks up a category name by id in this list.
     */
    public ArrayList<AppCategory> labels;

    public AppSearchView(Context context) {
        super(context);

        // All sizes scale with screen width in pixels; on a 1080-pixel screen the show-more
        // padding is 1080 * 4.3 / 100 = 46 px and its text 27 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;

        // ================= SHOW MORE =================
        showMoreButton = new TextM(context);
        showMoreButton.setTextColor(Color.parseColor("#aaffffff"));
        showMoreButton.setId(554);
        showMoreButton.setText(R.string.show_more);
        showMoreButton.setPadding(
                (int) (screenWidth * 4.3f / 100),
                0,
                (int) (screenWidth * 4.3f / 100),
                0);
        showMoreButton.setGravity(Gravity.CENTER_VERTICAL);
        showMoreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 2.5f / 100);
        showMoreButton.setOnClickListener(this::onShowMoreClicked);

        // Full height plus alignment to the title's top and bottom (id 555) makes the button as
        // tall as the title, with its text centered vertically.
        LayoutParams showMoreLP =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        showMoreLP.addRule(ALIGN_PARENT_END);
        showMoreLP.addRule(ALIGN_TOP, 555);
        showMoreLP.addRule(ALIGN_BOTTOM, 555);

        addView(showMoreButton, showMoreLP);

        // ================= TITLE =================
        titleText = new TextB(context);
        titleText.setId(555);
        titleText.setPadding(
                (int) (screenWidth * 4.5f / 100),
                (int) (screenWidth * 1.5f / 100),
                (int) (screenWidth * 4.5f / 100),
                (screenWidth * 2) / 100
        );
        titleText.setTextColor(Color.WHITE);
        titleText.setText(R.string.apps);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 5 / 100);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams titleLP =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The title stops where the button starts, so a long title is cut with an ellipsis instead
        // of running under the button.
        titleLP.addRule(START_OF, showMoreButton.getId());

        addView(titleText, titleLP);

        // ================= LIST =================
        listContainer = new LinearLayout(context);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        // The fade transition animates rows that appear or disappear when the expanded state
        // changes.
        listContainer.setLayoutTransition(LauncherUtils.createFadeLinearTransition());

        LayoutParams listLP =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        listLP.addRule(BELOW, titleText.getId());

        listLP.setMargins(
                screenWidth / 50,
                0,
                screenWidth / 50,
                0
        );

        addView(listContainer, listLP);

        itemViews = new ArrayList<>();

        // ================= ITEMS (10 SLOT CỐ ĐỊNH) =================
        for (int i = 0; i < 10; i++) {
            AppRow row = new AppRow(context);

            // Each listener captures its own row, so a click reports the app bound to that row at
            // click time.
            final AppRow currentRow = row;
            row.setOnClickListener(v -> onAppClicked(currentRow, v));

            listContainer.addView(row,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            itemViews.add(row);
        }
    }

    /**
     * Flips expanded; refreshVisibility then updates the button text and rows 3 to 9.
     */
    private void onShowMoreClicked(View view) {
        expanded = !expanded;
        refreshVisibility();
    }

    /**
     * Only a row that holds an app forwards it to the callback from setup; a row with no app
     * ignores the click.
     */
    private void onAppClicked(AppRow row, View view) {
        AppItem appItem = row.getApp();
        if (appItem != null) {
            launcher.onSelect(appItem);
        }
    }

    /**
     * Fonts are applied first, then the background is chosen: no style gives the default color; a
     * style with both a non-empty image path and chunk tries a nine-patch; if that yields nothing,
     * the style color (when non-empty) or the default color is used. The corner radius is 3/25 of
     * screen width, 129.6 px on a 1080-pixel screen.
     */
    public void updateTheme() {
        showMoreButton.applyAppTypeface(app);
        titleText.applyAppTypeface(app);

        for (AppRow row : itemViews) {
            row.applyFont(app);
        }

        SearchStyle style = null;
        if (app != null && app.theme != null) {
            style = app.theme.search;
        }
        if (style == null) {
            listContainer.setBackground(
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
            listContainer.setBackground(bg);
        } else {

            int baseColor = getResources().getColor(R.color.bg_search);

            if (style.color != null && !style.color.isEmpty()) {
                baseColor = LauncherUtils.parseColorWithAlpha(style.color, 90);
            }

            listContainer.setBackground(
                    LauncherUtils.createRoundedDrawable(
                            baseColor,
                            3.0f * getResources().getDisplayMetrics().widthPixels / 25
                    )
            );
        }

    }

    /**
     * Rows 0 to 2 stay visible; rows 3 onward follow expanded. This is the same rule filter
     * applies when it binds rows.
     */
    public void refreshVisibility() {
        if (expanded) {
            showMoreButton.setText(R.string.show_less);
        } else {
            showMoreButton.setText(R.string.show_more);
        }
        for (int i = 0; i < itemViews.size(); i++) {
            AppRow row = itemViews.get(i);
            if (i < 3) {
                row.setVisibility(true);
            } else {
                row.setVisibility(expanded);
            }
        }
    }

    /**
     * Linear scan of the labels loaded by setData; returns an empty string when no category has
     * the id.
     */
    public final String getLabel(int id) {
        for (AppCategory category : labels) {
            if (category.getId() == id) {
                return category.getName();
            }
        }
        return "";
    }

    // ================= FILTER =================
    public void filter(String keyword) {
        // An empty keyword hides the whole section and leaves the rows as they were.
        if (keyword.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        int index = 0;

        for (AppItem app : allApps) {

            String vi = app.getLabel();
            // NFD splits accented letters into a base letter plus combining marks, and removing
            // the \p{M} marks leaves the base letters; "Cài" becomes "Cai", so the keyword "cai"
            // matches it.
            String viNoAccent = Normalizer.normalize(vi, Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "");

            String lc = app.getLabelChange();
            String lcNoAccent = lc == null ? null :
                    Normalizer.normalize(lc, Normalizer.Form.NFD)
                            .replaceAll("\\p{M}", "");

            // Case-insensitive substring test on four forms: the label and the renamed label, each
            // with and without accents. One hit is enough. An unaccented keyword can therefore
            // match an accented label.
            boolean match =

                    // Label gốc có dấu
                    (vi.toLowerCase()
                            .contains(keyword.toLowerCase()))
                            ||

                            // Label đổi tên có dấu
                            (lc != null && lc.toLowerCase()
                                    .contains(keyword.toLowerCase()))
                            ||

                            // Label gốc không dấu
                            (viNoAccent != null &&
                                    viNoAccent.toLowerCase()
                                            .contains(keyword.toLowerCase()))
                            ||

                            // Label đổi tên không dấu
                            (lcNoAccent != null &&
                                    lcNoAccent.toLowerCase()
                                            .contains(keyword.toLowerCase()));

            if (match) {

                // The section was hidden by setData or by an empty search, so it is shown at the
                // first match.
                if (getVisibility() == GONE) {
                    setVisibility(VISIBLE);
                }

                AppRow row = itemViews.get(index);

                // The visible flag repeats the refreshVisibility rule, so the fourth and later
                // matches stay hidden until expanded.
                row.bind(
                        app,
                        getLabel(app.getCategory()),
                        index < 3 || expanded,
                        this.app
                );

                index++;

                // Stops at ten matches because only ten rows exist.
                if (index == 10)
                    break;
            }
        }

        // With no matches the section is hidden; the rows keep their earlier bindings but are not
        // seen.
        if (index == 0) {
            setVisibility(GONE);
            return;
        }

        // One to three matches fit in the always-visible rows, so the button is not needed.
        // INVISIBLE keeps its space, so the title's width does not change.
        if (index < 4) {
            showMoreButton.setVisibility(INVISIBLE);
        } else {
            showMoreButton.setVisibility(VISIBLE);
        }

        // Clears rows left from a previous search; with five matches, rows 5 to 9 are bound with
        // no app and hidden.
        for (int j = index; j < 10; j++) {
            itemViews.get(j).bind(null, null, false,app);
        }
    }

    public void setup(SearchCallback launcher, MyApp app) {
        this.launcher = launcher;
        this.app = app;
    }

    /**
     * Reloads the category labels, collapses the list and hides the section until the next filter
     * call. It then gathers apps only from panels whose category item is non-null and sorts them
     * by label.
     */
    public void setData(ArrayList<CategoryPanel> rawData) {
        labels = PrefsStore.getCategories(getContext());
        expanded = false;
        refreshVisibility();
        setVisibility(GONE);
        allApps.clear();
        for (CategoryPanel categoryPanel : rawData) {
            if (categoryPanel.getItemCategory() != null) {
                allApps.addAll(categoryPanel.getArrApps());
            }
        }
        Collections.sort(allApps,
                (a, b) -> compareByName(a, b));
    }

    /**
     * Compares lowercase labels; Collections.sort is stable, so apps with equal labels keep their
     * panel order.
     */
    public static int compareByName(AppItem a, AppItem b) {
        return a.getLabel().toLowerCase().compareTo(b.getLabel().toLowerCase());
    }
}
