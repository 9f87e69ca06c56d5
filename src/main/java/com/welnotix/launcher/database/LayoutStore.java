/*
 * Saves the launcher's home-screen layout as Gson JSON strings in one SharedPreferences file, and
 * reads it back. Saving walks each page view and the dock, turning every icon, folder or widget
 * into a HomeItem that keeps its translation position. Grid pages are stored under numbered keys
 * "page_N" and "matrix_N", and their count goes under "all_page". Loaders return the parsed lists,
 * or null when a key is blank. matchApp and restoreFolder then bind saved entries back to live
 * AppItem objects by package and class name.
 */
package com.welnotix.launcher.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.R;

import app.dock.Dock;

import app.grid.AppGridView;
import app.grid.PageLayout;

import app.home.model.AppItemData;
import app.home.model.AppKey;
import app.home.model.FolderItemData;
import app.home.model.HomeItem;

import app.launcher.folder.AppIconView;
import app.launcher.folder.DraggableCardView;
import app.launcher.folder.FolderIconView;

import app.launcher.model.AppItem;
import app.launcher.model.FolderItem;

import app.theme2.AvatarTheme;
import app.theme2.CircleTheme;
import app.theme2.ClockWidgetItem;
import app.theme2.ContactListData;
import app.theme2.IconMessageTheme;
import app.theme2.ItemTheme;
import app.theme2.MessageTheme;
import app.theme2.PhotoWidgetItem;
import app.theme2.PackageWidgetItem;
import app.theme2.TodayTheme;
import app.theme2.WorldClockTheme;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LayoutStore {

    /**
     * Page and widget saves all go through this single thread, so they run one at a time in the
     * order they were submitted. An earlier save cannot finish after a later one and overwrite it.
     */
    private static final ExecutorService PAGE_SAVE_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void savePagesAsync(Context context, ArrayList<PageLayout> views, Dock dock) {
        // This is a shallow copy. Adding or removing pages on the caller's list later does not
        // disturb the background loop, but each view's state is read when the task runs, not now.
        ArrayList<PageLayout> snapshot = views == null ? null : new ArrayList<>(views);
        PAGE_SAVE_EXECUTOR.execute(() -> savePages(snapshot, context, dock));
    }

    /**
     * Handles pages and dock independently. A null views list skips only the page part, and a null
     * dock skips only the dock part.
     */
    public static void savePages(ArrayList<PageLayout> views, Context context, Dock dock) {
        if (views != null) {
            // Starts at -1 so the first AppGridView gets index 0. Pages that are not grids use no
            // index, so pages [grid, other, grid] are stored as page_0 and page_1.
            int saveCount = -1;
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) instanceof AppGridView) {
                    saveCount = saveCount + 1;
                    ArrayList<HomeItem> homeItems = new ArrayList<>();
                    for (AppIconView view : ((AppGridView) views.get(i)).getArrLauncher()) {
                        // Content types are checked in order: app, folder, then card widget. A
                        // view matching none of them is left out of the saved page.
                        if (view.getApps() instanceof AppItem) {
                            HomeItem homeItem = new HomeItem();
                            homeItem.xPosition = view.getTranX();
                            homeItem.yPosition = view.getTranY();
                            homeItem.appData = toSavedApp((AppItem) view.getApps());
                            homeItems.add(homeItem);
                        } else if (view.getApps() instanceof FolderItem) {
                            // The folder's label and member apps are captured by toSavedFolder
                            // along with the icon's position.
                            HomeItem savedFolder = toSavedFolder((FolderIconView) view);
                            homeItems.add(savedFolder);
                        } else if (view instanceof DraggableCardView) {
                            HomeItem wm = toSavedWidget((DraggableCardView) view);
                            homeItems.add(wm);
                        }
                    }
                    // The grid's occupancy matrix is stored under the same index as its items, so
                    // loadMatrix(i) and loadPage(i) describe the same page.
                    getPrefs(context).edit().putString("matrix_" + saveCount, new Gson().toJson(((AppGridView) views.get(i)).getMatrixApp())).apply();
                    getPrefs(context).edit().putString("page_" + saveCount, new Gson().toJson(homeItems)).apply();
                }
            }
            // saveCount now equals the number of grid pages written. With no grid pages it becomes
            // 0, which loadAllSavedApps treats as an empty layout rather than as no layout.
            saveCount += 1;
            getPrefs(context).edit().putInt("all_page", saveCount).apply();
            // Clear pages left over from an earlier save with more pages
            for (int i = saveCount; i < 100; i++) {
                // The scan stops at the first blank slot, so it relies on earlier saves having
                // filled slots contiguously, and it never looks past index 99. Example: an earlier
                // save of 5 pages, now 3, blanks page_3 and page_4, then stops at the empty
                // page_5.
                if (!getPrefs(context).getString("page_" + i, "").isEmpty()) {
                    getPrefs(context).edit().putString("page_" + i, "").apply();
                    getPrefs(context).edit().putString("matrix_" + i, "").apply();
                } else {
                    break;
                }
            }
        }

        // The dock stores only apps and folders; widgets in the dock are not saved.
        if (dock != null) {
            ArrayList<HomeItem> homeItems = new ArrayList<>();
            for (AppIconView view : dock.getArrLauncher()) {
                if (view.getApps() instanceof AppItem) {
                    HomeItem homeItem = new HomeItem();
                    homeItem.xPosition = view.getTranX();
                    homeItem.yPosition = view.getTranY();
                    homeItem.appData = toSavedApp((AppItem) view.getApps());
                    homeItems.add(homeItem);
                } else if (view.getApps() instanceof FolderItem) {
                    HomeItem savedFolder = toSavedFolder((FolderIconView) view);
                    homeItems.add(savedFolder);
                }
            }
            getPrefs(context).edit().putString("view_bot", new Gson().toJson(homeItems)).apply();
        }
    }

    public static void saveWidgetPageAsync(Context context, ArrayList<DraggableCardView> views) {
        // There is no null guard here, unlike savePagesAsync; views must be non-null.
        ArrayList<DraggableCardView> snapshot = new ArrayList<>(views);
        PAGE_SAVE_EXECUTOR.execute(() -> saveWidgetPage(snapshot, context));
    }

    public static void saveWidgetPage(ArrayList<DraggableCardView> views, Context context) {
        // Every card gets an entry, even one whose content type matches no widget field; that
        // entry keeps only its position.
        ArrayList<HomeItem> homeWidget = new ArrayList<>();
        for (DraggableCardView view : views) {
            HomeItem homeItem = toSavedWidget(view);
            homeWidget.add(homeItem);
        }
        getPrefs(context).edit().putString("page_widget", new Gson().toJson(homeWidget)).apply();
    }

    /**
     * Exactly one widget field is set: the first type check that matches wins, and the rest are
     * skipped. If nothing matches, only xPosition and yPosition are filled.
     */
    public static HomeItem toSavedWidget(DraggableCardView view) {
        HomeItem widgetMix = new HomeItem();
        widgetMix.xPosition = view.getTranX();
        widgetMix.yPosition = view.getTranY();
        if (view.getApps() instanceof AvatarTheme) {
            widgetMix.batteryWidget = (AvatarTheme) view.getApps();
        } else if (view.getApps() instanceof TodayTheme) {
            widgetMix.calendarWidget = (TodayTheme) view.getApps();
        } else if (view.getApps() instanceof WorldClockTheme) {
            widgetMix.clockWidget = (WorldClockTheme) view.getApps();
        } else if (view.getApps() instanceof ItemTheme) {
            widgetMix.colorClockWidget = (ItemTheme) view.getApps();
        } else if (view.getApps() instanceof PhotoWidgetItem) {
            widgetMix.photoWidget = (PhotoWidgetItem) view.getApps();
        } else if (view.getApps() instanceof PackageWidgetItem) {
            widgetMix.systemWidget = (PackageWidgetItem) view.getApps();
        } else if (view.getApps() instanceof ContactListData) {
            widgetMix.contactWidget = (ContactListData) view.getApps();
        } else if (view.getApps() instanceof ClockWidgetItem) {
            widgetMix.weatherWidget = (ClockWidgetItem) view.getApps();
        } else if (view.getApps() instanceof IconMessageTheme) {
            widgetMix.countdownWidget = (IconMessageTheme) view.getApps();
        } else if (view.getApps() instanceof MessageTheme) {
            widgetMix.dayCounterWidget = (MessageTheme) view.getApps();
        } else if (view.getApps() instanceof CircleTheme) {
            widgetMix.analogWidget = (CircleTheme) view.getApps();
        }
        return widgetMix;
    }

    public static void saveCategoriesAsync(Context context, ArrayList<AppItem> items) {
        // This runs on its own new thread rather than the shared executor, and the list is not
        // copied. Two calls may therefore finish in either order, and the caller's list is read
        // while it may still change.
        new Thread(() -> saveCategories(items, context)).start();
    }

    public static void saveCategories(ArrayList<AppItem> allApp, Context context) {
        ArrayList<AppKey> allAppKey = new ArrayList<>();
        for (AppItem app : allApp) {
            // Each app is reduced to an AppKey before serialising. An empty list writes "[]",
            // which loadCategories returns as an empty list, not null.
            AppKey appKey = new AppKey(app);
            allAppKey.add(appKey);
        }
        getPrefs(context).edit().putString("all_category", new Gson().toJson(allAppKey)).apply();
    }

    public static void clearPages(Context context) {
        // -1 is the value getPageCount and loadAllSavedApps read as "no saved layout".
        getPrefs(context).edit().putInt("all_page", -1).apply();
        getPrefs(context).edit().putString("page_widget", "").apply();
        getPrefs(context).edit().putString("view_bot", "").apply();
        // Blanks all 100 slots without checking them, covering the same index range the cleanup in
        // savePages scans.
        for (int i = 0; i < 100; i++) {
            getPrefs(context).edit().putString("page_" + i, "").apply();
            getPrefs(context).edit().putString("matrix_" + i, "").apply();
        }
    }

    /**
     * Returns null for a key that was never written or was blanked, so callers must null-check. A
     * page saved with no items returns an empty list instead.
     */
    public static ArrayList<HomeItem> loadPage(Context context, int saveCount) {
        String fromJson = getPrefs(context).getString("page_" + saveCount, "");
        if (!fromJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<HomeItem>>() {
            }.getType();
            return new Gson().fromJson(fromJson, type);
        }
        return null;
    }

    /**
     * Works like loadPage but yields the grid matrix saved under the same index.
     */
    public static int[][] loadMatrix(Context context, int count) {
        String jsonResponse = getPrefs(context).getString("matrix_" + count, "");
        if (!jsonResponse.isEmpty()) {
            Type type = new TypeToken<int[][]>() {
            }.getType();
            return new Gson().fromJson(jsonResponse, type);
        }
        return null;
    }

    /**
     * Returns the dock entries written by savePages, or null if the dock was never saved or was
     * cleared.
     */
    public static ArrayList<HomeItem> loadBottomView(Context context) {
        String fromJson = getPrefs(context).getString("view_bot", "");
        if (!fromJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<HomeItem>>() {
            }.getType();
            return new Gson().fromJson(fromJson, type);
        }
        return null;
    }

    public static ArrayList<HomeItem> loadWidgetPage(Context context) {
        String fromJson = getPrefs(context).getString("page_widget", "");
        if (!fromJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<HomeItem>>() {
            }.getType();
            return new Gson().fromJson(fromJson, type);
        }
        return null;
    }

    /**
     * Returns the AppKey list from saveCategories, or null if none was ever saved.
     */
    public static ArrayList<AppKey> loadCategories(Context context) {
        String fromJson = getPrefs(context).getString("all_category", "");
        if (!fromJson.isEmpty()) {
            Type type = new TypeToken<ArrayList<AppKey>>() {
            }.getType();
            return new Gson().fromJson(fromJson, type);
        }
        return null;
    }

    /**
     * Only the position is taken from the view itself; what gets saved depends on whether
     * getApps() holds a folder or a single app.
     */
    public static HomeItem toSavedFolder(FolderIconView view) {
        HomeItem savedFolder = new HomeItem();
        savedFolder.xPosition = view.getTranX();
        savedFolder.yPosition = view.getTranY();
        if (view.getApps() instanceof FolderItem) {
            FolderItem folder = (FolderItem) view.getApps();
            FolderItemData data = new FolderItemData();
            data.label = folder.getLabel();
            ArrayList<AppItemData> apps = new ArrayList<>();
            for (AppItem app : folder.getItems()) {
                AppItemData saved = toSavedApp(app);
                apps.add(saved);
            }
            data.apps = apps;
            savedFolder.folderData = data;
        } else {
            // A view that does not hold a FolderItem is saved as a plain app entry, so its content
            // is expected to be an AppItem.
            savedFolder.appData = toSavedApp((AppItem) view.getApps());
        }
        return savedFolder;
    }

    public static AppItemData toSavedApp(AppItem app) {
        AppItemData savedApp = new AppItemData();
        // The saved label comes from getLabelChange, and matchApp later writes it back through
        // setLabelChange. Together with the icon change, this round-trips per-app edits.
        savedApp.label = app.getLabelChange();
        savedApp.packageName = app.getPackageName();
        savedApp.className = app.getClassName();
        savedApp.appIconChange = app.getAppIconChange();
        return savedApp;
    }

    /**
     * Collects apps from grid pages only; dock entries and widgets are not included. It returns
     * null when no layout is recorded (-1), and an empty list when the count is 0.
     */
    public static ArrayList<AppItemData> loadAllSavedApps(Context context) {
        int saveCount = getPageCount(context);
        if (saveCount == -1) {
            return null;
        }

        ArrayList<AppItemData> allApps = new ArrayList<>();

        // Load all pages
        for (int i = 0; i < saveCount; i++) {
            ArrayList<HomeItem> pageItems = loadPage(context, i);
            if (pageItems != null) {
                for (HomeItem item : pageItems) {
                    // Add app if it exists
                    if (item.appData != null) {
                        allApps.add(item.appData);
                    } else if (item.folderData != null && item.folderData.apps != null) {
                        // Add apps from folder if it exists
                        allApps.addAll(item.folderData.apps);
                    }
                }
            }
        }
        return allApps;
    }

    /**
     * Identity is the package and class name pair; the first live app matching both wins. The
     * match is changed in place: the saved label and icon change are copied onto it. The method
     * returns null when the app is no longer in all.
     */
    public static AppItem matchApp(AppItemData itemData, ArrayList<AppItem> all) {
        for (AppItem allApp : all) {
            if (allApp.getPackageName().equals(itemData.packageName) && allApp.getClassName().equals(itemData.className)) {
                allApp.setLabelChange(itemData.label);
                allApp.setAppIconChange(itemData.appIconChange);
                return allApp;
            }
        }
        return null;
    }

    /**
     * saved.apps must be non-null here. Saved apps with no live match are skipped. Example: a
     * folder of 3 apps where 1 was uninstalled comes back with 2.
     */
    public static FolderItem restoreFolder(FolderItemData saved, ArrayList<AppItem> all) {
        FolderItem folder = new FolderItem(saved.label);
        for (AppItemData itemData : saved.apps) {
            AppItem app = LayoutStore.matchApp(itemData, all);
            if (app != null) {
                folder.addItem(app);
            }
        }
        // A folder whose apps were all removed returns null, so the caller can drop it instead of
        // showing an empty folder.
        if (folder.getItems().size() == 0) {
            return null;
        }
        return folder;
    }

    public static void setMyWeather(Context context, String weather) {
        getPrefs(context).edit().putString("weather_my", weather).apply();
    }

    public static String getMyWeather(Context context) {
        // When nothing was stored yet, this falls back to the string resource, so it never returns
        // null on first run.
        return getPrefs(context).getString("weather_my", context.getString(R.string.weather));
    }

    public static void setMyWallpaper(Context context, String wallpaper) {
        getPrefs(context).edit().putString("wallpaper_my", wallpaper).apply();
    }

    public static String getMyWallpaper(Context context) {
        // Same fallback rule as getMyWeather, using the wallpaper string resource.
        return getPrefs(context).getString("wallpaper_my", context.getString(R.string.my_wallpaper));
    }

    /**
     * Every key in this class lives in this one private preferences file. Each edit().apply() in
     * the class is a separate asynchronous commit, not a single atomic batch.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Prefe", Context.MODE_PRIVATE);
    }

    public static int getPageCount(Context context) {
        // -1 means nothing was saved yet or the layout was cleared. Otherwise it is the number of
        // contiguous page_N slots from 0.
        return getPrefs(context).getInt("all_page", -1);
    }
}
