package com.welnotix.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: opens an activity in Robolectric, the host, and saves a PNG of its window
 * under target/. {@code mvn test -Dtest=Start -Dactivity=<class name>}; HomeActivity by default.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "com.welnotix.launcher.HomeActivity");
        // As on a device, the launcher service lists this package's own MAIN/LAUNCHER activities,
        // so a home screen has at least its own entry to show.
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            shadowOf((LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE)).addActivity(Process.myUserHandle(),
                    ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                            ReflectionHelpers.ClassParameter.from(Context.class, context),
                            ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(
                                    info.activityInfo, new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle()))));
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // Work that the activity started off the main thread gets two seconds to post its result.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", name.substring(name.lastIndexOf('.') + 1) + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
