/*
 * Keeps up to four app or folder icons in one row and places them by translation, not by layout
 * rules. The ordered list items is what layoutItems reads, and every add, remove or reorder
 * changes it and then calls layoutItems. addItemAt and removeItem keep that list in step with the
 * layout's children. Icons come from stored home items through loadItems or from addApp and
 * createView. Clicks, long presses and drag events go to the DockCallback set by setResult.
 */
package app.dock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.database.LayoutStore;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.anim.Interpolators;
import app.home.model.HomeItem;
import app.home2.RingType;
import app.launcher.folder.AppIconView;
import app.launcher.folder.CalendarFolderIconView;
import app.launcher.folder.FolderIconView;
import app.launcher.folder.IconListener;
import app.launcher.folder.LoadingItemView;
import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;
import app.launcher.model.LauncherItem;

import java.util.ArrayList;

public class Dock extends RelativeLayout implements View.OnClickListener {

    /**
     * The order of this list, not child order, decides each icon's slot in layoutItems.
     */
    public final ArrayList<AppIconView> items = new ArrayList<>();
    /**
     * Passed to every icon built here; loadItems sets it before building any icons.
     */
    public IconListener touchResult;
    /**
     * Set by addDraggedItem and cleared by drag action 4. While it is set, drag moves reorder it
     * instead of being reported to the callback.
     */
    public AppIconView draggingItem;
    public DockCallback listener;
    public MyApp app;

    public Dock(Context context) {
        super(context);
        setOnDragListener(this::onDrag);
    }

    /**
     * Values below 10 are used as label sizes for every icon; larger values only resize folder
     * icons.
     */
    public void setItemScale(float f) {
        for (AppIconView item : this.items) {
            if (f < 10.0f) {
                item.setLabelSize(f);
            } else if (item instanceof FolderIconView) {
                ((FolderIconView) item).resizeFolder(f);
            }
        }
    }


    /**
     * Does nothing if the view is already a child, so a view is never listed twice. Each icon gets
     * a square cell of 21.3% of the screen width, about 230 px on a 1080 px screen.
     */
    public void addItemAt(AppIconView appIconView, int i, boolean z) {
        if (indexOfChild(appIconView) == -1) {
            this.items.add(i, appIconView);
            int n = (int) ((((float) getResources().getDisplayMetrics().widthPixels) * 21.3f) / 100.0f);
            addView(appIconView, n, n);
            appIconView.setOnClickListener(Dock.this);
            appIconView.setHapticFeedbackEnabled(false);
            appIconView.setOnLongClickListener(Dock.this::onItemLongClick);
            layoutItems(z);
        }
    }

    public void addApp(LauncherItem launcherItem) {
        // At four items the new item is dropped, matching isFull.
        if (this.items.size() == 4) {
            return;
        }
        // Picks the view class from the app's icon-change flag; folders and other item types get a
        // plain FolderIconView.
        FolderIconView loadingItemView = null;
        if (launcherItem instanceof AppItem) {
            if (((AppItem) launcherItem).getAppIconChange() == AppItem.FLAG_CLOCK) {
                loadingItemView = new LoadingItemView(getContext());
            } else if (((AppItem) launcherItem).getAppIconChange() == AppItem.FLAG_CALENDAR) {
                loadingItemView = new CalendarFolderIconView(getContext());
            } else {
                loadingItemView = new FolderIconView(getContext());
            }
        }
        if (loadingItemView == null) {
            loadingItemView = new FolderIconView(getContext());
        }
        loadingItemView.setItemTouchResult(this.touchResult);
        loadingItemView.hideLabel();
        loadingItemView.bind(launcherItem, this.app);
        addItemAt(loadingItemView, this.items.size(), false);
        if (launcherItem instanceof FolderItem) {
            loadingItemView.applyFolderBackground();
        }
    }

    public void addDraggedItem(AppIconView appIconView) {
        this.draggingItem = appIconView;
        appIconView.hideLabel();
        addItemAt(appIconView, this.items.size(), true);
    }

    public void animateIn() {
        animate()
                .scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                .translationY(0.0f)
                .setDuration(550)
                .setInterpolator(Interpolators.cubicBezierFromDoubles(0.0d, 0.025d, 0.14d, 0.985d)).start();
    }

    /**
     * Every folder before the match gets the label update; the search stops at the first top-level
     * app with the same package and class.
     */
    public void renameApp(String packageName, String className, String node) {
        for (AppIconView launcherItemView : this.items) {
            if (!(launcherItemView.getApps() instanceof AppItem)) {
                if (launcherItemView.getApps() instanceof FolderItem) {
                    ((FolderItem) launcherItemView.getApps()).updateLabel(packageName, className, node);
                }
            } else {
                AppItem app = (AppItem) launcherItemView.getApps();
                if (app.getPackageName().equals(packageName) && app.getClassName().equals(className)) {
                    app.setLabelChange(node);
                    return;
                }
            }
        }
    }

    public void updateBadge(String packageName, int count) {
        for (AppIconView v : this.items) {
            if (v instanceof FolderIconView) {
                ((FolderIconView) v).setBadgeCount(packageName, count);
            }
        }
    }

    /**
     * A matching top-level app is rebuilt through createView in the same slot, so the view class
     * can follow the new flag. Folders whose entries change are resized with checkFolderSize.
     */
    public void replaceApp(int icon, String packageName, String className, String pathIcon) {
        for (AppIconView launcherItemView : this.items) {
            if (!(launcherItemView.getApps() instanceof AppItem)) {
                if ((launcherItemView.getApps() instanceof FolderItem) && ((FolderItem) launcherItemView.getApps()).updateItem(icon, packageName, className, pathIcon)) {
                    ((FolderIconView) launcherItemView).checkFolderSize();
                }
            } else {
                AppItem app = (AppItem) launcherItemView.getApps();
                if (app.getPackageName().equals(packageName) && app.getClassName().equals(className)) {
                    app.setPathIcon(pathIcon);
                    app.setAppIconChange(icon);
                    // Returning right after changing items keeps the for-each iterator from
                    // continuing over a modified list.
                    int dockIndex = this.items.indexOf(launcherItemView);
                    this.items.remove(launcherItemView);
                    removeView(launcherItemView);
                    addItemAt(createView(app), dockIndex, false);
                    return;
                }
            }
        }
    }

    public void refreshItems() {
        for (AppIconView launcherItemView : this.items) {
            if (launcherItemView.getApps() instanceof AppItem) {
                LauncherUtils.resolveThemeIcon(this.app, (AppItem) launcherItemView.getApps());
            } else if (launcherItemView.getApps() instanceof FolderItem) {
                for (AppItem app : ((FolderItem) launcherItemView.getApps()).getItems()) {
                    LauncherUtils.resolveThemeIcon(this.app, app);
                }
            }
            launcherItemView.refresh();
        }
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    private boolean onItemLongClick(View v) {
        this.listener.onItemLongPress((FolderIconView) v);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only FolderIconView clicks reach the callback; others are ignored.
        if (v instanceof FolderIconView) {
            this.listener.onItemClick((FolderIconView) v);
        }
    }

    public final FolderIconView createView(AppItem item) {
        FolderIconView iconView;
        // Same flag-to-view choice as addApp, used when an icon is replaced in place.
        if (item.getAppIconChange() == AppItem.FLAG_CLOCK) {
            iconView = new LoadingItemView(getContext());
        } else if (item.getAppIconChange() == AppItem.FLAG_CALENDAR) {
            iconView = new CalendarFolderIconView(getContext());
        } else {
            iconView = new FolderIconView(getContext());
        }
        iconView.setItemTouchResult(this.touchResult);
        iconView.hideLabel();
        iconView.bind(item, app);
        return iconView;
    }

    /**
     * Returning true keeps the dock receiving the rest of the drag's events.
     */
    private boolean onDrag(View v, DragEvent ev) {
        handleDrag(ev);
        return true;
    }

    public final void handleDrag(DragEvent ev) {
        int action = ev.getAction();
        // Action 2 reorders or reports the pointer, 4 clears the dragged item, and 5 and 6 go to
        // the callback as enter and exit. Other actions are ignored.
        if (action != 2) {
            if (action != 4) {
                if (action == 5) {
                    this.listener.onDragEnter();
                } else if (action == 6) {
                    this.listener.onDragExit();
                }
            } else {
                this.draggingItem = null;
            }
        } else if (this.draggingItem != null) {
            // An icon's midpoint is its translationX plus half the cell size.
            float cellSize = (((float) getResources().getDisplayMetrics().widthPixels) * 21.3f) / 100.0f;
            float iconX = ev.getX();
            // Moving right, the nearest later item whose midpoint the pointer has passed gives up
            // its slot. On a 1080 px screen with four items, index 1 has its midpoint at 386.1, so
            // a pointer at x 400 moves the dragged item from index 0 to 1.
            if (iconX > this.draggingItem.getTranslationX() + (cellSize / 2.0f)) {
                for (int i = this.items.indexOf(this.draggingItem) + 1; i < this.items.size(); i++) {
                    if (iconX > this.items.get(i).getTranslationX() + (cellSize / 2.0f)) {
                        this.items.remove(this.draggingItem);
                        this.items.add(i, this.draggingItem);
                        layoutItems(true);
                        return;
                    }
                }
                return;
            }
            // Moving left mirrors this, scanning earlier items from the nearest one down.
            for (int i = this.items.indexOf(this.draggingItem) - 1; i >= 0; i--) {
                if (iconX < this.items.get(i).getTranslationX() + (cellSize / 2.0f)) {
                    this.items.remove(this.draggingItem);
                    this.items.add(i, this.draggingItem);
                    layoutItems(true);
                    return;
                }
            }
        } else {
            // Adds the dock's window offset so the callback gets window coordinates.
            int[] loc = new int[2];
            getLocationInWindow(loc);
            this.listener.onDragMove(ev.getX() + loc[0], ev.getY() + loc[1]);
        }
    }

    public void removeFromFolder(String packageName, String className) {
        for (AppIconView launcherItemView : this.items) {
            LauncherItem it = launcherItemView.getApps();
            if (it instanceof FolderItem) {
                if (((FolderItem) it).removeItem(packageName, className)) {
                    ((FolderIconView) launcherItemView).checkFolderSize();
                    return;
                }
            }
        }
    }

    /**
     * Top-level apps match on package alone, folder entries on package and class. The search stops
     * at the first removal.
     */
    public void removeByPackage(String packageName, String className) {
        for (AppIconView item : this.items) {
            LauncherItem it = item.getApps();
            if (it instanceof FolderItem) {
                if (((FolderItem) it).removeItem(packageName, className)) {
                    ((FolderIconView) item).checkFolderSize();
                    return;
                }
            } else if ((it instanceof AppItem) && ((AppItem) it).getPackageName().equals(packageName)) {
                removeItem(item);
                return;
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public boolean removeItem(AppIconView item) {
        // Returns false, and changes nothing, when the view is not in the dock.
        if (indexOfChild(item) == -1) {
            return false;
        }
        // Undoes what adding set up: the listeners are detached and the label hidden on entry is
        // shown again.
        item.setOnLongClickListener(null);
        item.setOnClickListener(null);
        item.setClickable(false);
        item.showLabel();
        this.items.remove(item);
        removeView(item);
        layoutItems(true);
        return true;
    }

    public void resetIcons() {
        for (AppIconView v : this.items) {
            if (v instanceof FolderIconView) {
                ((FolderIconView) v).clearNewMarks();
            }
        }
    }

    public void updateLabels(boolean visible, String packageName) {
        for (AppIconView item : this.items) {
            item.setHighlighted(visible);
            if (item instanceof FolderIconView) {
                ((FolderIconView) item).fadeInItem(packageName);
            }
        }
    }

    /**
     * The listener is stored even when dockItems is null. Home items that match no app or folder
     * are skipped, and anything past four is dropped by addApp.
     */
    public void loadItems(ArrayList<HomeItem> dockItems, ArrayList<AppItem> apps, IconListener listener) {
        this.touchResult = listener;
        if (dockItems == null) return;
        for (HomeItem homeItem : dockItems) {
            if (homeItem == null) continue;
            if (homeItem.appData != null) {
                AppItem appItem = LayoutStore.matchApp(homeItem.appData, apps);
                if (appItem != null) {
                    addApp(appItem);
                }
            } else if (homeItem.folderData != null) {
                FolderItem folderItem = LayoutStore.restoreFolder(homeItem.folderData, apps);
                if (folderItem != null) {
                    addApp(folderItem);
                }
            }
        }
    }

    /**
     * On a 1080 px screen: width 1021.68, padding 20.52, size 230.04. One item sits at x 395.82,
     * and four items at 20.52, 271.08, 521.64 and 772.2. Every item gets y equal to padding, while
     * counts of zero or above four leave the views where they are.
     */
    public final void layoutItems(boolean animated) {
        float width = (((float) getResources().getDisplayMetrics().widthPixels) * 94.6f) / 100.0f;
        float padding = (((float) getResources().getDisplayMetrics().widthPixels) * 1.9f) / 100.0f;
        float size = (((float) getResources().getDisplayMetrics().widthPixels) * 21.3f) / 100.0f;

        if (this.items.size() == 1) {
            this.items.get(0).setTranslation((width - size) / 2.0f, padding, animated);
        } else if (this.items.size() == 2) {
            this.items.get(0).setTranslation(((width / 2.0f) - padding) - size, padding, animated);
            this.items.get(1).setTranslation((width / 2.0f) + padding, padding, animated);
        } else if (this.items.size() == 3) {
            // Three items are centered with twice the padding between neighbors.
            this.items.get(0).setTranslation(((width / 2.0f) - (padding * 2.0f)) - ((size * 3.0f) / 2.0f), padding, animated);
            this.items.get(1).setTranslation((width - size) / 2.0f, padding, animated);
            this.items.get(2).setTranslation((width / 2.0f) + (padding * 2.0f) + (size / 2.0f), padding, animated);
        } else if (this.items.size() == 4) {
            for (int i = 0; i < this.items.size(); i++) {
                this.items.get(i).setTranslation((((float) i) * (size + padding)) + padding, padding, animated);
            }
        }
    }

    /**
     * Rebinds the dock icons and folder entries that show the given app.
     */
    public void updateAppInfo(AppItem appItem) {
        // Top-level apps and folder entries need package and class.
        for (AppIconView item : this.items) {
            if (item.getApps() instanceof AppItem) {
                if (((AppItem) item.getApps()).getPackageName().equals(appItem.getPackageName())
                        && ((AppItem) item.getApps()).getClassName().equals(appItem.getClassName())) {
                    item.bind(appItem, app);
                }
            } else if (item.getApps() instanceof FolderItem) {
                for (AppItem i : ((FolderItem) item.getApps()).getItems()) {
                    if (i.getPackageName().equals(appItem.getPackageName()) && i.getClassName().equals(appItem.getClassName())) {
                        ((FolderIconView) item).replaceApp(appItem);
                        // Stops at the first matching entry in this folder and moves on to the
                        // next dock item.
                        break;
                    }
                }
            }
        }
    }

    public void positionAtBottom() {
        setTranslationY(PrefsStore.getSmallSizes(getContext())[1] / 2.0f);
    }

    public ArrayList<AppIconView> getArrLauncher() {
        return this.items;
    }

    public void hide() {
        // Shrinks to 80% and lifts by a fiftieth of the smaller screen dimension, 21.6 px for
        // 1080.
        animate().scaleX(0.8f)
                .scaleY(0.8f)
                .translationY(-LauncherUtils.getMinScreenDimension(getContext()) / 50.0f)
                .setDuration(350).start();
    }

    public void showDefault() {
        animate().scaleX(1.0f)
                .scaleY(1.0f)
                .alpha(1.0f)
                .translationY(0.0f)
                .setDuration(550)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    public boolean isFull() {
        return this.items.size() == 4;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the dock, so none pass to views behind it.
        return true;
    }

    public void setMyApp(MyApp app) {
        this.app = app;
    }

    /**
     * Ring types other than DEFAULT and RING leave icons unchanged.
     */
    public void setStatus(RingType ringType) {
        if (ringType == RingType.DEFAULT) {
            for (AppIconView item : this.items) {
                item.reset();
            }
        } else if (ringType == RingType.RING) {
            for (AppIconView item : this.items) {
                item.startRingAnimation();
            }
        }
    }

    public void setResult(DockCallback listener) {
        this.listener = listener;
    }
}
