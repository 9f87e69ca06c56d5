/*
 * Drives the lock screen through a ServiceControl built by ServiceTestSupport. setUp turns the
 * lock on, sets passcode 1234 and connects the service, whose lockScreenOverlay gives the
 * LockScreenView the tests use. Whether the lock is showing is checked by its presence in
 * ServiceTestSupport.windows. The tests cover screen-off locking and passcode entry, the pad
 * brought in by a cancelled pull, the torch and camera long presses, and theme picks including
 * drawn emoji patterns. They also cover the media session controls and a cropped picture from the
 * settings screen reaching the lock's background. Timed steps advance the main looper by set
 * durations.
 */
package lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.model3.WidgetConfig;
import app.statusbar.widgets.MusicControlView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import static org.junit.Assert.assertNull;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.service.ServiceTestSupport;
import com.welnotix.launcher.ui.lockscreen.ActivityLockScreen;
import com.yalantis.ucrop.UCropActivity;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreenViewTest {
    /**
     * Each setUp creates a new service through ServiceTestSupport.create.
     */
    private ServiceControl service;

    @Before
    public void setUp() {
        service = ServiceTestSupport.create();
        // Both settings are stored before onServiceConnected, so the service starts with the lock
        // enabled and a passcode set.
        PrefsStore.setLockscreenEnabled(service, true);
        PrefsStore.setPasswordLock(service, "1234");
        service.onServiceConnected();
    }

    private List<View> windows() {
        return ServiceTestSupport.windows(service);
    }

    /**
     * Each digit is clicked on the view whose id is 100 plus its value, so "1234" clicks 101, 102,
     * 103 and 104.
     */
    private void type(LockScreenView lock, String code) {
        for (char c : code.toCharArray()) {
            lock.passwordView.findViewById(100 + (c - '0')).performClick();
        }
    }

    @Test
    public void screenOffShowsTheLockAndTheRightPasscodeUnlocksIt() {
        LockScreenView lock = service.lockScreenOverlay.getPanel();
        // The screen-off intent is handed straight to the service's receiver rather than
        // broadcast.
        service.screenReceiver.onReceive(service, new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(windows().contains(lock));

        // Swipe up: the pad comes in because a passcode is set.
        lock.swipeListener.onVerticalDrag(-1f);
        lock.swipeListener.onSwipeUp();
        assertEquals(View.VISIBLE, lock.passwordView.getVisibility());

        type(lock, "9999");
        // One second of looper time lets the passcode check and any window removal run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("a wrong code keeps the lock", windows().contains(lock));

        type(lock, "1234");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(windows().contains(lock));
    }

    @Test
    public void aPullTheSystemTakesFromTheBarBringsInThePad() {
        LockScreenView lock = service.lockScreenOverlay.getPanel();
        service.screenReceiver.onReceive(service, new Intent(Intent.ACTION_SCREEN_OFF));
        // The system takes the pull from the bottom edge and cancels it on the bar.
        lock.swipeBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down and then a cancel at the same point, with no move in between, is expected on its
        // own to bring the pad in fully opaque.
        lock.swipeBar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, lock.passwordView.getVisibility());
        assertEquals(1f, lock.passwordView.getAlpha(), 0f);
    }

    @Test
    public void longPressesRunTheTorchAndCameraShortcuts() {
        LockScreenView lock = service.lockScreenOverlay.getPanel();
        // Without a camera the torch reports an error.
        lock.flashButton.performLongClick();
        assertEquals(service.getString(com.welnotix.launcher.R.string.error), ShadowToast.getTextOfLatestToast());

        CameraManager camera = (CameraManager) service.getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" is registered with default characteristics, so the torch has a camera to
        // switch on.
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        lock.flashButton.performLongClick();
        assertTrue(service.getTorchController().isTorchOn());

        // The camera waits for the passcode.
        lock.loadLockPass();
        lock.cameraButton.performLongClick();
        // Nothing has started yet, because no code has been entered.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        type(lock, "1234");
        // Entering 1234 releases the pending camera launch with the still-image action.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void longPressOnTheLockOpensTheThemePickerAndAPickIsStored() {
        LockScreenView lock = service.lockScreenOverlay.getPanel();
        // Theme id 7 uses a bundled asset image, and the pick must reach both the prefs and the
        // view.
        pickTheme(lock, new WidgetConfig(7, 1, "file:///android_asset/wallpaper/image1.jpg"));
        assertEquals(7, PrefsStore.getThemeChoose(service));
        assertEquals(7, lock.selectedThemeId);
    }

    private void pickTheme(LockScreenView lock, WidgetConfig theme) {
        // This theme is stored as the only one, so the picker's first child is it.
        ArrayList<WidgetConfig> themes = new ArrayList<>();
        themes.add(theme);
        PrefsStore.setSettings(service, themes);
        // onPressStart on the notification panel's gesture listener is what opens the picker.
        lock.notificationPanel.gestureListener.onPressStart();
        RecyclerView picker = (RecyclerView) lock.themePickerView;
        // The picker is measured and laid out by hand at 1080 by 800 so that the RecyclerView
        // creates a child; unlaid, getChildAt(0) would be null.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 800);
        picker.getChildAt(0).performClick();
        // One second of looper time lets the pick be stored and applied.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Every fourth pixel in each direction is sampled, so a 60 by 60 bitmap is read at 15 by 15,
     * or 225, points. The method returns true at the first point with zero alpha.
     */
    private static boolean hasClearPixels(android.graphics.Bitmap bitmap) {
        for (int x = 0; x < bitmap.getWidth(); x += 4)
            for (int y = 0; y < bitmap.getHeight(); y += 4)
                if (android.graphics.Color.alpha(bitmap.getPixel(x, y)) == 0) return true;
        return false;
    }

    /** Emoji-pattern themes draw afresh each time, and one without emojis shows the default picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void emojiPatternThemesAreRedrawnWhenPicked() throws Exception {
        LockScreenView lock = service.lockScreenOverlay.getPanel();
        // A 60 px square lock gives the wallpaper a size to draw into.
        lock.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 60, 60);
        // One emoji is given in a mutable list.
        ArrayList<String> sun = new ArrayList<>(List.of("\u2600"));
        pickTheme(lock, new WidgetConfig(7, 0, sun, android.graphics.Color.BLUE));
        app.ui.WallpaperView wallpaper = lock.statusView;
        // A pattern with its blue colours is expected to cover every sampled pixel.
        waitFor(() -> wallpaper.bitmap != null && !hasClearPixels(wallpaper.bitmap));
        // Without colours the blue of the last pattern is gone.
        WidgetConfig noColours = new WidgetConfig(8, 0, sun, android.graphics.Color.BLUE);
        // With the item background's colours set to null, some sampled pixel must be left fully
        // clear.
        noColours.getItemBackground().colors = null;
        pickTheme(lock, noColours);
        waitFor(() -> hasClearPixels(wallpaper.bitmap));

        // With an empty emoji list the wallpaper's bitmap is expected to be dropped, and drawing
        // into a fresh canvas must still work.
        pickTheme(lock, new WidgetConfig(9, 0, new ArrayList<>(), android.graphics.Color.BLUE));
        android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
        wallpaper.draw(new android.graphics.Canvas(shown));
        assertNull(wallpaper.bitmap);
    }

    @Test
    public void mediaOfThePlayingSessionShowsOnTheLockAndItsButtonsControlIt() {
        // The island's album art spins forever; frames then run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        // A session without playback state is passed over for the playing one.
        MediaController idle = new MediaController(service, new MediaSession(service, "a").getSessionToken());
        // Each MediaController wraps the token of a new MediaSession; the idle one is given no
        // playback state.
        MediaController playing = new MediaController(service, new MediaSession(service, "b").getSessionToken());
        shadowOf(playing).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song").build());
        // Only this controller reports STATE_PLAYING, at position 0 and speed 1.
        shadowOf(playing).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 0, 1f).build());
        MediaSessionManager sessions = (MediaSessionManager) service.getSystemService(Context.MEDIA_SESSION_SERVICE);
        shadowOf(sessions).addController(idle);
        // The idle controller is added first, so the choice cannot come from taking the first
        // controller.
        shadowOf(sessions).addController(playing);
        // The sessions are read 200 ms after connect; the pick follows 1 s later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Together with the 300 ms above, this gives 1.4 s of looper time, enough to cover both
        // the read and the pick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(playing, service.mediaController);

        MusicControlView music = service.lockScreenOverlay.getPanel().notificationPanel.musicView;
        assertEquals(View.VISIBLE, music.getVisibility());
        assertEquals("Song", music.titleText.getText().toString());
        music.nextButton.performClick();
        // The last transport action must be skip-to-next on the playing controller, so the button
        // is wired to that session.
        assertEquals(PlaybackState.ACTION_SKIP_TO_NEXT, shadowOf(playing.getTransportControls()).getLastPerformedAction());
    }

    /** A picture picked and cropped on the lock-screen settings screen shows on the lock (command 17). */
    @Test
    public void thePicturePickedForTheLockShowsOnIt() throws Exception {
        // A 6 by 6 PNG is written to the service's cache dir.
        java.io.File picture = picture(service, "lock.png");
        ActivityLockScreen screen = Robolectric.buildActivity(ActivityLockScreen.class).setup().get();
        // The gallery hands back the picked picture; the crop screen then crops it.
        screen.onActivityResult(20, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        cropWithStandIn(screen, crop);
        LockScreenView lock = service.lockScreenOverlay.getPanel();
        lock.measure(View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        lock.layout(0, 0, 60, 60);
        // The service intent that the screen started is passed to onStartCommand directly, with
        // flags 0 and start id 1.
        service.onStartCommand(shadowOf(screen).getNextStartedService(), 0, 1);
        android.widget.ImageView background = lock.statusView.backgroundView;
        // Glide fits the chosen picture to the 60 px lock; the bundled pictures come at their own size.
        for (int i = 0; i < 50 && shownWidth(background) != 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(60, shownWidth(background));
    }

    /** A small picture such as the gallery hands back. */
    public static java.io.File picture(Context context, String name) throws java.io.IOException {
        // The file goes in the context's cache dir, and an existing file with the same name is
        // overwritten.
        java.io.File picture = new java.io.File(context.getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(6, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Runs the crop stand-in on the request and hands its answer back to host. */
    public static void cropWithStandIn(Activity host, Intent crop) throws InterruptedException {
        // The crop request intent launches UCropActivity, and the test waits until it finishes.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        waitFor(cropper::isFinishing);
        // Its result code and intent are fed back to host as the answer to the crop request.
        shadowOf(host).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static int shownWidth(android.widget.ImageView view) {
        // Any drawable other than a BitmapDrawable, including none, counts as width 0, so the wait
        // loop keeps going.
        return view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }
}
