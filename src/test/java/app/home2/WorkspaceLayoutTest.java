/*
 * Exercises the launcher's workspace through HomeKit gestures on a Robolectric HomeActivity:
 * launching by tap, page swipes and edit mode, folders made by dropping, drags into a cell and
 * into the dock, the icon long-press menu, the home intent, search and the app library. menu, also
 * used by WidgetPageTest, clicks the popup row whose title matches a string resource and throws
 * AssertionError when none does, which one test uses to prove an entry is absent. The home screen
 * starts on page 1; a negative-x swipe moves one page forward and a positive-x swipe one page
 * back.
 */
package app.home2;

import android.content.Intent;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.View;

import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.HomeKit;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.weather.ActivityWeather;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.grid.AppGridView;
import app.panel.AppFolderView;
import app.panel.CategoryPanel;
import app.launcher.folder.AppIconView;
import app.launcher.folder.FolderIconView;
import app.launcher.model.FolderItem;
import appmenu.AppShortcutMenu;
import menuentry.MenuEntryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkspaceLayoutTest {
    /**
     * Package-private and static so WidgetPageTest can call it; compares each row's shown title
     * with the resource string and looks only at direct children that are MenuEntryView.
     */
    static void menu(HomeActivity home, int title) {
        AppShortcutMenu menu = home.workspace.popupMenu;
        for (int i = 0; i < menu.menuContainer.getChildCount(); i++) {
            View row = menu.menuContainer.getChildAt(i);
            if (row instanceof MenuEntryView && ((MenuEntryView) row).title.getText().toString().equals(home.getString(title))) {
                row.performClick();
                // Waiting after the click lets the entry's dialog or panel exist before the caller
                // uses it.
                HomeKit.idle(1000);
                return;
            }
        }
        // Throwing rather than returning lets assertThrows check that an entry is missing.
        throw new AssertionError("no menu entry " + home.getString(title));
    }

    @Test
    public void tappingAnIconLaunchesIt() {
        HomeActivity home = HomeKit.start();
        // The launcher's own weather icon opens ActivityWeather.
        HomeKit.tap(home, HomeKit.icon(home, "com.welnotix.launcher.weather").icon);
        assertEquals(ActivityWeather.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A tap on empty space launches nothing.
        HomeKit.tap(home, home.workspace.pages.get(1));
        // The earlier getNextStartedActivity call took the weather start off the queue, so null
        // here means the empty tap started nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void swipesPageAndEditModeKeepsToTheGrids() {
        HomeActivity home = HomeKit.start();
        // From page 1 a negative-x swipe moves to page 2.
        HomeKit.swipe(home, -250, 0);
        assertEquals(2, home.workspace.currentPage);
        HomeKit.swipe(home, 250, 0);
        // Two swipes back from page 2 reach page 0, then the next one returns to page 1.
        HomeKit.swipe(home, 250, 0);
        assertEquals(0, home.workspace.currentPage);
        HomeKit.swipe(home, -250, 0);
        HomeKit.longPress(home, home.workspace.pages.get(1));
        // A long press on the grid enters edit mode, shown by the RING ring type.
        assertEquals(RingType.RING, home.workspace.ringType);
        // In edit mode the widget page cannot be reached.
        HomeKit.swipe(home, 250, 0);
        assertEquals(1, home.workspace.currentPage);
        home.workspace.btnDone.performClick();
        HomeKit.idle(500);
        // Done leaves edit mode once the posted work has run.
        assertEquals(RingType.DEFAULT, home.workspace.ringType);
    }

    @Test
    public void droppingAnIconOnAnotherMakesAFolderThatOpens() {
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        HomeKit.install("com.example.mail", "com.example.mail.Main", "Mail");
        HomeActivity home = HomeKit.start();
        // The two installed apps are placed on page 2, so the test moves there first.
        home.workspace.scrollToPage(2);
        HomeKit.idle(1000);
        AppIconView notes = HomeKit.icon(home, "com.example.notes");
        // The same mail view later holds the folder, so this reference stays valid after the drop.
        FolderIconView mail = (FolderIconView) HomeKit.icon(home, "com.example.mail");
        HomeKit.longPress(home, home.workspace.pages.get(2));
        // In edit mode a long press on the notes icon picks it up for the drop on mail.
        HomeKit.longPress(home, notes.icon);
        HomeKit.drag(mail.icon, DragEvent.ACTION_DROP);
        HomeKit.idle(500);
        assertTrue(mail.getApps() instanceof FolderItem);
        // The folder holds both apps, and the notes view leaves the page.
        assertEquals(2, ((FolderItem) mail.getApps()).getItems().size());
        assertTrue(home.workspace.pages.get(2).indexOfChild(notes) == -1);
        HomeKit.tap(home, mail.icon);
        // Tapping the folder adds folderView to the workspace.
        assertTrue(home.workspace.indexOfChild(home.workspace.folderView) != -1);
        // Removing the folder puts its apps back on the pages.
        home.workspace.onHomePressed();
        HomeKit.idle(1000);
        HomeKit.longPress(home, mail.icon);
        menu(home, R.string.remove_folder);
        // Confirming through view 123 of the dialog removes the folder.
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        HomeKit.idle(1000);
        // Both apps are on the pages again as separate icons.
        assertTrue(HomeKit.icon(home, "com.example.notes") != null && HomeKit.icon(home, "com.example.mail") != null);
        assertTrue(home.workspace.pages.get(2).indexOfChild(mail) == -1);
    }

    /** Edit mode by a long press on the page, then a long press on the launcher's own icon picks it up. */
    private static AppIconView pickUpOwnIcon(HomeActivity home) {
        // The launcher's own icon is on page 1.
        AppIconView own = HomeKit.icon(home, "com.welnotix.launcher");
        HomeKit.longPress(home, home.workspace.pages.get(1));
        HomeKit.longPress(home, own.icon);
        return own;
    }

    @Test
    public void draggingAnIconMovesItToTheCellUnderTheFinger() {
        HomeActivity home = HomeKit.start();
        AppIconView own = pickUpOwnIcon(home);
        // Over the second line's third cell the icon moves behind the three others of the page.
        HomeKit.drag(home.workspace.edgeHandler.slots.get(6), DragEvent.ACTION_DRAG_ENTERED);
        HomeKit.idle(500);
        // The drag is ended on prevZone, not on the slot, and the move over slot 6 still applies.
        HomeKit.drag(home.workspace.edgeHandler.prevZone, DragEvent.ACTION_DRAG_ENDED);
        HomeKit.idle(500);
        float width = home.getResources().getDisplayMetrics().widthPixels;
        // The picked icon sits at 73% of the screen width and the weather icon at 4%, each within
        // one pixel.
        assertEquals(width * 73 / 100, own.getTranX(), 1);
        assertEquals(width * 4 / 100, HomeKit.icon(home, "com.welnotix.launcher.weather").getTranX(), 1);
    }

    @Test
    public void anIconDraggedIntoTheDockBecomesADockIcon() {
        HomeActivity home = HomeKit.start();
        AppIconView own = pickUpOwnIcon(home);
        // The first move over the dock enters it, as the window sends it on.
        HomeKit.drag(home.workspace.dockBar, DragEvent.ACTION_DRAG_STARTED);
        HomeKit.drag(home.workspace.dockBar, DragEvent.ACTION_DRAG_LOCATION);
        HomeKit.drag(home.workspace.dockBar, DragEvent.ACTION_DRAG_ENDED);
        HomeKit.idle(500);
        // Dropped in the dock, the icon is listed in dockBar.items and its label is hidden.
        assertTrue(home.workspace.dockBar.items.contains(own));
        assertTrue(own.isLabelHidden());
    }

    @Test
    public void longPressMenuOpensAppInfoHidesAndUninstallsApps() {
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        HomeKit.install("com.example.mail", "com.example.mail.Main", "Mail");
        HomeActivity home = HomeKit.start();
        home.workspace.scrollToPage(2);
        HomeKit.idle(1000);
        // Notes is on page 2, where the test has scrolled.
        HomeKit.longPress(home, HomeKit.icon(home, "com.example.notes").icon);
        menu(home, R.string.app_info);
        Intent info = shadowOf(home).getNextStartedActivity();
        // App info opens the system's details screen for the app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        HomeKit.longPress(home, HomeKit.icon(home, "com.example.notes").icon);
        menu(home, R.string.hidden_app);
        // Confirming through view 123 hides the app: its icon goes and it is stored first in the
        // hidden-apps list.
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        HomeKit.idle(1000);
        assertNull(HomeKit.icon(home, "com.example.notes"));
        assertEquals("com.example.notes", PrefsStore.getHiddenApps(home).get(0).packageName);
        // Shown again from the hidden-apps screen, it is back on home and still listed once.
        home.sendBroadcast(new Intent("com.welnotix.launcher.setting_change").putExtra("data_id_notification", 0)
                .putExtra("data_pkg", "com.example.notes").putExtra("data_class_name", "com.example.notes.Main")
                .putExtra("data_show_app", true));
        // The broadcast stands for the hidden-apps screen showing Notes again; waiting lets the
        // receiver run.
        HomeKit.idle(1000);
        assertNotNull(HomeKit.icon(home, "com.example.notes"));
        // Exactly one allApps entry shows that showing the app again does not add a duplicate.
        assertEquals(1, home.workspace.allApps.stream().filter(a -> a.getPackageName().equals("com.example.notes")).count());
        // Uninstall asks the system; a system app offers no such entry.
        HomeKit.longPress(home, HomeKit.icon(home, "com.example.mail").icon);
        menu(home, R.string.remove_app);
        // Removing a user app hands the uninstall to the system through ACTION_DELETE.
        assertEquals(Intent.ACTION_DELETE, shadowOf(home).getNextStartedActivity().getAction());
        home.workspace.scrollToPage(1);
        HomeKit.idle(1000);
        HomeKit.longPress(home, HomeKit.icon(home, "com.welnotix.launcher.weather").icon);
        // The weather icon's menu has no remove entry, so menu throws.
        assertThrows(AssertionError.class, () -> menu(home, R.string.remove_app));
    }

    @Test
    public void homeClosesTheWidgetEditPanel() {
        HomeActivity home = HomeKit.start();
        AppGridView grid = (AppGridView) home.workspace.pages.get(1);
        // The widget item is dropped straight onto page 1 instead of going through the picker.
        grid.dropItem(new app.theme2.ClockWidgetItem(2, 2, "Weather"));
        HomeKit.idle(500);
        HomeKit.longPress(home, grid.getArrLauncher().get(grid.getArrLauncher().size() - 1).icon);
        menu(home, R.string.edit_widget);
        // The edit panel is open once it is a child of rootLayout.
        assertTrue(home.workspace.rootLayout.indexOfChild(home.workspace.widgetEditPanel) != -1);
        // A new ACTION_MAIN intent is what the launcher receives when home is pressed while it is
        // in front.
        home.onNewIntent(new Intent(Intent.ACTION_MAIN));
        HomeKit.idle(1000);
        assertEquals(-1, home.workspace.rootLayout.indexOfChild(home.workspace.widgetEditPanel));
    }

    @Test
    public void searchFindsAppsAndLaunchesThem() {
        HomeActivity home = HomeKit.start();
        // A downward swipe opens search.
        HomeKit.swipe(home, 0, 200);
        assertTrue(home.workspace.rootLayout.indexOfChild(home.workspace.searchView) != -1);
        // The microphone of an empty search asks for speech, whose words become the query.
        home.workspace.searchView.actionIcon.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult voice = shadowOf(home).getNextStartedActivityForResult();
        // With an empty query the action icon starts speech recognition for a result with request
        // code 1.
        assertEquals(1, voice.requestCode);
        shadowOf(home).receiveResult(voice.intent, android.app.Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(android.speech.RecognizerIntent.EXTRA_RESULTS, new java.util.ArrayList<>(java.util.List.of("Weath"))));
        // The first recognized phrase becomes the query text.
        assertEquals("Weath", home.workspace.searchView.searchInput.getText().toString());
        home.workspace.searchView.shortcutList.itemViews.get(0).performClick();
        HomeKit.idle(500);
        // The prefix Weath matches the weather app, and its result launches ActivityWeather.
        assertEquals(ActivityWeather.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // A query that matches nothing hides the app results.
        home.workspace.searchView.searchInput.setText("zzz");
        // A query with no match hides the whole app result list.
        assertEquals(View.GONE, home.workspace.searchView.shortcutList.getVisibility());
    }

    @Test
    public void libraryTileOpensItsWholeCategory() {
        HomeActivity home = HomeKit.start();
        // The library is the last page; the longer wait lets its categories load.
        home.workspace.scrollToPage(home.workspace.pages.size() - 1);
        HomeKit.idle(2000);
        // The last category panel is the one checked here.
        CategoryPanel undefined = home.workspace.libraryPage.getArrLibraryView().get(home.workspace.libraryPage.getArrLibraryView().size() - 1);
        // Scrolling far past the end brings that last panel into view.
        home.workspace.libraryPage.scrollView.scrollTo(0, 10000);
        HomeKit.idle(500);
        // The panel's last tile is an AppFolderView grouping its apps.
        View tile = undefined.appContainer.getChildAt(undefined.appContainer.getChildCount() - 1);
        // Three apps open no panel.
        HomeKit.tap(home, ((AppFolderView) tile).icon);
        // With three apps the tile's tap leaves libraryPanel null.
        assertNull(home.workspace.libraryPanel);
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        // The package-added broadcast makes the launcher take in Notes.
        home.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.notes")));
        HomeKit.idle(1000);
        home.workspace.scrollToPage(home.workspace.pages.size() - 1);
        // The page is scrolled and waited on again after the package change.
        HomeKit.idle(2000);
        home.workspace.libraryPage.scrollView.scrollTo(0, 10000);
        HomeKit.idle(500);
        // The tile is looked up again instead of reusing the earlier view.
        tile = undefined.appContainer.getChildAt(undefined.appContainer.getChildCount() - 1);
        HomeKit.tap(home, ((AppFolderView) tile).icon);
        assertTrue(home.workspace.rootLayout.indexOfChild(home.workspace.libraryPanel) != -1);
        // With a fourth app the tap opens libraryPanel listing all four.
        assertEquals(4, home.workspace.libraryPanel.list.apps.size());
    }
}
