/*
 * Drives the home screen through HomeKit to cover adding widgets: built-in widgets from the
 * picker, a widget on the widget page, an ad-gated entry, system widget providers registered on
 * Robolectric's AppWidgetManager shadow, the photo widget's pick-and-crop flow and the weather
 * card's offline check. pick and pickSystemWidget open the widget list from page 1's edit mode,
 * and last returns the newest icon of the current page, which the add tests read after placing.
 * HomeKit.idle follows each click that starts work so posted tasks and animations finish before
 * the next step or assertion.
 */
package app.home2;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.HomeKit;
import com.welnotix.launcher.R;
import com.welnotix.launcher.database.LayoutStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.WidgetAdDialog;
import app.grid.AppGridView;
import app.launcher.folder.AppIconView;
import app.launcher.folder.PhotoItemView;
import app.launcher.folder.WidgetItemView;
import app.photo.PhotoWidget;
import app.theme2.AvatarTheme;
import app.theme2.PackageWidgetItem;
import app.widget.config.BatteryConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetPageTest {
    /** Opens the widget list from the Add button of edit mode and picks an entry of its top panel. */
    private static void pick(HomeActivity home, int card) {
        // The long press on page 1 enters edit mode, which shows btnAddWidget.
        HomeKit.longPress(home, home.workspace.pages.get(1));
        home.workspace.btnAddWidget.performClick();
        HomeKit.idle(1000);
        // The card is found by its view id inside the widget list panel.
        home.workspace.widgetListPanel.findViewById(card).performClick();
        HomeKit.idle(1000);
    }

    private static AppIconView last(HomeActivity home) {
        // Reads the current page, not page 1, because placed items land wherever the workspace is
        // showing.
        AppGridView grid = (AppGridView) home.workspace.pages.get(home.workspace.currentPage);
        // The newest item is last in getArrLauncher; an empty page would make this throw.
        return grid.getArrLauncher().get(grid.getArrLauncher().size() - 1);
    }

    @Test
    public void builtInWidgetIsAddedEditedRenamedTappedAndRemoved() {
        HomeActivity home = HomeKit.start();
        pick(home, 132);
        // pick only opens the widget's picker sheet; its add button places the widget.
        home.workspace.widgetPicker.addWidgetButton.performClick();
        HomeKit.idle(1000);
        AppIconView battery = last(home);
        // The placed built-in widget shows as a PhotoItemView whose item is an AvatarTheme.
        assertTrue(battery instanceof PhotoItemView && battery.getApps() instanceof AvatarTheme);
        LayoutStore.savePages(home.workspace.pages, home, null);
        // Saving the pages and searching the stored preferences' text for itemWidgetBattery checks
        // that the widget is written by LayoutStore.
        assertTrue(LayoutStore.getPrefs(home).getAll().toString().contains("itemWidgetBattery"));

        // Leaving edit mode first makes the tap below launch instead of pick up.
        home.workspace.btnDone.performClick();
        HomeKit.idle(1000);
        HomeKit.tap(home, battery.icon);
        // Tapping the widget starts the system's power usage summary.
        assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(home).getNextStartedActivity().getAction());
        HomeKit.longPress(home, battery.icon);
        WorkspaceLayoutTest.menu(home, R.string.edit_widget);
        assertTrue(home.workspace.widgetConfigPanel instanceof BatteryConfig);
        // Closing the config panel before the next long press lets the menu open from a plain
        // state.
        home.workspace.closeAllPanels();
        HomeKit.idle(1000);
        HomeKit.longPress(home, battery.icon);
        WorkspaceLayoutTest.menu(home, R.string.rename);
        app.dialog.RenameDialog rename = (app.dialog.RenameDialog) ShadowDialog.getLatestDialog();
        rename.nameInput.setText("Power");
        // Clicking view 123 of the rename dialog applies the typed name to the widget's item.
        rename.findViewById(123).performClick();
        HomeKit.idle(1000);
        assertEquals("Power", battery.getApps().getLabel());
        HomeKit.longPress(home, battery.icon);
        WorkspaceLayoutTest.menu(home, R.string.remove_widget);
        // The remove entry asks first; view 123 of that dialog goes ahead.
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        HomeKit.idle(1000);
        assertTrue(((AppGridView) home.workspace.pages.get(1)).getArrLauncher().indexOf(battery) == -1);
    }

    @Test
    public void theLastWidgetRemovedFromTheWidgetPageStaysGone() {
        HomeActivity home = HomeKit.start();
        // From the start page a positive-x swipe reaches the widget page, whose own edit and add
        // buttons are used here.
        HomeKit.swipe(home, 250, 0);
        home.workspace.widgetPage.editButton.performClick();
        home.workspace.widgetPage.addButton.performClick();
        HomeKit.idle(1000);
        home.workspace.widgetListPanel.findViewById(132).performClick();
        HomeKit.idle(1000);
        home.workspace.widgetPicker.addWidgetButton.performClick();
        HomeKit.idle(1000);
        // The widget just added is the only one on the page, so index 0 is it.
        app.launcher.folder.DraggableCardView battery = home.workspace.widgetPage.getArrWidget().get(0);
        home.workspace.widgetPage.doneButton.performClick();
        HomeKit.idle(1000);
        HomeKit.longPress(home, battery);
        WorkspaceLayoutTest.menu(home, R.string.remove_widget);
        ShadowDialog.getLatestDialog().findViewById(123).performClick();
        HomeKit.idle(1000);
        // A second HomeKit.start gives a fresh home screen, so the zero count checks the stored
        // layout, not only the old activity's views.
        assertEquals(0, HomeKit.start().workspace.widgetPage.getArrWidget().size());
    }

    @Test
    public void adGatedWidgetAsksForPremiumFirst() {
        HomeActivity home = HomeKit.start();
        pick(home, 128);
        home.workspace.widgetPicker.addWidgetButton.performClick();
        HomeKit.idle(1000);
        // The ad-gated entry opens a WidgetAdDialog on add.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WidgetAdDialog);
    }

    /** Installs Notes with a home-screen widget whose setup screen is the given one, or none. */
    private static AppWidgetProviderInfo notesWidget(ComponentName setup) {
        // Installs the app first so the provider's package exists on the device.
        HomeKit.install("com.example.notes", "com.example.notes.Main", "Notes");
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName("com.example.notes", "com.example.notes.Widget");
        // A null configure means the widget has no setup screen, so it can be placed once bound.
        info.configure = setup;
        info.providerInfo = new android.content.pm.ActivityInfo();
        info.providerInfo.packageName = "com.example.notes";
        info.providerInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        // Registering the provider on the shadow makes it appear in the launcher's list of system
        // widgets.
        shadowOf(AppWidgetManager.getInstance(HomeKit.context())).addInstalledProvider(info);
        return info;
    }

    /** Opens the widget list from page 1's edit mode and picks the first system widget. */
    private static void pickSystemWidget(HomeActivity home) {
        HomeKit.longPress(home, home.workspace.pages.get(1));
        home.workspace.btnAddWidget.performClick();
        HomeKit.idle(1000);
        // The panel's second child is the widget list.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) home.workspace.widgetListPanel.panel.getChildAt(1);
        // Scrolling first makes the holder for position 1 exist, since
        // findViewHolderForAdapterPosition returns null for positions not laid out.
        list.scrollToPosition(1);
        HomeKit.idle(500);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        HomeKit.idle(1000);
    }

    @Test
    public void systemWidgetIsBoundAndHosted() {
        AppWidgetProviderInfo info = notesWidget(null);
        HomeActivity home = HomeKit.start();
        // Without bind permission the system's bind screen is asked for.
        pickSystemWidget(home);
        home.workspace.widgetPicker.addWidgetButton.performClick();
        HomeKit.idle(1000);
        // Binding is not yet allowed, so adding starts the system's bind request instead of
        // placing the widget.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, shadowOf(home).getNextStartedActivity().getAction());
        // With the user's consent the widget is bound and placed.
        shadowOf(AppWidgetManager.getInstance(HomeKit.context())).setAllowedToBindAppWidgets(true);
        // Handing the same provider info to orgCallback stands for the return from the bind
        // screen.
        home.workspace.orgCallback.setWidgetInfo(info);
        HomeKit.idle(1000);
        // A bound system widget shows as a WidgetItemView whose item is a PackageWidgetItem.
        assertTrue(last(home) instanceof WidgetItemView && last(home).getApps() instanceof PackageWidgetItem);
    }

    @Test
    public void systemWidgetWhoseSetupIsCancelledIsNotPlaced() {
        notesWidget(new ComponentName("com.example.notes", "com.example.notes.Setup"));
        // Binding is allowed before start, so adding goes straight to the widget's setup screen.
        shadowOf(AppWidgetManager.getInstance(HomeKit.context())).setAllowedToBindAppWidgets(true);
        HomeActivity home = HomeKit.start();
        pickSystemWidget(home);
        // The page's item count before adding is the baseline for the check after cancelling.
        int placed = ((AppGridView) home.workspace.pages.get(home.workspace.currentPage)).getArrLauncher().size();
        home.workspace.widgetPicker.addWidgetButton.performClick();
        HomeKit.idle(1000);
        ShadowActivity.IntentForResult setup = shadowOf(home).getNextStartedActivityForResult();
        // Setup is started for a result with the configure action.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, setup.intent.getAction());
        // The user backs out of the widget's setup screen.
        shadowOf(home).receiveResult(setup.intent, Activity.RESULT_CANCELED, new Intent().putExtras(setup.intent));
        HomeKit.idle(1000);
        // An unchanged count means the cancelled widget was not placed.
        assertEquals(placed, ((AppGridView) home.workspace.pages.get(home.workspace.currentPage)).getArrLauncher().size());
    }

    @Test
    public void pickedImageIsCroppedIntoThePhotoWidget() {
        HomeActivity home = HomeKit.start();
        pick(home, 131);
        PhotoWidget photo = (PhotoWidget) home.workspace.widgetPicker;
        // requestFile starts the image pick for a result; the test expects request code 3.
        home.workspace.requestFile(4);
        ShadowActivity.IntentForResult pickIntent = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(3, pickIntent.requestCode);
        // The picked content uri comes back, and the launcher then starts a crop for a result with
        // code 69.
        shadowOf(home).receiveResult(pickIntent.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/1")));
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // An empty OK intent from the crop is enough; the output goes to home.cropFilePath.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        HomeKit.idle(1000);
        // The photo widget's first path is the crop's output file.
        assertEquals(home.cropFilePath, photo.photoPaths.get(0));
        // A cancelled pick crops nothing.
        home.workspace.requestFile(4);
        pickIntent = shadowOf(home).getNextStartedActivityForResult();
        // A cancelled pick returns null data.
        shadowOf(home).receiveResult(pickIntent.intent, Activity.RESULT_CANCELED, null);
        // Nothing further is started after a cancelled pick, so no crop runs.
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
    }
    @Test
    public void weatherCardAsksForItsAnimationsOnlyWhenOnline() {
        HomeActivity home = HomeKit.start();
        ((AppGridView) home.workspace.pages.get(1)).dropItem(new app.theme2.ClockWidgetItem(2, 2, "Weather"));
        HomeKit.idle(500);
        AppIconView weather = last(home);
        HomeKit.longPress(home, weather.icon);
        WorkspaceLayoutTest.menu(home, R.string.edit_widget);
        // The edit panel's page view is the weather card.
        app.home.WeatherCard card = (app.home.WeatherCard) home.workspace.widgetEditPanel.pageView;
        android.net.ConnectivityManager network = home.getSystemService(android.net.ConnectivityManager.class);
        // The network is cleared only after the panel opens, so just the toggle click sees no
        // connection.
        shadowOf(network).setActiveNetworkInfo(null);
        card.toggleIcon.performClick();
        HomeKit.idle(500);
        // Toggling offline shows the no_internet toast.
        assertEquals(home.getString(R.string.no_internet), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
