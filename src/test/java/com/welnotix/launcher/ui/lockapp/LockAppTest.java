/*
 * Covers the app-lock screens: the passcode gate, the app list, the settings, the intruder selfie
 * and the disguise. Tests type digits into a PasscodeView one at a time, build the screens under
 * Robolectric, and read results from PrefsStore, from toasts and dialogs, and from the kind in the
 * next started service. That kind is 27 for a locked app, 28 for relock and 29 for a disguised
 * app. grantLockPermissions also lists this app's control service as an enabled accessibility
 * service.
 */
package com.welnotix.launcher.ui.lockapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.model4.ComponentInfo;
import app.ui.widgets.PasscodeView;
import app.ui.widgets.SettingsItemView;

/** The app-lock screens: passcode gate, app list, settings, intruder selfie and disguise. */
@RunWith(RobolectricTestRunner.class)
public class LockAppTest {

    /**
     * Runs after each test, passed or failed, so that SettingsTestKit.undo runs before the next
     * test starts.
     */
    @After
    public void tearDown() {
        SettingsTestKit.undo();
    }

    /**
     * Sends each character through appendDigit as a separate key press.
     */
    private static void type(PasscodeView pad, String code) {
        for (char c : code.toCharArray()) pad.appendDigit(String.valueOf(c));
    }

    /**
     * Works like settle in the other tests but with 20 rounds: 100 ms of looper time plus a real
     * 10 ms sleep each, about 2 s in all.
     */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException ignored) { }
        }
    }

    private static void grantLockPermissions() throws Exception {
        SettingsTestKit.grantAll();
        // The value is the package name, a slash and ServiceControl's class name, the
        // package/class form that this secure setting lists.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                RuntimeEnvironment.getApplication().getPackageName() + "/" + ServiceControl.class.getName());
    }

    /** First use sets the passcode (a wrong confirmation is refused); the next visit asks for it. */
    @Test
    public void firstSetupStoresThePasscodeAndTheNextVisitAsksForIt() {
        ActivityLockAppControl screen = Robolectric.buildActivity(ActivityLockAppControl.class).setup().get();
        // The status is 1 before any code is typed, and six digits move it to 4, the confirmation
        // step.
        assertEquals(1, screen.passView.getStatusPass());
        type(screen.passView, "123456");
        assertEquals(4, screen.passView.getStatusPass());
        // A confirmation that does not match stores nothing, so the passcode still reads as "".
        type(screen.passView, "654321");
        assertEquals("", PrefsStore.getPassLockApp(screen));
        // clearInput empties the entry, and typing 123456 once more then stores it, so the pad
        // stays at confirmation after the mismatch.
        screen.passView.clearInput();
        type(screen.passView, "123456");
        assertEquals("123456", PrefsStore.getPassLockApp(screen));

        ActivityLockAppControl again = Robolectric.buildActivity(ActivityLockAppControl.class).setup().get();
        // With a passcode stored, a new screen opens at status 5. A wrong code leaves the pad
        // inside lockView.
        assertEquals(5, again.passView.getStatusPass());
        type(again.passView, "000000");
        assertTrue(again.lockView.indexOfChild(again.passView) != -1);
    }

    /** After unlocking, a tapped app is locked and sent as 27; a second one needs premium. */
    @Test
    public void choosingAppsToLock() throws Exception {
        grantLockPermissions();
        SettingsTestKit.installApp("com.example.mail", "com.example.mail.Main", "Mail");
        SettingsTestKit.installApp("com.example.chat", "com.example.chat.Main", "Chat");
        PrefsStore.setPassLockApp(RuntimeEnvironment.getApplication(), "123456");
        ActivityLockAppControl screen = Robolectric.buildActivity(ActivityLockAppControl.class).setup().get();
        type(screen.passView, "123456");
        settle();
        assertEquals(View.VISIBLE, screen.lockView.appRecycler.getVisibility());
        assertEquals(3, screen.lockView.installedApps.size());

        // Tapping index 1 stores one locked app and starts the service with kind 27.
        screen.lockView.onAppClick(1);
        ArrayList<ComponentInfo> locked = PrefsStore.getLockApps(screen);
        assertEquals(1, locked.size());
        assertEquals(27, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));

        // A second lock is refused: the list stays at one app and a dialog is shown.
        screen.lockView.onAppClick(2);
        assertEquals(1, PrefsStore.getLockApps(screen).size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Changing the passcode needs the old one first, then the new one twice. */
    @Test
    public void changingThePasscode() {
        // A stored passcode of 111111 makes the change flow ask for it before the new code.
        PrefsStore.setPassLockApp(RuntimeEnvironment.getApplication(), "111111");
        ActivitySetting screen = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ActivitySetting.SettingView view = (ActivitySetting.SettingView)
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        screen.findViewById(R.string.change_pass).performClick();
        type(view.passView, "999999");
        // After the wrong old code the step is 3. After clearInput come the right old code and
        // then the new code twice.
        assertEquals(3, view.step);
        view.passView.clearInput();
        type(view.passView, "111111");
        type(view.passView, "222222");
        type(view.passView, "222222");
        assertEquals("222222", PrefsStore.getPassLockApp(screen));
        assertEquals(screen.getString(R.string.complete), ShadowToast.getTextOfLatestToast());
    }

    /** The two relock switches exclude each other and are sent as 28. */
    @Test
    public void relockSwitchesExcludeEachOther() {
        ActivitySetting screen = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ActivitySetting.SettingView view = (ActivitySetting.SettingView)
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Turning relock-app on stores true and sends kind 28. Turning relock-screen on then sets
        // it back to false, so the two switches exclude each other.
        view.relockAppItem.statusSwitch.performClick();
        assertTrue(PrefsStore.isReLock(screen));
        assertEquals(28, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
        view.relockScreenItem.statusSwitch.performClick();
        assertFalse(PrefsStore.isReLock(screen));
    }

    /** With the camera allowed the selfie screen opens and lists the intruder photos by app. */
    @Test
    public void intruderSelfiesAreListed() throws Exception {
        SettingsTestKit.grantAll();
        SettingsTestKit.installApp("com.example.mail", "com.example.mail.Main", "Mail");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.string.intruder_selfie).performClick();
        // With the kit's grants, the selfie row starts the selfie screen.
        assertEquals(ActivitySelfie.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        File dir = new File(LauncherUtils.getSelfieDir(setting));
        dir.mkdirs();
        // Of the two files, only the one named as package, underscore, then a number is listed.
        // The name without the underscore is skipped.
        new File(dir, "com.example.mail_1700000000000.jpg").createNewFile();
        new File(dir, "no-separator.jpg").createNewFile();
        ActivitySelfie screen = Robolectric.buildActivity(ActivitySelfie.class).setup().get();
        ActivitySelfie.SelfieView view = (ActivitySelfie.SelfieView)
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        settle();
        assertEquals(1, view.photos.size());
        // The setting is read first so that the toggle check holds for either default.
        boolean before = PrefsStore.isCameraSelfieEnabled(screen);
        ((SettingsItemView) screen.findViewById(R.string.enable)).statusSwitch.performClick();
        assertEquals(!before, PrefsStore.isCameraSelfieEnabled(screen));
    }

    /** Disguise needs a locked app; its first visit shows the fake crash, whose long press clears it. */
    @Test
    public void disguiseNeedsLockedAppsAndTeachesTheFakeCrash() throws Exception {
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        setting.findViewById(R.string.disguise_lock).performClick();
        // With no locked app, the disguise row only shows the please-choose-app toast.
        assertEquals(setting.getString(R.string.please_choose_app), ShadowToast.getTextOfLatestToast());

        SettingsTestKit.installApp("com.example.mail", "com.example.mail.Main", "Mail");
        ArrayList<ComponentInfo> locked = new ArrayList<>();
        locked.add(new ComponentInfo("com.example.mail", "com.example.mail.Main"));
        // Once one app is stored as locked, the disguise row starts the disguise screen.
        PrefsStore.setLockApps(setting, locked);
        setting.findViewById(R.string.disguise_lock).performClick();
        assertEquals(ActivityDisguise.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());

        ActivityDisguise screen = Robolectric.buildActivity(ActivityDisguise.class).setup().get();
        ActivityDisguise.DisguiseLayout view = (ActivityDisguise.DisguiseLayout)
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // On a first visit a GuideView sits in the overlay container. A click on it shows the hint
        // text, and a long click clears the first-crash flag.
        overlay.popup.GuideView guide = SettingsTestKit.find(view.overlayContainer, overlay.popup.GuideView.class);
        guide.button.performClick();
        assertEquals(View.VISIBLE, view.hintText.getVisibility());
        guide.button.performLongClick();
        assertFalse(PrefsStore.isFirstCrash(screen));

        settle();
        // Only the locked app is offered. Choosing it at position 2 stores one crash app and sends
        // kind 29.
        assertEquals(1, view.availableApps.size());
        view.onShowApp(2, view.availableApps.get(0));
        assertEquals(1, PrefsStore.getCrashApps(screen).size());
        assertEquals(29, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }
}
