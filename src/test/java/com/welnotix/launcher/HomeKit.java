/*
 * Test helpers that drive the home screen under Robolectric. install() registers a launchable
 * activity with the shadow package manager and the launcher-apps service. start() installs the
 * launcher's own HomeActivity, creates it and polls the main looper until the workspace has
 * loaded. The gesture helpers (press, tap, longPress, doubleTap, swipe) build MotionEvents in
 * window coordinates, and touch() dispatches them to the decor view. Looper time is advanced with
 * idle() between events so that handlers, timeouts and animations run as they would on a device.
 */
package com.welnotix.launcher;

import android.content.ClipDescription;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import app.grid.AppGridView;
import app.grid.PageLayout;
import app.launcher.folder.AppIconView;
import app.launcher.model.AppItem;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test input for the home screen: apps installed through the shadow package manager and the
 * launcher-apps service, a started HomeActivity whose apps have loaded, and touches, swipes and
 * drag events delivered to its views.
 */
public class HomeKit {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs a launchable activity, as a package on the device would be. */
    public static void install(String pkg, String cls, String label) {
        Context context = context();
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = pkg;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        // Only packages other than the app's own get a PackageInfo here; the app's own package is
        // still added to the launcher-apps list below.
        if (!pkg.equals(context.getPackageName())) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = app;
            info.activities = new ActivityInfo[]{activity};
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // LauncherActivityInfo has no public constructor, so it is built by reflection around an
        // internal record marked as not loading, with progress 1.
        LauncherActivityInfo launcher = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())));
        shadowOf((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).addActivity(Process.myUserHandle(), launcher);
    }

    /** Starts the home screen and waits until the worker thread has loaded the apps. */
    public static HomeActivity start() {
        install(context().getPackageName(), HomeActivity.class.getName(), "Launcher");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Each pass advances looper time by 20 ms. The deadline uses wall-clock time because the
        // apps load on another thread, so looper time alone would not show that they are stuck.
        // The loop ends only when loading has finished and at least three pages exist.
        while (home.workspace.isLoading || home.workspace.pages.size() < 3) {
            idle(20);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("apps did not load");
            }
        }
        // After loading, a further 2 s of looper time lets work posted as a result of the load run
        // before tests touch the views.
        idle(2000);
        return home;
    }

    /** Lets the main looper run for the given time of its own clock. */
    public static void idle(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            // The short real sleep gives background threads a chance to post results; an interrupt
            // only cuts the sleep short.
            Thread.sleep(5);
        } catch (InterruptedException ignored) {
        }
    }

    /** The home icon, on any page, that shows the given package. */
    public static AppIconView icon(HomeActivity home, String pkg) {
        // Grid pages are searched first, then the dock, so a package shown in both returns its
        // page icon. Non-grid pages are skipped. The result is null when nothing matches.
        for (PageLayout page : home.workspace.pages) {
            if (page instanceof AppGridView) {
                for (AppIconView view : ((AppGridView) page).getArrLauncher()) {
                    if (view.getApps() instanceof AppItem && ((AppItem) view.getApps()).getPackageName().equals(pkg)) {
                        return view;
                    }
                }
            }
        }
        for (AppIconView view : home.workspace.dockBar.getArrLauncher()) {
            if (view.getApps() instanceof AppItem && ((AppItem) view.getApps()).getPackageName().equals(pkg)) {
                return view;
            }
        }
        return null;
    }

    /** A finger pressed on the centre of the view for the given time, then lifted. */
    public static void press(HomeActivity home, View view, long millis) {
        // Window coordinates match the decor view that touch() dispatches to. For example, a view
        // at (100, 200) sized 80×60 is pressed at (140, 230).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // DOWN and UP share one down time, so the view sees them as a single gesture.
        long down = SystemClock.uptimeMillis();
        touch(home, down, MotionEvent.ACTION_DOWN, x, y);
        idle(millis);
        touch(home, down, MotionEvent.ACTION_UP, x, y);
        // The 700 ms after lifting lets click handlers and feedback posted after the tap run
        // before the caller checks results.
        idle(700);
    }

    public static void doubleTap(HomeActivity home, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int i = 0; i < 2; i++) {
            long down = SystemClock.uptimeMillis();
            // Both taps land 10 px inside the view's top-left corner, not at its centre. Each is
            // held for 30 ms with 100 ms between them, close enough to count as a double tap.
            touch(home, down, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10);
            idle(30);
            touch(home, down, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10);
            idle(100);
        }
        idle(700);
    }

    public static void tap(HomeActivity home, View view) {
        // A 50 ms hold stays well under the long-press timeout, so this reads as a click.
        press(home, view, 50);
    }

    public static void longPress(HomeActivity home, View view) {
        // A 700 ms hold passes the platform's default long-press timeout.
        press(home, view, 700);
    }

    /** A finger moved across the screen by (dx, dy) from its middle. */
    public static void swipe(HomeActivity home, float dx, float dy) {
        // The swipe starts at the centre of the decor view, whatever lies under it.
        View root = home.getWindow().getDecorView();
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(home, down, MotionEvent.ACTION_DOWN, x, y);
        // Ten MOVE events each cover a tenth of the distance, 10 ms apart. For example, dx = -500
        // from x = 540 goes to 490, 440 and so on down to 40. The steps give the view a velocity
        // and pass any touch slop.
        for (int i = 1; i <= 10; i++) {
            idle(10);
            touch(home, down, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10);
        }
        touch(home, down, MotionEvent.ACTION_UP, x + dx, y + dy);
        // One second of looper time lets a fling or page-snap animation settle.
        idle(1000);
    }

    private static void touch(HomeActivity home, long down, int action, float x, float y) {
        // The meta state is 0 (no modifier keys). The event is recycled after dispatch because
        // obtain() takes it from a pool.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        home.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A platform drag event of the given action, as the system delivers it to a view. */
    public static void drag(View view, int action) {
        // DragEvent.obtain is hidden, so it is called by reflection. The event sits at (1, 1) and
        // carries no local state, clip data, surface or permissions, with a false result.
        DragEvent event = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, action), ClassParameter.from(float.class, 1f), ClassParameter.from(float.class, 1f),
                ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f), ClassParameter.from(int.class, 0),
                ClassParameter.from(Object.class, null), ClassParameter.from(ClipDescription.class, null),
                ClassParameter.from(android.content.ClipData.class, null), ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(com.android.internal.view.IDragAndDropPermissions.class, null), ClassParameter.from(boolean.class, false));
        // The event goes straight to the given view rather than through the window, so only that
        // view and its children receive it.
        view.dispatchDragEvent(event);
    }
}
