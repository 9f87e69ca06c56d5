/*
 * Covers the lock-screen style list and its editor. The first test adds a style from the picker
 * sheet's Colors row and sends it through the edit screen with a hand-delivered result. It then
 * uses that style and deletes another after confirming. The second test edits a colour style's
 * background colours, font and widgets, and reads the WidgetConfig back from the result. Styles
 * travel between screens as Gson JSON in the data_service extra and are persisted through
 * PrefsStore.getSettings.
 */
package com.welnotix.launcher.ui.theme.theme_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.dialog.ConfirmDialog;
import app.dialog.LockScreenDialog;
import app.model3.WidgetConfig;
import app.widget4.WallpaperPickerView;
import model.ColorItem;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingWallpaperTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void addsAStyleThroughTheEditorUsesItAndDeletesAnother() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        ActivitySettingWallpaper activity = Robolectric.buildActivity(ActivitySettingWallpaper.class).setup().get();
        // The weather for the weather style needs a location: it asks to turn it on.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);

        // styles is the list the screen holds. before is its size ahead of the add, and the new
        // style is expected at that index in the saved settings.
        ArrayList<WidgetConfig> styles = activity.wallpaperList.wallpapers;
        int before = styles.size();
        activity.wallpaperList.onAddClick(null);
        // Idling for a second lets the sheet open and build its rows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The sheet's rows: categories, then a title and a row of presets per section; row 4 is Colors.
        RecyclerView colors = (RecyclerView) ((WallpaperPickerView) activity.findViewById(5465)).container.getChildAt(4);
        // The row is laid out by hand because, with no layout pass,
        // findViewHolderForAdapterPosition finds no holder and returns null.
        colors.layout(0, 0, 1080, 400);
        colors.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityEditTheme.class.getName(), edit.getComponent().getClassName());
        WidgetConfig edited = new Gson().fromJson(edit.getStringExtra("data_service"), WidgetConfig.class);
        assertEquals(3, edited.getType());
        // Handing the editor's config back unchanged makes the list append and persist it with an
        // id of zero or more.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data_service", new Gson().toJson(edited)));
        ArrayList<WidgetConfig> saved = PrefsStore.getSettings(activity);
        assertEquals(before + 1, saved.size());
        WidgetConfig added = saved.get(before);
        assertTrue(added.getId() >= 0);

        // Editing a saved style opens a LockScreenDialog. Choosing Use stores its id as the chosen
        // theme and starts ServiceControl with data_id_notification 166.
        activity.wallpaperList.onItemEdited(added);
        ((LockScreenDialog) ShadowDialog.getLatestDialog()).listener.onUse();
        assertEquals(added.getId(), PrefsStore.getThemeChoose(activity));
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(ServiceControl.class.getName(), service.getComponent().getClassName());
        assertEquals(166, service.getIntExtra("data_id_notification", 0));

        // Selecting another style and agreeing in the ConfirmDialog removes it from the saved
        // settings.
        WidgetConfig other = styles.get(0);
        activity.wallpaperList.onItemSelected(other);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).listener.onAgree();
        assertFalse(PrefsStore.getSettings(activity).stream().anyMatch(c -> c.getId() == other.getId()));
    }

    @Test
    public void editsAColourStyleItsWidgetsAndFont() {
        // buildWallpaperItem gives a fresh type-3 style that the editor receives as JSON.
        WidgetConfig style = LauncherUtils2.buildWallpaperItem(app, 3);
        Intent intent = new Intent(app, ActivityEditTheme.class).putExtra("data_service", new Gson().toJson(style));
        ActivityEditTheme activity = Robolectric.buildActivity(ActivityEditTheme.class, intent).setup().get();
        ActivityEditTheme.ThemeEditorView editor = activity.editorView;

        editor.onColorClicked(null);
        // Two colours make a two-colour item background; the second, 0xFF0000FF, is checked in the
        // saved result.
        editor.colorEditor.applyColors(new ColorItem(0xFFFF0000, 0xFF0000FF));
        editor.middlePanel.performClick();
        // Picks the second font, whose file name must become the saved font.
        editor.sizeEditor.onClick(editor.sizeEditor.fontViews[1]);
        // Of the four additions only the first three are kept. The result has three widgets, and
        // the fourth addition raises the full toast.
        activity.addWidget(1);
        activity.addWidget(1);
        activity.addWidget(1);
        activity.addWidget(2);
        // A wide widget would take more than the four units the row has.
        assertEquals(activity.getString(R.string.full), ShadowToast.getTextOfLatestToast());

        editor.saveAndFinish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        WidgetConfig result = new Gson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("data_service"), WidgetConfig.class);
        assertEquals(2, result.getItemBackground().colors.size());
        assertEquals(0xFF0000FF, (int) result.getItemBackground().colors.get(1));
        assertEquals(editor.sizeEditor.fontFiles[1], result.getFont());
        assertEquals(3, result.getWidgetList().size());

        // With no data_service extra, the editor finishes during onCreate.
        assertTrue(Robolectric.buildActivity(ActivityEditTheme.class).create().get().isFinishing());
    }
}
