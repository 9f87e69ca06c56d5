/*
 * Makes the user premium before each test by owning a monthly plan and opening
 * ActivityGoPremiumNew once. It then checks two premium settings by their effect. The double-click
 * switch in SettingFragment decides whether a double tap on a home page starts ServiceControl. The
 * show-on-lock switch in ActivityControlCenter decides whether the control-center handle window
 * sits above the lock-screen panel. tearDown empties the purchase list and reverses
 * SettingsTestKit.grantAll.
 */
package com.android.billingclient.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welnotix.launcher.HomeActivity;
import com.welnotix.launcher.HomeKit;
import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.service.ServiceTestSupport;
import com.welnotix.launcher.ui.controlcenter.ActivityControlCenter;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.ui.widgets.SettingsItemView;
import setting.SettingFragment;

/** Premium settings reach their readers: the double-click lock on home, the control center over the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class PremiumSettingsTest {

    @Before
    public void buyPremium() throws Exception {
        PremiumPurchaseTest.own("premium_monthly");
        // Only the screen's side effect on PrefsStore is needed, so the activity is set up and
        // never kept. Idling lets the restore of the owned plan finish.
        Robolectric.buildActivity(ActivityGoPremiumNew.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsTestKit.grantAll();
    }

    @After
    public void tearDown() {
        BillingClient.purchases.clear();
        SettingsTestKit.undo();
    }

    @Test
    public void homeLocksOnADoubleTapOnlyWithTheDoubleClickSwitchOn() {
        PrefsStore.acceptPolicy(HomeKit.context());
        AppCompatActivity settings = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingFragment fragment = new SettingFragment();
        settings.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        HomeActivity home = HomeKit.start();
        View page = home.workspace.pages.get(1);

        HomeKit.doubleTap(home, page);
        // The switch is still off, so a double tap must start no service.
        assertNull(shadowOf(home).getNextStartedService());

        fragment.settingView.doubleClickItem.statusSwitch.performClick();
        // Idling after the switch lets the changed setting reach the running home before the
        // second double tap.
        HomeKit.idle(1000);
        HomeKit.doubleTap(home, page);
        Intent lock = shadowOf(home).getNextStartedService();
        assertEquals(ServiceControl.class.getName(), lock.getComponent().getClassName());
        // The lock request must go to ServiceControl and carry code 30 in its extra.
        assertEquals(30, lock.getIntExtra("data_id_notification", 0));
    }

    @Test
    public void theControlCenterHandleShowsOverTheLockScreenOnlyWithShowOnLock() {
        ActivityControlCenter screen = Robolectric.buildActivity(ActivityControlCenter.class).setup().get();
        ((SettingsItemView) screen.findViewById(R.string.enable_control_center)).statusSwitch.performClick();
        PrefsStore.setLockscreenEnabled(screen, true);
        ServiceControl service = ServiceTestSupport.create();
        service.onServiceConnected();
        // The order checks below compare positions in ServiceTestSupport.windows, where a later
        // index counts as lying on top, as the assertion messages state.
        View lock = service.lockScreenOverlay.getPanel();
        View handle = service.controlCenter.handle;

        // A screen-off broadcast is what brings up the lock panel, so each order check follows
        // one.
        service.screenReceiver.onReceive(service, new Intent(Intent.ACTION_SCREEN_OFF));
        List<View> windows = ServiceTestSupport.windows(service);
        assertTrue("the lock covers the handle", windows.indexOf(lock) > windows.indexOf(handle));

        // The panel is hidden first, so the next screen-off shows it again after the show-on-lock
        // switch has changed.
        service.lockScreenOverlay.hidePanel();
        ((SettingsItemView) screen.findViewById(R.string.show_on_lock)).statusSwitch.performClick();
        service.screenReceiver.onReceive(service, new Intent(Intent.ACTION_SCREEN_OFF));
        windows = ServiceTestSupport.windows(service);
        assertTrue("the handle is over the lock", windows.indexOf(handle) > windows.indexOf(lock));
    }
}
