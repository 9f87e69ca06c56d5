package com.welnotix.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class HomeShotTest {
    @Test
    public void shot() throws Exception {
        for (String[] a : new String[][]{{"com.example.notes","com.example.notes.Main","Notes"},{"com.example.mail","com.example.mail.Main","Mail"},{"com.google.android.maps","com.google.android.maps.Main","Maps"},{"com.example.chat","com.example.chat.Main","Chat"},{"com.example.music","com.example.music.Main","Music"}})
            HomeKit.install(a[0], a[1], a[2]);
        HomeActivity home = HomeKit.start();
        String which = System.getProperty("shot", "home");
        if (which.equals("library")) { home.workspace.scrollToPage(home.workspace.pages.size() - 1); HomeKit.idle(3000); }
        if (which.equals("widgets")) { home.workspace.onSwipeRight(); HomeKit.idle(1000); }
        if (which.equals("edit")) { home.workspace.onLongPress3(); HomeKit.idle(1000); }
        View root = home.getWindow().getDecorView();
        int w = home.getResources().getDisplayMetrics().widthPixels, h = home.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target/shot-" + which + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
    }
}
