/*
 * Lays out one launcher page of tiles (app icons and folders of one cell, and widgets covering
 * 2x2, 4x2 or 4x4 cells) and tracks them in a 4 x columnCount occupancy grid. Each tile view is
 * kept both in items and as a child view. Each cell it covers stores its area, and its on-screen
 * position is a translation computed from the screen width. New tiles go through findFreeSpot and
 * tryPlaceItem. Removals free cells and reflowItems re-places smaller tiles first-fit. Drags
 * arrive through onCountChanged, which moves the selected tile, swaps it with a same-size widget
 * and reflows smaller tiles before sorting items by area. setupLayout and then setRow or
 * setMatrixApp must run before any tile is placed; the remaining methods forward install, rename,
 * badge, lock and animation events to matching tiles.
 */
package app.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.HapticFeedbackConstants;
import android.view.animation.LinearInterpolator;

import com.welnotix.launcher.R;
import com.welnotix.launcher.database.LayoutStore;
import com.welnotix.launcher.utils.PrefsStore;

import app.home.model.HomeItem;
import app.home2.RingType;

import app.launcher.folder.AppIconView;
import app.launcher.folder.CalendarFolderIconView;
import app.launcher.folder.ClockItemView;
import app.launcher.folder.ContactItemView;
import app.launcher.folder.ContentCardView;
import app.launcher.folder.DraggableCardView;
import app.launcher.folder.FolderIconView;
import app.launcher.folder.HeaderItemView;
import app.launcher.folder.IconListener;
import app.launcher.folder.LoadingItemView;
import app.launcher.folder.PhotoItemView;
import app.launcher.folder.WidgetItemView;

import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;
import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

import app.theme2.AvatarTheme;
import app.theme2.CircleTheme;
import app.theme2.ClockWidgetItem;
import app.theme2.ContactListData;
import app.theme2.IconMessageTheme;
import app.theme2.ItemTheme;
import app.theme2.MessageTheme;
import app.theme2.PackageWidgetItem;
import app.theme2.PhotoWidgetItem;
import app.theme2.TodayTheme;
import app.theme2.WorldClockTheme;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Uses inherited state it does not declare: marTop (the top offset in pixels), locked, pageIndex,
 * targetPage, pageCount, status, and app, which is passed to every bind call.
 */
public class AppGridView extends PageLayout {

    /**
     * Number of lines along the grid's second index. setRow sets it, and setMatrixApp uses it to
     * size a fresh grid when given null; the first index always has 4 entries.
     */
    public int columnCount;
    // 4 x columnCount cells; each cell holds the area of the item covering it, 0 when empty
    public int[][] grid;
    /**
     * Every tile view on this page, in the order the reflow passes visit them. sortItems reorders
     * it by area, then by getLoc.
     */
    public final ArrayList<AppIconView> items = new ArrayList<>();
    /**
     * Set by setupLayout. When true, tryPlaceItem and both reflow methods use 7.4% instead of 6.4%
     * of the screen width as the extra top offset.
     */
    public boolean smallScreen;
    public IconListener iconListener;
    /**
     * The tile being dragged, set by selectItem and cleared by removeItemView. onCountChanged,
     * moveItemToApp and reflowItemsBelow read it and need it non-null.
     */
    public AppIconView selectedItem;

    public AppGridView(Context context) {
        super(context);
    }

    /**
     * Registers the view in items, then tryPlaceItem occupies its cells and adds it as a child. A
     * widget card goes straight to the spot findFreeSpot reports. Any other view takes the first
     * cell that fits, scanning the second index outer and the first index inner, so on an empty
     * 4x6 grid the first icon lands at [0][0] and the next at [1][0]. If nothing fits, the view
     * stays in items but is not a child.
     */
    public final void placeItem(AppIconView item) {
        item.setItemTouchResult(this.iconListener);
        items.add(item);
        // Computed for every view but used only in the card branch; findFreeSpot returns {0,0}
        // when nothing fits.
        int[] freeSpot = findFreeSpot(item.getApps().getArea());
        if (item instanceof DraggableCardView) {
            tryPlaceItem(freeSpot[0], freeSpot[1], item, true);
            return;
        }
        for (int column = 0; column < grid[0].length; column++) {
            for (int row = 0; row < 4; row++) {
                int cellValue = grid[row][column];
                // For an area-1 item, tryPlaceItem always succeeds, so the first empty cell ends
                // the scan. For larger areas the alignment rules may reject a cell, and the scan
                // goes on.
                if (cellValue == 0 && tryPlaceItem(row, column, item, true)) {
                    return;
                }
            }
        }
    }

    /**
     * Comparator for sortItems: the larger area sorts first, and equal areas sort by ascending
     * getLoc. With areas 4 and 1 it returns 1 - 4 = -3, so the area-4 tile comes first.
     */
    public static int compareItems(final AppIconView one, final AppIconView other) {
        if (one.getApps().getArea() == other.getApps().getArea()) {
            return one.getLoc() - other.getLoc();
        }
        return other.getApps().getArea() - one.getApps().getArea();
    }

    /**
     * Writes the area into the cells at [row][column], optionally adds the view as a child sized
     * to its area, and moves it there without animation. Returns false and changes nothing when
     * the alignment rule fails or the area is not 1, 4, 8 or 16. Area 1 is not checked for
     * emptiness, so callers pass a free or cleared cell.
     */
    public final boolean tryPlaceItem(int row, int column, AppIconView view, boolean setTransition) {
        float totalHeight;
        if (smallScreen) {
            totalHeight = ((float) getResources().getDisplayMetrics().widthPixels * 7.4F) / 100;
        } else {
            totalHeight = ((float) getResources().getDisplayMetrics().widthPixels * 6.4F) / 100;
        }
        float padding = ((float) getResources().getDisplayMetrics().widthPixels * 4.0F) / 100;
        float cellWidth = ((float) getResources().getDisplayMetrics().widthPixels * 23.0F) / 100;
        float cellHeight = ((float) getResources().getDisplayMetrics().widthPixels * 24.4F) / 100;

        // The first index moves along x and the second along y. On a 1080-pixel-wide screen,
        // padding is 43.2 and a cell is 248.4 by 263.52. Cell [2][1] then lands at x = 43.2 + 2 ×
        // 248.4 = 540 and y = marTop + 69.12 + 263.52, or marTop + 79.92 + 263.52 on a small
        // screen.
        float x = padding + row * cellWidth;
        float y = marTop + totalHeight + column * cellHeight;
        LauncherItem item = view.getApps();
        if (item.getArea() == 1) {
            occupyCells(row, column, item.getArea());
            if (setTransition) {
                addView(view, (int) cellWidth, (int) cellHeight);
            }
            view.setTranslation(x, y, false);
            return true;
        } else if (item.getArea() == 4) {
            // A 2x2 widget must start on even indices in both directions, with the next line along
            // the second index still inside the grid. The WidgetItem then records its origin so
            // clearCells and moveItemToApp can find it later.
            if (row % 2 == 0 && column % 2 == 0 && column < grid[0].length - 1) {
                occupyCells(row, column, item.getArea());
                if (setTransition) {
                    addView(view, (int) cellWidth * 2, (int) cellHeight * 2);
                }
                view.setTranslation(x, y, false);
                ((WidgetItem) view.getApps()).setLocation(row, column);
                return true;
            }
        } else if (item.getArea() == 8) {
            // A 4x2 widget spans the whole first index, so it can start only at row 0, on an even
            // line.
            if (row == 0 && column % 2 == 0 && column < grid[0].length - 1) {
                occupyCells(row, column, item.getArea());
                if (setTransition) {
                    addView(view, (int) cellWidth * 4, (int) cellHeight * 2);
                }
                view.setTranslation(x, y, false);
                ((WidgetItem) view.getApps()).setLocation(row, column);
                return true;
            }
        } else if (item.getArea() == 16) {
            // A 4x4 widget needs four lines along the second index from an even start, so with 6
            // lines it can start only at 0 or 2.
            if (row == 0 && column % 2 == 0 && column < grid[0].length - 3) {
                occupyCells(row, column, item.getArea());
                if (setTransition) {
                    addView(view, (int) cellWidth * 4, (int) cellHeight * 4);
                }
                view.setTranslation(x, y, false);
                ((WidgetItem) view.getApps()).setLocation(row, column);
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the view class by item type. App items get a loading, calendar or plain icon view for
     * getAppIconChange values 1, 2 or any other; widgets get a DraggableCardView; anything else
     * gets a FolderIconView. The view is registered and added as a sized child, but no grid cells
     * are occupied and no position is set; restoreItems sets the translation afterwards.
     */
    public final AppIconView createItemView(final LauncherItem builder) {
        AppIconView view = null;
        if (builder instanceof AppItem) {
            AppItem app = (AppItem) builder;
            if (app.getAppIconChange() == 1)
                view = new LoadingItemView(getContext());
            else if (app.getAppIconChange() == 2)
                view = new CalendarFolderIconView(getContext());
            else view = new FolderIconView(getContext());
        } else if (builder instanceof WidgetItem) {
            view = new DraggableCardView(getContext());
        }
        if (view == null) {
            view = new FolderIconView(getContext());
        }
        view.bind(builder, app);

        view.setItemTouchResult(iconListener);
        items.add(view);
        addSizedView(view);
        return view;
    }

    /**
     * Sizes the child in whole cells: 1x1, 2x2, 4x2 or 4x4 for areas 1, 4, 8 and 16. A view with
     * any other area is not added at all.
     */
    public final void addSizedView(AppIconView view) {
        float width = ((float) getResources().getDisplayMetrics().widthPixels * 23.0f) / 100;
        float height = ((float) getResources().getDisplayMetrics().widthPixels * 24.4f) / 100;

        LauncherItem item = view.getApps();
        if (item.getArea() == 1) {
            addView(view, (int) width, (int) height);
        } else if (item.getArea() == 4) {
            addView(view, (int) width * 2, (int) height * 2);
        } else if (item.getArea() == 8) {
            addView(view, (int) width * 4, (int) height * 2);
        } else if (item.getArea() == 16) {
            addView(view, (int) width * 4, (int) height * 4);
        }
    }

    /**
     * When hasSpaceFor reports room, the widget's type picks the card view, which is bound,
     * highlighted and placed by placeItem at findFreeSpot's spot, followed by a long-press haptic.
     * Returns true whenever there was room, even if no view type matched and nothing was added.
     * Returns false, with no side effects, when there is no room.
     */
    public boolean dropItem(WidgetItem item) {
        if (hasSpaceFor(item.getArea())) {
            AppIconView itemView = null;

            if (item instanceof TodayTheme ||
                    item instanceof AvatarTheme ||
                    item instanceof PhotoWidgetItem ||
                    item instanceof ItemTheme ||
                    item instanceof IconMessageTheme ||
                    item instanceof MessageTheme) {
                itemView = new PhotoItemView(getContext());
            } else if (item instanceof WorldClockTheme) {
                itemView = new ClockItemView(getContext());
            } else if (item instanceof ClockWidgetItem) {
                itemView = new HeaderItemView(getContext());
            } else if (item instanceof PackageWidgetItem) {
                itemView = new WidgetItemView(getContext());
            } else if (item instanceof ContactListData) {
                itemView = new ContactItemView(getContext());
            } else if (item instanceof CircleTheme) {
                itemView = new ContentCardView(getContext());
            }
            if (itemView != null) {
                // Each view class chosen above is cast to DraggableCardView, so placeItem takes
                // its card branch.
                DraggableCardView widget = (DraggableCardView) itemView;
                widget.bind(item, app);
                widget.setHighlighted(true);
                placeItem(widget);
                performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // Only package widgets notify the listener, which receives the new WidgetItemView
                // through onItemAction.
                if (item instanceof PackageWidgetItem) {
                    WidgetItemView widgetView = (WidgetItemView) widget;
                    iconListener.onItemAction(widgetView);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Uses the same type-to-view mapping as dropItem, but the card is only registered and added as
     * a sized child, with no grid cells occupied and no position set. Returns the card, or null
     * when there was no room or no type matched; restoreItems skips the item on null.
     */
    public DraggableCardView addDroppedItem(WidgetItem item){
        DraggableCardView widget = null;
        if (hasSpaceFor(item.getArea())) {
            AppIconView itemView = null;

            if (item instanceof TodayTheme ||
                    item instanceof AvatarTheme ||
                    item instanceof PhotoWidgetItem ||
                    item instanceof ItemTheme ||
                    item instanceof IconMessageTheme ||
                    item instanceof MessageTheme) {
                itemView = new PhotoItemView(getContext());
            } else if (item instanceof WorldClockTheme) {
                itemView = new ClockItemView(getContext());
            } else if (item instanceof ClockWidgetItem) {
                itemView = new HeaderItemView(getContext());
            } else if (item instanceof PackageWidgetItem) {
                itemView = new WidgetItemView(getContext());
            } else if (item instanceof ContactListData) {
                itemView = new ContactItemView(getContext());
            } else if (item instanceof CircleTheme) {
                itemView = new ContentCardView(getContext());
            }
            if (itemView != null) {
                widget = (DraggableCardView) itemView;
                widget.bind(item, app);
                widget.setHighlighted(true);

                widget.setItemTouchResult(iconListener);
                items.add(widget);
                addSizedView(widget);

                if (item instanceof PackageWidgetItem) {
                    WidgetItemView widgetView = (WidgetItemView) widget;
                    iconListener.onItemAction(widgetView);
                }
            }
        }
        return widget;
    }

    /**
     * Tints folder tiles only while this page is within one page of targetPage: pageIndex 3
     * qualifies with targetPage 2 or 4, but not with 5. Plain app icons are FolderIconView
     * instances too, but they are skipped because their item is not a FolderItem.
     */
    public void applyIconBitmap(Bitmap bitmap, float size, int labelColor) {
        if (Math.abs(pageIndex - targetPage) < 2) {
            for (AppIconView item : items) {
                LauncherItem builder = item.getApps();
                if (item instanceof FolderIconView && builder instanceof FolderItem) {
                    FolderIconView folderItem = (FolderIconView) item;
                    folderItem.updateTintFromBitmap(bitmap, pageIndex, pageCount, size, labelColor);
                }
            }
        }
    }


    /**
     * Every folder gets the update through FolderItem.updateItem and is resized when that returns
     * true, so several folders can change. The first matching app icon instead gets a fresh view
     * from createAppIconView, because the view class depends on the new state. The new view takes
     * the old one's index and translation, so the grid needs no change, and the method then
     * returns.
     */
    public void updateItemComponent(final int state, final String packName, final String className, final String label) {
        for (final AppIconView view : items) {
            if (!(view.getApps() instanceof AppItem)) {
                if (!(view.getApps() instanceof FolderItem)) continue;
                if (((FolderItem) view.getApps()).updateItem(state, packName, className, label)) {
                    ((FolderIconView) view).checkFolderSize();
                }
                continue;
            }
            final AppItem appItem = (AppItem) view.getApps();
            if (!appItem.getPackageName().equals(packName) || !appItem.getClassName().equals(className)) continue;
            appItem.setPathIcon(label);
            appItem.setAppIconChange(state);

            // The index is read before the removal so that the new view goes back into the same
            // slot, which keeps the reflow and sort order.
            int oldIndex = items.indexOf(view);
            items.remove(view);
            removeView(view);

            FolderIconView newbie = createAppIconView(appItem);
            items.add(oldIndex, newbie);

            newbie.setTranslation(view.getTranX(),view.getTranY(),false);

            // The replacement is sized as one cell, matching an app item's single-cell area.
            addView(newbie, (int) (((float) getResources().getDisplayMetrics().widthPixels * 23.0f) / 100), (int) (((float) getResources().getDisplayMetrics().widthPixels * 24.4f) / 100));
            return;
        }

    }

    /**
     * Every folder updates its labels. Among loose app icons, only the first one matching both
     * package and class is renamed, and the loop ends.
     */
    public void renameItem(final String pkg, final String clz, final String newName) {
        for (final AppIconView item : items) {
            if (!(item.getApps() instanceof AppItem)) {
                if (!(item.getApps() instanceof FolderItem)) continue;
                ((FolderItem) item.getApps()).updateLabel(pkg, clz, newName);
            } else {
                final AppItem builder = (AppItem) item.getApps();
                if (!builder.getPackageName().equals(pkg) || !builder.getClassName().equals(clz)) continue;
                builder.setLabelChange(newName);
                item.refreshLabel();
                break;
            }
        }
    }

    /**
     * Only reapplies the stored label color from PrefsStore to every tile.
     */
    public void refreshIconSize() {
        final int color = PrefsStore.getLabelColor(getContext());
        for (final AppIconView view : items) {
            view.setLabelColor(color);
        }
    }

    /**
     * Returns a view that is bound and wired to the listener but neither added to items nor added
     * as a child; the caller does both. Icon state 1 gives a loading view and state 2 a calendar
     * view.
     */
    public final FolderIconView createAppIconView(final AppItem builder) {
        FolderIconView view;
        if (builder.getAppIconChange() == 1)
            view = new LoadingItemView(getContext());
        else if (builder.getAppIconChange() == 2)
            view = new CalendarFolderIconView(getContext());
        else
            view = new FolderIconView(getContext());
        view.setItemTouchResult(this.iconListener);
        view.bind(builder, this.app);
        return view;
    }

    /**
     * Builds and binds a view as createItemView does, applies the stored label color, and places
     * it only when hasSpaceFor finds room. With no room, the view is still returned but is neither
     * in items nor a child.
     */
    public AppIconView addAppView(final LauncherItem item) {
        AppIconView view = null;
        if (item instanceof AppItem) {
            AppItem app = (AppItem) item;
            if (app.getAppIconChange() == 1)
                view = new LoadingItemView(getContext());
            else if (app.getAppIconChange() == 2)
                view = new CalendarFolderIconView(getContext());
            else view = new FolderIconView(getContext());
        } else if (item instanceof WidgetItem) {
            view = new DraggableCardView(getContext());
        }
        if (view == null) {
            view = new FolderIconView(getContext());
        }
        view.bind(item, app);
        view.setLabelColor(PrefsStore.getLabelColor(getContext()));

        if(hasSpaceFor(item.getArea())){
            placeItem(view);
        }
        return view;
    }

    /**
     * Moves the widget whose stored origin is (x, y) to the selected widget's old origin and
     * animates it to the selected view's current translation. Grid cells are not rewritten: both
     * widgets share an area, and the caller then writes the selected widget's block at (x, y). The
     * selected item must be a WidgetItem, or the cast fails.
     */
    public final void moveItemToApp(int x, int y) {
        int xApp = ((WidgetItem) selectedItem.getApps()).getLocX();
        int yApp = ((WidgetItem) selectedItem.getApps()).getLocY();
        for (AppIconView view : items) {
            if (view.getApps() instanceof WidgetItem) {
                if (((WidgetItem) view.getApps()).getLocX() == x && ((WidgetItem) view.getApps()).getLocY() == y) {
                    ((WidgetItem) view.getApps()).setLocation(xApp, yApp);
                    view.setTranslation(selectedItem.getTranX(), selectedItem.getTranY(), true);
                    break;
                }
            }
        }
    }

    public void setBadgeCount(String component, int count) {
        for (AppIconView item : items) {
            if (item instanceof FolderIconView) {
                ((FolderIconView) item).setBadgeCount(component, count);
            }
        }
    }

    /**
     * Checks whether a free block of the given area exists. As in findFreeSpot, a block larger
     * than one cell starts only on an even vertical line. Area 4 tests the two horizontal halves
     * there. Area 8 tests all four slots on two consecutive lines. Any other area needs four,
     * three or two free consecutive lines when the grid has 6, 5 or other line counts.
     */
    public boolean hasSpaceFor(int area){
        if(area == 1){
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < grid[i].length; j++) {
                    if (grid[i][j] == 0) {
                        return true;
                    }
                }
            }
        }else if(area == 4){
            // The outer index picks the half along the first index (0-1 or 2-3), and the inner
            // index picks an even start along the second index. With 6 lines that gives 2 × 3 = 6
            // candidate blocks.
            for (int i = 0; i < 2; i++) {
                for (int j = 0; j < grid[i].length - 1; j+=2) {
                    if (grid[i*2][j] == 0
                            && grid[i*2+1][j] == 0
                            && grid[i*2][j+1] == 0
                            && grid[i*2+1][j+1] == 0) {
                        return true;
                    }
                }
            }
        }else if (area == 8) {
            for (int i = 0; i < grid[0].length - 1; i+=2) {
                if (grid[0][i] == 0
                        && grid[1][i] == 0
                        && grid[2][i] == 0
                        && grid[3][i] == 0
                        && grid[0][i+1] == 0
                        && grid[1][i+1] == 0
                        && grid[2][i+1] == 0
                        && grid[3][i+1] == 0) {
                    return true;
                }
            }
        } else {
            // With 6 lines, i takes 0 and 2; with 5 or 4 lines, only 0. With 3 or fewer lines the
            // loop never runs and the method returns false.
            for (int i = 0; i < grid[0].length - 3; i+=2) {
                if (grid[0].length == 6) {
                    if (grid[0][i] == 0
                            && grid[1][i] == 0
                            && grid[2][i] == 0
                            && grid[3][i] == 0
                            && grid[0][i+1] == 0 //upper 1
                            && grid[1][i+1] == 0
                            && grid[2][i+1] == 0
                            && grid[3][i+1] == 0
                            && grid[0][i+2] == 0 //upper 2
                            && grid[1][i+2] == 0
                            && grid[2][i+2] == 0
                            && grid[3][i+2] == 0
                            && grid[0][i+3] == 0 //upper 3
                            && grid[1][i+3] == 0
                            && grid[2][i+3] == 0
                            && grid[3][i+3] == 0) {
                        return true;
                    }
                } else if (grid[0].length == 5) {
                    if (grid[0][i] == 0
                            && grid[1][i] == 0
                            && grid[2][i] == 0
                            && grid[3][i] == 0
                            && grid[0][i+1] == 0 //upper 1
                            && grid[1][i+1] == 0
                            && grid[2][i+1] == 0
                            && grid[3][i+1] == 0
                            && grid[0][i+2] == 0 //upper 2
                            && grid[1][i+2] == 0
                            && grid[2][i+2] == 0
                            && grid[3][i+2] == 0) {
                        return true;
                    }
                } else {
                    if (grid[0][i] == 0
                            && grid[1][i] == 0
                            && grid[2][i] == 0
                            && grid[3][i] == 0
                            && grid[0][i+1] == 0 //upper 1
                            && grid[1][i+1] == 0
                            && grid[2][i+1] == 0
                            && grid[3][i+1] == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final void scanMatrix() {
        for (int j = 0; j < grid[0].length; j++) {
            for (int i = 0; i < 4; i++) {
                int cell = grid[i][j];
            }
        }
    }

    /**
     * Turns on scrolling in the host view of every package-widget tile.
     */
    public void enableWidgetScroll() {
        for (AppIconView icon : items) {
            if (icon instanceof WidgetItemView) {
                WidgetItemView widget = (WidgetItemView) icon;
                widget.getAppWidgetHostView().setScrollEna(true);
            }
        }
    }

    /**
     * Returns {first index, second index} for the first aligned free block. For area 4 the search
     * runs along the second index and tries the 0-1 half before the 2-3 half at each even start,
     * so on an empty grid the first 2x2 sits at {0,0} and the next at {2,0}. Every area other than
     * 4 or 8, area 1 included, gets the block check in the last branch. When nothing fits, {0,0}
     * is returned, which looks the same as a real free origin.
     */
    public final int[] findFreeSpot(int area) {
        if (area == 4) {
            for (int i = 0; i < grid[0].length - 1; i+=2) {
                for (int j = 0; j < 2; j++) {
                    if (grid[j*2][i] == 0
                            && grid[j*2+1][i] == 0
                            && grid[j*2][i+1] == 0
                            && grid[j*2+1][i+1] == 0) {
                        return new int[]{j*2, i};
                    }
                }
            }
        } else if (area == 8) {
            for (int i = 0; i < grid[0].length - 1; i+=2) {
                if (grid[0][i] == 0
                        && grid[1][i] == 0
                        && grid[2][i] == 0
                        && grid[3][i] == 0
                        && grid[0][i+1] == 0
                        && grid[1][i+1] == 0
                        && grid[2][i+1] == 0
                        && grid[3][i+1] == 0) {
                    return new int[]{0, i};
                }
            }
        } else {
            // The start is only ever 0 or 2, whatever the line count. With 5 lines the three-line
            // block fits at either start, and with 4 lines the two-line block does.
            for (int i = 0; i < 3; i+=2) {
                if (grid[0].length == 6) {
                    if (grid[0][i] == 0
                            && grid[1][i] == 0
                            && grid[2][i] == 0
                            && grid[3][i] == 0
                            && grid[0][i+1] == 0 //upper 1
                            && grid[1][i+1] == 0
                            && grid[2][i+1] == 0
                            && grid[3][i+1] == 0
                            && grid[0][i+2] == 0 //upper 2
                            && grid[1][i+2] == 0
                            && grid[2][i+2] == 0
                            && grid[3][i+2] == 0
                            && grid[0][i+3] == 0 //upper 3
                            && grid[1][i+3] == 0
                            && grid[2][i+3] == 0
                            && grid[3][i+3] == 0) {
                        return new int[]{0, i};
                    }
                } else if (grid[0].length == 5) {
                    if (grid[0][i] == 0
                            && grid[1][i] == 0
                            && grid[2][i] == 0
                            && grid[3][i] == 0
                            && grid[0][i+1] == 0 //upper 1
                            && grid[1][i+1] == 0
                            && grid[2][i+1] == 0
                            && grid[3][i+1] == 0
                            && grid[0][i+2] == 0 //upper 2
                            && grid[1][i+2] == 0
                            && grid[2][i+2] == 0
                            && grid[3][i+2] == 0) {
                        return new int[]{0, i};
                    }
                } else {
                    if (grid[0][i] == 0
                            && grid[1][i] == 0
                            && grid[2][i] == 0
                            && grid[3][i] == 0
                            && grid[0][i+1] == 0 //upper 1
                            && grid[1][i+1] == 0
                            && grid[2][i+1] == 0
                            && grid[3][i+1] == 0) {
                        return new int[]{0, i};
                    }
                }
            }
        }

        return new int[]{0, 0};
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * Runs when the remove animation ends. An icon tile frees every cell holding its area or less,
     * so removing a single icon empties all single cells and every other icon is re-placed. A
     * widget frees its own block and every cell of a smaller tile. reflowItems then re-places
     * whatever its skip rules leave in, and larger tiles keep their cells.
     */
    private void removeAndReflow(AppIconView app) {
        removeView(app);
        if (app instanceof FolderIconView) {
            clearCellsUpTo(app.getApps().getArea());
        } else if (app.getApps() instanceof WidgetItem) {
            WidgetItem widget = (WidgetItem) app.getApps();
            clearCells(widget.getLocX(), widget.getLocY(), widget.getArea());
            clearCellsBelow(app.getApps().getArea());
        }
        // With no tiles left, there is nothing to reflow.
        if (items.size() == 0) {
            return;
        }
        reflowItems(app.getApps());
    }

    /**
     * The view leaves items at once, so loops that call this walk backwards, and the later reflow
     * no longer sees it. The view stays a child until the 300 ms shrink-and-fade ends. Centering
     * the pivots makes it shrink in place.
     */
    public final void animateRemove(final AppIconView appView) {
        items.remove(appView);
        appView.reset();
        appView.setPivotX(appView.getWidth() / 2);
        appView.setPivotY(appView.getHeight() / 2);
        appView.animate().scaleX(0.0F).scaleY(0.0F).alpha(0.0F).setDuration(300).setInterpolator(new LinearInterpolator())
                .withEndAction(() -> AppGridView.this.removeAndReflow(appView)).start();
    }

    /**
     * Rebinds every loose icon whose package and class match, and has every folder holding a match
     * swap in the new item (once per folder). Returns true if at least one tile matched.
     */
    public boolean updateAppInfo(final AppItem builder) {
        boolean matched = false;
        for (AppIconView view : items) {
            if (view instanceof FolderIconView) {
                FolderIconView icon = (FolderIconView) view;
                if (icon.getApps() instanceof AppItem) {
                    AppItem appItem = (AppItem) icon.getApps();
                    // App icons and folder contents must match package and class.
                    if (builder.getPackageName().equals(appItem.getPackageName()) &&
                            builder.getClassName().equals(appItem.getClassName())) {
                        icon.bind(builder, app);
                        matched = true;
                    }
                    continue;
                }
                if (icon.getApps() instanceof FolderItem) {
                    for (AppItem appItem : ((FolderItem) icon.getApps()).getItems()) {
                        if (appItem.getPackageName().equals(builder.getPackageName()) &&
                                appItem.getClassName().equals(builder.getClassName())) {
                            icon.replaceApp(builder);
                            matched = true;
                            break;
                        }
                    }
                }
            }
        }
        return matched;
    }

    /**
     * Stops at the first folder whose removeItem reports a removal, then has that folder react to
     * its new size.
     */
    public void removeFromFolder(final AppItem app) {
        for (final AppIconView view : items) {
            if (view.getApps() instanceof FolderItem && ((FolderItem) view.getApps()).removeItem(app.getPackageName(), app.getClassName())) {
                ((FolderIconView) view).checkFolderSize();
                return;
            }
        }
    }

    /**
     * Clears the new marks on every icon-type tile.
     */
    public void refreshIcons() {
        for (final AppIconView item : items) {
            if (item instanceof FolderIconView) {
                ((FolderIconView) item).clearNewMarks();
            }
        }
    }

    /**
     * Walks backwards because animateRemove drops the entry from items immediately. Every widget
     * with the id is removed, not only the first.
     */
    public void removeItemById(long id) {
        for (int i = items.size() - 1; i >= 0; i--) {
            LauncherItem appItem = items.get(i).getApps();
            if (appItem instanceof WidgetItem) {
                WidgetItem widget = (WidgetItem) appItem;
                if (id == widget.getId()) {
                    animateRemove(items.get(i));
                }
            }
        }
    }

    /**
     * Re-places tiles first-fit into empty cells, in items order, scanning the second index outer
     * and the first index inner under tryPlaceItem's alignment rules. Skipped tiles: the given
     * item itself; every larger tile when the item has area 1; every tile of equal or greater area
     * when the item is larger; every tile above one cell when the item is null. Skipped tiles keep
     * their cells, so callers first clear the cells of the tiles being reflowed. A tile with no
     * spot keeps its translation but holds no cells, and moves animate only when locked is true.
     */
    public void reflowItems(LauncherItem item) {
        float totalHeight;
        if (smallScreen) {
            totalHeight = ((float) getResources().getDisplayMetrics().widthPixels * 7.4F) / 100;
        } else {
            totalHeight = ((float) getResources().getDisplayMetrics().widthPixels * 6.4F) / 100;
        }
        float padding = ((float) getResources().getDisplayMetrics().widthPixels * 4.0F) / 100;
        float widthMargin = ((float) getResources().getDisplayMetrics().widthPixels * 23.0F) / 100;
        float heightMargin = ((float) getResources().getDisplayMetrics().widthPixels * 24.4F) / 100;

        for (AppIconView icon : items) {
            LauncherItem loopItem = icon.getApps();
            if (item != null && item == loopItem ||
                    item != null && item.getArea() == 1 && loopItem.getArea() > item.getArea() ||
                    item != null && item.getArea() != 1 && loopItem.getArea() >= item.getArea() ||
                    item == null && loopItem.getArea() > 1) {
                continue;
            }
            boolean foundSpot = false;

            for (int col = 0; col < grid[0].length; col++) {
                for (int i = 0; i < 4; i++) {
                    int spot = grid[i][col];
                    if (spot == 0) {
                        float x = padding + i * widthMargin;
                        float y = marTop + totalHeight + col * heightMargin;
                        if (loopItem.getArea() == 1) {
                            occupyCells(i, col, loopItem.getArea());
                            icon.setTranslation(x, y, locked);
                            foundSpot = true;
                            break;
                        } else if (loopItem.getArea() == 4) {
                            if (i % 2 == 0 && col % 2 == 0 && col < grid[0].length - 1) {
                                occupyCells(i, col, loopItem.getArea());
                                icon.setTranslation(x, y, locked);
                                ((WidgetItem) loopItem).setLocation(i, col);
                                foundSpot = true;
                                break;
                            }
                        } else if (loopItem.getArea() == 8) {
                            if (i == 0 && col % 2 == 0 && col < grid[0].length - 1) {
                                occupyCells(i, col, loopItem.getArea());
                                icon.setTranslation(x, y, locked);
                                ((WidgetItem) loopItem).setLocation(i, col);
                                foundSpot = true;
                                break;
                            }
                        } else if (loopItem.getArea() == 16) {
                            if (i == 0 && col % 2 == 0 && col < grid[0].length - 3) {
                                occupyCells(i, col, loopItem.getArea());
                                icon.setTranslation(x, y, locked);
                                ((WidgetItem) loopItem).setLocation(i, col);
                                foundSpot = true;
                                break;
                            }
                        }
                    }
                }
                if (foundSpot) {
                    break;
                }
            }
        }
    }

    /**
     * Runs the same first-fit pass as reflowItems, but only over tiles smaller than condition, and
     * it always skips the selected tile, which onCountChanged has already placed.
     */
    public void reflowItemsBelow(int condition) {
        float totalHeight;
        if (smallScreen) {
            totalHeight = ((float) getResources().getDisplayMetrics().widthPixels * 7.4F) / 100;
        } else {
            totalHeight = ((float) getResources().getDisplayMetrics().widthPixels * 6.4F) / 100;
        }
        float padding = ((float) getResources().getDisplayMetrics().widthPixels * 4.0F) / 100;
        float widthMargin = ((float) getResources().getDisplayMetrics().widthPixels * 23.0F) / 100;
        float heightMargin = ((float) getResources().getDisplayMetrics().widthPixels * 24.4F) / 100;

        for (AppIconView icon : items) {
            LauncherItem loopItem = icon.getApps();
            if (loopItem.getArea() >= condition || loopItem == selectedItem.getApps()) {
                continue;
            }
            boolean foundSpot = false;

            for (int col = 0; col < grid[0].length; col++) {
                for (int i = 0; i < 4; i++) {
                    int spot = grid[i][col];
                    if (spot == 0) {
                        float x = padding + i * widthMargin;
                        float y = marTop + totalHeight + col * heightMargin;
                        if (loopItem.getArea() == 1) {
                            occupyCells(i, col, loopItem.getArea());
                            icon.setTranslation(x, y, locked);
                            foundSpot = true;
                            break;
                        } else if (loopItem.getArea() == 4) {
                            if (i % 2 == 0 && col % 2 == 0 && col < grid[0].length - 1) {
                                occupyCells(i, col, loopItem.getArea());
                                icon.setTranslation(x, y, locked);
                                ((WidgetItem) loopItem).setLocation(i, col);
                                foundSpot = true;
                                break;
                            }
                        } else if (loopItem.getArea() == 8) {
                            if (i == 0 && col % 2 == 0 && col < grid[0].length - 1) {
                                occupyCells(i, col, loopItem.getArea());
                                icon.setTranslation(x, y, locked);
                                ((WidgetItem) loopItem).setLocation(i, col);
                                foundSpot = true;
                                break;
                            }
                        } else if (loopItem.getArea() == 16) {
                            if (i == 0 && col % 2 == 0 && col < grid[0].length - 3) {
                                occupyCells(i, col, loopItem.getArea());
                                icon.setTranslation(x, y, locked);
                                ((WidgetItem) loopItem).setLocation(i, col);
                                foundSpot = true;
                                break;
                            }
                        }
                    }
                }
                if (foundSpot) {
                    break;
                }
            }
        }
    }

    /**
     * Does nothing while pageCount is 3 or less. Otherwise it scrolls, and in ring mode it starts
     * every tile's ring animation when the new index is within one page of pageIndex, or resets
     * the tiles when the index is farther away.
     */
    @Override
    public void scrollToPage(int index, int offset) {
        if (pageCount <= 3) {
            return;
        }
        super.scrollToPage(index, offset);
        if (status == RingType.RING) {
            if (Math.abs(index - pageIndex) < 2) {
                for (AppIconView view : items) {
                    view.startRingAnimation();
                }
            } else {
                for (AppIconView view : items) {
                    view.reset();
                }
            }
        }
    }

    /**
     * Builds a new folder from the first icon's app and adds the second icon's app. The folder
     * takes the first icon's index in items and its translation, as a one-cell child. Nothing
     * happens if the first icon is no longer a child. Both icons must hold AppItems for the casts.
     * The second icon's view and its entry in items are left unchanged here.
     */
    public void combineIntoFolder(FolderIconView one, FolderIconView two) {

        if (indexOfChild(one) == -1) {
            return;
        }
        FolderIconView icon = new FolderIconView(getContext());
        icon.setItemTouchResult(this.iconListener);
        FolderItem item = new FolderItem((AppItem) one.getApps(), getContext().getString(R.string.new_folder));
        item.addItem((AppItem) two.getApps());
        icon.bind(item, app);

        addView(icon, (int) (((float) getResources().getDisplayMetrics().widthPixels * 23.0f) / 100), (int) (((float) getResources().getDisplayMetrics().widthPixels * 24.4f) / 100));
        icon.setTranslation(one.getTranslationX(), one.getTranslationY(), false);
        icon.setHighlighted(locked);
        icon.startRingAnimation();

        iconListener.onRequestBackground(icon);

        int index = items.indexOf(one);

        items.remove(one);
        items.add(index, icon);
        removeView(one);
    }

    /**
     * Records the dragged tile and places it on this page if it is not a child yet.
     */
    @Override
    public void selectItem(AppIconView item) {
        selectedItem = item;
        if (indexOfChild(item) == -1) {
            placeItem(item);
        }
    }

    /**
     * Frees the block of an item at origin (x, y): one cell for area 1, then 2x2, 4x2 or 4x4 for
     * areas 4, 8 and 16. A -1 on either axis clears nothing. Area 8 at (0, 2) clears [0..3][2..3].
     */
    public final void clearCells(int x, int y, int area) {
        if (x == -1 || y == -1) {
            return;
        }
        grid[x][y] = 0;
        if (area >= 4) {
            grid[x+1][y] = 0;
            grid[x][y+1] = 0;
            grid[x+1][y+1] = 0;
        }
        if (area >= 8) {
            grid[x+2][y] = 0;
            grid[x+3][y] = 0;
            grid[x+2][y+1] = 0;
            grid[x+3][y+1] = 0;
        }
        if (area >= 16) {
            grid[x][y+2] = 0;
            grid[x+1][y+2] = 0;
            grid[x+2][y+2] = 0;
            grid[x+3][y+2] = 0;
            grid[x][y+3] = 0;
            grid[x+1][y+3] = 0;
            grid[x+2][y+3] = 0;
            grid[x+3][y+3] = 0;
        }
    }

    /**
     * Clears cells whose value is at most limit; empty cells stay 0. clearCellsUpTo(1) frees every
     * single-icon cell and keeps all widgets.
     */
    public void clearCellsUpTo(int limit) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                if (grid[i][j] <= limit) {
                    grid[i][j] = 0;
                }
            }
        }
    }

    /**
     * The strict form of clearCellsUpTo: clearCellsBelow(4) frees single-icon cells but keeps 2x2
     * blocks, while clearCellsUpTo(4) frees both.
     */
    public void clearCellsBelow(int limit) {
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                if (grid[i][j] < limit) {
                    grid[i][j] = 0;
                }
            }
        }
    }

    /**
     * Writes the area into every cell the block covers, using the shapes clearCells uses. It makes
     * no bounds or emptiness check; an index past the grid throws ArrayIndexOutOfBoundsException.
     */
    public final void occupyCells(int x, int y, int area) {
        grid[x][y] = area;
        if (area >= 4) {
            grid[x+1][y] = area;
            grid[x][y+1] = area;
            grid[x+1][y+1] = area;
        }
        if (area >= 8) {
            grid[x+2][y] = area;
            grid[x+3][y] = area;
            grid[x+2][y+1] = area;
            grid[x+3][y+1] = area;
        }
        if (area >= 16) {
            grid[x][y+2] = area;
            grid[x+1][y+2] = area;
            grid[x+2][y+2] = area;
            grid[x+3][y+2] = area;
            grid[x][y+3] = area;
            grid[x+1][y+3] = area;
            grid[x+2][y+3] = area;
            grid[x+3][y+3] = area;
        }
    }

    /**
     * Stores the top offset and the listener, then decides smallScreen from the stored sizes. A
     * stored height of 0 falls back to the display height so that the ratio stays a real number.
     * For example, 1080 / 2400 = 0.45 counts as a small screen, while 1080 / 1920 = 0.5625 does
     * not.
     */
    public void setupLayout(int height, IconListener listener) {
        marTop = height;
        this.iconListener = listener;

        int[] smallSizes = PrefsStore.getSmallSizes(getContext());

        if (smallSizes[1] == 0) {
            smallSizes[1] = getResources().getDisplayMetrics().heightPixels;
        }

        float ratio = (float) smallSizes[0] / smallSizes[1];
        smallScreen = ratio < 0.465f ? true : false;
    }

    /**
     * Counts empty cells: a 4x6 grid holding one 2x2 widget and three icons reports 24 - 4 - 3 =
     * 17.
     */
    public int getEmptyBox() {
        int count = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                if (grid[i][j] == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public void reload() {
        for (AppIconView item : items) {
            item.refresh();
        }
    }

    public void setPosition(int x, int y, int index) {
        layoutPosition(marTop, x, y, index);
    }

    /**
     * Loose icons must match both package and class, and each folder is asked to drop the app.
     * Package widgets match on package alone and are reported to the listener by id before they
     * are removed. Walks backwards because animateRemove shortens items at once.
     */
    @Override
    public void removeApp(String component, String name) {
        for (int i = items.size() - 1; i >= 0; i--) {
            LauncherItem appItem = items.get(i).getApps();
            if (appItem instanceof AppItem) {
                AppItem app = (AppItem) appItem;
                if (component.equals(app.getPackageName())) {
                    if (name.equals(app.getClassName())) {
                        animateRemove(items.get(i));
                    }
                }
            } else if (appItem instanceof FolderItem) {
                FolderIconView folder = (FolderIconView) items.get(i);
                folder.removeAppByIdAndPackage(component, name);
            } else if (appItem instanceof PackageWidgetItem) {
                PackageWidgetItem widget = (PackageWidgetItem) appItem;
                if (widget.getPackageName().equals(component)) {
                    iconListener.onDeleteAppWidget((int) widget.getId());
                    animateRemove(items.get(i));
                }
            }
        }
    }

    /**
     * Apps are matched against the given list and folders are rebuilt from it; entries with no
     * match are skipped. A widget entry uses its first non-null widget field, in the order below.
     * Views are added without occupying any grid cells and are then moved to the saved x and y;
     * the grid itself is not updated here. A null list does nothing.
     */
    public void restoreItems(ArrayList<HomeItem> smartPageItems, ArrayList<AppItem> apps) {
        if (smartPageItems == null) return;

        for (HomeItem savedItem : smartPageItems) {
            AppIconView view = null;

            if (savedItem.appData != null) {
                AppItem match = LayoutStore.matchApp(savedItem.appData, apps);
                if (match != null) {
                    view = createItemView(match);
                }
            } else if (savedItem.folderData != null) {
                FolderItem folder = LayoutStore.restoreFolder(savedItem.folderData, apps);
                if (folder != null) {
                    view = createItemView(folder);
                }
            }
            else {
                WidgetItem widget = null;
                if (savedItem.batteryWidget != null) widget = savedItem.batteryWidget;
                else if (savedItem.calendarWidget != null) widget = savedItem.calendarWidget;
                else if (savedItem.clockWidget != null) widget = savedItem.clockWidget;
                else if (savedItem.colorClockWidget != null) widget = savedItem.colorClockWidget;
                else if (savedItem.photoWidget != null) widget = savedItem.photoWidget;
                else if (savedItem.weatherWidget != null) widget = savedItem.weatherWidget;
                else if (savedItem.systemWidget != null) widget = savedItem.systemWidget;
                else if (savedItem.contactWidget != null) widget = savedItem.contactWidget;
                else if (savedItem.countdownWidget != null) widget = savedItem.countdownWidget;
                else if (savedItem.dayCounterWidget != null) widget = savedItem.dayCounterWidget;
                else if (savedItem.analogWidget != null) widget = savedItem.analogWidget;

                if (widget != null) {
                    // addDroppedItem checks hasSpaceFor against the grid as it stands, since
                    // nothing restored here occupies cells. A null result leaves the widget out.
                    DraggableCardView dw = addDroppedItem(widget);
                    if(dw!=null) view = dw;
                }
            }
            if (view != null) {
                view.setTranslation(savedItem.xPosition, savedItem.yPosition, false);
            }
        }
    }

    /**
     * Receives the index of the cell under the drag, counted with the first index fastest: count 9
     * means first index 9 % 4 = 1 and second index 9 / 4 = 2. The selected tile moves there by its
     * area, same-size widgets swap, smaller tiles reflow around it, and items are then sorted.
     * Only a selected tile that is a child of this page is handled.
     */
    @Override
    public void onCountChanged(int count) {
        // An index past the grid ends the call through the empty catch at the bottom. With 6
        // lines, count 24 for an icon gives second index 6 and fails at the first grid read,
        // before anything changes. A failure after cells were cleared leaves the grid as it stands
        // at that point.
        try {
            if (selectedItem != null && indexOfChild(selectedItem) != -1) {
                if (selectedItem.getApps().getArea() == 1) {
                    int y = count % 4;
                    int x = count / 4;
                    // A single icon can drop onto an empty cell or onto another icon, never onto a
                    // widget cell.
                    if (grid[y][x] <= 1) {
                        // Frees all single cells, places the dragged icon without adding it again,
                        // and reflows the others around it. After sorting, a second pass re-places
                        // every single icon, the dragged one included, in sorted order.
                        clearCellsUpTo(1);
                        tryPlaceItem(y, x, selectedItem, false);
                        reflowItems(selectedItem.getApps());
                        sortItems();
                        clearCellsUpTo(1);
                        reflowItems(null);
                        return;
                    }
                } else if (selectedItem.getApps().getArea() == 4) {
                    // A 2x2 widget snaps to the quadrant containing the cell: counts 0, 1, 4 and 5
                    // are the cells [0..1][0..1]. The target origin may hold nothing, an icon or
                    // another 2x2 widget, but not a larger widget.
                    if (containsValue(count, 0, 1, 4, 5) && grid[0][0] <= 4) {
                        // If a 2x2 widget already sits at the target, it moves to the dragged
                        // widget's old origin; otherwise the dragged widget's old block is freed.
                        // Either way, the new block is then written, single icons are freed and
                        // reflowed, and items are sorted.
                        if (grid[0][0] == 4) {
                            moveItemToApp(0, 0);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        tryPlaceItem(0, 0, selectedItem, false);
                        clearCellsBelow(4);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    } else if (containsValue(count, 2, 3, 6, 7) && grid[2][0] <= 4) {
                        if (grid[2][0] == 4) {
                            moveItemToApp(2, 0);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        tryPlaceItem(2, 0, selectedItem, false);
                        clearCellsBelow(4);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    } else if (containsValue(count, 8, 9, 12, 13) && grid[0][2] <= 4) {
                        if (grid[0][2] == 4) {
                            moveItemToApp(0, 2);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        tryPlaceItem(0, 2, selectedItem, false);
                        clearCellsBelow(4);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    } else if (containsValue(count, 10, 11, 14, 15) && grid[2][2] <= 4) {
                        if (grid[2][2] == 4) {
                            moveItemToApp(2, 2);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        tryPlaceItem(2, 2, selectedItem, false);
                        clearCellsBelow(4);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    } else if (containsValue(count, 16, 17, 20, 21) && grid[0][4] <= 4) {
                        if (grid[0][4] == 4) {
                            moveItemToApp(0, 4);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        tryPlaceItem(0, 4, selectedItem, false);
                        clearCellsBelow(4);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    } else if (containsValue(count, 18, 19, 22, 23) && grid[2][4] <= 4) {
                        if (grid[2][4] == 4) {
                            moveItemToApp(2, 4);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        tryPlaceItem(2, 4, selectedItem, false);
                        clearCellsBelow(4);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    }
                } else if (selectedItem.getApps().getArea() == 8) {
                    if (count < 8 && grid[0][0] <= 8) {
                        if (grid[0][0] == 8) {
                            moveItemToApp(0, 0);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        clearCellsBelow(8);
                        tryPlaceItem(0, 0, selectedItem, false);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    } else if (count >= 8 && count < 16 && grid[0][2] <= 8) {
                        if (grid[0][2] == 8) {
                            moveItemToApp(0, 2);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        clearCellsBelow(8);
                        tryPlaceItem(0, 2, selectedItem, false);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    } else if (count >= 16 && grid[0][4] <= 8) {
                        if (grid[0][4] == 8) {
                            moveItemToApp(0, 4);
                        } else {
                            WidgetItem item = (WidgetItem) selectedItem.getApps();
                            clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                        }
                        clearCellsBelow(8);
                        tryPlaceItem(0, 4, selectedItem, false);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                        return;
                    }
                } else if (selectedItem.getApps().getArea() == 16) {
                    WidgetItem item = (WidgetItem) selectedItem.getApps();
                    clearCells(item.getLocX(), item.getLocY(), selectedItem.getApps().getArea());
                    if (count < 8) {
                        clearCellsBelow(16);
                        tryPlaceItem(0, 0, selectedItem, false);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                    } else {
                        clearCellsBelow(16);
                        tryPlaceItem(0, 2, selectedItem, false);
                        reflowItemsBelow(selectedItem.getApps().getArea());
                        sortItems();
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {}
    }

    /**
     * True when number equals any listed value; an empty list gives false.
     */
    public final boolean containsValue(int number, final int... range) {
        for (final int value : range) {
            if (number == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * Orders items as compareItems does, so later reflows let larger tiles claim cells first.
     * Collections.sort is stable, so ties in getLoc keep their earlier order.
     */
    public final void sortItems() {
        Collections.sort(items, (item1, item2) -> compareItems(item1, item2));
    }

    /**
     * The one parameter carries two meanings: a value below 10 is a label size for every tile, and
     * 10 or more is a folder size for icon-type tiles only.
     */
    public void setItemScale(float scale) {
        for (final AppIconView icon : items) {
            if ((double) scale < 10.0) {
                icon.setLabelSize(scale);
            } else if (icon instanceof FolderIconView) {
                ((FolderIconView) icon).resizeFolder(scale);
            }
        }
    }

    /**
     * Uses the same pageCount guard as scrollToPage.
     */
    @Override
    public void onPageScroll(float progress, int scrollX) {
        if (pageCount <= 3) {
            return;
        }
        super.onPageScroll(progress, scrollX);
    }

    @Override
    public void setLocked(boolean locked) {
        super.setLocked(locked);
        for (final AppIconView icon : items) {
            icon.setHighlighted(locked);
        }
    }

    /**
     * Only the page at targetPage reacts. Every tile is highlighted by the lock state, and
     * icon-type tiles are asked to fade in, with the excluded package passed along.
     */
    @Override
    public void setLockedBy(boolean locked, String excludePkg) {
        super.setLockedBy(locked, excludePkg);
        if (pageIndex != targetPage) return;
        for (final AppIconView view : items) {
            view.setHighlighted(locked);
            if (view instanceof FolderIconView) {
                FolderIconView folder = (FolderIconView) view;
                folder.fadeInItem(excludePkg);
            }
        }
    }

    /**
     * Loose icons and package widgets match on package alone, and widgets are reported to the
     * listener by id. Each folder drops its apps from that package. Walks backwards because
     * animateRemove shortens items.
     */
    @Override
    public void removeAppsByPackage(String component) {
        for (int i = items.size() - 1; i >= 0; i--) {
            LauncherItem appItem = items.get(i).getApps();
            if (appItem instanceof AppItem) {
                AppItem app = (AppItem) appItem;
                if (component.equals(app.getPackageName())) {
                    animateRemove(items.get(i));
                }
            } else if (appItem instanceof FolderItem) {
                FolderIconView folder = (FolderIconView) items.get(i);
                folder.removeAppById(component);
            } else if (appItem instanceof PackageWidgetItem) {
                PackageWidgetItem widget = (PackageWidgetItem) appItem;
                if (widget.getPackageName().equals(component)) {
                    iconListener.onDeleteAppWidget((int) widget.getId());
                    animateRemove(items.get(i));
                }
            }
        }
    }

    /**
     * Removes the tile at once, without animation, then frees cells and reflows by the same rules
     * as removeAndReflow. selectedItem is cleared even when the view is not a child.
     */
    @Override
    public void removeItemView(final AppIconView appIconView) {
        selectedItem = null;
        if (indexOfChild(appIconView) != -1) {
            removeView(appIconView);
            items.remove(appIconView);

            if (appIconView instanceof FolderIconView) {
                clearCellsUpTo(appIconView.getApps().getArea());
            } else if (appIconView.getApps() instanceof WidgetItem) {
                WidgetItem widget = (WidgetItem) appIconView.getApps();
                clearCells(widget.getLocX(), widget.getLocY(), widget.getArea());
                clearCellsBelow(appIconView.getApps().getArea());
            }
            reflowItems(appIconView.getApps());
        }
    }

    /**
     * Calls onPrepared on every card tile after the base refresh.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        for (final AppIconView item : items) {
            if (item instanceof DraggableCardView) {
                ((DraggableCardView) item).onPrepared();
            }
        }
    }

    /**
     * Returns the live list, not a copy, so changes to it change what reflow and sort see.
     */
    public ArrayList<AppIconView> getArrLauncher() {
        return items;
    }

    /**
     * Adopts the given array itself, or creates an empty 4 x columnCount grid for null. It then
     * frees every single-icon cell and reflows all single icons in items order; stored widget
     * cells are kept.
     */
    public void setMatrixApp(int[][] grid) {
        this.grid = grid;
        if (this.grid == null) {
            this.grid = new int[4][this.columnCount];
        }

        clearCellsUpTo(1);
        reflowItems(null);
    }

    /**
     * Returns the live array, so writes to it affect placement here.
     */
    public int[][] getMatrixApp() {
        return this.grid;
    }

    /**
     * Starts a fresh, empty grid with row lines along the second index. Tiles already placed keep
     * their views but no longer hold cells.
     */
    public void setRow(int row) {
        columnCount = row;
        grid = new int[4][row];
    }

    /**
     * DEFAULT resets every tile. RING starts the ring animation only when targetPage is within one
     * page of pageIndex.
     */
    @Override
    public void setStatus(RingType status) {
        super.setStatus(status);
        if (status == RingType.DEFAULT) {
            for (final AppIconView view : items) {
                view.reset();
            }
        } else if (status == RingType.RING) {
            if (Math.abs(targetPage - pageIndex) < 2) {
                for (final AppIconView view : items) {
                    view.startRingAnimation();
                }
            }
        }
    }

    /**
     * Resets the tiles only when locked is true.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!locked) {
            return;
        }
        for (AppIconView view : items) {
            view.onReset();
        }
    }

    /**
     * Only header tiles get onPrepared on pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        for (AppIconView view : items) {
            if(view instanceof HeaderItemView){
                ((HeaderItemView) view).onPrepared();
            }
        }
    }
}
