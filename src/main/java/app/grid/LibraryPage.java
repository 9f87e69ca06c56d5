/*
 * Builds a page with a scrollable two-column grid of category panels, a search bar on top, and a
 * full-screen app list that replaces the grid while a search is open. The constructor creates the
 * view tree. layoutPosition sets marTop, places the search bar and adds a blur strip under it.
 * buildItems then fills the grid using marTop and app, so it depends on layoutPosition and
 * setEnvironment having run first. App changes are fanned out either to every CategoryPanel in
 * itemViews or to the one whose category id matches the item.
 */
package app.grid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;

import app.widget2.SearchBarView;
import app.widget2.SlideDismissHelper;

import app.panel.AppListLayout;
import app.panel.AppSelectListener;
import app.panel.CategoryPanel;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import app.launcher.folder.IconListener;
import app.launcher.model.AppItem;
import categories.AppCategory;

import java.util.ArrayList;

public class LibraryPage extends BlurLayout {

    public final RelativeLayout layoutData;

    /**
     * The panel built for the category with id -2. It receives setData instead of loadCategory,
     * and buildItems sets it.
     */
    public CategoryPanel headerItem;
    public final AppListLayout appPage;
    public final SearchBarView ivSearch;
    public final ScrollView scrollView;
    /**
     * Holds the panels in the order of the stored categories.
     */
    public final ArrayList<CategoryPanel> itemViews = new ArrayList<>();

    // Opens the search bar when the scroll state changes from 1 to 3 while the page is in place
    private void onScrollChanged(IOverScrollDecor event, int dx, int dy) {
        if (dx == 1 && dy == 3 && getTranslationX() < 10) {
            ivSearch.showSearch();
        }
    }

    /**
     * Adds the item only to the first panel whose category id equals the item's category. Panels
     * without a category are skipped, and if nothing matches, nothing happens.
     */
    public void updateItem(AppItem item) {
        for (CategoryPanel itemLibraryView1 : itemViews) {
            if (itemLibraryView1.getItemCategory() != null) {
                if (item.getCategory() == itemLibraryView1.getItemCategory().getId()) {
                    itemLibraryView1.addApp(item);
                    break;
                }
            }

        }
    }

    /**
     * Returns true when the app list is showing and, in that case, also closes the search through
     * hideSearch(true).
     */
    public boolean isSearchActive() {
        boolean result = appPage.getVisibility() == View.VISIBLE;
        if (result) {
            ivSearch.hideSearch(true);
        }
        return result;
    }

    /**
     * Moves an item whose category changed. It is removed from every categorized panel with a
     * different id and added to each matching one, without stopping at the first match.
     */
    public void refreshItems(AppItem item) {
        for (CategoryPanel itemLibraryView1 : itemViews) {
            if (itemLibraryView1.getItemCategory() != null) {
                if (itemLibraryView1.getItemCategory().getId() != item.getCategory()) {
                    itemLibraryView1.removeApp(item.getPackageName(), item.getClassName());
                } else {
                    itemLibraryView1.addApp(item);
                }
            }
        }
    }

    /**
     * Goes to every panel, including the header panel.
     */
    public void updateItemInfo(int userId, String packageName, String className, String title) {
        for (CategoryPanel itemLibraryView1 : itemViews) {
            itemLibraryView1.updateApp(userId, packageName, className, title);
        }
    }

    public void updateItemText(String packageName, String className, String title) {
        for (CategoryPanel itemLibraryView1 : itemViews) {
            itemLibraryView1.updateAppLabel(packageName, className, title);
        }
    }

    /**
     * Only reapplies the stored label color to the panel titles.
     */
    public void applyLayoutSize() {
        int color = PrefsStore.getLabelColor(getContext());
        for (CategoryPanel itemLibraryView1 : itemViews) {
            itemLibraryView1.setTitleColor(color);
        }
    }

    /**
     * Tree: this holds layoutRoot, which holds scrollView, which holds layoutData. appPage sits
     * over the scroll view inside layoutRoot and starts GONE at alpha 0. ivSearch is added to this
     * after layoutRoot, so it draws above both.
     */
    @SuppressLint({"InflateParams", "ResourceType"})
    public LibraryPage(Context context) {
        super(context);

        RelativeLayout layoutRoot;
        layoutRoot = new RelativeLayout(context);
        addView(layoutRoot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        layoutRoot.addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        layoutData = new RelativeLayout(context);
        scrollView.addView(layoutData, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        appPage = new AppListLayout(context);
        new SlideDismissHelper(appPage.getRvApp(), this);
        appPage.setVisibility(GONE);
        appPage.setAlpha(0);
        layoutRoot.addView(appPage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        ivSearch = new SearchBarView(context);
        ivSearch.setId(222);
        ivSearch.setHindEdt(R.string.app_library);
        // Text size is 4.7% of screen width, for example 1080 * 4.7 / 100 = 50.76.
        ivSearch.setTextSize(getResources().getDisplayMetrics().widthPixels * 4.7f / 100);
        ivSearch.setSearchResult(new SearchBarView.SearchListener() {
            @Override
            public void onSearchOpened() {
                appPage.setVisibility(VISIBLE);
                appPage.animate().alpha(1).setDuration(300).start();

                scrollView.animate().scaleX(0.9f).scaleY(0.9f).alpha(0).setDuration(300)
                        .withEndAction(this::hideHeaderView).start();
            }

            @Override
            public void onSearchClosed() {
                // The grid is made visible before its animation starts, so its fade back in can be
                // seen. The list is set GONE only once its fade ends.
                scrollView.setVisibility(VISIBLE);
                appPage.animate().alpha(0).setDuration(300).withEndAction(this::hideAppPage).start();
                scrollView.animate().scaleX(1).scaleY(1).alpha(1).setDuration(300).start();
            }

            private void hideAppPage() {
                appPage.setVisibility(GONE);
            }

            private void hideHeaderView() {
                scrollView.setVisibility(GONE);
            }

            @Override
            public void onQueryChanged(String q) {
                appPage.filterApps(q);
            }
        });
        addView(ivSearch, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Overscroll state changes on the grid are routed to onScrollChanged.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView).setOverScrollStateListener(this::onScrollChanged);
    }

    @Override
    public void removeApp(String pkg, String cls) {
        for (CategoryPanel layoutApp : itemViews) {
            layoutApp.removeApp(pkg, cls);
        }
    }

    @Override
    public void removeAppsByPackage(String pkg) {
        for (CategoryPanel layoutApp : itemViews) {
            layoutApp.removeAppsByPackage(pkg);
        }
    }

    /**
     * Refreshes the base page first, then each panel's layout.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        for (CategoryPanel layoutCategory : itemViews) {
            layoutCategory.refreshLayout();
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void layoutPosition(int marTop, int current, int pageCount, int page) {
        super.layoutPosition(marTop, current, pageCount, page);

        // The pad value passed as marTop is also given to the app list as its left offset.
        appPage.updateLeftOffset(marTop);

        int[] smallSizes = PrefsStore.getSmallSizes(getContext());
        // A stored height of zero is replaced by the display height, so the ratio below never
        // divides by zero.
        if (smallSizes[1] == 0) {
            smallSizes[1] = getResources().getDisplayMetrics().heightPixels;
        }
        float ratio = (float) smallSizes[0] / smallSizes[1];
        // Example: 1080x2400 gives 0.45, a small screen, so the bar gets a top margin of marTop
        // plus 10.1% of width. 1080x1920 gives 0.5625, so it uses 9.1%.
        boolean isSmallScreen = ratio < 0.465f;

        // Height of the blur strip. With marTop 100 and width 1080: 100 + 302.4, cast to 402.
        int height = (int) (marTop + (float) getResources().getDisplayMetrics().widthPixels * 28 / 100);

        LayoutParams layoutParams = (LayoutParams) ivSearch.getLayoutParams();
        if (isSmallScreen) {
            layoutParams.setMargins(0, (int) (marTop + (float) getResources().getDisplayMetrics().widthPixels * 10.1f / 100), 0, getResources().getDisplayMetrics().widthPixels * 3 / 100);
        } else {
            layoutParams.setMargins(0, (int) (marTop + (float) getResources().getDisplayMetrics().widthPixels * 9.1f / 100), 0, getResources().getDisplayMetrics().widthPixels * 3 / 100);
        }
        realtimeBlurView = (RealtimeBlurView) LayoutInflater.from(getContext()).inflate(R.layout.layout_blur, null);
        realtimeBlurView.r(true, true);
        // A transparent overlay lets only the blur show.
        realtimeBlurView.setOverlayColor(Color.TRANSPARENT);
        // Inserted at the search bar's index, so the blur draws just behind the bar.
        addView(realtimeBlurView, indexOfChild(ivSearch), new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    @SuppressLint("ResourceType")
    public void buildItems(IconListener listener, ArrayList<AppItem> arrApp) {
        // The search list gets every app, not only the categorized ones.
        appPage.bindApps(arrApp, app);

        int MR = getResources().getDisplayMetrics().widthPixels;
        int margTop = (int) (marTop + (float) MR * 9.1f / 100);
        int margBottom;

        ArrayList<AppCategory> listCategory = PrefsStore.getCategories(getContext());

        // An invisible centered spacer. It is 6% of width wide and as tall as the header area, and
        // it anchors both columns. Its id lets the panel rules refer to it.
        View v = new View(getContext());
        v.setId(4440);
        LayoutParams p = new LayoutParams(MR * 6 / 100, margTop +
                (int) ((float) MR * 12.4f / 100) + MR * 4 / 100);
        p.addRule(CENTER_HORIZONTAL);
        layoutData.addView(v, p);

        CategoryPanel layoutCurrent;
        View viewBottom = v;

        int color = PrefsStore.getLabelColor(getContext());


        for (int i = 0; i < listCategory.size(); i++) {
            layoutCurrent = new CategoryPanel(getContext());
            layoutCurrent.setMyApp(app);
            layoutCurrent.setTitleColor(color);
            itemViews.add(layoutCurrent);
            // Ids 4441 + i are distinct for each category, so later BELOW rules can refer to
            // earlier panels.
            layoutCurrent.setId(4441 + i);

            if (listCategory.get(i).getId() == -2) {
                layoutCurrent.setData(listener);
                headerItem = layoutCurrent;
            } else {
                layoutCurrent.loadCategory(listener, listCategory.get(i), arrApp);
                layoutCurrent.layoutWithFolder();
            }

            // Each panel is 40% of width wide and 47% of width tall, with a top gap of width / 40.
            p = new LayoutParams(2 * MR / 5,
                    47 * MR / 100);
            p.setMargins(0, MR / 40, 0, 0);
            // Even indexes go left of the spacer and odd ones go right. Each row is placed below
            // viewBottom.
            if (i % 2 == 0) {
                p.addRule(START_OF, v.getId());
            } else {
                p.addRule(END_OF, v.getId());
            }
            p.addRule(BELOW, viewBottom.getId());
            // viewBottom moves on after an odd index, when a row is full, or after a lone last
            // panel. With five categories, 0 and 1 sit below the spacer, 2 and 3 below panel 1, 4
            // below panel 3, and the padding below panel 4.
            if (i % 2 != 0) viewBottom = layoutCurrent;
            if (i % 2 == 0 && i == listCategory.size() - 1) viewBottom = layoutCurrent;
            layoutData.addView(layoutCurrent, p);
        }

        View viewPadding = new View(getContext());
        // Bottom padding of a quarter of the width, so the last row can scroll clear of the screen
        // edge.
        margBottom = MR / 4;
        p = new LayoutParams(LayoutParams.MATCH_PARENT, margBottom);
        p.addRule(BELOW, viewBottom.getId());
        layoutData.addView(viewPadding, p);
    }

    public void refreshItem(AppItem item) {
        // The header panel gets the item whether or not the categories match. Then only the first
        // matching category panel does.
        if (headerItem != null) {
            headerItem.replaceApp(item);
        }

        for (CategoryPanel itemLibraryView : itemViews) {
            if (itemLibraryView.getItemCategory() != null) {
                if (item.getCategory() == itemLibraryView.getItemCategory().getId()) {
                    itemLibraryView.replaceApp(item);
                    break;
                }
            }
        }
    }

    @Override
    public void reload() {
        appPage.refresh();
        ivSearch.applyTheme(app);
        for (CategoryPanel itemLibraryView : itemViews) {
            itemLibraryView.refreshBackground();
        }
        headerItem.refreshApps(app);
    }

    public boolean isSearchVisible() {
        return appPage.getVisibility() == VISIBLE;
    }

    /**
     * Hides the list immediately, without the cross-fade and without changing scrollView.
     */
    public void hideSearch() {
        appPage.setVisibility(GONE);
    }

    public void nextPage() {
        pageIndex++;
    }

    public void updateHeader(AppItem item) {
        headerItem.promoteApp(item);
    }

    public ArrayList<CategoryPanel> getArrLibraryView() {
        return itemViews;
    }

    public void setPageLibraryResult(AppSelectListener event) {
        appPage.setPageLibraryResult(event);
    }
}
