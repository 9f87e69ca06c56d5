/*
 * Shows a folder's apps as horizontally swiped pages of up to nine icons each, with a dot
 * indicator for multi-page layouts. Gesture callbacks from FolderSwipeListener change currentPage
 * and animate each FolderLayout toward it. The page callback records the touched icon in
 * touchedApp, and the drag helpers (scrollToPrev, scrollToNext, showAt, dropOnPage) then move that
 * icon. In RING mode an extra empty page sits at the end; leaving RING removes empty pages. init
 * must run before gestures, because controller and pagerListener are used without null checks.
 */
package app.folder;

import android.content.Context;
import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;

import app.widget2.DotIndicator;

import app.launcher.folder.AppIconView;
import app.launcher.folder.FolderIconView;
import app.launcher.folder.IconListener;
import app.launcher.folder.WidgetItemView;

import app.launcher.model.AppItem;
import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

import app.home2.RingType;
import app.home2.WorkspaceLayout;

import java.util.ArrayList;

public class AppPagerView extends RelativeLayout {

    /**
     * 85.7% of the screen width, e.g. 925.56 px on a 1080 px screen. Pages are offset by this
     * value, and drag-based animation timing is scaled by it.
     */
    public final float pageWidth;
    public final ArrayList<FolderLayout> pages;
    /**
     * The icon last reported by a page's onItemSelected or inserted by startAdd. It is shared with
     * the drag helpers and read through getViewAppTouch.
     */
    public FolderIconView touchedApp;
    public int currentPage;
    /**
     * Latest horizontal offset from onDrag, kept so the swipe and cancel callbacks can scale the
     * animation.
     */
    public float dragX;
    public DotIndicator pageIndicator;
    public FolderListener controller;
    public PagerListener pagerListener;
    public RingType mode;
    /**
     * Computed by each swipe callback from animDuration and dragX, then passed by updatePages to
     * every page's animateToPage.
     */
    public int swipeDistance;
    public MyApp app;
    /**
     * True from startAdd until a drag begins in onSwipeStart. While it is set, clearAdding drops
     * touchedApp.
     */
    public boolean adding;
    /**
     * The list given to setApps. refresh rebuilds from it rather than from the current page
     * contents.
     */
    public ArrayList<AppItem> apps;
    /**
     * Given to every page as its listener. Only selection and removal are acted on; the other
     * events are ignored here.
     */
    public final IconListener pageCallback = new IconListener() {
        @Override
        public void onItemAction(WidgetItemView widgetView) {

        }

        @Override
        public void onDragOpenFolder(FolderIconView appDrag) {

        }

        @Override
        public void onDropOnItem(FolderIconView appDrag) {

        }

        @Override
        public void onDragExit(FolderIconView appDrag) {

        }

        @Override
        public void onItemReleased() {

        }

        @Override
        public void onDeleteAppWidget(int page) {

        }

        @Override
        public void onRemoveWidget(WidgetItem item) {

        }

        @Override
        public void onItemSelected(AppIconView appv) {
            // The cast assumes pages report FolderIconView instances.
            touchedApp = (FolderIconView) appv;
        }

        @Override
        public void onRemoveItem(AppIconView appv, LauncherItem item) {
            controller.onAppChanged((AppItem) item);
        }

        @Override
        public void onRequestBackground(FolderIconView v) {

        }

        @Override
        public void onDragEnter(FolderIconView v) {

        }

    };

    public AppPagerView(Context context) {
        super(context);
        this.setOnTouchListener(new FolderSwipeListener(context, gestureCallback));
        pages = new ArrayList<>();
        int width = getResources().getDisplayMetrics().widthPixels;
        pageWidth = (85.7f * width) / 100f;
    }

    public final FolderSwipeListener.SwipeCallback gestureCallback = new FolderSwipeListener.SwipeCallback() {
        @Override
        public void onSwipeRight() {
            // Scales animDuration by the part of the page not yet dragged. With dragX at a quarter
            // of pageWidth, the result is three quarters of animDuration. On page 0, updatePages
            // still runs and settles the pages back.
            swipeDistance = (int) Math.abs(WorkspaceLayout.animDuration * (pageWidth - Math.abs(dragX)) / pageWidth);
            if (currentPage > 0)
                currentPage--;
            updatePages();
        }

        @Override
        public void onSwipeLeft() {
            swipeDistance = (int) Math.abs(WorkspaceLayout.animDuration * (pageWidth - Math.abs(dragX)) / pageWidth);
            // On the last page currentPage stays put, and updatePages just settles the pages back.
            if (currentPage < pages.size() - 1)
                currentPage++;
            updatePages();
        }

        @Override
        public void onCancel() {
            // A cancel scales by the distance already dragged, since the pages travel that far
            // back to the current page.
            swipeDistance = (int) Math.abs(WorkspaceLayout.animDuration * dragX / pageWidth);
            updatePages();
        }

        @Override
        public void onDrag(float dX) {
            // Once a horizontal drag starts, the selected icon is dropped, so the gesture acts as
            // a page scroll rather than on the icon.
            if (touchedApp != null) {
                touchedApp = null;
            }
            dragX = dX;
            // animate page
            for (FolderLayout pv : pages) {
                pv.scrollPage(dX, currentPage);
            }
        }

        @Override
        public void onSwipeStart() {
            // On empty space, a swipe enters RING mode. On an icon, DEFAULT mode hands the item
            // to the controller for its menu, and any other mode clears the folder and starts
            // dragging that icon.
            if (touchedApp == null) {
                if (mode != RingType.RING) {
                    changeMode(RingType.RING);
                }
            } else {
                if (mode == RingType.DEFAULT) {
                    controller.onItemRemoved(touchedApp);
                } else {
                    performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                    controller.onFolderClear();
                    touchedApp.beginDrag();
                    // Ends the startAdd state, so clearAdding no longer discards the icon being
                    // dragged.
                    adding = false;
                }
            }

        }

        @Override
        public void onSwipeEnd() {
            touchedApp = null;
        }

        @Override
        public void onClick() {
            // A tap opens the touched app only in DEFAULT mode, and a tap on empty space leaves
            // RING mode. Other combinations do nothing.
            if (touchedApp != null) {
                if (mode == RingType.DEFAULT) {
                    controller.onAppClick((AppItem) touchedApp.getApps());
                }
            } else {
                if (mode == RingType.RING) {
                    changeMode(RingType.DEFAULT);
                }
            }
        }

    };

    /**
     * onSwipeRight decrements currentPage before pages.get(currentPage) runs. The dragged icon is
     * therefore removed from every page and attached to the page just scrolled to. Nothing happens
     * on page 0.
     */
    public void scrollToPrev() {
        if (currentPage > 0) {
            gestureCallback.onSwipeRight();
            for (FolderLayout pv : pages) {
                pv.removeAppView(touchedApp);
            }
            pages.get(currentPage).attachApp(touchedApp, this::scrollToPage);
        }
    }

    /**
     * Works like scrollToPrev toward higher pages; it does nothing on the last page.
     */
    public void scrollToNext() {
        if (currentPage < pages.size() - 1) {
            gestureCallback.onSwipeLeft();
            for (FolderLayout pv : pages) {
                pv.removeAppView(touchedApp);
            }
            pages.get(currentPage).attachApp(touchedApp, this::scrollToPage);
        }
    }

    /**
     * Centres the touched icon on the given point; e.g. a 120 px wide icon at x 500 gets
     * translationX 440. It then animates over 300 ms to its slot from getTranX and getTranY.
     */
    public void showAt(float touchX, float touchY) {
        if (touchedApp != null) {
            touchedApp.setTranslationX(touchX - touchedApp.getWidth() / 2);
            touchedApp.setTranslationY(touchY - touchedApp.getHeight() / 2);
            touchedApp.setVisibility(VISIBLE);
            touchedApp.animate().translationX(touchedApp.getTranX()).translationY(touchedApp.getTranY()).setDuration(300).start();
        }
    }

    /**
     * Adds a dragged-in app to the current page unless some page already holds an icon with the
     * same package and class; the new icon becomes touchedApp. A null argument changes nothing. A
     * duplicate still sets adding but keeps the previous touchedApp.
     */
    public void startAdd(FolderIconView appItem) {
        if (appItem != null) {
            boolean canAdd = true;
            adding = true;
            for (FolderLayout pageView : pages) {
                for (AppIconView app : pageView.getArrApps()) {
                    if (((AppItem) app.getApps()).getPackageName().equals(((AppItem) appItem.getApps()).getPackageName())
                            && ((AppItem) app.getApps()).getClassName().equals(((AppItem) appItem.getApps()).getClassName())) {
                        canAdd = false;
                        break;
                    }
                }
                // The inner break only leaves one page, so this check stops the outer scan as
                // well.
                if (!canAdd)
                    break;
            }

            if (canAdd)
                touchedApp = pages.get(currentPage).insertApp((AppItem) appItem.getApps(), mode, this::scrollToPage);
        }
    }

    /**
     * The adding flag itself stays set here.
     */
    public void clearAdding() {
        if (adding) {
            touchedApp = null;

        }
    }

    /**
     * Removes at most one page per pass and then recurses. removePage changes the list being
     * iterated, and continuing the loop would throw ConcurrentModificationException.
     */
    public final void removeEmptyPages() {
        for (FolderLayout pageView : pages) {
            if (pageView.isEmpty()) {
                removePage(pageView);
                removeEmptyPages();
                break;
            }
        }

    }

    /**
     * With one app or none, only onTap is called; FolderCardView closes on it. Otherwise every
     * child, including the indicator, is removed, the pages are rebuilt from apps, and autoScroll
     * walks back to page 0.
     */
    public void refresh() {
        if (apps.size() <= 1) {
            pagerListener.onTap();
        } else {
            removeAllViews();
            rebuildPages(apps);
            autoScroll();
        }
    }

    public void setApps(RingType mode, ArrayList<AppItem> apps) {
        // Reset before rebuildPages, so that every page after the first is placed to its right.
        currentPage = 0;
        this.apps = apps;
        this.mode = mode;
        rebuildPages(apps);
    }


    public void init(FolderListener folderListener, PagerListener listener, MyApp app) {
        this.controller = folderListener;
        this.pagerListener = listener;
        this.app = app;
    }

    /**
     * Collects items in page order, then icon order within each page, reflecting any moves made
     * since setApps.
     */
    public ArrayList<AppItem> getArrApp() {
        ArrayList<AppItem> AppItem = new ArrayList<>();
        for (FolderLayout pageView : pages) {
            for (FolderIconView app : pageView.getArrApps()) {
                AppItem.add((AppItem) app.getApps());
            }
        }
        return AppItem;
    }

    /**
     * Entering RING appends an empty page to the right and creates the indicator if it is missing.
     * Each RING call appends another page; onSwipeStart only calls this when the mode is not
     * already RING. Any other mode removes every empty page, including that trailing one. All
     * pages then redraw their icons for the mode.
     */
    public void setMode(RingType mode) {
        this.mode = mode;
        if (mode == RingType.RING) {
            FolderLayout pageView = new FolderLayout(getContext());
            pageView.setListener(pageCallback, app);
            addView(pageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pages.add(pageView);
            pageView.setTranslationX(pageWidth);
            for (int j = 0; j < pages.size(); j++) {
                // Every page is reindexed against the new count and currentPage.
                pages.get(j).setCurrentPage(j, pages.size(), currentPage);
            }

            if (pageIndicator == null) {
                pageIndicator = new DotIndicator(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 10 / 100);
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
                addView(pageIndicator, layoutParams);
            }
            pageIndicator.setPages(currentPage, pages.size());
        } else {
            removeEmptyPages();
        }
        for (FolderLayout pv : pages) {
            pv.refreshIcons(mode);
        }
    }

    /**
     * The listener hears the new mode before the pages change; FolderCardView uses it to update
     * its title and controller.
     */
    public void changeMode(RingType mode) {
        pagerListener.onModeChanged(mode);
        setMode(mode);
    }

    /**
     * Suppose the removed page was the last one and currentPage pointed at it, e.g. page 2 of 3.
     * currentPage then equals the size, and onSwipeRight moves to page 1. With one page or none
     * left, the indicator is removed and nulled.
     */
    public final void removePage(FolderLayout pageView) {
        pages.remove(pageView);
        removeView(pageView);
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setCurrentPage(i, pages.size(), currentPage);
        }
        if (currentPage == pages.size()) {
            gestureCallback.onSwipeRight();
        }
        if (pages.size() > 1) {
            pageIndicator.setPages(currentPage, pages.size());
        } else {
            if (indexOfChild(pageIndicator) != -1)
                removeView(pageIndicator);
            pageIndicator = null;
        }
    }

    /**
     * Removes from every page any icon matching the dragged app's package name and label.
     */
    public void updateApp(FolderIconView appDrag) {
        for (FolderLayout pv : pages) {
            pv.removeAppByName(((AppItem) appDrag.getApps()).getPackageName(), appDrag.getApps().getLabel());
        }
    }

    /**
     * Rebuilds all pages from scratch with nine apps per page, so 20 apps give pages of 9, 9 and
     * 2. A page after currentPage starts one pageWidth to the right and a page before it one
     * pageWidth to the left; the current page keeps its default position.
     */
    public final void rebuildPages(ArrayList<AppItem> apps) {
        if (pageIndicator != null && indexOfChild(pageIndicator) != -1)
            removeView(pageIndicator);
        if (pages.size() > 0) {
            for (FolderLayout ape : pages) removeView(ape);
            pages.clear();
        }

        int folderSize = 9;
        for (int i = 0; i < apps.size(); i++) {
            if (i % folderSize == 0) {
                FolderLayout pageView = new FolderLayout(getContext());
                pageView.setListener(pageCallback, app);
                addView(pageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                pages.add(pageView);
                if (pages.size() - 1 > currentPage) {
                    pageView.setTranslationX(pageWidth);
                } else if (pages.size() - 1 < currentPage) {
                    pageView.setTranslationX(-pageWidth);
                }
            }
            pages.get(pages.size() - 1).addApp(apps.get(i), mode);
        }
        // RING mode gets a trailing empty page, placed to the right.
        if (mode == RingType.RING) {
            FolderLayout pageView = new FolderLayout(getContext());
            pageView.setListener(pageCallback, app);
            addView(pageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            pages.add(pageView);
            pageView.setTranslationX(pageWidth);
        }
        if (pages.size() > 1) {
            pageIndicator = new DotIndicator(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels * 10 / 100);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            addView(pageIndicator, layoutParams);
            pageIndicator.setPages(currentPage, pages.size());
        } else {
            pageIndicator = null;
        }
        // Clamps a page index that no longer exists. For example, currentPage 3 with 10 apps
        // outside RING gives 2 pages and currentPage 1.
        if (currentPage >= pages.size()) {
            currentPage = pages.size() - 1;
            if (pageIndicator != null) {
                pageIndicator.setPageShowFolder(currentPage);
            }
        }
        for (int j = 0; j < pages.size(); j++) {
            pages.get(j).setCurrentPage(j, pages.size(), currentPage);
        }
    }

    /**
     * Steps back one page, then repeats every 300 ms until page 0; from page 2 that takes two
     * steps. new Handler() posts to the Looper of the calling thread.
     */
    public final void autoScroll() {
        if (currentPage > 0) {
            gestureCallback.onSwipeRight();
            new Handler().postDelayed(this::autoScroll, 300);
        }
    }

    /**
     * Removes by package and class on every page, then drops any page left empty.
     */
    public void removeApp(String packageName, String className) {
        for (FolderLayout pageView : pages) {
            pageView.removeApp(packageName, className);
        }
        removeEmptyPages();
    }

    /**
     * Adds the dragged app to the given page, or to the next page when the given one is current.
     * E.g. with currentPage 1 and three pages, page 1 becomes page 2. If that index is past the
     * last page, nothing is added.
     */
    public final void scrollToPage(int page, FolderIconView draging) {
        if (page == currentPage) {
            page++;
        }
        if (page < pages.size())
            pages.get(page).addAppAt((AppItem) draging.getApps(), mode, this::scrollToPage);
    }

    /**
     * Called after currentPage changes. It moves the indicator and animates every page using the
     * swipeDistance the caller set.
     */
    public final void updatePages() {
        if (pageIndicator != null) {
            pageIndicator.setPageShowFolder(currentPage);
        }
        for (FolderLayout pv : pages) {
            pv.animateToPage(currentPage, swipeDistance);
        }
    }

    public void clearTouchedApp() {
        touchedApp = null;
    }

    public FolderIconView getViewAppTouch() {
        return touchedApp;
    }

    /**
     * Moves touchedApp to the given slot on the current page.
     */
    public void dropOnPage(int index) {
        pages.get(currentPage).moveApp(index, touchedApp);
    }

    /**
     * refresh calls onTap when one app or none remains, and changeMode calls onModeChanged before
     * the mode is applied.
     */
    public interface PagerListener {
        void onTap();

        void onModeChanged(RingType mode);
    }

}
