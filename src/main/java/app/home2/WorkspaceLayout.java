/*
 * Hosts the launcher home screen as a horizontal row of pages: the widget page at index 0, app
 * grid pages in the middle and the app library last, plus the dock, search bar, edit buttons and
 * overlay panels. loadApps starts an asynchronous app load. onAppsLoaded then either lays out a
 * first-start home or rebuilds the saved pages from LayoutStore and places newly installed apps.
 * Gestures arrive through the SwipeCallback methods, which move currentPage and animate every page
 * and a parallax wallpaper. dragItem is the selection that icon, dock, folder and drag-zone
 * callbacks pass between them, and most layout changes are saved with LayoutStore.savePages.
 * rootLayout and orgCallback must be set before apps load.
 */
package app.home2;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.DragEvent;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.database.LayoutStore;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.ui.weather.ActivityWeather;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.BitmapWrapperDrawable;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.SystemUtils;
import com.welnotix.launcher.utils.LocationCallback;
import com.welnotix.launcher.widget.W_weather.utils.WeatherApi;
import com.welnotix.launcher.widget.editwidget.ContactSearchPanel;
import com.welnotix.launcher.widget.editwidget.CountrySearchPanel;
import com.welnotix.remiads.utils.AdUtils;

import app.panel.AppFolderView;
import app.panel.AppItemView;

import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.LoadingDialog;
import app.dialog.RenameDialog;
import app.dialog.WidgetAdDialog;

import app.dock.BlurImageView;
import app.dock.Dock;
import app.dock.DockCallback;

import app.folder.FolderCardView;
import app.folder.FolderListener;

import app.grid.AppGridView;
import app.grid.LibraryPage;
import app.grid.PageLayout;

import app.model4.ComponentInfo;

import app.launcher.folder.CalendarFolderIconView;
import app.launcher.folder.AppIconView;
import app.launcher.folder.ContactItemView;
import app.launcher.folder.DraggableCardView;
import app.launcher.folder.FolderIconView;
import app.launcher.folder.HeaderItemView;
import app.launcher.folder.LoadingItemView;
import app.launcher.folder.IconListener;
import app.launcher.folder.WidgetItemView;

import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;
import app.launcher.model.LauncherItem;
import app.launcher.model.WidgetItem;

import app.library.LibraryListener;
import app.library.LibraryPanel;

import menumodel.MenuItem;

import app.home.CardListener;
import app.home.ContactsCard;
import app.home.DualLineCard;
import app.home.PageOverlay;
import app.ui.widget.AnimatedBorderView;
import app.home.PhotoPage;
import app.home.WeatherCard;
import app.home.WidgetCard;

import app.home.model.AppItemData;
import app.home.model.FolderItemData;
import app.home.model.HomeItem;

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

import app.widget.config.AnalogClockConfig;
import app.widget.config.BatteryConfig;
import app.widget.config.CalendarConfig;
import app.widget.config.ColorClockPanel;
import app.widget.config.ConfigCallback;
import app.widget.config.CountdownPanel;
import app.widget.config.DayCounterConfig;
import app.widget.config.WidgetPanel;

import app.photo.PhotoWidget;
import app.widget.preview.WidgetSelectionListener;

import app.widget2.FolderActions;
import app.widget2.NoScrollHorizontalScrollView;
import app.widget2.SearchBarLayout;
import app.widget2.WallpaperView;
import app.widget2.WidgetButton;

import app.widget8.WidgetPickerView;

import app.widgetpage.Callback;

import appmenu.AppShortcutMenu;

import ui.search.SearchCallback;
import ui.search.SearchView;

import java.io.File;
import java.util.ArrayList;

/**
 * Gesture callbacks such as onClick, onLongPress3, the swipe and scroll methods and onCancel come
 * from the swipeListener built in the constructor. That listener is also this view's touch
 * listener and is given to every page through setEnvironment, so pages and this layout react to
 * the same gestures.
 */
public class WorkspaceLayout extends RelativeLayout implements SwipeListener.SwipeCallback {
    /**
     * Static, so every instance shares it. onSwipeLeft, onSwipeRight and onCancel scale it by the
     * distance already moved. scrollToPage lowers it to 200 while more page steps are queued and
     * sets it back to 400 on the last step.
     */
    public static int animDuration = 400;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_DRAG = 2;
    public static final int MODE_OVERLAY = 3;
    /**
     * True from a system ACTION_DRAG_STARTED in onDrag until onDragEnded. While it is true,
     * onFolderClose keeps dragItem so the drag can go on after the folder closes.
     */
    public boolean dragStarted;
    /**
     * uninstallApp sets this just before the uninstall screen opens. The hide event that follows
     * in onHomeVisibilityChanged then neither closes the open folder nor leaves edit mode. The
     * next visible event clears it.
     */
    public boolean uninstallRequested;
    /**
     * Launch animation state. Launch paths set 1, and launchApp turns 1 into 2 after zooming the
     * page out. onLauncherHidden sets 3, and onHomeVisibilityChanged resets 2 or 3 to 0 when the
     * home screen shows again.
     */
    public int launchState;
    /**
     * Blurred wallpaper built on a worker thread by setWallpaperBlur or updateWallpaper. The dock
     * background and the icon and folder tints read it. It stays null until one of those methods
     * finishes.
     */
    public Bitmap blurBitmap;
    public LibraryPanel libraryPanel;
    /**
     * True from onFolderClear, when an app is pulled out of an open folder, until onDragEnded
     * resets it. While it is set, drop handling takes the app out of its old folder.
     */
    public boolean isDragFromFolder;
    public AnimatedBorderView pageOverlay;
    /**
     * The view the current gesture acts on. Icon selection, dock presses and menu actions set it;
     * click, long press, drag and drop code read it, and it is cleared once an action finishes. A
     * value left set changes what the next click or long press does.
     */
    public AppIconView dragItem;
    /**
     * Host hooks for work this view does not do itself, such as binding widgets, picking images
     * and dismissing the loading dialog. setOrgResult must set it before loadApps, because
     * onAppsLoaded calls it first.
     */
    public WidgetCallback orgCallback;
    /**
     * True from loadApps until the end of onAppsLoaded. Meanwhile onHomeVisibilityChanged returns
     * at once, since the pages are not built yet.
     */
    public boolean isLoading;
    /**
     * Last drag position stored by setDragPosition. onDragEnded and moveDraggedApp pass it to
     * showAt to place a dropped icon.
     */
    public float dragX;
    public float dragY;
    /**
     * Outer layer set by setRlAll. The widget page, library page, search view, popup menu, library
     * panel and widget panels are added here rather than to this view, and whether a panel is a
     * child of it is how the code tells that the panel is open.
     */
    public RelativeLayout rootLayout;
    public WidgetPickerView widgetListPanel;
    /**
     * Picker stored by showWidgetPicker. addPendingWidget, onHomePressed and closeAllPanels close
     * it, and onPickResult casts it to PhotoWidget.
     */
    public app.widget.picker.WidgetPanel widgetPicker;
    public PageOverlay widgetEditPanel;
    public CountrySearchPanel countrySearchPanel;
    public WidgetPanel widgetConfigPanel;
    public ContactSearchPanel contactSearchPanel;
    /**
     * Edit card waiting for a result the host was asked for, either a photo or an animation
     * download. onPickResult first looks here for a PhotoPage.
     */
    public WidgetCard pendingOption;
    /**
     * System widget chosen in the picker, kept until the host supplies an app widget id.
     * addPendingAppWidget then places it and clears the field.
     */
    public PackageWidgetItem pendingAppWidget;
    /**
     * Built-in widget picked from the list, kept so addPendingWidget can place it, including after
     * the ad dialog.
     */
    public WidgetItem pendingItem;
    /**
     * Grid rows that fit the screen, computed in onAppsLoaded. Every grid page, the drag zones and
     * the free-space sum in layoutDock use it.
     */
    public int rowCount;
    /**
     * Horizontal finger offset in pixels from the last onHorizontalScroll, negative when dragging
     * toward the next page. The swipe and cancel animations shorten their duration by it, and
     * nothing resets it afterwards.
     */
    public float swipeOffset;
    public int scrollDuration;
    /**
     * Last visibility reported to onHomeVisibilityChanged. onHomePressed and addApp scroll pages
     * only while it is true.
     */
    public boolean isVisible;
    /**
     * One listener shared by every grid page, and by the widget and library pages through setup
     * and buildItems. Icon events from all pages therefore arrive here and act on dragItem.
     */
    public final IconListener iconListener = new IconListener() {
        @Override
        public void onDragEnter(FolderIconView iconView) {
            // While the folder view is a child, the open folder handles drags itself, so icons
            // underneath ignore drag events.
            if (indexOfChild(folderView) != -1) {
                return;
            }
            iconView.showRing();
        }

        @Override
        public void onDragExit(FolderIconView iconView) {
            if (indexOfChild(folderView) != -1) {
                return;
            }
            // Only a dragged app can be dropped into a folder icon, so only then is the pending
            // drop in the drag zones cancelled and the ring hidden.
            if (dragItem != null && dragItem.getApps() instanceof AppItem) {
                edgeHandler.cancelDrop();
                iconView.hideRing();
            }
        }

        @Override
        public void onDragOpenFolder(FolderIconView iconView) {
            if (dragItem != null && dragItem.getApps() instanceof AppItem) {
                // Hovering a dragged app over a folder opens the folder and hands the dragged icon
                // to the folder view, which keeps tracking it inside.
                openFolder(iconView);
                folderView.setViewDrag((FolderIconView) dragItem);
            }
        }

        @Override
        public void onDropOnItem(FolderIconView iconView) {
            if (indexOfChild(folderView) != -1) {
                return;
            }
            // an app dragged out of a folder leaves its old folder
            if (dragItem != null && isDragFromFolder && dragItem.getApps() instanceof AppItem) {
                // The dock and every grid may hold the old folder, so the app is removed from all
                // of them by package and class name.
                dockBar.removeFromFolder(((AppItem) dragItem.getApps()).getPackageName(),
                        ((AppItem) dragItem.getApps()).getClassName());
                for (PageLayout page : pages) {
                    if (page instanceof AppGridView) {
                        ((AppGridView) page).removeFromFolder((AppItem) dragItem.getApps());
                    }
                }
            }
            if (dragItem != null && dragItem.getApps() instanceof AppItem) {
                // Calendar and loading icons do not take the app themselves; each grid's
                // combineIntoFolder handles those targets instead.
                if (!(iconView instanceof CalendarFolderIconView) && !(iconView instanceof LoadingItemView)) {
                    // A regular folder icon takes the app into its folder directly.
                    iconView.addApp((AppItem) dragItem.getApps());
                } else {
                    for (PageLayout page : pages) {
                        if (page instanceof AppGridView) {
                            ((AppGridView) page).combineIntoFolder(iconView, (FolderIconView) dragItem);
                        }
                    }
                }
                // The dragged view sits in only one container, but the code does not track which,
                // so it is removed from every page and from the dock. Clearing dragItem ends the
                // drag.
                for (PageLayout page : pages) {
                    page.removeItemView(dragItem);
                }
                dockBar.removeItem(dragItem);
                dragItem = null;
            }
        }

        @Override
        public void onItemReleased() {
            // On the widget page a released touch ends the selection; on other pages dragItem
            // stays set.
            if (currentPage == 0) {
                dragItem = null;
            }
        }

        @Override
        public void onRemoveItem(AppIconView item, LauncherItem launcherItem) {
            // Apps go to the system uninstall flow. Any other item is treated as a folder and
            // confirmed through confirmRemoveFolder.
            if (launcherItem instanceof AppItem) {
                uninstallApp((AppItem) launcherItem);
            } else {
                confirmRemoveFolder(item);
            }
        }

        @Override
        public void onItemAction(WidgetItemView action) {
            orgCallback.bindWidgetView(action);
        }

        @Override
        public void onRequestBackground(FolderIconView iconView) {
            // Folder icons tint themselves from the blurred wallpaper, given the current page
            // index and the page count.
            iconView.updateTintFromBitmap(blurBitmap, currentPage, pages.size(), 0.0F, 0);
        }

        @Override
        public void onRemoveWidget(WidgetItem widget) {
            confirmRemoveWidget(widget);
        }

        @Override
        public void onItemSelected(AppIconView item) {
            // Selections from any page start here. Later click, long press and drag code reads
            // this field.
            dragItem = item;
        }

        @Override
        public void onDeleteAppWidget(int appWidgetId) {
            orgCallback.deleteAppWidgetId(appWidgetId);
        }
    };
    /**
     * Events from the category panel that showLibraryCategory opens.
     */
    public final LibraryListener libraryListener = new LibraryListener() {
        @Override
        public void onAppClick(AppItem appItem) {
            // Setting 1 makes launchApp play the zoom-out and hide the dock.
            launchState = 1;
            launchApp(appItem);
        }

        @Override
        public void onClosed() {
            // Reverses the 0.9 scale and fade applied by showLibraryCategory. The panel leaves
            // rootLayout only when its own fade ends, so it stays in place until then.
            libraryPage.animate().scaleX(1.0F).scaleY(1.0F).alpha(1.0F).setDuration(300L).start();
            libraryPanel.animate().alpha(0.0F).setDuration(300L)
                    .withEndAction(() -> rootLayout.removeView(libraryPanel)).start();
        }
    };
    public final WidgetSelectionListener widgetSelectionListener = new WidgetSelectionListener() {
        @Override
        public void onWidgetSelected(WidgetItem widget, AppWidgetProviderInfo info) {
            // Both pickers close before the host is handed the chosen provider through
            // setWidgetInfo.
            widgetPicker.close(true);
            widgetListPanel.hide();
            // The cast requires the picker to pass a PackageWidgetItem here. addPendingAppWidget
            // reads the field once the host has an id.
            pendingAppWidget = (PackageWidgetItem) widget;
            orgCallback.setWidgetInfo(info);
        }

        @Override
        public void onWidgetDeselected(WidgetItem widget) {
            // Stored before the premium check so the item survives while the ad dialog is shown.
            pendingItem = widget;
            // these widgets need an ad or premium first
            if (!AdUtils.isPremium(getContext()) && (widget instanceof ClockWidgetItem || widget instanceof ContactListData
                    || widget instanceof IconMessageTheme || widget instanceof MessageTheme || widget instanceof CircleTheme)) {
                showWidgetAdDialog();
                return;
            }
            // Other types, and every type for premium users, are placed at once.
            WorkspaceLayout.this.addPendingWidget();
        }
    };
    public final HomeActivity activity;
    public final MyApp app;
    public boolean canEdit;
    public ArrayList<AppItem> allApps;
    public final NoScrollHorizontalScrollView pagesScroll;
    public final LinearLayout pagesRow;
    public final WallpaperView wallpaperView;
    public final ImageView wallpaperImage;
    public RingType ringType;
    public final SwipeListener swipeListener;
    public final int screenWidth;
    public int currentPage;
    public final ArrayList<PageLayout> pages;
    public final app.grid.WidgetPanel widgetPage;
    public final DragZoneController edgeHandler;
    public final Dock dockBar;
    public final BlurImageView dockBackground;
    public final LibraryPage libraryPage;
    public final FolderActions blurBackground;
    public final SearchBarLayout searchBar;
    public final WidgetButton btnAddWidget;
    public final WidgetButton btnDone;
    public final SearchView searchView;
    public final AppShortcutMenu popupMenu;
    public final FolderCardView folderView;
    public final TextRotator wallpaperController;

    @SuppressLint({"InflateParams", "ResourceType"})
    public WorkspaceLayout(Context context) {
        super(context);
        // Both casts require the context to be a HomeActivity whose application object is MyApp.
        activity = (HomeActivity) context;
        app = (MyApp) activity.getApplication();
        canEdit = true;
        allApps = new ArrayList<>();
        // Returning true keeps this view receiving the rest of each system drag. onDrag only
        // records the start and the finger position.
        setOnDragListener((view, event) -> {
            onDrag(event);
            return true;
        });
        // The wallpaper scroller is the first child, so it draws lowest. setOverlayEnabled later
        // inserts the overlay at index 1, just above it.
        pagesScroll = new NoScrollHorizontalScrollView(context);
        addView(pagesScroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pagesRow = new LinearLayout(context);
        pagesRow.setOrientation(LinearLayout.HORIZONTAL);
        pagesScroll.addView(pagesRow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wallpaperView = new WallpaperView(context);
        wallpaperImage = new ImageView(context);
        // adjustViewBounds with full height and wrap-content width keeps the wallpaper's aspect
        // ratio, so the image can be wider than the screen. animatePages and onHorizontalScroll
        // scroll through that extra width.
        wallpaperImage.setAdjustViewBounds(true);
        pagesRow.addView(wallpaperImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ringType = RingType.DEFAULT;
        // The same listener handles touches on this view and, through setEnvironment, on each
        // page.
        swipeListener = new SwipeListener(context, this);
        setOnTouchListener(swipeListener);
        swipeListener.setDragListener(new SwipeListener.OnDragStartListener() {
            @Override
            public void onDragStart() {
                // Each drag start re-enables scrolling in every grid and in the widget page.
                for (PageLayout page : pages) {
                    if (page instanceof AppGridView) {
                        ((AppGridView) page).enableWidgetScroll();
                    }
                }
                widgetPage.enableScroll();
            }
        });
        // Captured once at construction. The sizes in this class are percentages of this width.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        currentPage = 0;
        pages = new ArrayList<>();
        // The widget page is added first and stays at index 0. onAppsLoaded appends grids after it
        // and the library page last.
        widgetPage = new app.grid.WidgetPanel(context);
        widgetPage.setEnvironment(swipeListener, app);
        pages.add(widgetPage);
        widgetPage.setup(this, iconListener, new Callback() {
            @Override
            public void onCancel() {
                // Cancelling on the widget page opens search over it and fades the widget page
                // out. The search view's onClear fades it back in.
                showSearchView();
                if (blurBackground.getVisibility() == GONE) {
                    blurBackground.setVisibility(VISIBLE);
                }
                searchView.showPanel(0);
                widgetPage.animate().alpha(0.0F).setDuration(400L)
                        .withEndAction(() -> widgetPage.setVisibility(GONE)).start();
            }

            @Override
            public void onItemAction(WidgetItemView action) {
                orgCallback.bindWidgetView(action);
            }
        });
        // Edge zones shown during drags. Their callbacks move the dragged icon between pages, the
        // dock and cells.
        edgeHandler = new DragZoneController(this);
        edgeHandler.setCallback(new DragZoneController.DragCallback() {
            @Override
            public void onNextZone() {
                // Same rule as the icon listener: an open folder owns the drag.
                if (indexOfChild(folderView) != -1) {
                    return;
                }
                // Indices from size-1 upward are the library, so a drag advances only while the
                // current page is before the last grid. With five pages it can move from 1 to 2 or
                // from 2 to 3.
                if (currentPage < pages.size() - 2) {
                    WorkspaceLayout.this.onSwipeLeft();
                    // The dragged item moves along only if its area fits on the newly shown grid.
                    if (((AppGridView) pages.get(currentPage)).hasSpaceFor(dragItem.getApps().getArea())) {
                        // removeItem reports whether the dock held the view. If it did not, the
                        // view is removed from every page. If it did, a new view for the same item
                        // is made on the new grid, hidden and started on its ring animation.
                        if (!dockBar.removeItem(dragItem)) {
                            for (PageLayout page : pages) {
                                page.removeItemView(dragItem);
                            }
                        } else {
                            dragItem = ((AppGridView) pages.get(currentPage)).addAppView(dragItem.getApps());
                            dragItem.setVisibility(INVISIBLE);
                            dragItem.startRingAnimation();
                        }
                        // In both branches the current page then takes dragItem as its selection.
                        pages.get(currentPage).selectItem(dragItem);
                    }
                }
            }

            @Override
            public void onPrevZone() {
                if (indexOfChild(folderView) != -1) {
                    return;
                }
                // Index 0 is the widget page, so moving back stops there. The move logic that
                // follows matches onNextZone.
                if (currentPage > 0) {
                    WorkspaceLayout.this.onSwipeRight();
                    if (((AppGridView) pages.get(currentPage)).hasSpaceFor(dragItem.getApps().getArea())) {
                        if (!dockBar.removeItem(dragItem)) {
                            for (PageLayout page : pages) {
                                page.removeItemView(dragItem);
                            }
                        } else {
                            dragItem = ((AppGridView) pages.get(currentPage)).addAppView(dragItem.getApps());
                            dragItem.setVisibility(INVISIBLE);
                            dragItem.startRingAnimation();
                        }
                        pages.get(currentPage).selectItem(dragItem);
                    }
                }
            }

            @Override
            public void onDrop(int cell) {
                if (indexOfChild(folderView) != -1) {
                    return;
                }
                // The cell index reported by the drag zones goes to the current page.
                pages.get(currentPage).onCountChanged(cell);
            }

            @Override
            public void onMove(float x, float y) {
                setDragPosition(x, y);
            }

            @Override
            public void onCancel() {
                // A cancelled drag ends the same way as a drop, through onDragEnded.
                onDragEnded();
            }
        });
        dockBar = new Dock(context);
        dockBar.setMyApp(app);
        // layoutDock anchors the dock background and the search bar to the dock with
        // RelativeLayout rules that take a view id, so the dock needs one.
        dockBar.setId(2323);
        dockBar.setResult(new DockCallback() {
            @Override
            public void onItemLongPress(FolderIconView iconView) {
                // A dock long press becomes the selection and then runs the same long-press path
                // as on the pages.
                dragItem = iconView;
                WorkspaceLayout.this.onLongPress3();
            }

            @Override
            public void onItemClick(FolderIconView iconView) {
                LauncherItem item = iconView.getApps();
                // Apps launch only in DEFAULT mode; folders open in either mode.
                if (ringType == RingType.DEFAULT && item instanceof AppItem) {
                    launchState = 1;
                    launchApp((AppItem) item);
                } else if (item instanceof FolderItem) {
                    dragItem = iconView;
                    openFolder((FolderIconView) dragItem);
                }
            }

            @Override
            public void onDragExit() {
                if (indexOfChild(folderView) != -1) {
                    return;
                }
                // Widgets never enter or leave the dock.
                if (dragItem instanceof DraggableCardView) {
                    return;
                }
                // Leaving the dock moves the icon only when the current grid has room and the dock
                // really held it. A new view for the item is then made on the grid, hidden, set
                // ringing and selected.
                if (((AppGridView) pages.get(currentPage)).hasSpaceFor(dragItem.getApps().getArea())
                        && dockBar.removeItem(dragItem)) {
                    dragItem = ((AppGridView) pages.get(currentPage)).addAppView(dragItem.getApps());
                    dragItem.setVisibility(INVISIBLE);
                    dragItem.startRingAnimation();
                    pages.get(currentPage).selectItem(dragItem);
                }
            }

            @Override
            public void onDragEnter() {
                if (indexOfChild(folderView) != -1) {
                    return;
                }
                if (dragItem instanceof DraggableCardView) {
                    return;
                }
                // Entering a dock with a free slot takes the icon off every page, resets its look
                // and puts it in the dock.
                if (!dockBar.isFull()) {
                    for (PageLayout page : pages) {
                        page.removeItemView(dragItem);
                    }
                    dragItem.reset();
                    dockBar.addDraggedItem(dragItem);
                }
            }

            @Override
            public void onDragMove(float x, float y) {
                setDragPosition(x, y);
            }
        });
        dockBackground = new BlurImageView(context);
        libraryPage = new LibraryPage(context);
        // Apps tapped on the library page launch with the zoom animation.
        libraryPage.setPageLibraryResult(appItem -> {
            launchState = 1;
            launchApp(appItem);
        });
        libraryPage.setEnvironment(swipeListener, app);
        // Shared dim layer that starts transparent and gone. Search, the popup menu, folders and
        // the widget panels make it visible. It is added above the grids at the end of
        // onAppsLoaded.
        blurBackground = new FolderActions(context);
        blurBackground.setOrg(this);
        blurBackground.setAlpha(0.0F);
        blurBackground.setVisibility(GONE);
        widgetPage.setViewBlur(blurBackground);
        libraryPage.setViewBlur(blurBackground);
        searchBar = new SearchBarLayout(context);
        // Tapping the page dots opens search, the same as a downward swipe.
        searchBar.setOnDotPagerClick(this::onSwipeDown);
        btnAddWidget = new WidgetButton(context);
        btnAddWidget.setImageDefault(R.drawable.ic_add);
        btnAddWidget.setOnClickListener(view -> showWidgetList());
        btnAddWidget.setVisibility(GONE);
        // onAppsLoaded sizes the buttons at 15% by 6.4% of the width, so these pivots sit at the
        // centre. Each button starts scaled to zero and gone, and AppLauncher.animateVisibility
        // shows it in edit mode.
        btnAddWidget.setPivotX(screenWidth * 7.5F / 100.0F);
        btnAddWidget.setPivotY(screenWidth * 3.2F / 100.0F);
        btnAddWidget.setScaleX(0.0F);
        btnAddWidget.setScaleY(0.0F);
        btnDone = new WidgetButton(context);
        btnDone.setImageDefault(R.drawable.ic_tv_done);
        // Done leaves edit mode.
        btnDone.setOnClickListener(view -> setStatusView(RingType.DEFAULT));
        btnDone.setPivotX(screenWidth * 7.5F / 100.0F);
        btnDone.setPivotY(screenWidth * 3.2F / 100.0F);
        btnDone.setScaleX(0.0F);
        btnDone.setScaleY(0.0F);
        btnDone.setVisibility(GONE);
        searchView = new SearchView(context);
        searchView.setCallbacks(blurBackground, new SearchCallback() {
            @Override
            public void onClear() {
                // Closing search hides the shared blur on grid pages. On the widget page it fades
                // that page back in instead, since the cancel path faded it out.
                if (currentPage != 0) {
                    if (blurBackground.getVisibility() == VISIBLE) {
                        blurBackground.setVisibility(GONE);
                    }
                } else {
                    widgetPage.setVisibility(VISIBLE);
                    widgetPage.animate().alpha(1.0F).setDuration(400L).start();
                }
                if (rootLayout.indexOfChild(searchView) != -1) {
                    rootLayout.removeView(searchView);
                }
                // Any selection made before search opened is dropped.
                dragItem = null;
            }

            @Override
            public void onSelect(AppItem appItem) {
                launchApp(appItem);
            }

            @Override
            public void onBack() {
                // The search view's back action asks the host to start voice search.
                orgCallback.startVoiceSearch();
            }
        });
        popupMenu = new AppShortcutMenu(context);
        popupMenu.setActionResult(new AppShortcutMenu.ActionCallback() {
            @Override
            public void onMenuClosed() {
                // The popup leaves rootLayout on close, and the next showPopupMenu adds it again.
                if (rootLayout.indexOfChild(popupMenu) != -1) {
                    rootLayout.removeView(popupMenu);
                }
                dragItem = null;
                if (currentPage != 0) {
                    // The blur stays while a folder, the widget edit panel or a config panel still
                    // uses it. indexOfChild also returns -1 for a panel that was never created.
                    if (indexOfChild(folderView) == -1 && rootLayout.indexOfChild(widgetEditPanel) == -1
                            && rootLayout.indexOfChild(widgetConfigPanel) == -1) {
                        blurBackground.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onItemSelected(AppIconView item, MenuItem menuItem) {
                // Menu entries are told apart by their title string resource.
                if (menuItem.getTitleRes() == R.string.edit_home_screen) {
                    dragItem = null;
                    // On the widget page this enters that page's edit mode. Elsewhere,
                    // onLongPress3 with no selection switches to RING mode, and an open folder is
                    // switched along with it.
                    if (currentPage == 0) {
                        widgetPage.enterEditMode();
                        return;
                    }
                    WorkspaceLayout.this.onLongPress3();
                    if (indexOfChild(folderView) != -1) {
                        folderView.applyMode(ringType);
                    }
                } else if (menuItem.getTitleRes() == R.string.remove_app) {
                    if (item.getApps() instanceof AppItem) {
                        uninstallApp((AppItem) item.getApps());
                    }
                } else if (menuItem.getTitleRes() == R.string.app_info) {
                    if (item.getApps() instanceof AppItem) {
                        AppLauncher.openAppInfo(getContext(), ((AppItem) item.getApps()).getPackageName());
                    }
                } else if (menuItem.getTitleRes() == R.string.hidden_app) {
                    // Removing from home hides the app rather than uninstalling it. The app joins
                    // the stored hidden list, which onAppsLoaded checks so it is not placed again
                    // as a new app.
                    new ConfirmDialog(getContext(),
                            getContext().getString(R.string.remove) + " \"" + item.getApps().getLabel() + "\"?",
                            getContext().getString(R.string.content_remove_app),
                            getContext().getString(R.string.remove_from_home), new AgreeCallback() {
                        @Override
                        public void onAgree() {
                            if (item.getApps() instanceof AppItem) {
                                AppItem appItem = (AppItem) item.getApps();
                                ArrayList<ComponentInfo> hiddenApps = PrefsStore.getHiddenApps(getContext());
                                // With no stored list yet, the code starts an empty one.
                                if (hiddenApps == null) {
                                    hiddenApps = new ArrayList<>();
                                }
                                hiddenApps.add(new ComponentInfo(appItem.getPackageName(), appItem.getClassName()));
                                PrefsStore.setHiddenApps(getContext(), hiddenApps);
                                if (indexOfChild(folderView) != -1) {
                                    // The open folder view is given the hidden app's component
                                    // through addApp.
                                    folderView.addApp(appItem.getPackageName(), appItem.getClassName());
                                }
                            }
                            // An icon outside the dock is removed from every grid by package, so
                            // all of that package's icons go. The loop stops after the first grid
                            // it empties, because removePageIfEmpty changes pages.
                            if (dockBar.indexOfChild(item) == -1) {
                                for (PageLayout page : pages) {
                                    if (page instanceof AppGridView) {
                                        page.setLocked(true);
                                        page.removeAppsByPackage(((AppItem) item.getApps()).getPackageName());
                                        AppGridView grid = (AppGridView) page;
                                        if (grid.isEmpty()) {
                                            removePageIfEmpty(grid);
                                            break;
                                        }
                                    }
                                }
                            } else {
                                dockBar.removeItem(item);
                            }
                            // Saved at once, in either mode.
                            LayoutStore.savePages(pages, getContext(), dockBar);
                        }

                        @Override
                        public void onCancel() {}
                    }).show();
                } else if (menuItem.getTitleRes() == R.string.remove_folder) {
                    confirmRemoveFolder(item);
                } else if (menuItem.getTitleRes() == R.string.remove_widget) {
                    // confirmRemoveWidget takes the item, not the view.
                    confirmRemoveWidget(item.getApps());
                } else if (menuItem.getTitleRes() == R.string.edit_widget) {
                    if (item instanceof DraggableCardView) {
                        // Only widget card views can be edited; other views ignore this entry.
                        editWidget((DraggableCardView) item, (WidgetItem) item.getApps());
                    }
                } else if (menuItem.getTitleRes() == R.string.share_app) {
                    if (item.getApps() instanceof AppItem) {
                        AppLauncher.shareApp(getContext(), ((AppItem) item.getApps()).getPackageName());
                    }
                } else if (menuItem.getTitleRes() == R.string.rename) {
                    if (item instanceof FolderIconView) {
                        // Renaming a folder enters RING mode, selects the folder and runs onClick,
                        // which opens folders in that mode. Focus then moves to the folder title.
                        setStatusView(RingType.RING);
                        dragItem = item;
                        WorkspaceLayout.this.onClick();
                        folderView.focusTitle();
                    } else if (item instanceof DraggableCardView) {
                        // Widget cards are renamed in a dialog. As with other edits, the label is
                        // saved only in DEFAULT mode.
                        new RenameDialog(getContext(), item.getApps().getLabel(), name -> {
                            ((DraggableCardView) item).setLabel(name);
                            dragItem = null;
                            if (ringType == RingType.DEFAULT) {
                                LayoutStore.savePages(pages, getContext(), null);
                            }
                        }).show();
                    }
                    // Only the rename entry removes the popup itself here.
                    if (rootLayout.indexOfChild(popupMenu) != -1) {
                        rootLayout.removeView(popupMenu);
                    }
                }
            }

            @Override
            public void onReset() {
                // Undoes the fades applied by showPopupMenu on the widget page and by
                // onItemRemoved on the folder.
                if (currentPage == 0) {
                    widgetPage.setVisibility(VISIBLE);
                    widgetPage.animate().alpha(1.0F).setDuration(300L).start();
                }
                if (indexOfChild(folderView) != -1) {
                    folderView.animate().alpha(1.0F).setDuration(300L).start();
                }
            }

            @Override
            public void onIconTapped(AppIconView item) {
                if (rootLayout.indexOfChild(popupMenu) != -1) {
                    rootLayout.removeView(popupMenu);
                }
                // A tap on the widget page only ends the selection. On grid pages the shared blur
                // goes away and an app launches with the zoom.
                if (currentPage == 0) {
                    dragItem = null;
                    return;
                }
                blurBackground.setVisibility(GONE);
                if (item.getApps() instanceof AppItem) {
                    launchState = 1;
                    launchApp((AppItem) item.getApps());
                }
                dragItem = null;
            }
        });
        folderView = new FolderCardView(context);
        folderView.init(new FolderListener() {
            @Override
            public void onAppClick(AppItem appItem) {
                launchState = 1;
                launchApp(appItem);
            }

            @Override
            public void onPackageRemoved(String name) {
                // A non-empty name becomes the selected icon's label text.
                if (dragItem != null && name != null && !name.isEmpty()) {
                    dragItem.setLabelText(name);
                }
            }

            @Override
            public void onLayoutChanged(RingType status) {
                // Mode changes started from the folder give the same haptic tick as a long press.
                WorkspaceLayout.this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                WorkspaceLayout.this.setStatusView(status);
            }

            @Override
            public void onItemAdded(FolderIconView iconView) {
                // An icon dropped into the folder leaves the dock, any folder in the dock or on a
                // grid, and every grid page, so the app then exists only in this folder.
                dockBar.removeItem(iconView);
                dockBar.removeFromFolder(((AppItem) iconView.getApps()).getPackageName(),
                        ((AppItem) iconView.getApps()).getClassName());
                for (PageLayout page : pages) {
                    if (page instanceof AppGridView) {
                        page.removeItemView(iconView);
                        ((AppGridView) page).removeFromFolder((AppItem) iconView.getApps());
                    }
                }
            }

            @Override
            public void onItemRemoved(FolderIconView iconView) {
                WorkspaceLayout.this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                // A long press inside the folder opens the popup for that app with no blur layer
                // and fades the folder.
                showPopupMenu(iconView, null);
                folderView.animate().alpha(0.0F).setDuration(300L).start();
            }

            @Override
            public void onFolderClose() {
                // The folder view leaves this layout, which is how other code learns the folder is
                // closed.
                removeView(folderView);
                // RING mode brings the edit buttons back. dragItem survives only while a system
                // drag is still running.
                if (ringType == RingType.RING) {
                    AppLauncher.animateVisibility(btnAddWidget, true);
                    AppLauncher.animateVisibility(btnDone, true);
                    if (!dragStarted) {
                        dragItem = null;
                    }
                } else {
                    dragItem = null;
                }
                // An app dragged out of the folder gets a new hidden view on the current grid. It
                // is selected if that view got a parent or the grid has an empty box.
                if (isDragFromFolder) {
                    if (folderView.getAppDragInFolder() != null) {
                        dragItem = ((AppGridView) pages.get(currentPage))
                                .addAppView(folderView.getAppDragInFolder().getApps());
                        dragItem.setVisibility(INVISIBLE);
                        if (dragItem.getParent() != null
                                || ((AppGridView) pages.get(currentPage)).getEmptyBox() > 0) {
                            pages.get(currentPage).selectItem(dragItem);
                        }
                    }
                } else if (dragItem != null && dragItem.getParent() == null) {
                    if (((AppGridView) pages.get(currentPage)).getEmptyBox() > 0) {
                        pages.get(currentPage).selectItem(dragItem);
                    } else {
                        pages.get(pages.size() - 2).selectItem(dragItem);
                    }
                }
            }

            @Override
            public void onFolderClear() {
                // The drag zones appear, and the drag is marked as coming from a folder, which
                // changes what onDragEnded does.
                edgeHandler.showZones();
                isDragFromFolder = true;
            }

            @Override
            public void onAppChanged(AppItem appItem) {
                uninstallApp(appItem);
            }
        }, app);
        // onLauncherShown starts this controller and onLauncherHidden stops it.
        wallpaperController = new TextRotator(this);
    }

    /**
     * Runs when AppLoader finishes. It builds every grid page, adds the library page last, lays
     * out the dock and buttons, then loads the wallpaper, widgets and theme. rootLayout and
     * orgCallback must already be set.
     */
    private void onAppsLoaded(ArrayList apps, ArrayList list) {
        orgCallback.refreshNotifications();
        // The stored array holds width, height and top inset. An inset of 0 means nothing was
        // measured yet, so the values are measured once from the window and stored.
        int[] screenSize = PrefsStore.getScreenSize(getContext());
        int marTop;
        if (screenSize[2] == 0) {
            Rect rect = new Rect();
            Window window = ((Activity) getContext()).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int top = rect.top;
            // The inset is the absolute gap between the top of the visible frame and the top of
            // the content view.
            marTop = Math.abs(window.findViewById(android.R.id.content).getTop() - top);
            screenSize[0] = getWidth();
            screenSize[1] = getHeight();
            screenSize[2] = marTop;
            PrefsStore.setScreenSize(getContext(), screenSize);
        } else {
            marTop = screenSize[2];
        }
        // A stored height of 0 falls back to the display height; that value is not written back
        // here.
        if (screenSize[1] == 0) {
            screenSize[1] = getResources().getDisplayMetrics().heightPixels;
        }
        float height = getHeight() - marTop;
        // Rows are what fits after 44.8% of the width is set aside, at 24.4% of the width per row.
        // With width 1080 and 2120 px below the inset, (2120 − 483.84) / 263.52 ≈ 6.2, giving 6
        // rows.
        rowCount = (int) ((height - screenWidth * 44.8F / 100.0F) / (screenWidth * 24.4 / 100.0));
        // A non-positive result, such as when the view has no height yet, falls back to 6 rows.
        if (rowCount <= 0) {
            rowCount = 6;
        }
        // LayoutStore returns -1 when no layout is saved, which selects the first-start branch.
        int pageCount = LayoutStore.getPageCount(getContext());
        allApps = apps;
        if (pageCount == -1) {
            // first start: fill the dock with default apps and lay the rest out on pages
            ArrayList<String> defaultApps = new ArrayList<>();
            String phone = SystemUtils.getDialerPackage(getContext());
            if (phone != null && !phone.isEmpty()) {
                defaultApps.add(phone);
            }
            String message = SystemUtils.getDefaultSmsPackage(getContext());
            if (message != null && !message.isEmpty()) {
                defaultApps.add(message);
            }
            String browser = SystemUtils.getBrowserPackage(getContext());
            if (browser != null && !browser.isEmpty()) {
                defaultApps.add(browser);
            }
            String camera = SystemUtils.getCameraPackage(getContext());
            if (camera != null && !camera.isEmpty()) {
                defaultApps.add(camera);
            }
            // The gallery package is added only when fewer than four defaults were found.
            if (defaultApps.size() < 4) {
                String music = SystemUtils.getGalleryProcessName(getContext());
                if (music != null && !music.isEmpty()) {
                    defaultApps.add(music);
                }
            }
            // Apps whose package name contains the fixed text tested below go into this folder
            // instead of onto the pages.
            FolderItem googleFolder = new FolderItem("Google");
            int addedCount = 0;
            for (int i = 0; i < apps.size(); i++) {
                AppItem appItem = (AppItem) apps.get(i);
                boolean addedToDock = false;
                // Each default package matches at most once. It leaves the list as soon as an app
                // takes it, and the break ends the inner loop before the changed list is iterated
                // again.
                if (!dockBar.isFull()) {
                    for (String packageName : defaultApps) {
                        if (packageName.equals(appItem.getPackageName())) {
                            dockBar.addApp(appItem);
                            defaultApps.remove(packageName);
                            addedToDock = true;
                            break;
                        }
                    }
                }
                if (!addedToDock) {
                    if (appItem.getPackageName().contains("com.google.android")) {
                        googleFolder.addItem(appItem);
                    } else {
                        // A new page starts for the first app, again for the fourth, and whenever
                        // the last page has no room. Unless room runs out sooner, the first page
                        // therefore takes three apps and later pages fill up.
                        if (addedCount == 0 || addedCount == 3
                                || !((AppGridView) pages.get(pages.size() - 1)).hasSpaceFor(appItem.getArea())) {
                            AppGridView grid = new AppGridView(getContext());
                            grid.setEnvironment(swipeListener, app);
                            grid.setRow(rowCount);
                            grid.setLocked(true);
                            grid.setupLayout(marTop, iconListener);
                            addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            pages.add(grid);
                        }
                        addedCount++;
                        ((AppGridView) pages.get(pages.size() - 1)).addAppView(appItem);
                    }
                }
            }
            ((AppGridView) pages.get(1)).addAppView(googleFolder);
            // The folder goes on index 1, the first grid made above, and the whole first-start
            // layout is saved with the dock.
            LayoutStore.savePages(pages, getContext(), dockBar);
        } else {
            // savedItems gathers every saved dock and page item so apps missing from all of them
            // can be found.
            ArrayList<HomeItem> savedItems = new ArrayList<>();
            ArrayList<HomeItem> dockItems = LayoutStore.loadBottomView(getContext());
            if (dockItems != null) {
                savedItems.addAll(dockItems);
            }
            // The dock restores its own saved items by matching them against the loaded apps.
            dockBar.loadItems(dockItems, apps, iconListener);
            // Pages are rebuilt in saved order, so pages index i+1 holds saved page i.
            for (int i = 0; i < pageCount; i++) {
                AppGridView grid = new AppGridView(getContext());
                grid.setEnvironment(swipeListener, app);
                grid.setRow(rowCount);
                grid.setLocked(true);
                grid.setupLayout(marTop, iconListener);
                addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ArrayList<HomeItem> pageItems = LayoutStore.loadPage(getContext(), i);
                if (pageItems != null) {
                    savedItems.addAll(pageItems);
                }
                grid.restoreItems(pageItems, apps);
                // Each page also receives its saved matrix from LayoutStore.
                grid.setMatrixApp(LayoutStore.loadMatrix(getContext(), i));
                pages.add(grid);
            }
            // apps that are neither hidden nor saved anywhere were installed meanwhile
            ArrayList<ComponentInfo> hiddenApps = PrefsStore.getHiddenApps(getContext());
            ArrayList<AppItem> newApps = new ArrayList<>();
            // An app is new when no hidden entry matches it, and no saved app or app inside a
            // saved folder matches both its package and class name.
            for (AppItem appItem : allApps) {
                boolean isNew = true;
                if (hiddenApps != null) {
                    for (ComponentInfo hiddenApp : hiddenApps) {
                        if (appItem.getPackageName().equals(hiddenApp.packageName)
                                && appItem.getClassName().equals(hiddenApp.className)) {
                            isNew = false;
                            break;
                        }
                    }
                }
                if (isNew) {
                    // The label lets a match inside a folder stop the scan over all saved items at
                    // once.
                    savedLoop:
                    for (HomeItem savedItem : savedItems) {
                        AppItemData savedApp = savedItem.appData;
                        if (savedApp != null) {
                            if (savedApp.packageName.equals(appItem.getPackageName())
                                    && savedApp.className.equals(appItem.getClassName())) {
                                isNew = false;
                                break;
                            }
                        } else {
                            FolderItemData savedFolder = savedItem.folderData;
                            if (savedFolder != null) {
                                ArrayList<AppItemData> folderApps = savedFolder.apps;
                                if (folderApps != null) {
                                    for (AppItemData folderApp : folderApps) {
                                        if (folderApp.packageName.equals(appItem.getPackageName())
                                                && folderApp.className.equals(appItem.getClassName())) {
                                            isNew = false;
                                            break savedLoop;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                if (isNew) {
                    newApps.add(appItem);
                }
            }
            // i == 0 always opens a fresh page, so new apps never mix into saved pages. Further
            // pages open whenever the last one lacks room, and only then is the layout saved,
            // without the dock.
            if (newApps.size() > 0) {
                for (int i = 0; i < newApps.size(); i++) {
                    if (i == 0 || !((AppGridView) pages.get(pages.size() - 1)).hasSpaceFor(newApps.get(i).getArea())) {
                        AppGridView grid = new AppGridView(getContext());
                        grid.setEnvironment(swipeListener, app);
                        grid.setRow(rowCount);
                        grid.setLocked(true);
                        grid.setupLayout(marTop, iconListener);
                        addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        pages.add(grid);
                    }
                    ((AppGridView) pages.get(pages.size() - 1)).addAppView(newApps.get(i));
                }
                LayoutStore.savePages(pages, getContext(), null);
            }
            // copy custom names and icons of placed apps back to the app list
            ArrayList<AppItem> placedApps = new ArrayList<>();
            // Apps in the dock and inside its folders are collected first, then those on grids and
            // inside their folders.
            for (AppIconView item : dockBar.getArrLauncher()) {
                if (item.getApps() instanceof AppItem) {
                    placedApps.add((AppItem) item.getApps());
                    continue;
                }
                if (item.getApps() instanceof FolderItem) {
                    placedApps.addAll(((FolderItem) item.getApps()).getItems());
                }
            }
            for (PageLayout page : pages) {
                if (page instanceof AppGridView) {
                    for (AppIconView item : ((AppGridView) page).getArrLauncher()) {
                        if (item.getApps() instanceof AppItem) {
                            placedApps.add((AppItem) item.getApps());
                            continue;
                        }
                        if (item.getApps() instanceof FolderItem) {
                            placedApps.addAll(((FolderItem) item.getApps()).getItems());
                        }
                    }
                }
            }
            // Only apps with a custom label or icon path copy both values to the first matching
            // entry in allApps.
            for (AppItem placedApp : placedApps) {
                if (placedApp.getLabelChange() != null && !placedApp.getLabelChange().isEmpty()
                        || placedApp.getPathIcon() != null && !placedApp.getPathIcon().isEmpty()) {
                    for (AppItem appItem : allApps) {
                        if (appItem.getPackageName().equals(placedApp.getPackageName())
                                && appItem.getClassName().equals(placedApp.getClassName())) {
                            appItem.setPathIcon(placedApp.getPathIcon());
                            appItem.setLabelChange(placedApp.getLabelChange());
                            break;
                        }
                    }
                }
            }
        }
        // The library page goes last. Every page then gets its index and the page count, with page
        // 1 as the one shown.
        pages.add(libraryPage);
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i) instanceof AppGridView) {
                ((AppGridView) pages.get(i)).setPosition(i, pages.size(), 1);
            } else {
                pages.get(i).layoutPosition(marTop, i, pages.size(), 1);
            }
        }
        // The library lists every loaded app, and each dock app is passed to updateHeader.
        libraryPage.buildItems(iconListener, allApps);
        for (AppIconView item : dockBar.getArrLauncher()) {
            if (item.getApps() instanceof AppItem) {
                libraryPage.updateHeader((AppItem) item.getApps());
            }
        }
        // layoutDock needs the rowCount computed above.
        layoutDock();
        currentPage = 1;
        // Added after the grids and the dock, the blur layer draws over them. The widget and
        // library pages go to rootLayout instead of this view.
        addView(blurBackground, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(widgetPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(libraryPage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Both edit buttons are 15% of the width wide and 6.4% high, placed just below the top
        // inset. One sits 4% of the width from the left edge and the other the same distance from
        // the right.
        RelativeLayout.LayoutParams addParams = new RelativeLayout.LayoutParams(screenWidth * 3 / 20,
                (int) (screenWidth * 6.4F / 100.0F));
        addParams.setMargins(screenWidth / 25, marTop, 0, 0);
        addView(btnAddWidget, addParams);
        RelativeLayout.LayoutParams doneParams = new RelativeLayout.LayoutParams(screenWidth * 3 / 20,
                (int) (screenWidth * 6.4F / 100.0F));
        doneParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        doneParams.setMargins(0, marTop, screenWidth / 25, 0);
        addView(btnDone, doneParams);
        // The dot pager learns the shown page and the final page count.
        searchBar.setPageCount(currentPage, pages.size());
        edgeHandler.layoutSlots(marTop, rowCount);
        searchView.setup(marTop, app);
        // The wallpaper loads only once storage permission is granted; see checkStoragePermission.
        checkStoragePermission();
        // With setup done, the loading dialog goes, saved widgets load, and isLoading clears so
        // visibility events are handled again.
        orgCallback.dismissLoading();
        widgetPage.loadWidgets();
        isLoading = false;
        applyTheme();
        // The overlay setting is applied 1.5 s later. setOverlayEnabled creates the overlay view
        // if it does not exist yet.
        new Handler().postDelayed(() -> setOverlayEnabled(PrefsStore.isOverlayEnabled(getContext())), 1500L);
    }

    /**
     * Stores a new icon for one component in the first matching allApps entry, then in the dock,
     * grids and library, and saves the layout with the dock.
     */
    public void updateAppIcon(int iconType, String packageName, String className, String iconPath) {
        for (AppItem appItem : allApps) {
            if (appItem.getPackageName().equals(packageName) && appItem.getClassName().equals(className)) {
                appItem.setPathIcon(iconPath);
                appItem.setAppIconChange(iconType);
                break;
            }
        }
        dockBar.replaceApp(iconType, packageName, className, iconPath);
        for (PageLayout page : pages) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).updateItemComponent(iconType, packageName, className, iconPath);
                continue;
            }
            if (page instanceof LibraryPage) {
                ((LibraryPage) page).updateItemInfo(iconType, packageName, className, iconPath);
            }
        }
        LayoutStore.savePages(pages, getContext(), dockBar);
    }

    /**
     * Shown when a non-premium user picks a gated widget type. Both dialog results go to the host
     * with the value the dialog reports.
     */
    public final void showWidgetAdDialog() {
        new WidgetAdDialog(getContext(), 2, new WidgetAdDialog.WidgetActionListener() {
            @Override
            public void onConfirm(int value) {
                orgCallback.setRow(value);
            }

            @Override
            public void onCancel(int value) {
                orgCallback.onItemSelected(value);
            }
        }).show();
    }

    /**
     * Renames one component the same way: first matching allApps entry, dock, grids, library, then
     * a save with the dock.
     */
    public void updateAppName(String packageName, String className, String name) {
        for (AppItem appItem : allApps) {
            if (appItem.getPackageName().equals(packageName) && appItem.getClassName().equals(className)) {
                appItem.setLabelChange(name);
                break;
            }
        }
        dockBar.renameApp(packageName, className, name);
        for (PageLayout page : pages) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).renameItem(packageName, className, name);
                continue;
            }
            if (page instanceof LibraryPage) {
                ((LibraryPage) page).updateItemText(packageName, className, name);
            }
        }
        LayoutStore.savePages(pages, getContext(), dockBar);
    }

    /**
     * Adds the folder view once, at the child index edgeHandler.getFirstSlot() returns. It then
     * opens the folder for this icon in the current mode, with the blur layer and this view's
     * height.
     */
    public final void openFolder(FolderIconView iconView) {
        if (indexOfChild(folderView) == -1) {
            addView(folderView, edgeHandler.getFirstSlot(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        folderView.open(iconView, ringType, blurBackground, getHeight());
        // In RING mode the edit buttons hide while the folder is open; onFolderClose shows them
        // again.
        if (ringType == RingType.RING) {
            AppLauncher.animateVisibility(btnAddWidget, false);
            AppLauncher.animateVisibility(btnDone, false);
        }
    }

    /**
     * Resets icons in the dock and every grid, and refreshes the library page.
     */
    public void refreshIcons() {
        dockBar.resetIcons();
        for (PageLayout page : pages) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).refreshIcons();
                continue;
            }
            if (page instanceof LibraryPage) {
                ((LibraryPage) page).onRefresh();
            }
        }
    }

    /**
     * blur may be null, as when called from an open folder. On the widget page that page fades out
     * first, and onReset fades it back.
     */
    public final void showPopupMenu(AppIconView item, FolderActions blur) {
        if (currentPage == 0) {
            widgetPage.animate().alpha(0.0F).setDuration(300L).withEndAction(() -> widgetPage.setVisibility(GONE))
                    .start();
        }
        // The popup joins rootLayout only if it is not there yet.
        if (rootLayout.indexOfChild(popupMenu) == -1) {
            rootLayout.addView(popupMenu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupMenu.showMenu(getHeight(), item, blur, currentPage, app);
    }

    /**
     * Sets the category of the first matching app. Only when one is found does the library refresh
     * and are all categories saved.
     */
    public void updateAppStatus(String packageName, String className, int status) {
        AppItem found = null;
        for (AppItem appItem : allApps) {
            if (appItem.getPackageName().equals(packageName) && appItem.getClassName().equals(className)) {
                appItem.setCategory(status);
                found = appItem;
                break;
            }
        }
        if (found != null) {
            libraryPage.refreshItems(found);
            LayoutStore.saveCategories(allApps, getContext());
        }
    }

    public final void showLibraryCategory(String category, ArrayList<AppItem> apps) {
        // Categories with three apps or fewer do not open a panel.
        if (apps.size() <= 3) {
            return;
        }
        // The panel is made on first use. The library page's pivot is set to its centre then,
        // using its size at that moment, so later scaling shrinks it toward the middle.
        if (libraryPanel == null) {
            (libraryPanel = new LibraryPanel(getContext())).setOnShowLibraryResult(libraryListener);
            libraryPage.setPivotX(libraryPage.getWidth() / 2.0F);
            libraryPage.setPivotY(libraryPage.getHeight() / 2.0F);
            libraryPanel.setAlpha(0.0F);
            libraryPanel.applyTheme(app);
        }
        libraryPanel.show(category, apps, app);
        if (rootLayout.indexOfChild(libraryPanel) == -1) {
            rootLayout.addView(libraryPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        libraryPanel.animate().alpha(1.0F).setDuration(300L).start();
        libraryPage.animate().scaleX(0.9F).scaleY(0.9F).alpha(0.0F).setDuration(300L).start();
    }

    /**
     * Rebuilds the dock background, dock and search bar for the current rowCount and prefs. All
     * three are removed and added back, in that order, at the dock background's old child index,
     * so their place among siblings is kept. On the first call they are appended.
     */
    public void layoutDock() {
        int insertIndex = indexOfChild(dockBackground);
        if (indexOfChild(dockBar) != -1) {
            removeView(dockBar);
        }
        if (indexOfChild(searchBar) != -1) {
            removeView(searchBar);
        }
        if (insertIndex != -1) {
            removeView(dockBackground);
        }
        boolean isDockRaised = PrefsStore.isDockRaised(getContext());
        int[] screenSize = PrefsStore.getScreenSize(getContext());
        if (screenSize[1] == 0) {
            screenSize[1] = getResources().getDisplayMetrics().heightPixels;
        }
        // A width-to-height ratio below 0.465 counts as tall: 1080 × 2400 gives 0.45 (tall), 1080
        // × 2200 gives 0.49 (not tall).
        boolean isTallScreen = (float) screenSize[0] / screenSize[1] < 0.465F;
        float height = screenSize[1] - screenSize[2];
        // Space left below the rows. On a 1080 × 2200 screen with inset 80 and 6 rows: 2120 −
        // 454.68 − 1581.12 ≈ 84 px.
        int freeSpace = (int) (height - screenWidth * 42.1F / 100.0F - rowCount * screenWidth * 24.4F / 100.0F);
        int bottomMargin = PrefsStore.getBottomMargin(getContext());
        // The side margin is 2.7% of the width, 29 px at 1080. The search bar is 15% of the width
        // high by default.
        int margin = (int) (screenWidth * 2.7F / 100.0F);
        int searchBarHeight = screenWidth * 15 / 100;
        if (isDockRaised) {
            // A raised dock on a screen that is not tall, with free space no larger than the
            // stored bottom margin, shrinks the search bar from 15% to 10% of the width. Free
            // space is then recomputed with 37.1% instead of 42.1%, regaining that 5%: for example
            // 84 px becomes 138 px, which becomes the dock's bottom margin.
            if (!isTallScreen && freeSpace <= bottomMargin) {
                freeSpace = (int) (screenSize[1] - screenSize[2] - screenWidth * 37.1F / 100.0F
                        - rowCount * screenWidth * 24.4F / 100.0F);
                searchBarHeight = screenWidth / 10;
            } else {
                // Otherwise the stored bottom margin is used as is. With free space over twice
                // that margin and at most six rows, the search bar grows to 25% of the width.
                if (freeSpace > bottomMargin * 2 && rowCount <= 6) {
                    searchBarHeight = screenWidth * 25 / 100;
                }
                freeSpace = bottomMargin;
            }
        }
        // The background takes the dock's top and bottom edges, so it covers exactly the dock's
        // height.
        RelativeLayout.LayoutParams backgroundParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        backgroundParams.addRule(RelativeLayout.ALIGN_TOP, dockBar.getId());
        backgroundParams.addRule(RelativeLayout.ALIGN_BOTTOM, dockBar.getId());
        if (insertIndex != -1) {
            addView(dockBackground, insertIndex, backgroundParams);
            insertIndex++;
        } else {
            addView(dockBackground, backgroundParams);
        }
        // The dock is 24.1% of the width high and sits at the bottom. It gets a bottom margin when
        // raised (the free space) or when the device has no navigation bar (the side margin).
        RelativeLayout.LayoutParams dockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 24.1F / 100.0F));
        dockParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (!isDockRaised) {
            if (!PrefsStore.hasNavigationBar(getContext())) {
                dockParams.setMargins(margin, 0, margin, margin);
            } else {
                dockParams.setMargins(margin, 0, margin, 0);
            }
        } else {
            dockParams.setMargins(margin, 0, margin, freeSpace);
        }
        if (insertIndex != -1) {
            addView(dockBar, insertIndex, dockParams);
            insertIndex++;
        } else {
            addView(dockBar, dockParams);
        }
        RelativeLayout.LayoutParams searchParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, searchBarHeight);
        // The search bar sits directly above the dock.
        searchParams.addRule(RelativeLayout.ABOVE, dockBar.getId());
        if (insertIndex != -1) {
            addView(searchBar, insertIndex, searchParams);
        } else {
            addView(searchBar, searchParams);
        }
    }

    /**
     * The search view receives the library's item views the first time it is added. Its onClear
     * removes it again.
     */
    public final void showSearchView() {
        if (rootLayout.indexOfChild(searchView) == -1) {
            searchView.setData(libraryPage.getArrLibraryView());
            rootLayout.addView(searchView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Badges update by package on every grid and in the dock.
     */
    public void setBadgeCount(String packageName, int count) {
        for (PageLayout page : pages) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).setBadgeCount(packageName, count);
            }
        }
        dockBar.updateBadge(packageName, count);
    }

    /**
     * Keeps the picker for later closing and photo results, and opens it with
     * widgetSelectionListener to receive the choice.
     */
    public void showWidgetPicker(app.widget.picker.WidgetPanel widgetPicker, View anchor, boolean z) {
        this.widgetPicker = widgetPicker;
        widgetPicker.open(this, anchor, z, widgetSelectionListener);
    }

    public void setIconSize(float size) {
        dockBar.setItemScale(size);
        for (PageLayout page : pages) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).setItemScale(size);
            }
        }
    }

    /**
     * Return animation used by onHomeVisibilityChanged: the dock animates in and the current page
     * restores its scale against the wallpaper image.
     */
    public void playReturnAnimation() {
        dockBar.animateIn();
        pages.get(currentPage).restoreScale(wallpaperImage);
    }

    /**
     * Starts dragging the selected item in RING mode. The edge zones appear; the item is selected
     * on the current page if it is there, or goes back into the dock if its label is hidden.
     */
    public final void dropSelectedItem() {
        edgeHandler.showZones();
        dragItem.beginDrag();
        if (pages.get(currentPage).indexOfChild(dragItem) != -1) {
            pages.get(currentPage).selectItem(dragItem);
        } else if (dragItem.isLabelHidden()) {
            dockBar.addDraggedItem(dragItem);
        }
    }

    /**
     * Removes the grid only if it is empty, then re-indexes every page and the dot pager.
     */
    public final void removePageIfEmpty(AppGridView grid) {
        if (grid.isEmpty()) {
            pages.remove(grid);
            removeView(grid);
            // If the removed grid was the last one shown, currentPage now points at the library
            // and steps back one. For example, pages W,G1,G2,L shown at G2 become W,G1,L, and
            // currentPage goes from 2 to 1.
            if (currentPage == pages.size() - 1) {
                currentPage--;
            }
            searchBar.setPageCount(currentPage, pages.size());
            for (int i = 0; i < pages.size(); i++) {
                pages.get(i).setPageState(i, pages.size());
            }
            // A translation of at most one pixel means the removed grid was on screen or to its
            // left. The index is stepped one away and the opposite swipe brings it back, which
            // animates the pages to whatever page now holds that index.
            if (grid.getTranslationX() <= 1.0F) {
                if (currentPage >= pages.size() - 2) {
                    currentPage++;
                    onSwipeRight();
                } else {
                    currentPage--;
                    onSwipeLeft();
                }
            }
        }
    }

    /**
     * Reloads one package after an update. The first allApps entry with that package is replaced,
     * and the break right after the removal ends the loop. Then the library, the grids at indices
     * 1 to size-2 (stopping at the first that reports a change) and the dock are refreshed.
     */
    public void onPackageUpdated(String packageName) {
        AppItem updated = AppLoader.findAppByPackage(getContext().getApplicationContext(), packageName);
        if (updated == null) {
            return;
        }
        for (AppItem appItem : allApps) {
            if (appItem.getPackageName().equals(updated.getPackageName())) {
                allApps.remove(appItem);
                allApps.add(updated);
                break;
            }
        }
        libraryPage.refreshItem(updated);
        for (int i = 1; i < pages.size() - 1; i++) {
            if (pages.get(i) instanceof AppGridView && ((AppGridView) pages.get(i)).updateAppInfo(updated)) {
                break;
            }
        }
        dockBar.updateAppInfo(updated);
        // Saved only in DEFAULT mode; leaving edit mode saves through applyStatusView.
        if (ringType == RingType.DEFAULT) {
            LayoutStore.savePages(pages, getContext(), dockBar);
        }
    }

    /**
     * Opens the system target for a tapped widget: clock types open the clock app, AvatarTheme
     * opens battery settings, and TodayTheme opens the calendar. Contact views dial and header
     * views open the weather screen; other widgets do nothing.
     */
    public final void onWidgetClick(DraggableCardView widgetView) {
        WidgetItem widget = (WidgetItem) widgetView.getApps();
        if (!(widget instanceof WorldClockTheme) && !(widget instanceof ItemTheme)) {
            if (widget instanceof AvatarTheme) {
                AppLauncher.openBatterySettings(getContext());
            } else if (widget instanceof TodayTheme) {
                AppLauncher.openCalendar(getContext());
            } else if (widgetView instanceof ContactItemView) {
                ((ContactItemView) widgetView).dial();
            } else if (widgetView instanceof HeaderItemView) {
                getContext().startActivity(new Intent(getContext(), ActivityWeather.class));
            }
        } else {
            AppLauncher.openClockApp(getContext());
        }
    }

    /**
     * Records the finger position for later drops and forwards it to an open folder, which tracks
     * the drag inside.
     */
    public final void setDragPosition(float dragX, float dragY) {
        this.dragX = dragX;
        this.dragY = dragY;
        if (indexOfChild(folderView) != -1) {
            folderView.onDragMove(dragX, dragY);
        }
    }

    /**
     * Calendar, battery and the four listed theme types get a new config panel on every call, which
     * replaces the field. All other widgets share one lazily built edit panel whose listener is
     * fixed on first use.
     */
    public void editWidget(DraggableCardView widgetView, WidgetItem widget) {
        // The calendar test is kept in a variable because it also chooses the config panel further
        // down.
        boolean isCalendar = widget instanceof TodayTheme;
        if (!isCalendar && !(widget instanceof AvatarTheme) && !(widget instanceof ItemTheme)
                && !(widget instanceof IconMessageTheme) && !(widget instanceof MessageTheme)
                && !(widget instanceof CircleTheme)) {
            // The listener is bound once, when the panel is first created. It reads fields rather
            // than this call's widget, so it serves every later call.
            if (widgetEditPanel == null) {
                (widgetEditPanel = new PageOverlay(getContext())).init(this, blurBackground, new CardListener() {
                    @Override
                    public void onContactsOpened(ContactsCard option) {
                        // The contact search panel and country search panel are also made on first
                        // need and reused.
                        if (contactSearchPanel == null) {
                            contactSearchPanel = new ContactSearchPanel(getContext());
                        }
                        contactSearchPanel.show(WorkspaceLayout.this, option);
                    }

                    @Override
                    public void downloadAnimations(WeatherCard option) {
                        // Downloading animations hides the edit panel and keeps the weather card
                        // for the host's result.
                        widgetEditPanel.hide();
                        pendingOption = option;
                        orgCallback.downloadAnimations();
                    }

                    @Override
                    public void pickPhoto(PhotoPage option, int area) {
                        // The photo card waits in pendingOption, and onPickResult hands it the
                        // chosen path.
                        pendingOption = option;
                        orgCallback.pickImage(area);
                    }

                    @Override
                    public void dismiss() {
                        // On grid pages, RING mode brings back the edit buttons and the ring on
                        // the edited widget, and DEFAULT mode saves the pages. On the widget page
                        // its widgets are saved instead. The selection always ends.
                        if (currentPage != 0) {
                            if (ringType == RingType.RING) {
                                AppLauncher.animateVisibility(btnAddWidget, true);
                                AppLauncher.animateVisibility(btnDone, true);
                                if (dragItem != null) {
                                    dragItem.startRingAnimation();
                                }
                            }
                            if (ringType == RingType.DEFAULT) {
                                LayoutStore.savePages(pages, getContext(), null);
                            }
                        } else {
                            widgetPage.saveWidgets();
                            if (dragItem != null && widgetPage.getStatus() == RingType.RING) {
                                dragItem.startRingAnimation();
                            }
                        }
                        dragItem = null;
                    }

                    @Override
                    public void onCityRequested(DualLineCard option) {
                        if (countrySearchPanel == null) {
                            countrySearchPanel = new CountrySearchPanel(getContext());
                        }
                        countrySearchPanel.show(WorkspaceLayout.this, option);
                    }

                    @Override
                    public void onWeatherUpdated() {
                        if (currentPage != 0) {
                            for (PageLayout page : pages) {
                                page.onPause();
                            }
                        } else {
                            widgetPage.onPause();
                        }
                    }
                });
            }
            // The panel is added once. In RING mode the edit buttons hide behind it, and dismiss
            // shows them again.
            if (rootLayout.indexOfChild(widgetEditPanel) == -1) {
                if (ringType == RingType.RING) {
                    AppLauncher.animateVisibility(btnAddWidget, false);
                    AppLauncher.animateVisibility(btnDone, false);
                }
                rootLayout.addView(widgetEditPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // A null view opens the panel without binding a widget view.
            if (widgetView != null) {
                widgetEditPanel.show(widgetView);
            }
            return;
        }
        // Battery, calendar, colour clock, countdown and day counter types each get their own
        // config panel. CircleTheme, the only other type that reaches here, gets the analog clock
        // config.
        if (widget instanceof AvatarTheme) {
            widgetConfigPanel = new BatteryConfig(getContext());
        } else if (isCalendar) {
            widgetConfigPanel = new CalendarConfig(getContext());
        } else if (widget instanceof ItemTheme) {
            widgetConfigPanel = new ColorClockPanel(getContext());
        } else if (widget instanceof IconMessageTheme) {
            widgetConfigPanel = new CountdownPanel(getContext());
        } else if (widget instanceof MessageTheme) {
            widgetConfigPanel = new DayCounterConfig(getContext());
        } else {
            widgetConfigPanel = new AnalogClockConfig(getContext());
        }
        // The config callback repeats the edit panel's dismiss rules and passes image requests to
        // the host with both values.
        widgetConfigPanel.bind(this, blurBackground, new ConfigCallback() {
            @Override
            public void onDismiss() {
                if (currentPage != 0) {
                    if (ringType == RingType.RING) {
                        AppLauncher.animateVisibility(btnAddWidget, true);
                        AppLauncher.animateVisibility(btnDone, true);
                        if (dragItem != null) {
                            dragItem.startRingAnimation();
                        }
                    }
                    if (ringType == RingType.DEFAULT) {
                        LayoutStore.savePages(pages, getContext(), null);
                    }
                } else {
                    widgetPage.saveWidgets();
                    if (dragItem != null && widgetPage.getStatus() == RingType.RING) {
                        dragItem.startRingAnimation();
                    }
                }
                dragItem = null;
            }

            @Override
            public void onSelect(int first, int second) {
                orgCallback.pickImage(first, second);
            }
        });
        if (rootLayout.indexOfChild(widgetConfigPanel) == -1) {
            if (ringType == RingType.RING) {
                AppLauncher.animateVisibility(btnAddWidget, false);
                AppLauncher.animateVisibility(btnDone, false);
            }
            rootLayout.addView(widgetConfigPanel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With a view, the panel loads from it; without one, it starts from the widget item.
        if (widgetView != null) {
            widgetConfigPanel.bindData(widgetView);
        } else {
            widgetConfigPanel.setConfig(widget);
        }
    }

    /**
     * Applies ringType after a change. Leaving edit mode hides the buttons, restores the system
     * bars, drops empty grids and saves 250 ms later. Entering it shows the buttons unless a
     * folder is open and appends an empty page. Each entry into edit mode therefore adds a page,
     * which the next exit removes if it is still empty.
     */
    public final void applyStatusView() {
        RingType ringType = this.ringType;
        if (ringType == RingType.DEFAULT) {
            AppLauncher.animateVisibility(btnAddWidget, false);
            AppLauncher.animateVisibility(btnDone, false);
            AppLauncher.restoreSystemBars((Activity) getContext());
            removeEmptyPages();
            new Handler().postDelayed(() -> LayoutStore.savePages(pages, getContext(), dockBar), 250L);
        } else if (ringType == RingType.RING) {
            if (indexOfChild(folderView) == -1) {
                AppLauncher.animateVisibility(btnAddWidget, true);
                AppLauncher.animateVisibility(btnDone, true);
            }
            addPage();
        }
        // The dock and every page get the new mode last.
        dockBar.setStatus(this.ringType);
        for (PageLayout page : pages) {
            page.setStatus(this.ringType);
        }
    }

    /**
     * Icon of the first loaded app with this package, or null when none matches.
     */
    public Bitmap getAppIcon(String packageName) {
        for (AppItem appItem : allApps) {
            if (appItem.getPackageName().equals(packageName)) {
                return appItem.loadIcon(getContext());
            }
        }
        return null;
    }

    /**
     * Moves one page toward the target per call, then calls itself again on the main looper.
     */
    public final void scrollToPage(int page) {
        int current = currentPage;
        // From page 1 to 3: the first call moves to 2 at the current duration, sets 200 ms and
        // posts another call, and the second reaches 3 and restores 400. A refused step leaves
        // currentPage unchanged and ends the chain.
        if (current < page) {
            onSwipeLeft();
        } else if (current > page) {
            onSwipeRight();
        }
        // one page per step, faster while more steps follow; stop if the step was refused
        if (currentPage != page && currentPage != current) {
            animDuration = 200;
            new Handler(Looper.getMainLooper()).postDelayed(() -> scrollToPage(page), animDuration);
        } else {
            animDuration = 400;
        }
    }

    public void updatePages() {
        for (PageLayout page : pages) {
            page.onDestroy();
        }
    }

    /**
     * Removes one component from the dock and from every page except the library. It then drops at
     * most one emptied grid and saves with the dock.
     */
    public void removeApp(String packageName, String className) {
        dockBar.removeByPackage(packageName, className);
        for (PageLayout page : pages) {
            if (page instanceof LibraryPage) {
                continue;
            }
            page.removeApp(packageName, className);
        }
        for (PageLayout page : pages) {
            if (!(page instanceof AppGridView)) {
                continue;
            }
            AppGridView grid = (AppGridView) page;
            if (grid.isEmpty()) {
                removePageIfEmpty(grid);
                break;
            }
        }
        LayoutStore.savePages(pages, getContext(), dockBar);
    }

    /**
     * Unlike closeAllPanels, which closes one thing per call, this closes every open panel at
     * once. nothingClosed records whether anything was open. If nothing was, the mode is not RING
     * and the home screen is visible, it scrolls back to the first grid.
     */
    public void onHomePressed() {
        boolean nothingClosed;
        if (widgetConfigPanel != null && rootLayout.indexOfChild(widgetConfigPanel) != -1) {
            widgetConfigPanel.slideOut();
            nothingClosed = false;
        } else {
            nothingClosed = true;
        }
        if (countrySearchPanel != null && rootLayout.indexOfChild(countrySearchPanel) != -1) {
            countrySearchPanel.hidePanel();
            nothingClosed = false;
        }
        if (contactSearchPanel != null && rootLayout.indexOfChild(contactSearchPanel) != -1) {
            contactSearchPanel.hidePanel();
            nothingClosed = false;
        }
        if (widgetEditPanel != null && rootLayout.indexOfChild(widgetEditPanel) != -1) {
            widgetEditPanel.hide();
            nothingClosed = false;
        }
        if (widgetPicker != null && rootLayout.indexOfChild(widgetPicker) != -1) {
            widgetPicker.close(false);
            nothingClosed = false;
        }
        if (rootLayout.indexOfChild(widgetListPanel) != -1) {
            widgetListPanel.hide();
            nothingClosed = false;
        }
        if (rootLayout.indexOfChild(searchView) != -1) {
            searchView.hidePanel();
            nothingClosed = false;
        }
        if (currentPage == pages.size() - 1) {
            // An active library search counts as something closed, so the page stays. Otherwise,
            // with nothing else open, the library page swipes back to the last grid.
            if (libraryPage.isSearchActive()) {
                nothingClosed = false;
            }
            if (libraryPanel != null && rootLayout.indexOfChild(libraryPanel) != -1) {
                libraryPanel.hide();
                nothingClosed = false;
            }
            if (nothingClosed) {
                onSwipeRight();
                nothingClosed = false;
            }
        }
        if (rootLayout.indexOfChild(popupMenu) != -1) {
            popupMenu.hide();
            nothingClosed = false;
        }
        if (indexOfChild(folderView) != -1) {
            folderView.close();
            nothingClosed = false;
        }
        boolean goHome = false;
        // RING mode always ends here, and no scroll to page 1 follows it.
        if (ringType == RingType.RING) {
            setStatusView(RingType.DEFAULT);
        } else {
            goHome = nothingClosed;
        }
        if (goHome && isVisible) {
            scrollToPage(1);
        }
    }

    /**
     * Expects pendingAppWidget from onWidgetSelected. If the current grid cannot take it, a new
     * page is appended and shown, and the widget goes there.
     */
    public void addPendingAppWidget(int appWidgetId) {
        pendingAppWidget.setId(appWidgetId);
        int page = currentPage;
        // On the widget page the system widget goes there directly.
        if (page == 0) {
            widgetPage.addWidget(pendingAppWidget);
            pendingAppWidget = null;
            return;
        }
        // Elsewhere the current grid tries to take the widget. If it cannot, a page is appended,
        // scrolled to and given the widget.
        if (!(pages.get(page) instanceof AppGridView)
                || !((AppGridView) pages.get(currentPage)).dropItem(pendingAppWidget)) {
            addPage();
            // scrollToPage animates one step at a time, while the drop on the new page happens at
            // once.
            scrollToPage(pages.size() - 2);
            ((AppGridView) pages.get(pages.size() - 2)).dropItem(pendingAppWidget);
        }
        pendingAppWidget = null;
    }

    @Override
    public void onLongPress3() {
        // On the widget page, a long press on empty space toggles its edit mode. A selected item
        // gets the popup in normal state and starts a widget drag in edit state, so the selection
        // must then be a DraggableCardView.
        if (currentPage == 0) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            if (this.dragItem == null) {
                if (widgetPage.getStatus() == RingType.RING) {
                    widgetPage.exitEditMode();
                } else {
                    widgetPage.enterEditMode();
                }
            } else if (widgetPage.getStatus() == RingType.DEFAULT) {
                showPopupMenu(this.dragItem, blurBackground);
            } else {
                widgetPage.startDrag((DraggableCardView) this.dragItem);
            }
            return;
        }
        RingType ringType = this.ringType;
        RingType defaultType = RingType.DEFAULT;
        if (ringType == defaultType) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // The library page has no long-press action.
            if (currentPage == pages.size() - 1) {
                return;
            }
            AppIconView dragItem = this.dragItem;
            // Empty space enters RING mode; an icon opens its popup.
            if (dragItem == null) {
                setStatusView(RingType.RING);
            } else {
                showPopupMenu(dragItem, blurBackground);
            }
        } else if (ringType == RingType.RING) {
            performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            // In RING mode, empty space leaves edit mode and an icon starts being dragged.
            if (this.dragItem == null) {
                setStatusView(defaultType);
            } else {
                dropSelectedItem();
            }
        }
    }

    @Override
    public void onLongPressEnd() {
        // Contact views release their content when the press ends.
        AppIconView dragItem = this.dragItem;
        if (dragItem != null && dragItem instanceof ContactItemView) {
            ((ContactItemView) dragItem).releaseContent();
        }
        // On the widget page the selection ends with the press, except in edit state while a
        // config or edit panel is open, since their dismiss still uses it.
        if (currentPage == 0 && this.dragItem != null) {
            if (widgetPage.getStatus() == RingType.DEFAULT) {
                this.dragItem = null;
            } else {
                WidgetPanel widgetConfigPanel = this.widgetConfigPanel;
                if (widgetConfigPanel == null || rootLayout.indexOfChild(widgetConfigPanel) == -1) {
                    PageOverlay widgetEditPanel = this.widgetEditPanel;
                    if (widgetEditPanel == null || rootLayout.indexOfChild(widgetEditPanel) == -1) {
                        this.dragItem = null;
                    }
                }
            }
        }
    }

    @Override
    public void onVerticalScroll(float progress) {
        // The widget page ignores vertical scrolling. Elsewhere any selection ends, and on grid
        // pages in DEFAULT mode the progress pulls the search view down over the blur.
        if (currentPage == 0) {
            return;
        }
        AppIconView dragItem = this.dragItem;
        if (dragItem != null) {
            if (dragItem instanceof ContactItemView) {
                ((ContactItemView) dragItem).releaseContent();
            }
            this.dragItem = null;
        }
        if (libraryPage.isSearchVisible()) {
            return;
        }
        if (ringType != RingType.DEFAULT) {
            return;
        }
        int page = currentPage;
        if (page != 0 && page != pages.size() - 1) {
            showSearchView();
            if (blurBackground.getVisibility() == GONE) {
                blurBackground.setVisibility(VISIBLE);
            }
            searchView.onDrag(progress);
        }
    }

    @Override
    public void onSwipeUp() {
        // An upward swipe on a grid page closes the search view if it is open.
        if (ringType != RingType.DEFAULT) {
            return;
        }
        int page = currentPage;
        if (page != 0 && page != pages.size() - 1 && rootLayout.indexOfChild(searchView) != -1) {
            searchView.hidePanel();
        }
    }

    @SuppressLint("InflateParams")
    public void loadApps(LoadingDialog dialog) {
        // isLoading blocks visibility handling until onAppsLoaded ends, which also calls
        // orgCallback.dismissLoading to close this dialog.
        isLoading = true;
        dialog.show();
        AppLoader.loadAppsAsyncForView(this, getContext().getApplicationContext(), (list, list1) -> onAppsLoaded(list, list1));
    }

    @Override
    public void onDoubleClick() {
        // Only with the notification swipe setting on does a double tap start ServiceControl with
        // the notification extra.
        if (PrefsStore.isNotificationSwipeEnabled(getContext())) {
            Intent intent = new Intent(getContext(), ServiceControl.class);
            intent.putExtra("data_id_notification", 30);
            getContext().startService(intent);
        }
    }

    /**
     * Dexter checks storage read access. Granted loads the wallpaper; denied clears the dock
     * background and hides the wallpaper image; the rationale case continues the request without
     * showing anything.
     */
    public void checkStoragePermission() {
        Dexter.withContext(getContext()).withPermission("android.permission.READ_EXTERNAL_STORAGE")
                .withListener(new PermissionListener() {
            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                dockBackground.setImageBm(null);
                wallpaperImage.setVisibility(GONE);
            }

            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                WorkspaceLayout.this.updateWallpaper();
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).check();
    }

    @Override
    public void onSwipeDown() {
        // A downward swipe on a grid page in DEFAULT mode opens search with the blur layer. The
        // widget and library pages do not react.
        if (ringType != RingType.DEFAULT) {
            return;
        }
        int page = currentPage;
        if (page != 0 && page != pages.size() - 1) {
            showSearchView();
            if (blurBackground.getVisibility() == GONE) {
                blurBackground.setVisibility(VISIBLE);
            }
            searchView.showPanel(currentPage);
        }
    }

    /**
     * Creates an empty grid with the same settings as the loaded pages and returns it.
     */
    public final AppGridView addPage() {
        AppGridView grid = new AppGridView(getContext());
        grid.setEnvironment(swipeListener, app);
        grid.setRow(rowCount);
        grid.setLocked(true);
        grid.setupLayout(libraryPage.getMarTop(), iconListener);
        // Inserted at the dock's child index so the dock and the views after it draw above the new
        // page. It starts one screen width to the right, off screen.
        addView(grid, indexOfChild(dockBar), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        grid.setTranslationX(getResources().getDisplayMetrics().widthPixels);
        libraryPage.nextPage();
        // new pages go right before the library page
        pages.add(pages.size() - 1, grid);
        // For example, pages W,G1,L become W,G1,G2,L, and the new grid gets index 2 (size-2) of 4.
        grid.setPosition(pages.size() - 2, pages.size(), currentPage);
        for (PageLayout page : pages) {
            page.setAllPage(pages.size());
        }
        searchBar.setPageCount(currentPage, pages.size());
        return grid;
    }

    @Override
    public void onSwipeLeft() {
        // A swipe toward the next page is refused on the widget page in edit state, while library
        // search shows, and in RING mode on the last grid, so the library cannot be reached while
        // editing.
        if (currentPage == 0 && widgetPage.getStatus() == RingType.RING) {
            return;
        }
        if (libraryPage.isSearchVisible()) {
            return;
        }
        if (ringType == RingType.RING && currentPage == pages.size() - 2) {
            return;
        }
        // The rest of the swipe takes the remaining share of animDuration. With 400 ms and a 540
        // px drag on a 1080 px screen: 400 × 540 / 1080 = 200 ms.
        scrollDuration = (int) Math.abs(animDuration * (screenWidth - Math.abs(swipeOffset)) / screenWidth);
        // The index never goes past the library page.
        if (currentPage < pages.size() - 1) {
            currentPage++;
        }
        animatePages();
    }

    /**
     * Moves the wallpaper, the dots and every page to currentPage over scrollDuration. Each grid
     * then gets the blurred wallpaper and its negated translation.
     */
    public final void animatePages() {
        if (wallpaperImage.getVisibility() == VISIBLE) {
            int page = currentPage;
            // Only grid pages move the wallpaper, and only with at least two grids, since size-3
            // is the number of steps between grids. With W,G1,G2,G3,L and 540 px of extra
            // wallpaper width, pages 1, 2 and 3 scroll to 0, 270 and 540.
            if (page > 0 && page < pages.size() - 1 && pages.size() > 3) {
                ObjectAnimator.ofInt(pagesScroll, "scrollX",
                        new int[]{(wallpaperImage.getWidth() - pagesScroll.getWidth()) * (currentPage - 1) / (pages.size() - 3)})
                        .setDuration(scrollDuration).start();
            }
        }
        searchBar.setPageShow(currentPage);
        for (PageLayout page : pages) {
            page.scrollToPage(currentPage, scrollDuration);
        }
        for (PageLayout page : pages) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).applyIconBitmap(blurBitmap, 0.0F, (int) -page.getTranslationX());
            }
        }
    }

    @Override
    public void onSwipeRight() {
        if (libraryPage.isSearchVisible()) {
            return;
        }
        // In RING mode, moving back stops at the first grid, so the widget page is not entered
        // while editing.
        if (ringType == RingType.RING && currentPage == 1) {
            return;
        }
        scrollDuration = (int) Math.abs(animDuration * (screenWidth - Math.abs(swipeOffset)) / screenWidth);
        int page = currentPage;
        if (page > 0) {
            currentPage = page - 1;
        }
        animatePages();
    }

    /**
     * Closes only the topmost item per call, in this order: config panel, country search, contact
     * search, edit panel, widget picker, widget list, search view, library panel or library page,
     * popup, folder, and finally RING mode.
     */
    public void closeAllPanels() {
        if (widgetConfigPanel != null && rootLayout.indexOfChild(widgetConfigPanel) != -1) {
            widgetConfigPanel.slideOut();
            return;
        }
        if (countrySearchPanel != null && rootLayout.indexOfChild(countrySearchPanel) != -1) {
            countrySearchPanel.hidePanel();
            return;
        }
        if (contactSearchPanel != null && rootLayout.indexOfChild(contactSearchPanel) != -1) {
            contactSearchPanel.hidePanel();
            return;
        }
        if (widgetEditPanel != null && rootLayout.indexOfChild(widgetEditPanel) != -1) {
            widgetEditPanel.hide();
            return;
        }
        if (widgetPicker != null && rootLayout.indexOfChild(widgetPicker) != -1) {
            widgetPicker.close(false);
            return;
        }
        if (rootLayout.indexOfChild(widgetListPanel) != -1) {
            widgetListPanel.hide();
            return;
        }
        if (rootLayout.indexOfChild(searchView) != -1) {
            searchView.hidePanel();
            return;
        }
        // On the library page an active search keeps the page. Otherwise the category panel
        // closes, or the page swipes back to the last grid.
        if (currentPage == pages.size() - 1 && pages.size() > 2) {
            if (libraryPage.isSearchActive()) {
                return;
            }
            if (libraryPanel != null && rootLayout.indexOfChild(libraryPanel) != -1) {
                libraryPanel.hide();
                return;
            }
            onSwipeRight();
            return;
        }
        if (rootLayout.indexOfChild(popupMenu) != -1) {
            popupMenu.hide();
            return;
        }
        if (indexOfChild(folderView) != -1) {
            folderView.close();
            return;
        }
        if (ringType == RingType.RING) {
            setStatusView(RingType.DEFAULT);
        }
    }

    @Override
    public void onHorizontalScroll(float offset) {
        // Horizontal drags are ignored on the widget page in edit state and while library search
        // shows. Any selection ends as soon as a drag begins.
        if (currentPage == 0 && widgetPage.getStatus() == RingType.RING) {
            return;
        }
        AppIconView dragItem = this.dragItem;
        if (dragItem != null) {
            if (dragItem instanceof ContactItemView) {
                ((ContactItemView) dragItem).releaseContent();
            }
            this.dragItem = null;
        }
        if (libraryPage.isSearchVisible()) {
            return;
        }
        // In RING mode the finger cannot drag past the last grid or back from the first grid.
        if (ringType == RingType.RING) {
            if (currentPage == pages.size() - 2 && offset < 0.0F) {
                return;
            }
            if (currentPage == 1 && offset > 0.0F) {
                return;
            }
        }
        // the wallpaper follows the finger with a parallax offset
        if (wallpaperImage.getVisibility() == VISIBLE) {
            int page = currentPage;
            if (page > 0 && page < pages.size() - 1 && pages.size() > 3) {
                // The page's base wallpaper position shifts by the same share of one step as the
                // finger has moved across the view. With 540 px extra over two steps, on page 1,
                // an offset of −540 on a 1080 px view gives 0 + 135 = 135, halfway to page 2's
                // 270.
                pagesScroll.scrollTo((int) ((wallpaperImage.getWidth() - pagesScroll.getWidth()) * (currentPage - 1) / (pages.size() - 3)
                        - (wallpaperImage.getWidth() - pagesScroll.getWidth()) * offset / (pages.size() - 3) / pagesScroll.getWidth()), 0);
            }
        }
        // Kept for the release animation in onSwipeLeft, onSwipeRight and onCancel.
        swipeOffset = offset;
        for (PageLayout page : pages) {
            // Each page follows the finger, and each grid re-tints its icons for its live
            // translation.
            page.onPageScroll(offset, currentPage);
            if (page instanceof AppGridView) {
                ((AppGridView) page).applyIconBitmap(blurBitmap, page.getTranslationX(), 0);
            }
        }
    }

    public void setOverlayEnabled(boolean enabled) {
        // Nothing happens once the activity is destroyed, for example when the delayed call from
        // onAppsLoaded arrives late.
        if (activity.isDestroyed()) {
            return;
        }
        if (pageOverlay == null) {
            // Created once, at child index 1: above the wallpaper scroller and below the pages. It
            // is loaded with the stored overlay item.
            addView(pageOverlay = new AnimatedBorderView(getContext()), 1, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            updateOverlayItem();
        }
        if (enabled) {
            pageOverlay.setVisibility(VISIBLE);
            pageOverlay.startAnimation();
        } else {
            pageOverlay.setVisibility(GONE);
            pageOverlay.stopAnimation();
        }
    }

    /**
     * System drag events only set dragStarted and feed the finger position; drops are handled
     * elsewhere.
     */
    public final void onDrag(DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
            dragStarted = true;
        } else if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            setDragPosition(event.getX(), event.getY());
        }
    }

    /**
     * Used when an app dragged out of a folder is dropped. If its view is attached, the app is
     * removed from the dock's and grids' folders and the view moves to the last drag point.
     */
    public final void moveDraggedApp() {
        AppIconView dragItem = this.dragItem;
        if (dragItem == null) {
            return;
        }
        if (dragItem.getParent() != null && this.dragItem.getApps() instanceof AppItem) {
            dockBar.removeFromFolder(((AppItem) this.dragItem.getApps()).getPackageName(),
                    ((AppItem) this.dragItem.getApps()).getClassName());
            for (PageLayout page : pages) {
                if (page instanceof AppGridView) {
                    ((AppGridView) page).removeFromFolder((AppItem) this.dragItem.getApps());
                }
            }
            this.dragItem.showAt(dragX, dragY);
        }
    }

    /**
     * Ends any drag. With a folder open, the folder gets the drop first. For a drag not started in
     * that folder, a closed folder leaves the icon at the drop point, while a still-open folder
     * means the icon went inside, so its outside view is removed everywhere. With no folder, a
     * normal drag drops at the last point and a drag from a folder runs moveDraggedApp. The folder
     * drag state is reset in every case.
     */
    public final void onDragEnded() {
        dragStarted = false;
        if (indexOfChild(folderView) != -1) {
            folderView.onDrop();
            if (!isDragFromFolder) {
                if (!folderView.isOpen()) {
                    AppIconView dragItem = this.dragItem;
                    if (dragItem != null) {
                        dragItem.showAt(dragX, dragY);
                        this.dragItem = null;
                    }
                } else {
                    dockBar.removeItem(this.dragItem);
                    for (PageLayout page : pages) {
                        page.removeItemView(this.dragItem);
                    }
                    this.dragItem = null;
                }
            }
        } else if (!isDragFromFolder) {
            AppIconView dragItem = this.dragItem;
            if (dragItem != null) {
                dragItem.showAt(dragX, dragY);
                this.dragItem = null;
            }
        } else {
            moveDraggedApp();
            this.dragItem = null;
        }
        folderView.setViewDrag(null);
        isDragFromFolder = false;
        folderView.clearDragApp();
    }

    /**
     * The widget list panel is made once and shown by the host.
     */
    public void showWidgetList() {
        if (widgetListPanel == null) {
            (widgetListPanel = new WidgetPickerView(getContext())).setMyApp(app);
        }
        orgCallback.showWidgetPicker(widgetListPanel);
    }

    /**
     * The flag is set before the uninstall screen opens, so the hide event it causes does not end
     * edit mode or close the folder.
     */
    public final void uninstallApp(AppItem appItem) {
        uninstallRequested = true;
        AppLauncher.uninstallApp(getContext(), appItem);
    }

    @Override
    public void onCancel() {
        // A cancelled swipe returns in the share of animDuration matching the distance moved: 400
        // × 540 / 1080 = 200 ms for half a screen.
        scrollDuration = (int) Math.abs(animDuration * swipeOffset / screenWidth);
        animatePages();
        if (rootLayout.indexOfChild(searchView) != -1) {
            searchView.hidePanel();
        }
    }

    @Override
    public void onClick() {
        // In the widget page's edit state, tapping a selected widget opens its editor.
        if (currentPage == 0 && widgetPage.getStatus() == RingType.RING) {
            AppIconView dragItem = this.dragItem;
            if (dragItem != null) {
                editWidget((DraggableCardView) dragItem, (WidgetItem) dragItem.getApps());
                return;
            }
        }
        RingType ringType = this.ringType;
        RingType defaultType = RingType.DEFAULT;
        // In DEFAULT mode, app icons launch and folder icons open. Category views open the library
        // panel and widget cards run onWidgetClick. The selection ends unless a folder opened,
        // since folder code still reads it.
        if (ringType == defaultType) {
            AppIconView dragItem = this.dragItem;
            if (dragItem == null) {
                return;
            }
            if (!(dragItem instanceof FolderIconView) && !(dragItem instanceof AppItemView)) {
                if (dragItem instanceof AppFolderView) {
                    AppFolderView categoryView = (AppFolderView) dragItem;
                    showLibraryCategory(categoryView.getCategory(), categoryView.getArr());
                } else if (dragItem instanceof DraggableCardView) {
                    onWidgetClick((DraggableCardView) dragItem);
                }
            } else {
                LauncherItem item = dragItem.getApps();
                if (item instanceof AppItem) {
                    launchState = 1;
                    launchApp((AppItem) item);
                } else if (item instanceof FolderItem) {
                    openFolder((FolderIconView) this.dragItem);
                    return;
                }
            }
            this.dragItem = null;
        } else if (ringType == RingType.RING) {
            AppIconView dragItem = this.dragItem;
            if (dragItem == null) {
                setStatusView(defaultType);
            } else {
                if (dragItem.getApps() instanceof FolderItem) {
                    openFolder((FolderIconView) this.dragItem);
                    return;
                }
                AppIconView selected = this.dragItem;
                if (selected instanceof DraggableCardView) {
                    editWidget((DraggableCardView) selected, (WidgetItem) selected.getApps());
                    return;
                }
                this.dragItem = null;
            }
        }
    }

    /**
     * Confirms before a folder leaves the home screen. On agree, its apps are laid out again and
     * the folder icon is removed.
     */
    public final void confirmRemoveFolder(AppIconView item) {
        new ConfirmDialog(getContext(),
                getContext().getString(R.string.remove) + " \"" + item.getApps().getLabel() + "\"?",
                getContext().getString(R.string.content_remove_folder),
                getContext().getString(R.string.remove_from_home), new AgreeCallback() {
            @Override
            public void onAgree() {
                if (item.getApps() instanceof FolderItem) {
                    // the folder's apps go back to the last pages
                    ArrayList<AppItem> apps = ((FolderItem) item.getApps()).getItems();
                    AppGridView grid;
                    // The last grid, at index size-2, takes the apps only if its empty boxes fit
                    // all of them; otherwise a new page starts. Another page is added whenever one
                    // fills. For example, 2 empty boxes and 5 apps start a new page.
                    if (((AppGridView) pages.get(pages.size() - 2)).getEmptyBox() >= apps.size()) {
                        grid = (AppGridView) pages.get(pages.size() - 2);
                    } else {
                        grid = addPage();
                    }
                    for (AppItem appItem : apps) {
                        if (grid.getEmptyBox() == 0) {
                            grid = addPage();
                        }
                        grid.addAppView(appItem);
                    }
                    // The folder view leaves every page and the dock, empty grids are dropped, and
                    // the layout is saved in DEFAULT mode.
                    for (PageLayout page : pages) {
                        page.removeItemView(item);
                    }
                    dockBar.removeItem(item);
                    removeEmptyPages();
                    if (ringType == RingType.DEFAULT) {
                        LayoutStore.savePages(pages, getContext(), dockBar);
                    }
                }
            }

            @Override
            public void onCancel() {}
        }).show();
    }

    /**
     * Confirms before removing a widget. On agree, it leaves the grids or the widget page, and
     * then its photo files or app widget id are released.
     */
    public final void confirmRemoveWidget(LauncherItem item) {
        new ConfirmDialog2(getContext(), getContext().getString(R.string.remove) + " \"" + item.getLabel() + "\"?",
                getContext().getString(R.string.content_remove_widget),
                getContext().getString(R.string.remove), new AgreeCallback() {
            @Override
            public void onAgree() {
                if (item instanceof WidgetItem) {
                    // On grid pages, every grid removes the id. The loop stops after the first
                    // grid it empties, since removePageIfEmpty changes pages.
                    if (currentPage != 0) {
                        for (PageLayout page : pages) {
                            if (!(page instanceof AppGridView)) {
                                continue;
                            }
                            page.setLocked(true);
                            AppGridView grid = (AppGridView) page;
                            grid.removeItemById(((WidgetItem) item).getId());
                            if (grid.isEmpty()) {
                                removePageIfEmpty(grid);
                                break;
                            }
                        }
                        if (ringType == RingType.DEFAULT) {
                            LayoutStore.savePages(pages, getContext(), null);
                        }
                    } else {
                        widgetPage.removeWidgetForApp((WidgetItem) item);
                    }
                    // Photos are deleted on a worker thread, working from a copy of the path list
                    // made on this thread.
                    if (item instanceof PhotoWidgetItem) {
                        ArrayList<String> paths = new ArrayList<>(((PhotoWidgetItem) item).getPhotos());
                        new Thread(() -> {
                            for (String path : paths) {
                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }).start();
                    } else if (item instanceof PackageWidgetItem) {
                        // A system widget's id goes back to the host for deletion.
                        orgCallback.deleteAppWidgetId((int) ((PackageWidgetItem) item).getId());
                    }
                }
            }

            @Override
            public void onCancel() {}
        }).show();
    }

    /**
     * Launches the app and refreshes it in the library header. With launchState 1, the current
     * page zooms out, the dock hides, and the state becomes 2 for onHomeVisibilityChanged to undo.
     * The selection ends even when the app is null.
     */
    public final void launchApp(AppItem appItem) {
        if (appItem != null) {
            AppLauncher.launchApp(getContext(), appItem);
            libraryPage.updateHeader(appItem);
            if (launchState == 1) {
                launchState = 2;
                pages.get(currentPage).zoomOut(wallpaperImage);
                dockBar.hide();
            }
        }
        if (dragItem != null) {
            dragItem = null;
        }
    }

    /**
     * Called as the home screen shows or hides. The package name is passed on to the dock and to
     * every page.
     */
    public void onHomeVisibilityChanged(boolean visible, String packageName) {
        if (isLoading) {
            return;
        }
        AnimatedBorderView pageOverlay = this.pageOverlay;
        if (pageOverlay != null) {
            // The overlay animates only while the home screen shows and the overlay itself is
            // visible.
            if (visible) {
                if (pageOverlay.getVisibility() == VISIBLE) {
                    this.pageOverlay.startAnimation();
                }
            } else {
                pageOverlay.stopAnimation();
            }
        }
        // Hiding closes an open folder and ends RING mode, unless the hide came from an uninstall
        // request.
        if (!visible && !uninstallRequested && indexOfChild(folderView) != -1) {
            folderView.close();
        }
        this.isVisible = visible;
        dockBar.updateLabels(visible, packageName);
        for (PageLayout page : pages) {
            page.setLockedBy(visible, packageName);
        }
        if (!visible && !uninstallRequested && ringType == RingType.RING) {
            setStatusView(RingType.DEFAULT);
        }
        if (visible) {
            uninstallRequested = false;
            int state = launchState;
            // State 2 ends the launch animation and resets the other pages. State 3, set on hide,
            // plays the return animation unless the lock screen is on with its service connected
            // (state 0): unlocking then plays it (anim_lock).
            if (state == 2) {
                launchState = 0;
                pages.get(currentPage).scaleDown(wallpaperImage);
                dockBar.showDefault();
                for (int i = 0; i < pages.size(); i++) {
                    if (i != currentPage) {
                        pages.get(i).normalizeView();
                    }
                }
            } else if (state == 3) {
                launchState = 0;
                if (!PrefsStore.isAnimationDisabled(getContext()) || SystemUtils.getAccessibilityState(getContext()) != 0) {
                    playReturnAnimation();
                }
            }
        }
    }

    /**
     * While canEdit is false, every request falls back to DEFAULT. The search bar follows the mode
     * actually set.
     */
    public void setStatusView(RingType ringType) {
        if (canEdit) {
            this.ringType = ringType;
        } else {
            this.ringType = RingType.DEFAULT;
        }
        applyStatusView();
        searchBar.setStatusView(this.ringType);
    }

    /**
     * A picked image goes to the first waiting consumer: a photo edit card, then an open config
     * panel, then the widget picker, which must then be a PhotoWidget.
     */
    public void onPickResult(String path, int requestCode) {
        WidgetCard pendingOption = this.pendingOption;
        if (pendingOption != null && pendingOption instanceof PhotoPage) {
            ((PhotoPage) pendingOption).addPhoto(path);
            this.pendingOption = null;
            return;
        }
        WidgetPanel widgetConfigPanel = this.widgetConfigPanel;
        if (widgetConfigPanel != null && rootLayout.indexOfChild(widgetConfigPanel) != -1) {
            this.widgetConfigPanel.onResult(path, requestCode);
            return;
        }
        ((PhotoWidget) widgetPicker).addPhoto(path);
    }

    public final void addApp(AppItem appItem) {
        // An app removed from home by the long-press menu stays listed in the library, so showing
        // it again only puts its icon back.
        boolean listed = false;
        // The whole list is scanned with no break, and |= keeps any match.
        for (AppItem app : allApps) {
            listed |= app.getPackageName().equals(appItem.getPackageName()) && app.getClassName().equals(appItem.getClassName());
        }
        if (!listed) {
            allApps.add(appItem);
            libraryPage.updateItem(appItem);
        }
        AppGridView lastGrid;
        // With at least one grid, the last grid is at index size-2. It takes the app if it has an
        // empty box, and the pages scroll there when the home screen is visible.
        if (pages.size() > 2) {
            lastGrid = (AppGridView) pages.get(pages.size() - 2);
        } else {
            lastGrid = null;
        }
        if (lastGrid != null && lastGrid.getEmptyBox() > 0) {
            lastGrid.addAppView(appItem);
            if (isVisible) {
                scrollToPage(pages.size() - 2);
            }
        } else {
            // Otherwise a new page is made. If currentPage now equals the new page's index, as
            // when the library was shown, the page starts one screen to the left; the index moves
            // to the library and onSwipeRight brings the new page in. In other cases it waits one
            // screen to the right.
            AppGridView grid = addPage();
            grid.addAppView(appItem);
            if (currentPage == pages.size() - 2) {
                grid.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
                currentPage++;
                onSwipeRight();
            } else {
                grid.setTranslationX(getResources().getDisplayMetrics().widthPixels);
            }
        }
        // Saved only in DEFAULT mode, like other edits.
        if (ringType == RingType.DEFAULT) {
            LayoutStore.savePages(pages, getContext(), null);
        }
    }

    /**
     * Grids refresh their icon size and the dock refreshes its items.
     */
    public void refreshLayout() {
        for (PageLayout page : pages) {
            if (page instanceof AppGridView) {
                ((AppGridView) page).refreshIconSize();
            }
        }
        dockBar.refreshItems();
    }

    /**
     * Only packages that AppLoader can find are added.
     */
    public void onPackageAdded(String packageName) {
        AppItem appItem = AppLoader.findAppByPackage(getContext().getApplicationContext(), packageName);
        if (appItem != null) {
            addApp(appItem);
        }
    }

    /**
     * removePageIfEmpty changes pages. After one removal, the recursive call restarts the scan,
     * and the break leaves the outer loop before its iterator touches the changed list. Each call
     * level removes at most one grid.
     */
    public final void removeEmptyPages() {
        for (PageLayout page : pages) {
            if (!(page instanceof AppGridView)) {
                continue;
            }
            AppGridView grid = (AppGridView) page;
            if (grid.isEmpty()) {
                removePageIfEmpty(grid);
                removeEmptyPages();
                break;
            }
        }
    }

    public void addAppToHome(String packageName, String className) {
        AppItem appItem;
        // Two built-in entries get a fixed label, a bundled icon and an empty class name. Other
        // packages are looked up by component.
        if (packageName.equals("com.welnotix.launcher.wallpaper")) {
            appItem = new AppItem(getContext().getString(R.string.my_wallpaper), "com.welnotix.launcher.wallpaper", "",
                    new BitmapWrapperDrawable(BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.wallpaper_icon)), true, -1);
        } else if (packageName.equals("com.welnotix.launcher.weather")) {
            appItem = new AppItem(getContext().getString(R.string.weather), "com.welnotix.launcher.weather", "",
                    new BitmapWrapperDrawable(BitmapFactory.decodeResource(getContext().getResources(),
                    R.drawable.weather_icon)), true, -1);
        } else {
            appItem = AppLoader.findAppByComponent(getContext().getApplicationContext(), packageName, className);
        }
        if (appItem != null) {
            addApp(appItem);
        }
    }

    /**
     * Removes a package everywhere: the first allApps entry with it, every dock entry regardless
     * of class, all pages, and an open folder view. In DEFAULT mode, at most one emptied grid is
     * dropped and the save runs 250 ms later.
     */
    public void onPackageRemoved(String packageName) {
        for (AppItem appItem : allApps) {
            if (appItem.getPackageName().equals(packageName)) {
                allApps.remove(appItem);
                break;
            }
        }
        dockBar.removeByPackage(packageName, null);
        for (PageLayout page : pages) {
            page.removeAppsByPackage(packageName);
        }
        if (indexOfChild(folderView) != -1) {
            folderView.refresh();
        }
        if (ringType == RingType.DEFAULT) {
            for (PageLayout page : pages) {
                if (!(page instanceof AppGridView)) {
                    continue;
                }
                AppGridView grid = (AppGridView) page;
                if (grid.isEmpty()) {
                    removePageIfEmpty(grid);
                    break;
                }
            }
            new Handler().postDelayed(() -> LayoutStore.savePages(pages, getContext(), dockBar), 250L);
        }
    }

    /**
     * Only the listed widget types are placed; page 0 sends them to the widget page. A
     * ContactListData is trimmed to its size before placing.
     */
    public void addPendingWidget() {
        widgetPicker.close(true);
        widgetListPanel.hide();
        WidgetItem pendingItem = this.pendingItem;
        // trimContacts runs on the stored item itself.
        if (pendingItem instanceof ContactListData) {
            ((ContactListData) pendingItem).trimContacts();
        }
        WidgetItem widget = this.pendingItem;
        if (widget instanceof TodayTheme || widget instanceof AvatarTheme || widget instanceof PhotoWidgetItem
                || widget instanceof WorldClockTheme || widget instanceof ItemTheme
                || widget instanceof ClockWidgetItem || widget instanceof ContactListData || widget instanceof IconMessageTheme
                || widget instanceof MessageTheme || widget instanceof CircleTheme) {
            // On the widget page the widget goes there, and pendingItem is left unchanged.
            int page = currentPage;
            if (page == 0) {
                widgetPage.addWidget(widget);
                return;
            }
            if (!(pages.get(page) instanceof AppGridView)
                    || !((AppGridView) pages.get(currentPage)).dropItem(this.pendingItem)) {
                addPage();
                scrollToPage(pages.size() - 2);
                ((AppGridView) pages.get(pages.size() - 2)).dropItem(this.pendingItem);
            }
        }
    }

    /**
     * Runs when the launcher goes to the background. Wallpaper rotation stops, the dock returns to
     * the bottom, launchState becomes 3 for the return animation, and editing is blocked.
     */
    public void onLauncherHidden() {
        wallpaperController.stop();
        dockBar.positionAtBottom();
        launchState = 3;
        canEdit = false;
        // With exactly two pages, the method stops here.
        if (pages.size() == 2) {
            return;
        }
        // Otherwise one panel closes and the widget page is made visible again. An index on the
        // widget or library page moves to the neighbouring grid, so the home screen reopens on a
        // grid.
        closeAllPanels();
        if (widgetPage.getVisibility() == GONE) {
            widgetPage.setVisibility(VISIBLE);
            widgetPage.setAlpha(1.0F);
        }
        int page = currentPage;
        if (page == 0) {
            onSwipeLeft();
        } else if (page == pages.size() - 1) {
            if (libraryPage.isSearchVisible()) {
                libraryPage.hideSearch();
            }
            onSwipeRight();
        }
        pages.get(currentPage).resetPose();
    }

    /**
     * Reapplies the current theme to every app icon, the dock, pages, buttons, search and panels.
     * It is skipped once the activity is destroyed.
     */
    public void applyTheme() {
        if (activity.isDestroyed()) {
            return;
        }
        for (AppItem appItem : allApps) {
            LauncherUtils.applyIcon(app, appItem);
        }
        dockBackground.setImageBm(blurBitmap);
        btnAddWidget.applyTheme(app);
        btnDone.applyTheme(app);
        dockBar.refreshItems();
        for (PageLayout page : pages) {
            page.reload();
        }
        searchView.applyTheme();
        LibraryPanel libraryPanel = this.libraryPanel;
        if (libraryPanel != null) {
            libraryPanel.applyTheme(app);
        }
        folderView.applyBackground();
        searchBar.updateBackground(app);
    }

    /**
     * Runs when the launcher returns. Rotation restarts, editing is allowed, and every page
     * refreshes. The weather is fetched again if a matching widget exists and the last update is
     * old enough.
     */
    public void onLauncherShown() {
        wallpaperController.start();
        canEdit = true;
        boolean hasWeatherWidget = false;
        for (PageLayout page : pages) {
            page.onRefresh();
            // Once a match is found, the remaining pages still refresh but are no longer scanned.
            if (hasWeatherWidget) {
                continue;
            }
            if (page instanceof AppGridView) {
                for (AppIconView item : ((AppGridView) page).getArrLauncher()) {
                    // A ClockWidgetItem, or an ItemTheme whose style is 7, counts as a match.
                    if (item.getApps() instanceof ClockWidgetItem
                            || item.getApps() instanceof ItemTheme && ((ItemTheme) item.getApps()).getStyle() == 7) {
                        hasWeatherWidget = true;
                        break;
                    }
                }
            } else if (page instanceof app.grid.WidgetPanel) {
                for (DraggableCardView item : ((app.grid.WidgetPanel) page).getArrWidget()) {
                    if (item.getApps() instanceof ClockWidgetItem
                            || item.getApps() instanceof ItemTheme && ((ItemTheme) item.getApps()).getStyle() == 7) {
                        hasWeatherWidget = true;
                        break;
                    }
                }
            }
        }
        // refresh the weather at most every two hours
        if (hasWeatherWidget && Math.abs(PrefsStore.getLastWeatherUpdate(getContext()) - System.currentTimeMillis()) >= 7200000L) {
            LauncherUtils.getLocation(getContext(), new LocationCallback() {
                @Override
                public void onLocation(String[] location) {
                    // A found location is stored and used; on error, the stored location is used
                    // instead.
                    if (location != null) {
                        String address = LauncherUtils.getAddress(getContext(), location[0], location[1]);
                        PrefsStore.setLocation(getContext(), location[0], location[1]);
                        WeatherApi.fetchWeatherAsync(getContext(), location[0], location[1], address, null);
                    }
                }

                @Override
                public void onError() {
                    String[] location = PrefsStore.getLocation(getContext());
                    String address = LauncherUtils.getAddress(getContext(), location[0], location[1]);
                    WeatherApi.fetchWeatherAsync(getContext(), location[0], location[1], address, null);
                }
            });
        }
    }

    /**
     * Loads a wallpaper file on a worker thread, trying direct decoding, then Glide, then the
     * bundled default image. The view gets the bitmap and blurBitmap gets the blurred copy. The
     * handler, bound to the calling thread's looper, then updates the dock and the grid tints.
     */
    public void setWallpaperBlur(String path) {
        Handler handler = new Handler(message -> {
            wallpaperView.refresh();
            dockBackground.setImageBm(blurBitmap);
            for (PageLayout page : pages) {
                if (page instanceof AppGridView) {
                    ((AppGridView) page).applyIconBitmap(blurBitmap, 0.0F, (int) -page.getTranslationX());
                }
            }
            return true;
        });
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(path);
            } catch (Exception e) {}
            if (bitmap == null) {
                try {
                    bitmap = Glide.with(getContext()).asBitmap().load(path).submit().get();
                } catch (Exception e) {}
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.im_bg_def);
            }
            wallpaperView.setBitmap(bitmap);
            blurBitmap = LauncherUtils.blurBitmap(bitmap, 0.3F, 30);
            handler.sendEmptyMessage(1);
        }).start();
    }

    /**
     * Chooses between the rotating wallpaper view and the system wallpaper image inside pagesRow.
     * Without storage read permission nothing happens.
     */
    public void updateWallpaper() {
        if (!SystemUtils.hasPermission(getContext(), "android.permission.READ_EXTERNAL_STORAGE")) {
            return;
        }
        // With the rotating setting on and prepare succeeding, the full-width wallpaper view
        // replaces the image.
        if (PrefsStore.isLiveWallpaperEnabled(getContext()) && wallpaperController.prepare(getContext(), true)) {
            if (pagesRow.indexOfChild(wallpaperImage) != -1) {
                pagesRow.removeView(wallpaperImage);
            }
            if (pagesRow.indexOfChild(wallpaperView) == -1) {
                pagesRow.addView(wallpaperView, getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return;
        }
        if (pagesRow.indexOfChild(wallpaperImage) == -1) {
            pagesRow.addView(wallpaperImage, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (pagesRow.indexOfChild(wallpaperView) != -1) {
            pagesRow.removeView(wallpaperView);
        }
        // Otherwise the image comes back and the wallpaper view releases its content. The system
        // wallpaper drawable is shown, with a blurred copy made on a worker thread. With no
        // drawable, the image hides and the dock background clears.
        wallpaperView.release();
        wallpaperImage.setBackgroundColor(Color.TRANSPARENT);
        wallpaperController.prepare(getContext(), false);
        Drawable drawable = WallpaperManager.getInstance(getContext()).peekDrawable();
        if (drawable != null) {
            wallpaperImage.setVisibility(VISIBLE);
            wallpaperImage.setImageDrawable(drawable);
            // Handler bound to this thread's looper; the worker messages it once blurBitmap is
            // set.
            Handler handler = new Handler(message -> {
                dockBackground.setImageBm(blurBitmap);
                for (PageLayout page : pages) {
                    if (page instanceof AppGridView) {
                        ((AppGridView) page).applyIconBitmap(blurBitmap, 0.0F, (int) -page.getTranslationX());
                    }
                }
                return true;
            });
            new Thread(() -> {
                blurBitmap = LauncherUtils.blurBitmap(LauncherUtils.drawableToBitmap(getContext(), drawable), 0.3F, 30);
                handler.sendEmptyMessage(1);
            }).start();
        } else {
            dockBackground.setImageBm(null);
            wallpaperImage.setVisibility(GONE);
        }
    }

    public void readWallpaperInterval() {
        wallpaperController.readInterval(getContext());
    }

    public void updateOverlayItem() {
        pageOverlay.setMyItem(PrefsStore.getOverlayItem(getContext()));
    }

    public void refreshWidgetPicker() {
        widgetPicker.onResume();
    }

    public ArrayList<AppItem> getArrAllApp() {
        return allApps;
    }

    public SwipeListener getOnSwipeTouchListener() {
        return swipeListener;
    }

    public int getPageShow() {
        return currentPage;
    }

    public RelativeLayout getRlAll() {
        return rootLayout;
    }

    public RingType getStatusView() {
        return ringType;
    }

    public SearchView getViewSearch() {
        return searchView;
    }

    /**
     * True when no system wallpaper image is shown.
     */
    public boolean getWallpaperNull() {
        return wallpaperImage.getVisibility() == GONE;
    }

    /**
     * Asks the host to pick an image for the given area.
     */
    public void requestFile(int area) {
        orgCallback.pickImage(area);
    }

    public void setOrgResult(WidgetCallback orgCallback) {
        this.orgCallback = orgCallback;
    }

    public void setRlAll(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }
}
