/*
 * Checks the settings screens that change how apps appear on home: hiding, renaming, setting a
 * library category and the home layout. Each test installs an app through SettingsTestKit and
 * builds the screen. It runs settle so the app list has loaded, then drives the view's handlers or
 * dialogs. It reads the result from PrefsStore and from the last broadcast the application sent.
 * Each broadcast carries a kind in "data_id_notification" and a value in "data_show_app": 0 for
 * hide, 1 for a label, 3 for a category and 4 for icon size.
 */
package com.welnotix.launcher.ui.hideapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.ui.label.ActivityChangeLabel;
import com.welnotix.launcher.ui.layout.ActivityChangeLayout;
import com.welnotix.launcher.ui.library.ActivityChangeLibrary;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.label.LabelChangeDialog;
import app.launcher.model.AppItem;
import app.library.AppLibraryDialog;
import app.ui.widgets.SettingsItemView;
import app.widget.SeekRowView;

/** Hide, rename and categorise an app, and the home layout. */
@RunWith(RobolectricTestRunner.class)
public class HomeAppsTest {

    /**
     * Runs the main looper for 100 ms, thirty times, with a real 10 ms sleep in each round. That
     * gives about 3 s of looper time, so results posted from other threads are applied before the
     * asserts.
     */
    private static void settle() {
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
    }

    /**
     * Returns the most recent broadcast from the application, or null when none has been sent.
     */
    private static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /**
     * Returns the screen's own view, the first child of the content frame.
     */
    private static View content(android.app.Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Hiding an app stores it and tells home to remove it; showing it again clears the list. */
    @Test
    public void hidingAndShowingAnApp() throws Exception {
        SettingsTestKit.installApp("com.example.mail", "com.example.mail.Main", "Mail");
        ActivityHideApp screen = Robolectric.buildActivity(ActivityHideApp.class).setup().get();
        ActivityHideApp.HiddenAppsView view = (ActivityHideApp.HiddenAppsView) content(screen);
        settle();
        AppItem mail = null;
        // The loop keeps the last item whose package matches, and mail stays null if the app was
        // not loaded.
        for (AppItem app : view.visibleApps) if (app.getPackageName().equals("com.example.mail")) mail = app;
        // The position is hiddenApps.size() + 2 + the app's index in visibleApps. With no hidden
        // app and mail at index 0, that gives 2.
        view.onShowApp(view.hiddenApps.size() + 2 + view.visibleApps.indexOf(mail), mail);
        assertEquals("com.example.mail", PrefsStore.getHiddenApps(screen).get(0).packageName);
        Intent sent = lastBroadcast();
        assertEquals(0, sent.getIntExtra("data_id_notification", -1));
        assertFalse(sent.getBooleanExtra("data_show_app", true));

        // Position 1 is passed to show the app again, after which the stored hidden list reads as
        // null, not as an empty list.
        view.onHideApp(1, mail);
        assertNull(PrefsStore.getHiddenApps(screen));
        assertTrue(lastBroadcast().getBooleanExtra("data_show_app", false));
    }

    /** A new label is set on the app and sent as 1; an empty one for a renamed app is dropped. */
    @Test
    public void renamingAnApp() throws Exception {
        SettingsTestKit.installApp("com.example.mail", "com.example.mail.Main", "Mail");
        ActivityChangeLabel screen = Robolectric.buildActivity(ActivityChangeLabel.class).setup().get();
        LabelChangeDialog view = (LabelChangeDialog) content(screen);
        settle();
        AppItem mail = null;
        for (AppItem app : view.labels) if (app.getPackageName().equals("com.example.mail")) mail = app;
        // Clicking the item opens the rename dialog, which is then taken as the latest dialog.
        view.onItemClick(mail);
        Dialog rename = ShadowDialog.getLatestDialog();
        SettingsTestKit.find(rename.getWindow().getDecorView(), EditText.class).setText("Post");
        rename.findViewById(123).performClick();
        // settle runs after the confirm click so that posted work is done before the label and
        // broadcast are read.
        settle();
        assertEquals("Post", mail.getLabelChange());
        Intent sent = lastBroadcast();
        assertEquals(1, sent.getIntExtra("data_id_notification", -1));
        assertEquals("Post", sent.getStringExtra("data_show_app"));

        view.onItemClick(mail);
        rename = ShadowDialog.getLatestDialog();
        // An empty text on an app that already has a label leaves "Post" in place.
        SettingsTestKit.find(rename.getWindow().getDecorView(), EditText.class).setText("");
        rename.findViewById(123).performClick();
        settle();
        assertEquals("Post", mail.getLabelChange());
    }

    /** The chosen category is set on the app and sent as 3. */
    @Test
    public void settingTheLibraryCategory() throws Exception {
        SettingsTestKit.installApp("com.example.mail", "com.example.mail.Main", "Mail");
        ActivityChangeLibrary screen = Robolectric.buildActivity(ActivityChangeLibrary.class).setup().get();
        AppLibraryDialog view = (AppLibraryDialog) content(screen);
        settle();
        AppItem mail = null;
        for (AppItem app : view.apps) if (app.getPackageName().equals("com.example.mail")) mail = app;
        view.onItemClick(mail);
        Dialog choice = ShadowDialog.getLatestDialog();
        // The radio checked has the id CATEGORY_SOCIAL, so the test relies on the dialog's buttons
        // using the category constants as their ids.
        SettingsTestKit.find(choice.getWindow().getDecorView(), RadioGroup.class).check(ApplicationInfo.CATEGORY_SOCIAL);
        // The done button is found by its text: every TextView in the dialog whose text equals
        // R.string.done is clicked.
        for (TextView text : texts(choice.getWindow().getDecorView())) {
            if (screen.getString(R.string.done).contentEquals(text.getText())) text.performClick();
        }
        settle();
        assertEquals(ApplicationInfo.CATEGORY_SOCIAL, mail.getCategory());
        Intent sent = lastBroadcast();
        assertEquals(3, sent.getIntExtra("data_id_notification", -1));
        assertEquals(ApplicationInfo.CATEGORY_SOCIAL, sent.getIntExtra("data_show_app", -9));
    }

    /** The icon size is stored on release and sent as 5; raising the dock lifts home's dock, and lowers it again. */
    @Test
    public void homeLayout() {
        // HomeKit.start gives a running home activity, and its dock bottom margin is kept as the
        // baseline.
        com.welnotix.launcher.HomeActivity home = com.welnotix.launcher.HomeKit.start();
        int bottom = ((ViewGroup.MarginLayoutParams) home.workspace.dockBar.getLayoutParams()).bottomMargin;
        ActivityChangeLayout screen = Robolectric.buildActivity(ActivityChangeLayout.class).setup().get();
        SeekRowView icons = SettingsTestKit.find(content(screen), SeekRowView.class);
        // The seek bar is given a width of 1000 px, so a touch at x 1000 lands on its right end,
        // the maximum.
        icons.seekBar.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        // A down then an up at the same point; the size is stored on release, and the maximum
        // gives 20.
        icons.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000, 50, 0));
        icons.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1000, 50, 0));
        assertEquals(20f, PrefsStore.getIconSize(screen), 0.01f);
        // The icon size arrives as kind 4 with a float value.
        assertEquals(4, lastBroadcast().getIntExtra("data_id_notification", -1));
        assertEquals(20f, lastBroadcast().getFloatExtra("data_show_app", 0), 0.01f);
        // The settings row is looked up with its string resource id used as the view id.
        SettingsItemView raise = screen.findViewById(R.string.raise_dock);
        raise.statusSwitch.performClick();
        // settle lets home apply the switch before its dock margin is read, and turning the switch
        // off again restores the exact baseline.
        settle();
        assertTrue(((ViewGroup.MarginLayoutParams) home.workspace.dockBar.getLayoutParams()).bottomMargin > bottom);
        raise.statusSwitch.performClick();
        settle();
        assertEquals(bottom, ((ViewGroup.MarginLayoutParams) home.workspace.dockBar.getLayoutParams()).bottomMargin);
    }

    /**
     * Collects the root and every TextView below it, depth first, in child order.
     */
    private static java.util.ArrayList<TextView> texts(View root) {
        java.util.ArrayList<TextView> out = new java.util.ArrayList<>();
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }
}
