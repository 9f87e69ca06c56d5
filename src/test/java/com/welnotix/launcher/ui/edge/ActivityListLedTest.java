/*
 * Drives the LED edge theme list: the premium-gated edge switch, choosing the theme in use, and
 * creating, editing and deleting a custom theme through ActivityCustomLed. Setting changes are
 * checked through the application's broadcasts rather than started services, by reading the last
 * broadcast sent. The helpers lay the list out tall enough to bind every row and click views in
 * the latest dialog by id.
 */
package com.welnotix.launcher.ui.edge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.ui.widgets.SettingsItemView;
import app.widget.config2.WidgetConfig;

@RunWith(RobolectricTestRunner.class)
public class ActivityListLedTest {

    /**
     * A 40000 px tall layout binds every row, so each adapter position has a holder.
     */
    private static RecyclerView list(Activity screen) {
        RecyclerView list = SettingsTestKit.find(screen.getWindow().getDecorView(), RecyclerView.class);
        list.measure(1080, 40000);
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /**
     * Clicks the view with the given id in the newest dialog, then runs up to one second of queued
     * main-looper work.
     */
    private static void click(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Returns every broadcast the application has sent so far, oldest first; the tests read the
     * last entry.
     */
    private static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    /** Without premium the edge switch springs back; with premium it is stored and broadcast as 8. */
    @Test
    public void edgeSwitchIsPremium() {
        ActivityListLed screen = Robolectric.buildActivity(ActivityListLed.class).setup().get();
        // Position 0 holds the row with the edge switch.
        SettingsItemView edge = list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.string.enable_led_edge);
        edge.statusSwitch.performClick();
        assertFalse(PrefsStore.isEdgeEnabled(screen));
        // Without premium the switch stays off and a dialog is shown.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The premium flag is written with commit, so it is already stored when the next click
        // reads it.
        PrefsStore.getPrefs(screen).edit().putBoolean(PrefsStore.KEY_PREMIUM, true).commit();
        edge.statusSwitch.performClick();
        assertTrue(PrefsStore.isEdgeEnabled(screen));
        Intent last = broadcasts().get(broadcasts().size() - 1);
        assertEquals("com.welnotix.launcher.setting_change", last.getAction());
        assertEquals(8, last.getIntExtra("data_id_notification", -1));
    }

    /** Tapping another theme makes it the one in use and broadcasts 9. */
    @Test
    public void tappingAThemePutsItInUse() {
        ActivityListLed screen = Robolectric.buildActivity(ActivityListLed.class).setup().get();
        ActivityListLed.ThemeListView view = (ActivityListLed.ThemeListView)
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Positions 0 and 1 hold other rows, so the search starts at 2, looking for a theme whose
        // id differs from the adapter's selected position.
        int other = -1;
        for (int i = 2; i < view.themes.size(); i++) {
            if (view.themes.get(i).getId() != view.adapter.getSelectedPosition()) { other = i; break; }
        }
        // After the tap, the theme in use has that theme's id and the last broadcast carries 9.
        list(screen).findViewHolderForAdapterPosition(other).itemView.performClick();
        assertEquals(view.themes.get(other).getId(), PrefsStore.getThemeInUse(screen).getId());
        assertEquals(9, broadcasts().get(broadcasts().size() - 1).getIntExtra("data_id_notification", -1));
    }

    /** A new theme is named, edited in the editor and saved; an edit replaces it; delete removes it. */
    @Test
    public void createEditAndDeleteATheme() {
        ActivityListLed screen = Robolectric.buildActivity(ActivityListLed.class).setup().get();
        ActivityListLed.ThemeListView view = (ActivityListLed.ThemeListView)
                ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Position 1 opens a naming dialog for a new theme.
        int before = view.themes.size();
        list(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        SettingsTestKit.find(rename.getWindow().getDecorView(), EditText.class).setText("Mine");
        // The view with id 123 in that dialog confirms the name, and the editor is started.
        click(123);

        Intent editor = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityCustomLed.class.getName(), editor.getComponent().getClassName());
        // The editor is built with the intent it was started with, and tapping tv_create sets its
        // result.
        ActivityCustomLed led = Robolectric.buildActivity(ActivityCustomLed.class, editor).setup().get();
        led.findViewById(R.id.tv_create).performClick();
        Intent result = shadowOf(led).getResultIntent();
        // Passing that result back adds the theme to the list at position 2.
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, result);
        assertEquals(before + 1, view.themes.size());
        WidgetConfig created = view.themes.get(2);
        assertEquals("Mine", created.getName());
        // The list holds two more entries than PrefsStore.getLedThemes. For example, if before is
        // 7, the view now has 8 themes and the store has 6.
        assertEquals(before - 1, PrefsStore.getLedThemes(screen).size());

        // A result without data is ignored.
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, null);
        assertEquals(before + 1, view.themes.size());

        // The same theme, renamed and sent back as JSON in data_intent, replaces its entry. The
        // count stays the same and the first stored theme carries the new name.
        created.setName("Renamed");
        shadowOf(screen).receiveResult(editor, Activity.RESULT_OK,
                new Intent().putExtra("data_intent", new Gson().toJson(created)));
        assertEquals(before + 1, view.themes.size());
        assertEquals("Renamed", PrefsStore.getLedThemes(screen).get(0).getName());

        WidgetConfig edited = view.themes.get(2);
        // Selecting the theme and then clicking ids 122 and 123 in the dialogs removes it from the
        // list and from the store.
        view.onThemeSelected(edited);
        click(122);
        click(123);
        assertEquals(before, view.themes.size());
        assertFalse(view.themes.contains(edited));
        // The list is back to its starting count, and the store is still two entries smaller than
        // the list.
        assertEquals(before - 2, PrefsStore.getLedThemes(screen).size());
    }
}
