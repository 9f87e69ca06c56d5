/*
 * Holds one page of a folder: icon views placed in a three-column grid by translation, and
 * horizontal paging done by translating the whole page. The apps list sets the icon order, and
 * each icon's cell is derived from its list index. Adding places the new icon in the cell for the
 * list's end, and relayout recomputes every cell after moves and some removals. The insert, attach
 * and addAppAt paths pass the ninth icon to an AppOverflowListener when the page is full.
 * scrollPage, animateToPage and setCurrentPage place this page relative to the page on screen,
 * using the currentPage and pageCount stored by setCurrentPage.
 */
package app.folder;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;

import app.anim.Interpolators;
import app.home2.RingType;
import app.launcher.folder.AppIconView;
import app.launcher.folder.CalendarFolderIconView;
import app.launcher.folder.FolderIconView;
import app.launcher.folder.IconListener;
import app.launcher.folder.LoadingItemView;
import app.launcher.model.AppItem;

import java.util.ArrayList;

public class FolderLayout extends RelativeLayout {
    public int currentPage;
    public int pageCount;

    public IconListener listener;
    public MyApp mainApp;

    /**
     * Icon order; index i maps to column i % 3 and row i / 3.
     */
    public final ArrayList<FolderIconView> apps;
    public final float pageWidth;

    public FolderLayout(Context context) {
        super(context);
        apps = new ArrayList<>();
        // 85.7% of the screen width; used as the offset of a neighbouring page during scrolling.
        pageWidth = 85.7f * getResources().getDisplayMetrics().widthPixels / 100;
    }

    //region move app
    public void moveApp(int newIndex, FolderIconView info) {
        // Removing first means newIndex counts positions without the moved icon; an index at or
        // past the end appends.
        apps.remove(info);
        if (newIndex < apps.size())
            apps.add(newIndex, info);
        else
            apps.add(info);
        relayout();
    }
    //endregion

    //region paging
    public void scrollPage(float scroll, int currentPage) {
        // The argument is the page on screen; a page just left of it follows a rightward drag from
        // -pageWidth, e.g. pageWidth 857 and scroll 200 give -657.
        if (this.currentPage == currentPage - 1) {
            if (scroll > 0) setTranslationX(scroll - pageWidth);
            else setTranslationX(-pageWidth);
        } else if (this.currentPage == currentPage) {
            // Dragging the shown page past the first or last page moves it at a third of the
            // finger distance, e.g. scroll 300 on page 0 gives 100; a single page resists in both
            // directions.
            if (this.currentPage == 0) {
                if (scroll > 0 || this.currentPage == pageCount - 1)
                    setTranslationX(scroll / 3);
                else
                    setTranslationX(scroll);
            } else if (this.currentPage == pageCount - 1) {
                if (scroll < 0)
                    setTranslationX(scroll / 3);
                else
                    setTranslationX(scroll);
            } else {
                setTranslationX(scroll);
            }
        } else if (this.currentPage == currentPage + 1) {
            // The page just to the right follows a leftward drag from pageWidth, e.g. scroll -200
            // gives 657.
            if (scroll < 0) setTranslationX(pageWidth + scroll);
            else setTranslationX(pageWidth);
        }
    }

    public void animateToPage(int toPage, int duration) {
        // Durations below 200 ms are raised to 200.
        if (duration < 200) duration = 200;

        ViewPropertyAnimator animator = animate();
        int w = getResources().getDisplayMetrics().widthPixels;

        // Pages more than one away slide a full screen width toward the direction of travel,
        // unless already about that far off; otherwise no target is set and the animator runs with
        // only its duration.
        if (Math.abs(currentPage - toPage) > 1) {
            if (Math.abs(getTranslationX()) < w - 1) {
                if (currentPage < toPage) {
                    animator.translationX(-w);
                } else {
                    animator.translationX(w);
                }
            }

        } else if (currentPage == toPage - 1) {
            // Neighbours of toPage slide a full screen width aside, and toPage itself returns to
            // 0.
            animator.translationX(-w);
        } else if (currentPage == toPage) {
            animator.translationX(0);
        } else if (currentPage == toPage + 1) {
            animator.translationX(w);
        }

        animator.setDuration(duration)
                .setInterpolator(Interpolators.cubicBezierFromDoubles(0.35, 0.525, 0.45, 0.875))
                .start();
    }

    //region add remove app
    public void addApp(AppItem item, RingType ringType) {
        FolderIconView view = createIcon(item);
        placeApp(item, view, ringType);
    }

    public FolderIconView insertApp(AppItem item, RingType ringType, AppOverflowListener overflowListener) {
        FolderIconView view = createIcon(item);
        // Added hidden; the caller gets the view back to reveal it.
        view.setVisibility(INVISIBLE);

        // With a listener and nine icons already present, the ninth goes to the listener as page 0
        // and is removed before the new icon is placed at the end.
        if (overflowListener != null && apps.size() == 9) {
            FolderIconView last = apps.get(8);
            overflowListener.onAppShifted(0, last);
            removeView(last);
            apps.remove(last);
        }
        placeApp(item, view, ringType);

        return view;
    }

    public void attachApp(FolderIconView view, AppOverflowListener overflowListener) {
        if (view == null) return;
        // A view can have only one parent, so it is detached before addView.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        if (overflowListener != null && apps.size() == 9) {
            FolderIconView last = apps.get(8);
            removeView(last);
            apps.remove(last);
            // Here the listener is called after the icon is removed, unlike in insertApp.
            overflowListener.onAppShifted(0, last);
        }
        apps.add(view);
        float w = getResources().getDisplayMetrics().widthPixels;
        // Same cell size as placeApp; position comes from relayout.
        addView(view, (int) (23 * w / 100), (int) (24.4f * w / 100));
        relayout();
    }

    public void addAppAt(AppItem item, RingType ringType, AppOverflowListener overflowListener) {
        FolderIconView view = createIcon(item);

        if (overflowListener != null && apps.size() == 9) {
            FolderIconView last = apps.get(8);
            // The overflowed icon goes to the page after the current one.
            overflowListener.onAppShifted(currentPage + 1, last);
            removeView(last);
            apps.remove(last);
        }
        placeApp(item, view, ringType);
        relayout();
    }

    /**
     * Binds the view, adds it at the end of the list and positions only that icon; e.g. the fifth
     * icon (index 4) lands at column 1, row 1, that is leftMargin + cellWidth and topMargin +
     * cellHeight.
     */
    public final void placeApp(AppItem item, FolderIconView view, RingType ringType) {
        view.setItemTouchResult(listener);
        view.bind(item, mainApp);
        apps.add(view);

        float w = getResources().getDisplayMetrics().widthPixels;
        // Grid metrics are percentages of screen width; with width 1000, cells are 230×244 at x =
        // 40, 270 and 500.
        float topMargin = 5.3f * w / 100;
        float leftMargin = 4 * w / 100;
        float cellWidth = 23 * w / 100;
        float cellHeight = 24.4f * w / 100;

        addView(view,
                (int) cellWidth,
                (int) cellHeight);

        if (ringType == RingType.RING) view.startRingAnimation();
        view.setTranslation(leftMargin + cellWidth * ((apps.size() - 1) % 3) ,
                topMargin + (apps.size() - 1) / 3 * cellHeight,
                false);
    }

    /**
     * Removes the first icon matching package and class without moving the rest, leaving its cell
     * empty; removeApp does the same and then relays out.
     */
    public void removeAppByName(String pkg, String className) {
        for (AppIconView icon : apps) {
            if (((AppItem) icon.getApps()).getPackageName().equals(pkg) && ((AppItem) icon.getApps()).getClassName().equals(className)) {
                apps.remove(icon);
                removeView(icon);
                return;
            }
        }
    }

    public void removeApp(String pkg, String className) {
        for (AppIconView icon : apps) {
            if (((AppItem) icon.getApps()).getPackageName().equals(pkg) && ((AppItem) icon.getApps()).getClassName().equals(className)) {
                apps.remove(icon);
                removeView(icon);
                relayout();
                return;
            }
        }
    }

    // icon view type depends on the item's icon kind: 1 = loading item, 2 = calendar
    public final FolderIconView createIcon(AppItem item) {
        if (item.getAppIconChange() == 1) {
            return new LoadingItemView(getContext());

        } else if (item.getAppIconChange() == 2) {
            return new CalendarFolderIconView(getContext());

        } else {
            return new FolderIconView(getContext());
        }
    }


    public void removeAppView(FolderIconView view) {
        // Only children of this layout are removed, and the remaining icons keep their cells.
        if (indexOfChild(view) != -1) {
            apps.remove(view);
            removeView(view);
        }
    }

    /**
     * Receives an icon pushed off a full page, with the page index it should go to.
     */
    public interface AppOverflowListener {
        void onAppShifted(int toPageIndex, FolderIconView viewShifted);
    }

    public final void relayout() {
        float w = getResources().getDisplayMetrics().widthPixels;
        float topMargin = 5.3f * w / 100;
        float leftMargin = 4 * w / 100;
        float cellWidth = 23 * w / 100;
        float cellHeight = 24.4f * w / 100;

        for (int i = 0; i < apps.size(); i++) {
            apps.get(i).setTranslation(leftMargin + cellWidth * (i % 3) , topMargin + i / 3 * cellHeight, true);
        }
    }

    /**
     * RING starts each icon's ring animation; any other type resets the icons.
     */
    public void refreshIcons(RingType type) {
        for (AppIconView icon : apps) {
            if (type == RingType.RING) {
                icon.startRingAnimation();
            } else {
                icon.reset();
            }
        }
    }

    /**
     * Stores the paging state used by scrollPage and places this page directly: -pageWidth before
     * newPage, +pageWidth after it, 0 when it is newPage.
     */
    public void setCurrentPage(int currentPage, int pageCount, int newPage) {
        this.currentPage = currentPage;
        this.pageCount = pageCount;

        if (currentPage < newPage)
            setTranslationX(-pageWidth);
        else if (currentPage > newPage)
            setTranslationX(pageWidth);
        else
            setTranslationX(0);
    }

    public void setListener(IconListener listener, MyApp application) {
        this.listener = listener;
        this.mainApp = application;
    }

    public boolean isEmpty() {
        return apps.size() == 0;
    }

    /**
     * Returns the live list, so changing it changes the icon order.
     */
    public ArrayList<FolderIconView> getArrApps() {
        return apps;
    }
}
