package com.welnotix.launcher.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;

import com.welnotix.launcher.R;

import com.welnotix.launcher.database.LayoutStore;

import app.home.model.AppItemData;
import app.home.model.AppKey;

import app.model4.ComponentInfo;

import control.ControlItem;

import app.ui.dialog.DoneCallback;

import menumodel.MenuItem;

import app.launcher.model.AppItem;

import app.launcher.item.LauncherItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers that list launchable activities. On API 26 and above they use LauncherApps across
 * all profiles; below that, a PackageManager MAIN/LAUNCHER query covers the current user only. The
 * async loaders fill lists on a new thread and report back through a main-looper Handler.
 */
public class AppLoader {
  /**
   * Fills apps with every launchable app, then the weather and wallpaper pseudo-apps, and
   * sends message 1 when done. It must run off the main thread, because it may block until the
   * view has a width.
   */
  public static void loadAppsForView(Context context, ArrayList apps, View view, Handler handler) {
    ArrayList<AppKey> savedCategories = LayoutStore.loadCategories(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      Iterator<UserHandle> it = launcherApps.getProfiles().iterator();
      while (it.hasNext()) {
        UserHandle user = it.next();
        // A null package returns every launchable activity of that profile. Walking getProfiles
        // includes managed profiles, and each item keeps its UserHandle so it can be launched in
        // the right user.
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          String name = launcherActivityInfo.getName();
          // Bit value 1 is ApplicationInfo.FLAG_SYSTEM.
          boolean isSystem = (launcherActivityInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          String label = launcherActivityInfo.getLabel().toString();
          // Density 0 asks LauncherApps for the icon at the default density.
          AppItem appItem = new AppItem(label, packageName, name, launcherActivityInfo.getIcon(0), isSystem, getAppCategory(launcherActivityInfo.getApplicationInfo(), packageName));
          appItem.setUserHandle(user);
          // The first saved AppKey matching both package and class overrides the category. A null
          // or empty saved list keeps the value from getAppCategory.
          if (savedCategories != null && savedCategories.size() > 0) {
            Iterator<AppKey> keyIt = savedCategories.iterator();
            while (true) {
              if (!keyIt.hasNext()) {
                break;
              }
              AppKey key = keyIt.next();
              if (key.packageName.equals(packageName) && key.className.equals(name)) {
                appItem.setCategory(key.category);
                break;
              }
            }
          }
          // This launcher's own entry is put at index 0, so the pseudo-apps inserted at index 1
          // later follow it. With several profiles, each later own entry is inserted ahead of
          // earlier ones.
          if (packageName.equals(context.getPackageName())) {
            apps.add(0, appItem);
          } else {
            apps.add(appItem);
          }
        }
      }
    } else {
      // Below API 26 only the current user's MAIN/LAUNCHER activities are found, so every item
      // gets Process.myUserHandle().
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        String packageName = activityInfo.packageName;
        String name = activityInfo.name;
        boolean isSystem = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
        AppItem appItem = new AppItem(label, packageName, name, resolveInfo.loadIcon(context.getPackageManager()), isSystem, getAppCategory(resolveInfo.activityInfo.applicationInfo, packageName));
        appItem.setUserHandle(Process.myUserHandle());
        // Same rule as on API 26 and above: the first saved AppKey matching package and class
        // wins.
        if (savedCategories != null && savedCategories.size() > 0) {
          Iterator<AppKey> keyIt = savedCategories.iterator();
          while (true) {
            if (!keyIt.hasNext()) {
              break;
            }
            AppKey key = keyIt.next();
            if (key.packageName.equals(packageName) && key.className.equals(name)) {
              appItem.setCategory(key.category);
              break;
            }
          }
        }
        if (packageName.equals(context.getPackageName())) {
          apps.add(0, appItem);
        } else {
          apps.add(appItem);
        }
      }
    }
    // Both pseudo-apps go in at index 1, so the weather entry added next pushes wallpaper to index
    // 2. If this launcher's own activity sits at index 0, the list starts with own app, weather,
    // wallpaper. The list must already hold an entry here, because add(1, ...) on an empty
    // ArrayList throws IndexOutOfBoundsException. Category -1 is the undefined category value.
    apps.add(1, new AppItem(LayoutStore.getMyWallpaper(context), "com.welnotix.launcher.wallpaper", "", new BitmapWrapperDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper_icon)), true, ApplicationInfo.CATEGORY_UNDEFINED));
    apps.add(1, new AppItem(LayoutStore.getMyWeather(context), "com.welnotix.launcher.weather", "", new BitmapWrapperDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_icon)), true, ApplicationInfo.CATEGORY_UNDEFINED));
    if (view != null && PrefsStore.getSmallSizes(context)[0] == 0) {
      // Wait until the view has been laid out. The yield makes each pass read the width again,
      // which an empty loop may not do once compiled.
      while (view.getWidth() == 0) {
        Thread.yield();
      }
    }
    // Message 1 is the success signal for handleSingleLoadResult. It is sent only after every add,
    // so the main thread receives a complete list.
    handler.sendEmptyMessage(1);
  }

  /**
   * The list is created here, filled on the worker thread, and passed to the callback only when
   * message 1 arrives on the main looper. Nothing else should read it before then.
   */
  public static void loadAppsAsyncForView(View view, Context context, LoadCallback loadCallback) {
    ArrayList apps = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper(), message -> handleSingleLoadResult(context, loadCallback, apps, message));
    new Thread(() -> loadAppsForView(context, apps, view, handler)).start();
  }

  /**
   * The caller's list is filled on the worker thread. The callback only signals completion, so the
   * caller must not read the list until onDone runs.
   */
  public static void loadAppListAsync(Context context, ArrayList<AppItem> apps, DoneCallback doneCallback) {
    Handler handler = new Handler(Looper.getMainLooper(), message -> handleDoneMessage(context, doneCallback, message));
    new Thread(() -> loadAppsList(context, apps, handler)).start();
  }

  /**
   * Works like loadAppsForView, but each live app is merged with saved layout data through
   * addAppToList and there is no wait on a view.
   */
  public static void loadAllAppsInto(Context context, ArrayList apps, Handler handler) {
    ArrayList<AppItemData> savedApps = LayoutStore.loadAllSavedApps(context);
    ArrayList<AppKey> savedCategories = LayoutStore.loadCategories(context);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      Iterator<UserHandle> it = launcherApps.getProfiles().iterator();
      while (it.hasNext()) {
        UserHandle user = it.next();
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          String name = launcherActivityInfo.getName();
          boolean isSystem = (launcherActivityInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          String label = launcherActivityInfo.getLabel().toString();
          AppItem appItem = new AppItem(label, packageName, name, launcherActivityInfo.getIcon(0), isSystem, getAppCategory(launcherActivityInfo.getApplicationInfo(), packageName));
          appItem.setUserHandle(user);
          if (savedCategories != null && savedCategories.size() > 0) {
            Iterator<AppKey> keyIt = savedCategories.iterator();
            while (true) {
              if (!keyIt.hasNext()) {
                break;
              }
              AppKey key = keyIt.next();
              if (key.packageName.equals(packageName) && key.className.equals(name)) {
                appItem.setCategory(key.category);
                break;
              }
            }
          }
          addAppToList(context, appItem, savedApps, apps);
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        String packageName = activityInfo.packageName;
        String name = activityInfo.name;
        boolean isSystem = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
        AppItem appItem = new AppItem(label, packageName, name, resolveInfo.loadIcon(context.getPackageManager()), isSystem, getAppCategory(resolveInfo.activityInfo.applicationInfo, packageName));
        appItem.setUserHandle(Process.myUserHandle());
        if (savedCategories != null && savedCategories.size() > 0) {
          Iterator<AppKey> keyIt = savedCategories.iterator();
          while (true) {
            if (!keyIt.hasNext()) {
              break;
            }
            AppKey key = keyIt.next();
            if (key.packageName.equals(packageName) && key.className.equals(name)) {
              appItem.setCategory(key.category);
              break;
            }
          }
        }
        addAppToList(context, appItem, savedApps, apps);
      }
    }
    // Same ordering as in loadAppsForView: weather ends at index 1 and wallpaper at 2. An empty
    // list would make add(1, ...) throw.
    apps.add(1, new AppItem(LayoutStore.getMyWallpaper(context), "com.welnotix.launcher.wallpaper", "", new BitmapWrapperDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.wallpaper_icon)), true, ApplicationInfo.CATEGORY_UNDEFINED));
    apps.add(1, new AppItem(LayoutStore.getMyWeather(context), "com.welnotix.launcher.weather", "", new BitmapWrapperDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.weather_icon)), true, ApplicationInfo.CATEGORY_UNDEFINED));
    handler.sendEmptyMessage(1);
  }

  /**
   * Adds one live app, preferring its saved entry when savedApps holds one with the same package
   * and class. Only the first such match is used. A null saved list adds the live item unchanged,
   * and this launcher's own package always goes to index 0.
   */
  public static void addAppToList(Context context, AppItem appItem, ArrayList<AppItemData> savedApps, ArrayList<AppItem> apps) {
    if (savedApps != null) {
      for (AppItemData saved : savedApps) {
        if (saved.packageName.equals(appItem.getPackageName()) && saved.className.equals(appItem.getClassName())) {
          // The saved data gives the base item, while icon, system flag, user handle, label and
          // category are refreshed from the live entry.
          AppItem merged = new AppItem(saved);
          merged.setIcon(appItem.getIcon());
          merged.setSystem(appItem.isSystem());
          merged.setUserHandle(appItem.getUserHandle());
          merged.setLabel(appItem.getLabel());
          merged.setCategory(appItem.getCategory());
          if (appItem.getPackageName().equals(context.getPackageName())) {
            apps.add(0, merged);
          } else {
            apps.add(merged);
          }
          return;
        }
      }
    }
    if (appItem.getPackageName().equals(context.getPackageName())) {
      apps.add(0, appItem);
    } else {
      apps.add(appItem);
    }
  }

  /**
   * Returns the first system app whose package name contains any of the keywords, searching
   * profiles in order. Non-system apps are skipped, and no keywords or no match returns null.
   */
  public static AppItem findAppByKeyword(Context context, String... keywords) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      for (UserHandle user : launcherApps.getProfiles()) {
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          boolean isSystem = (launcherActivityInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          if (!isSystem) {
            continue;
          }
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          boolean matched = false;
          for (String keyword : keywords) {
            if (packageName.contains(keyword)) {
              matched = true;
              break;
            }
          }
          if (matched) {
            String label = launcherActivityInfo.getLabel().toString();
            // The system flag is passed as true because non-system apps were skipped above.
            AppItem appItem = new AppItem(label, packageName, launcherActivityInfo.getName(), launcherActivityInfo.getIcon(0), true, getAppCategory(launcherActivityInfo.getApplicationInfo(), packageName));
            appItem.setUserHandle(user);
            return appItem;
          }
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
      if (resolveInfos != null) {
        for (ResolveInfo resolveInfo : resolveInfos) {
          ActivityInfo activityInfo = resolveInfo.activityInfo;
          boolean isSystem = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          if (!isSystem) {
            continue;
          }
          String packageName = activityInfo.packageName;
          boolean matched = false;
          for (String keyword : keywords) {
            if (packageName.contains(keyword)) {
              matched = true;
              break;
            }
          }
          if (matched) {
            return createAppInfo(context, resolveInfo);
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns the first launcher activity of the exact package. A package with several launcher
   * activities yields whichever is listed first, and null means none was found.
   */
  public static AppItem findAppByPackage(Context context, String requestedPackage) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      for (UserHandle user : launcherApps.getProfiles()) {
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          if (packageName.equals(requestedPackage)) {
            boolean isSystem = (launcherActivityInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            String label = launcherActivityInfo.getLabel().toString();
            AppItem appItem = new AppItem(label, packageName, launcherActivityInfo.getName(), launcherActivityInfo.getIcon(0), isSystem, getAppCategory(launcherActivityInfo.getApplicationInfo(), packageName));
            appItem.setUserHandle(user);
            return appItem;
          }
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
      if (resolveInfos != null) {
        for (ResolveInfo resolveInfo : resolveInfos) {
          if (resolveInfo.activityInfo.packageName.equals(requestedPackage)) {
            return createAppInfo(context, resolveInfo);
          }
        }
      }
    }
    return null;
  }

  /**
   * Both package and activity class must match exactly. Returns null when not found.
   */
  public static AppItem findAppByComponent(Context context, String requestedPackage, String requestedClass) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      for (UserHandle user : launcherApps.getProfiles()) {
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          String name = launcherActivityInfo.getName();
          if (packageName.equals(requestedPackage) && name.equals(requestedClass)) {
            boolean isSystem = (launcherActivityInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            String label = launcherActivityInfo.getLabel().toString();
            AppItem appItem = new AppItem(label, packageName, name, launcherActivityInfo.getIcon(0), isSystem, getAppCategory(launcherActivityInfo.getApplicationInfo(), packageName));
            appItem.setUserHandle(user);
            return appItem;
          }
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
      if (resolveInfos != null) {
        for (ResolveInfo resolveInfo : resolveInfos) {
          ActivityInfo activityInfo = resolveInfo.activityInfo;
          String packageName = activityInfo.packageName;
          String name = activityInfo.name;
          if (packageName.equals(requestedPackage) && name.equals(requestedClass)) {
            return createAppInfo(context, resolveInfo);
          }
        }
      }
    }
    return null;
  }

  /**
   * Never returns null. The fallback has a null icon, the R.string.android label and the requested
   * package name.
   */
  public static AppItem findAppOrDefault(Context context, String requestedPackage) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      Iterator<UserHandle> it = launcherApps.getProfiles().iterator();
      while (it.hasNext()) {
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, it.next())) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          if (packageName.equals(requestedPackage)) {
            // This short constructor carries no class name, user handle or category, unlike the
            // pre-26 branch, which returns createAppInfo's full item.
            return new AppItem(launcherActivityInfo.getIcon(0), launcherActivityInfo.getLabel().toString(), packageName);
          }
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
      if (resolveInfos != null) {
        for (ResolveInfo resolveInfo : resolveInfos) {
          if (resolveInfo.activityInfo.packageName.equals(requestedPackage)) {
            return createAppInfo(context, resolveInfo);
          }
        }
      }
    }
    return new AppItem((Drawable) null, context.getString(R.string.android), requestedPackage);
  }

  /**
   * Used with PackageManager results, which cover only the current user, so the handle is
   * Process.myUserHandle().
   */
  public static AppItem createAppInfo(Context context, ResolveInfo resolveInfo) {
    ActivityInfo activityInfo = resolveInfo.activityInfo;
    String packageName = activityInfo.packageName;
    boolean isSystem = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
    AppItem appItem = new AppItem(label, packageName, resolveInfo.activityInfo.name, resolveInfo.loadIcon(context.getPackageManager()), isSystem, getAppCategory(resolveInfo.activityInfo.applicationInfo, packageName));
    appItem.setUserHandle(Process.myUserHandle());
    return appItem;
  }

  /**
   * A lighter item with no system flag or category.
   */
  public static AppItem createAppInfoSimple(Context context, ResolveInfo resolveInfo) {
    String packageName = resolveInfo.activityInfo.packageName;
    String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
    return new AppItem(resolveInfo.loadIcon(context.getPackageManager()), label, packageName, resolveInfo.activityInfo.name, Process.myUserHandle());
  }

  public static void loadAppsWithCallback(Context context, LoadCallback loadCallback) {
    ArrayList apps = new ArrayList<>();
    ArrayList lockApps = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper(), message -> handleLoadResult(context, loadCallback, apps, lockApps, message));
    new Thread(() -> loadAppsInBackground(context, apps, lockApps, handler)).start();
  }

  /**
   * Default controls always come first, followed by every launchable activity not in the hidden
   * list (matched on package and class). A null or empty hidden list hides nothing.
   */
  public static ArrayList<LauncherItem> getAvailableApps(Context context) {
    ArrayList<ComponentInfo> hiddenApps = PrefsStore.getHiddenApps(context);
    ArrayList<LauncherItem> items = new ArrayList<>();
    for (ControlItem controlItem : PrefsStore.getDefaultControls()) {
      items.add(new LauncherItem(controlItem.type, context));
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      Iterator<UserHandle> it = launcherApps.getProfiles().iterator();
      while (it.hasNext()) {
        UserHandle user = it.next();
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          String name = launcherActivityInfo.getName();
          boolean visible = true;
          if (hiddenApps != null && hiddenApps.size() > 0) {
            Iterator<ComponentInfo> hiddenIt = hiddenApps.iterator();
            while (true) {
              if (hiddenIt.hasNext()) {
                ComponentInfo hidden = hiddenIt.next();
                if (hidden.packageName.equals(packageName) && hidden.className.equals(name)) {
                  visible = false;
                  break;
                }
              } else {
                break;
              }
            }
          }
          if (visible) {
            items.add(new LauncherItem(packageName, name, launcherActivityInfo.getLabel().toString(), launcherActivityInfo.getIcon(0)));
          }
        }
      }
      // The early return keeps API 26 and above from also running the PackageManager query below.
      return items;
    }
    Intent intent = new Intent("android.intent.action.MAIN", null);
    intent.addCategory("android.intent.category.LAUNCHER");
    for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
      String packageName = resolveInfo.activityInfo.packageName;
      String name = resolveInfo.activityInfo.name;
      boolean visible = true;
      if (hiddenApps != null && hiddenApps.size() > 0) {
        Iterator<ComponentInfo> hiddenIt = hiddenApps.iterator();
        while (true) {
          if (hiddenIt.hasNext()) {
            ComponentInfo hidden = hiddenIt.next();
            if (hidden.packageName.equals(packageName) && hidden.className.equals(name)) {
              visible = false;
              break;
            }
          } else {
            break;
          }
        }
      }
      if (visible) {
        items.add(new LauncherItem(packageName, name, resolveInfo.loadLabel(context.getPackageManager()).toString(), resolveInfo.loadIcon(context.getPackageManager())));
      }
    }
    return items;
  }

  /**
   * On API 26 and above the category is read from the app's own manifest and the package name is
   * ignored. Below that it comes only from the fixed package table.
   */
  public static int getAppCategory(ApplicationInfo applicationInfo, String packageName) {
    // 7 is ApplicationInfo.CATEGORY_PRODUCTIVITY. On older systems it is kept only by the package
    // group that breaks without assigning a value.
    int category = ApplicationInfo.CATEGORY_PRODUCTIVITY;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      category = applicationInfo.category;
    } else {
      // Built-in categories for known packages on older systems
      switch (packageName) {
        // Values follow ApplicationInfo.CATEGORY_*: 1 audio, 2 video, 3 image, 4 social, 6 maps,
        // and -1 undefined for every package not listed.
        case "com.google.android.youtube":
        case "com.google.android.videos":
          category = ApplicationInfo.CATEGORY_VIDEO;
          break;
        case "com.google.android.googlequicksearchbox":
        case "vn.spaceshare.coworkingspace":
        case "com.google.android.apps.docs.editors.docs":
        case "com.google.android.apps.safetyhub":
        case "com.google.android.deskclock":
        case "com.google.android.apps.playconsole":
        case "com.google.android.dialer":
        case "com.google.android.apps.nbu.files":
        case "com.google.android.apps.docs":
        case "com.google.android.calculator":
        case "com.google.android.calendar":
        case "com.google.android.keep":
          break;
        case "com.zing.zalo":
        case "com.google.android.apps.messaging":
        case "com.google.android.gm":
        case "com.google.android.apps.tachyon":
        case "com.google.android.contacts":
        case "com.android.chrome":
        case "com.facebook.katana":
          category = ApplicationInfo.CATEGORY_SOCIAL;
          break;
        case "com.google.android.apps.maps":
          category = ApplicationInfo.CATEGORY_MAPS;
          break;
        case "com.google.android.apps.photos":
        case "com.google.android.GoogleCamera":
          category = ApplicationInfo.CATEGORY_IMAGE;
          break;
        case "com.aicore.spectrolizer":
        case "com.google.android.apps.youtube.music":
          category = ApplicationInfo.CATEGORY_AUDIO;
          break;
        default:
          category = ApplicationInfo.CATEGORY_UNDEFINED;
          break;
      }
    }
    return category;
  }

  /**
   * Falls back to the system default icon when the app's resources cannot be loaded or the
   * activity declares no icon (getIconResource returns 0).
   */
  public static Drawable getAppIcon(Context context, ActivityInfo activityInfo) {
    Resources resources = null;
    try {
      resources = context.getPackageManager().getResourcesForApplication(activityInfo.applicationInfo);
    } catch (PackageManager.NameNotFoundException e) {
    }
    if (resources != null) {
      int iconResource = activityInfo.getIconResource();
      if (iconResource != 0) {
        return loadIconDrawable(context, resources, iconResource);
      }
    }
    return getDefaultIcon(context);
  }

  /**
   * Returns null below API 25. On later versions the icon is drawn at the display's density.
   */
  public static Drawable getShortcutIcon(Context context, ShortcutInfo shortcutInfo) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
      return ((LauncherApps) context.getSystemService("launcherapps")).getShortcutIconDrawable(shortcutInfo, context.getResources().getDisplayMetrics().densityDpi);
    }
    return null;
  }

  /**
   * Covers every profile on API 26 and above, including this launcher's own package. Items carry
   * no system flag or category.
   */
  public static ArrayList<AppItem> getAllLauncherApps(Context context) {
    ArrayList<AppItem> apps = new ArrayList<>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      for (UserHandle userHandle : launcherApps.getProfiles()) {
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, userHandle)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          String label = launcherActivityInfo.getLabel().toString();
          apps.add(new AppItem(launcherActivityInfo.getIcon(0), label, packageName, launcherActivityInfo.getName(), userHandle));
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
        apps.add(createAppInfoSimple(context, resolveInfo));
      }
    }
    return apps;
  }

  /**
   * Uses the platform's generic app icon from system resources.
   */
  public static Drawable getDefaultIcon(Context context) {
    return loadIconDrawable(context, Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
  }

  /**
   * Loads at the density ActivityManager reports for large launcher icons. A missing resource or a
   * null drawable falls back to getDefaultIcon.
   */
  public static Drawable loadIconDrawable(Context context, Resources resources, int iconResource) {
    Drawable drawable;
    try {
      drawable = resources.getDrawableForDensity(iconResource, ((ActivityManager) context.getSystemService("activity")).getLauncherLargeIconDensity());
    } catch (Resources.NotFoundException e) {
      drawable = null;
    }
    if (drawable == null) {
      return getDefaultIcon(context);
    }
    return drawable;
  }

  /**
   * Maps a package name to a drawable resource name. Exact package matches are checked first.
   * useKeywords enables the keyword fallback below, and null means no replacement name.
   */
  public static String getIconNameForPackage(String packageName, boolean useKeywords) {
    switch (packageName) {
      case "com.google.android.youtube":
        return "youtube_icon";
      case "com.behance.behance":
        return "behance_icon";
      case "com.google.android.googlequicksearchbox":
        return "google_icon";
      case "org.telegram.messenger":
        return "ic_telegram";
      case "com.shazam.android":
        return "ic_shazam";
      case "com.welnotix.launcher.weather":
        return "weather_icon";
      case "com.vimeo.android.videoapp":
        return "vimeo_icon";
      case "com.viber.voip":
        return "viber_icon";
      case "com.whatsapp":
        return "whatsapp_icon";
      case "jp.naver.line.android":
        return "line_icon";
      case "com.google.android.apps.messaging":
        return "ic_message";
      case "com.discord":
        return "ic_discord";
      case "com.welnotix.launcher.setting":
        return "app_icon";
      case "com.android.vending":
        return "store_icon";
      case "com.reddit.frontpage":
        return "reddit_icon";
      case "com.android.contacts":
      case "com.google.android.contacts":
        return "contact_icon";
      case "com.android.camera2":
      case "com.google.android.GoogleCamera":
        return "camera_icon";
      case "com.instagram.android":
        return "instagram_icon";
      case "flipboard.app":
        return "flipboard_icon";
      case "com.google.android.deskclock":
        return "clock_icon";
      case "com.pinterest":
        return "ic_pinterest";
      case "com.google.android.gm":
        return "gmail_icon";
      case "com.google.android.apps.tachyon":
        return "ic_facetime";
      case "com.google.android.dialer":
      case "com.android.dialer":
        return "ic_phone";
      case "com.google.android.apps.nbu.files":
        return "ic_files";
      case "com.welnotix.launcher.wallpaper":
        return "wallpaper_icon";
      case "com.dropbox.android":
        return "dropbox_icon";
      case "com.twitter.android":
        return "twitter_icon";
      case "com.google.android.apps.docs":
        return "drive_icon";
      case "com.google.android.apps.maps":
        return "google_maps_icon";
      case "com.google.android.calculator":
        return "calculator_icon";
      case "com.android.chrome":
        return "chrome_icon";
      case "com.ss.android.ugc.trill":
        return "ic_tik_tok";
      case "com.google.android.videos":
        return "ic_tv";
      case "com.netflix.mediaclient":
        return "ic_netflix";
      case "com.google.android.apps.photos":
        return "photos_icon";
      case "com.google.android.calendar":
        return "calendar_icon";
      case "com.spotify.music":
        return "spotify_icon";
      case "com.ubercab":
        return "uber_icon";
      case "com.facebook.katana":
        return "facebook_icon";
      case "com.linkedin.android":
        return "linkedln_icon";
      case "com.android.settings":
        return "settings_icon";
      case "com.google.android.apps.books":
        return "ic_book";
      case "com.google.android.apps.chromecast.app":
        return "ic_home";
      case "deezer.android.app":
        return "ic_deezer";
      case "com.google.android.keep":
        return "notes_icon";
      case "com.google.android.apps.youtube.music":
        return "music_icon";
      case "com.google.android.apps.magazines":
        return "ic_news";
      case "com.xiaomi.hm.health":
        return "ic_mifit";
      case "com.snapchat.android":
        return "snapchat_icon";
      default:
        // Keywords are tried in order and the first match wins, so order decides the result.
        // "calculator" is tested before "call", so a calculator package never falls to ic_phone.
        // "com.example.callrecorder" gets ic_phone, not voice_memos_icon, and
        // "com.example.smartmap" gets ic_home before "map" is reached. ".book" needs the dot, so
        // "com.example.notebook" misses it and matches "note" instead. Matching is case-sensitive.
        if (!useKeywords) {
          return null;
        }
        if (packageName.contains("clock")) {
          return "clock_icon";
        }
        if (packageName.contains("calendar")) {
          return "calendar_icon";
        }
        if (packageName.contains("setting")) {
          return "settings_icon";
        }
        if (packageName.contains("camera")) {
          return "camera_icon";
        }
        if (packageName.contains("messaging") || packageName.contains("message")) {
          return "ic_message";
        }
        if (packageName.contains("photo") || packageName.contains("gallery")) {
          return "photos_icon";
        }
        if (packageName.contains("calculator")) {
          return "calculator_icon";
        }
        if (packageName.contains("browser")) {
          return "safari_icon";
        }
        if (packageName.contains("contact")) {
          return "contact_icon";
        }
        if (packageName.contains("dialer") || packageName.contains("call")) {
          return "ic_phone";
        }
        if (packageName.contains("video")) {
          return "ic_videos";
        }
        if (packageName.contains("smart") || packageName.contains("home") || packageName.contains("connect")) {
          return "ic_home";
        }
        if (packageName.contains("file")) {
          return "ic_files";
        }
        if (packageName.contains("note")) {
          return "notes_icon";
        }
        if (packageName.contains("music")) {
          return "music_icon";
        }
        if (packageName.contains("recorder") || packageName.contains("voice") || packageName.contains("record")) {
          return "voice_memos_icon";
        }
        if (packageName.contains("compass")) {
          return "compass_icon";
        }
        if (packageName.contains("health")) {
          return "health_icon";
        }
        if (packageName.contains("map")) {
          return "ic_ap_maps";
        }
        if (packageName.contains(".book")) {
          return "ic_book";
        }
        if (packageName.contains("radio")) {
          return "ic_radio";
        }
        if (packageName.contains("stocks")) {
          return "ic_stocks";
        }
        if (packageName.contains("tips")) {
          return "ic_tips";
        }
        return null;
    }
  }

  /**
   * Icon of one exact component, passed through LauncherUtils.createCircularAvatar. Returns null
   * when no profile has that component.
   */
  public static Bitmap getComponentIcon(Context context, String requestedPackage, String requestedClass) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      Iterator<UserHandle> it = launcherApps.getProfiles().iterator();
      while (it.hasNext()) {
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, it.next())) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          String name = launcherActivityInfo.getName();
          if (packageName.equals(requestedPackage) && name.equals(requestedClass)) {
            return LauncherUtils.createCircularAvatar(launcherActivityInfo.getIcon(0), context);
          }
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
      if (resolveInfos != null) {
        for (ResolveInfo resolveInfo : resolveInfos) {
          ActivityInfo activityInfo = resolveInfo.activityInfo;
          String packageName = activityInfo.packageName;
          String name = activityInfo.name;
          if (packageName.equals(requestedPackage) && name.equals(requestedClass)) {
            return LauncherUtils.createCircularAvatar(resolveInfo.loadIcon(context.getPackageManager()), context);
          }
        }
      }
    }
    return null;
  }

  public static ArrayList<MenuItem> getAppShortcuts(Context context, String packageName, UserHandle userHandle) {
    ArrayList<MenuItem> items = new ArrayList<>();
    // Any failed condition (not default launcher, API below 25, null userHandle) returns an empty
    // list, never null.
    if (SystemUtils.isDefaultLauncher(context) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && userHandle != null) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery().setPackage(packageName);
      // Dynamic, pinned and manifest shortcuts
      shortcutQuery.setQueryFlags(11);
      // The flag value 11 above is 1 + 2 + 8, that is FLAG_MATCH_DYNAMIC, FLAG_MATCH_PINNED and
      // FLAG_MATCH_MANIFEST. getShortcuts is open only to the default launcher, which is why the
      // outer check requires it.
      List<ShortcutInfo> shortcuts = launcherApps.getShortcuts(shortcutQuery, userHandle);
      if (shortcuts != null && shortcuts.size() > 0) {
        // At most four shortcuts, taken from the end of the list
        int count = 0;
        // The loop walks backwards, so the last shortcut returned is shown first. count reaches 4
        // after the fourth add and the loop breaks, so six shortcuts give indices 5, 4, 3, 2.
        for (int i = shortcuts.size() - 1; i >= 0; i--) {
          items.add(new MenuItem(shortcuts.get(i), getShortcutIcon(context, shortcuts.get(i))));
          count++;
          if (count > 3) {
            break;
          }
        }
      }
    }
    return items;
  }

  /**
   * Runs on the main looper. what 2 shows the load_error toast, what 1 delivers the app list and
   * the lock list, and returning true marks the message handled.
   */
  public static boolean handleLoadResult(Context context, LoadCallback loadCallback, ArrayList apps, ArrayList lockApps, Message message) {
    int what = message.what;
    if (what == 2) {
      LauncherUtils.showToast(context, R.string.load_error);
    } else if (what == 1) {
      loadCallback.onLoaded(apps, lockApps);
    }
    return true;
  }

  /**
   * This launcher's own package is left out on both branches. The lock-app list is filled only
   * after enumeration, and message 1 is sent last.
   */
  public static void loadAppsInBackground(Context context, ArrayList apps, ArrayList lockApps, Handler handler) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      Iterator<UserHandle> it = launcherApps.getProfiles().iterator();
      while (it.hasNext()) {
        UserHandle user = it.next();
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          if (!packageName.equals(context.getPackageName())) {
            String name = launcherActivityInfo.getName();
            boolean isSystem = (launcherActivityInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            String label = launcherActivityInfo.getLabel().toString();
            AppItem appItem = new AppItem(label, packageName, name, launcherActivityInfo.getIcon(0), isSystem, getAppCategory(launcherActivityInfo.getApplicationInfo(), packageName));
            appItem.setUserHandle(user);
            apps.add(appItem);
          }
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
        String packageName = resolveInfo.activityInfo.packageName;
        if (!packageName.equals(context.getPackageName())) {
          ActivityInfo activityInfo = resolveInfo.activityInfo;
          String name = activityInfo.name;
          boolean isSystem = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
          AppItem appItem = new AppItem(label, packageName, name, resolveInfo.loadIcon(context.getPackageManager()), isSystem, getAppCategory(resolveInfo.activityInfo.applicationInfo, packageName));
          appItem.setUserHandle(Process.myUserHandle());
          apps.add(appItem);
        }
      }
    }
    // Lock apps are appended, so the list passed in should start empty.
    lockApps.addAll(PrefsStore.getLockApps(context));
    handler.sendEmptyMessage(1);
  }

  public static void loadAppsAsync(Context context, LoadCallback loadCallback) {
    ArrayList apps = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper(), message -> handleAllAppsLoadResult(context, loadCallback, apps, message));
    new Thread(() -> loadAllAppsInto(context, apps, handler)).start();
  }

  /**
   * Only one list is produced here, so the callback gets null as its second argument.
   */
  public static boolean handleAllAppsLoadResult(Context context, LoadCallback loadCallback, ArrayList apps, Message message) {
    int what = message.what;
    if (what == 2) {
      LauncherUtils.showToast(context, R.string.load_error);
    } else if (what == 1) {
      loadCallback.onLoaded(apps, null);
    }
    return true;
  }

  /**
   * Appends to the given list without clearing it. No pseudo-apps or saved layout data are added.
   */
  public static void loadAppsList(Context context, ArrayList apps, Handler handler) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      LauncherApps launcherApps = (LauncherApps) context.getSystemService("launcherapps");
      Iterator<UserHandle> it = launcherApps.getProfiles().iterator();
      while (it.hasNext()) {
        UserHandle user = it.next();
        for (LauncherActivityInfo launcherActivityInfo : launcherApps.getActivityList(null, user)) {
          String packageName = launcherActivityInfo.getComponentName().getPackageName();
          String name = launcherActivityInfo.getName();
          boolean isSystem = (launcherActivityInfo.getApplicationInfo().flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          String label = launcherActivityInfo.getLabel().toString();
          AppItem appItem = new AppItem(label, packageName, name, launcherActivityInfo.getIcon(0), isSystem, getAppCategory(launcherActivityInfo.getApplicationInfo(), packageName));
          appItem.setUserHandle(user);
          apps.add(appItem);
        }
      }
    } else {
      Intent intent = new Intent("android.intent.action.MAIN", null);
      intent.addCategory("android.intent.category.LAUNCHER");
      for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(intent, 0)) {
        String packageName = resolveInfo.activityInfo.packageName;
        if (!packageName.equals(context.getPackageName())) {
          ActivityInfo activityInfo = resolveInfo.activityInfo;
          String name = activityInfo.name;
          boolean isSystem = (activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
          String label = resolveInfo.loadLabel(context.getPackageManager()).toString();
          AppItem appItem = new AppItem(label, packageName, name, resolveInfo.loadIcon(context.getPackageManager()), isSystem, getAppCategory(resolveInfo.activityInfo.applicationInfo, packageName));
          appItem.setUserHandle(Process.myUserHandle());
          apps.add(appItem);
        }
      }
    }
    handler.sendEmptyMessage(1);
  }

  public static boolean handleSingleLoadResult(Context context, LoadCallback loadCallback, ArrayList apps, Message message) {
    int what = message.what;
    if (what == 2) {
      LauncherUtils.showToast(context, R.string.load_error);
    } else if (what == 1) {
      loadCallback.onLoaded(apps, null);
    }
    return true;
  }

  /**
   * DoneCallback gets no data. The list the caller passed in is already complete when onDone runs.
   */
  public static boolean handleDoneMessage(Context context, DoneCallback doneCallback, Message message) {
    int what = message.what;
    if (what == 2) {
      LauncherUtils.showToast(context, R.string.load_error);
    } else if (what == 1) {
      doneCallback.onDone();
    }
    return true;
  }
}
