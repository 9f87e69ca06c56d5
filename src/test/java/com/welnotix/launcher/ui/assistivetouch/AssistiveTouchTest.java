/*
 * Covers the assistive-touch settings screens: ActivityAssistiveTouch with its enable switch, rows
 * and icon picker, ActivityCustomMenu for the menu slots, ActivityColorChange for the panel colour
 * and ActivityDisplay for ball size and shape. Each change is checked in PrefsStore and through
 * the command number under data_id_notification in the next started service intent. Rows are found
 * by their string resource id, which serves as their view id. RecyclerView grids are measured and
 * laid out by hand so that their view holders exist to click.
 */
package com.welnotix.launcher.ui.assistivetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.ui.assistivetouch.a_color.ActivityColorChange;
import com.welnotix.launcher.ui.assistivetouch.a_displasy.ActivityDisplay;
import com.welnotix.launcher.ui.assistivetouch.a_menu.ActivityCustomMenu;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.menu.MenuCustomizeView;
import app.ui.widgets.SettingsItemView;
import app.widget.SeekRowView;
import ui.dock.AppItemView;

@RunWith(RobolectricTestRunner.class)
public class AssistiveTouchTest {

    @After
    public void tearDown() {
        SettingsTestKit.undo();
    }

    /** The switch stays off without permissions; with them it stores and sends 19, and the rows open their screens. */
    @Test
    public void enableSwitchAndRows() {
        ActivityAssistiveTouch screen = Robolectric.buildActivity(ActivityAssistiveTouch.class).setup().get();
        SettingsItemView enable = screen.findViewById(R.string.assistive_touch);
        enable.statusSwitch.performClick();
        assertFalse(PrefsStore.isAssistiveTouch(screen));
        screen.findViewById(R.string.custom_menu).performClick();
        // Without permissions, the custom-menu row starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        SettingsTestKit.grantAll();
        // onResume runs after grantAll so the screen sees the new permission state before the
        // switch is clicked again.
        screen.onResume();
        enable.statusSwitch.performClick();
        assertTrue(PrefsStore.isAssistiveTouch(screen));
        assertEquals(19, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
        screen.findViewById(R.string.custom_device).performClick();
        Intent menu = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCustomMenu.class.getName(), menu.getComponent().getClassName());
        // The custom-device row opens the same menu editor and passes its own string id under
        // data_pkg.
        assertEquals(R.string.custom_device, menu.getIntExtra("data_pkg", 0));
        screen.findViewById(R.string.display).performClick();
        assertEquals(ActivityDisplay.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A picked picture is cropped square into the icon folder, stored and sent as 21. */
    @Test
    public void customBallIcon() {
        SettingsTestKit.grantAll();
        ActivityAssistiveTouch screen = Robolectric.buildActivity(ActivityAssistiveTouch.class).setup().get();
        screen.findViewById(R.string.icon).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(screen).getNextStartedActivity().getAction());
        // Request code 3 answers the chooser; a cancelled pick starts nothing.
        screen.onActivityResult(3, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.png")));
        // An OK pick goes on to the crop activity, and request code 69 is then its result.
        assertEquals("com.yalantis.ucrop.UCropActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.onActivityResult(69, Activity.RESULT_OK, new Intent());
        // The stored value is the path in outputPath, where the cropped file goes.
        assertEquals(screen.outputPath, PrefsStore.getCustomAssistive(screen));
        assertEquals(21, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }

    /** A long-pressed slot takes the picked action (a duplicate is refused); leaving stores the menu and sends 23. */
    @Test
    public void customizingTheMainMenu() {
        ActivityController<ActivityCustomMenu> controller = Robolectric.buildActivity(ActivityCustomMenu.class,
                new Intent().putExtra("data_pkg", R.string.custom_menu)).setup();
        ActivityCustomMenu screen = controller.get();
        MenuCustomizeView view = screen.menuCustomizeView;
        // The first slot of the favourite list is the one being replaced.
        AppItemView first = view.favoriteList.items.get(0);
        view.onLongPress(view.favoriteList, first);
        // The long-press opens a dialog that holds the action grid, so the grid is searched for in
        // the dialog's decor view.
        RecyclerView grid = SettingsTestKit.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // The grid is measured and laid out at 1000 by 5000 so that enough rows are bound for
        // positions 1 and 6 to have view holders; without layout, the lookup returns null.
        grid.measure(1000, 5000);
        grid.layout(0, 0, 1000, 5000);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();   // 1 = home, already in the menu
        // Picking an action the menu already holds only shows the already-exist toast.
        assertEquals(screen.getString(R.string.already_exist), ShadowToast.getTextOfLatestToast());

        view.onLongPress(view.favoriteList, first);
        grid = SettingsTestKit.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        grid.measure(1000, 5000);
        grid.layout(0, 0, 1000, 5000);
        grid.findViewHolderForAdapterPosition(6).itemView.performClick();   // 6 = auto brightness
        view.onUp();
        controller.pause().stop();
        // Slot 0 now holds 6, the picked action, and the stored list has seven entries.
        assertEquals(Arrays.asList(6, 22, 20, 1, 23, 18, 0), PrefsStore.getHomeAssistive(screen));
        assertEquals(23, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }

    /** A tapped colour is stored as the panel colour and sent as 20. */
    @Test
    public void panelColour() {
        ActivityColorChange screen = Robolectric.buildActivity(ActivityColorChange.class).setup().get();
        RecyclerView grid = SettingsTestKit.find(screen.getWindow().getDecorView(), RecyclerView.class);
        grid.measure(1080, 5000);
        grid.layout(0, 0, 1080, 5000);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Position 0 is the first swatch, and its stored colours start with 0xFFF44336.
        assertEquals(0xFFF44336, PrefsStore.getAssistiveColorHome(screen).getColors()[0]);
        assertEquals(20, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }

    /** The size bar stores the ball size on release and sends 22; the shape switch sends 21. */
    @Test
    public void ballDisplay() {
        ActivityDisplay screen = Robolectric.buildActivity(ActivityDisplay.class).setup().get();
        SeekRowView size = SettingsTestKit.find(screen.getWindow().getDecorView(), SeekRowView.class);
        // The bar is laid out 1000 px wide so that a press at x = 0 maps to its lowest value.
        size.seekBar.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        size.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 50, 0));
        // A press and release at the same point counts as letting go at the left end.
        size.seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 50, 0));
        int min = com.welnotix.launcher.utils.LauncherUtils.getMinScreenDimension(screen);
        // The lowest size is the shorter screen side divided by 15 with integer division; for a
        // side of 1080 that gives 72.
        assertEquals(min / 15, PrefsStore.getAssistiveSize(screen));
        assertEquals(22, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
        ((SettingsItemView) screen.findViewById(R.string.circles)).statusSwitch.performClick();
        assertTrue(PrefsStore.isAssistiveCircle(screen));
        assertEquals(21, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }
}
