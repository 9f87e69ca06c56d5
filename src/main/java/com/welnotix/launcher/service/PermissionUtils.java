/*
 * Creates four accessibility-overlay windows on the ServiceControl's WindowManager: the bottom
 * handle, the full-screen panel, the volume overlay and the night-shift tint. The flags
 * handleShown, panelShown, volumeShown and nightShiftShown record whether each one is attached, so
 * add and remove calls are not repeated. Touches on the handle pass through VerticalSwipeListener
 * to dragCallback, which attaches the panel and moves it with setOffset; open or collapse then
 * animates it to rest. The service forwards screen, rotation, volume and media events.
 * ControlPanel tiles call runControl, which starts an activity or toggles a state and then
 * repaints the tile alphas.
 */
package com.welnotix.launcher.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.ActivityTheme;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.TorchController;

import java.util.ArrayList;

import app.fade.FadeView;
import app.launcher.item.LauncherItem;
import app.model2.ComponentInfo;
import app.notification.GrowingBarView;
import app.notification.VerticalSwipeListener;
import app.statusbar.widgets.MusicControlView;
import app.ui.volume.SliderView;
import app.ui.volume.VolumeIconView;
import app.ui.volume.VolumeSliderListener;
import app.ui2.VolumeOverlayView;
import lockscreen.InputCallback;

/**
 * The control center run by ServiceControl: a handle at the bottom edge that pulls up the panel
 * (media card, music volume slider and the user's controls over the control-center wallpaper),
 * the volume overlay shown on the hardware volume keys, and the night-shift tint (a FadeView over
 * the whole screen while night shift is on).
 */
public class PermissionUtils {
    public final ServiceControl service;
    public final TorchController torchController;
    public final WindowManager windowManager;
    public final AudioManager audioManager;
    public final GrowingBarView handle;
    public final ControlPanel panelView;
    public final VolumeOverlayView volumeView;
    public final WindowManager.LayoutParams handleParams;
    public final WindowManager.LayoutParams panelParams;
    public final WindowManager.LayoutParams volumeParams;
    public final FadeView nightShiftView;
    public final WindowManager.LayoutParams nightShiftParams;
    /**
     * Each flag is set before its WindowManager add and cleared before its remove. This keeps
     * every view from being added twice, which WindowManager rejects. Every add, update and remove
     * call here sits in a try that ignores failures.
     */
    public boolean handleShown, panelShown, volumeShown, nightShiftShown;

    @SuppressLint("ClickableViewAccessibility")
    public PermissionUtils(ServiceControl service, InputCallback inputCallback, TorchController torchController) {
        this.service = service;
        this.torchController = torchController;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

        handleParams = overlayParams();
        // The handle never takes focus, so key input stays with the app underneath.
        handleParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        handleParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        handle = new GrowingBarView(service);
        handle.setOnTouchListener(new VerticalSwipeListener(service, dragCallback));

        panelParams = overlayParams();
        panelParams.gravity = Gravity.TOP | Gravity.START;
        panelView = new ControlPanel(service, inputCallback);
        // Must run after panelView exists, because it calls setCompact. It also sets panelParams
        // to the real screen size before the panel is first shown.
        onRotationChanged();

        volumeParams = overlayParams();
        volumeParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        volumeParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        volumeParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        volumeParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        volumeView = new VolumeOverlayView(service);
        volumeView.bind(this::hideVolume, audioManager);

        nightShiftParams = overlayParams();
        // Without touch, every tap passes through the tint to the windows below.
        nightShiftParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        nightShiftParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        nightShiftParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        nightShiftView = new FadeView(service);
        // The FadeView is given removeNightShift as its callback; that method detaches the window
        // only while the switch is off.
        nightShiftView.setNightShiftResult(this::removeNightShift);
        // nightShiftShown starts false, so this attaches the tint only if night shift is stored as
        // on.
        updateNightShift();

        // reload sets the handle's size and colour before showPanel may add it. refreshLayout
        // builds the tiles, and updateBackground and attachApp dress the panel. The handle is
        // added only when the control center is enabled.
        reload();
        refreshLayout();
        updateBackground();
        attachApp((MyApp) service.getApplication());
        if (PrefsStore.isControlCenterEnabled(service)) {
            showPanel();
        }
    }

    private static WindowManager.LayoutParams overlayParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        // NOT_TOUCH_MODAL sends touches outside a window's bounds to the windows behind it.
        // LAYOUT_IN_SCREEN and NO_LIMITS let the window cover the system bar areas.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        return params;
    }

    /**
     * Drags on the handle: the panel follows the finger up, an upward fling opens it, anything
     * else closes it.
     */
    public final VerticalSwipeListener.VerticalSwipeCallback dragCallback = new VerticalSwipeListener.VerticalSwipeCallback() {
        @Override
        public void onVerticalDrag(float offsetY) {
            // A negative offset means the finger moved up. For example, offsetY = -400 attaches
            // the panel and pulls it 400 px above the bottom edge. Downward drags are ignored
            // until the gesture ends.
            if (offsetY < 0) {
                addPanel();
                panelView.setOffset(-offsetY);
            }
        }

        @Override
        public void onSwipeDown() {
            collapse();
        }

        @Override
        public void onSwipeUp() {
            open();
        }

        @Override
        public void onPressStart() {
            // Pressing the handle opens the panel outright, just as an upward fling does.
            open();
        }

        @Override
        public void onCancel() {
            collapse();
        }
    };

    /** Adds the bottom handle (control center enabled). */
    public void showPanel() {
        if (!handleShown) {
            handleShown = true;
            try {
                windowManager.addView(handle, handleParams);
            } catch (Exception ignored) {
            }
        }
    }

    /** Removes the handle and closes the panel (control center disabled). */
    public void hidePanel() {
        // The panel slides away first; the tint is then re-synced with the stored switch before
        // the handle is removed.
        collapse();
        updateNightShift();
        if (handleShown) {
            handleShown = false;
            try {
                windowManager.removeView(handle);
            } catch (Exception ignored) {
            }
        }
    }

    /** Handle size and colour from the stored [width, height, colour]. */
    public void reload() {
        // Reads the stored values as index 0 for width, 1 for height and 2 for colour.
        int[] size = PrefsStore.getNotificationSize(service);
        handle.setColor(size[2]);
        handleParams.width = size[0];
        handleParams.height = size[1];
        // Only an attached window is updated, because updateViewLayout throws for a view that is
        // not attached.
        if (handleShown) {
            try {
                windowManager.updateViewLayout(handle, handleParams);
            } catch (Exception ignored) {
            }
        }
    }

    private void addPanel() {
        if (!panelShown) {
            panelShown = true;
            panelView.refreshStates();
            try {
                windowManager.addView(panelView, panelParams);
            } catch (Exception ignored) {
            }
        }
    }

    /** Shows the panel and slides it fully in from wherever setOffset left it. */
    public void open() {
        // A panel that is not attached starts at offset 0, fully below the screen, so it slides up
        // from the bottom. After a drag it continues from the dragged spot instead.
        if (!panelShown) {
            panelView.setOffset(0);
        }
        addPanel();
        // Animates translationY to 0 over 300 ms with no end action, so the panel stays attached
        // when the slide ends.
        panelView.animate().translationY(0).setDuration(300).withEndAction(null).start();
        if (PrefsStore.isVibrationControl(service)) {
            AppLauncher.vibrate(service);
        }
    }

    public void expand() {
        open();
    }

    /** Slides the panel out of view and removes its window. */
    public void collapse() {
        if (panelShown) {
            // Slides the panel down by its own height, just off the bottom edge, and removes the
            // window only when the slide ends. panelShown stays true meanwhile, so a drag during
            // the slide reuses the same window.
            panelView.animate().translationY(panelParams.height).setDuration(300).withEndAction(this::removePanel).start();
        }
    }

    private void removePanel() {
        if (panelShown) {
            panelShown = false;
            try {
                windowManager.removeView(panelView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * removePanel clears panelShown first, so the collapse inside hidePanel finds nothing to
     * animate.
     */
    public void dismiss() {
        hideVolume();
        removePanel();
        hidePanel();
    }

    /** The lock screen has just come on top: with "show on lock" the handle is raised over it. */
    public void onScreenOff() {
        // The panel is removed at once, without the slide.
        removePanel();
        // This runs only while the handle is shown, so a disabled control center is not switched
        // on here.
        if (handleShown && PrefsStore.isShowOnLock(service)) {
            hidePanel();
            showPanel();
        }
    }

    public void onScreenOn() {
        panelView.refreshStates();
        setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        updateNightShift();
    }

    /** Fades the night-shift tint in or out to follow the stored switch. */
    public void updateNightShift() {
        boolean on = PrefsStore.isNightShift(service);
        // Nothing happens when the state is unchanged, so repeated calls do not restart a fade.
        if (on == nightShiftShown) return;
        nightShiftShown = on;
        if (on) {
            nightShiftView.applyTheme();
            // A tint that is fading out may still be attached when night shift is turned back on;
            // in that case it is faded in again rather than added twice.
            if (nightShiftView.getParent() == null) {
                try {
                    windowManager.addView(nightShiftView, nightShiftParams);
                } catch (Exception ignored) {
                }
            }
            nightShiftView.fadeIn();
        } else {
            nightShiftView.fadeOut();
        }
    }

    private void removeNightShift() {
        // nightShiftShown is checked again, so a removal callback that arrives after night shift
        // is turned back on leaves the tint in place.
        if (!nightShiftShown && nightShiftView.getParent() != null) {
            try {
                windowManager.removeView(nightShiftView);
            } catch (Exception ignored) {
            }
        }
    }

    public void onRotationChanged() {
        android.graphics.Point size = new android.graphics.Point();
        // The real size includes the system bars, so the panel spans the whole display; on
        // rotation, width and height swap.
        windowManager.getDefaultDisplay().getRealSize(size);
        panelParams.width = size.x;
        panelParams.height = size.y;
        if (panelShown) {
            try {
                windowManager.updateViewLayout(panelView, panelParams);
            } catch (Exception ignored) {
            }
        }
        // The natural rotation gets 4 columns and any other rotation gets 8.
        panelView.setCompact(windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_0);
    }

    /** Rebuilds the control tiles from PrefsStore.getControls. */
    public void refreshLayout() {
        panelView.setControls(PrefsStore.getControls(service));
    }

    /** The stored control-center wallpaper, or the system wallpaper for "wallpaper_default". */
    public void updateBackground() {
        String path = PrefsStore.getWallpaperControl(service);
        if ("wallpaper_default".equals(path)) {
            // If the wallpaper cannot be read, the drawable stays null and the background is
            // cleared.
            Drawable drawable = null;
            try {
                drawable = WallpaperManager.getInstance(service).getDrawable();
            } catch (Exception ignored) {
            }
            panelView.background.setImageDrawable(drawable);
        } else {
            // Any other stored value is handed to Glide as the image source.
            Glide.with(service).load(path).into(panelView.background);
        }
    }

    public void attachApp(MyApp app) {
        panelView.applyTheme(app);
    }

    /** Music stream level from the volume observer. */
    public void setVolume(int volume) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max > 0) {
            // Converts the level to percent with integer division; for example, 7 of 15 gives 46.
            // The max > 0 check avoids dividing by zero.
            panelView.volumeSlider.setProgress(volume * 100 / max);
        }
        if (volumeShown) {
            volumeView.updateProgress(volume);
        }
    }

    /** Hardware volume key: one step on the music stream, shown on the volume overlay. */
    public void changeVolume(boolean up) {
        // Flag 0 shows no system volume UI; the overlay below takes its place.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        if (!volumeShown) {
            volumeShown = true;
            try {
                windowManager.addView(volumeView, volumeParams);
            } catch (Exception ignored) {
            }
        }
        // Reads the level back after the step, so a press at the top or bottom shows the clamped
        // value.
        volumeView.updateProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeView.show();
    }

    private void hideVolume() {
        if (volumeShown) {
            volumeShown = false;
            try {
                windowManager.removeView(volumeView);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 1 takes a screenshot, 2 starts a screen recording (video), 3 stops it. The panel is closed
     * first so it is not captured.
     */
    public void performAction(int action) {
        // The panel window is removed at once, not animated, so it is gone before the capture.
        removePanel();
        if (action == 1) {
            // GLOBAL_ACTION_TAKE_SCREENSHOT exists only from API 28 (P); older systems get a toast
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT);
            } else {
                LauncherUtils.showToast(service, R.string.not_support);
            }
        } else if (action == 2 || action == 3) {
            Intent intent = new Intent(service, ServiceScreen.class);
            // Action 2 sends 1 and action 3 sends 3 under data_pkg. The boolean extra is true when
            // the display is not in its natural rotation.
            intent.putExtra("data_pkg", action == 2 ? 1 : 3);
            intent.putExtra("data_id_notification", windowManager.getDefaultDisplay().getRotation() != Surface.ROTATION_0);
            service.startService(intent);
        }
    }

    public ControlPanel getMainView() {
        return panelView;
    }

    /**
     * Runs one control: a built-in type (see LauncherItem) or, with a package and class, that
     * app. Returns false for the controls that keep the panel open.
     */
    public boolean runControl(ComponentInfo info) {
        // Both the package and the class are needed to launch an app; a control with only a
        // package falls through to its type.
        if (info.packageName != null && info.className != null) {
            start(new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(info.packageName, info.className)));
            return true;
        }
        // Types 1 and 5 return false, so the tile handler repaints states and the panel stays
        // open. Any unlisted type opens ActivityTheme.
        switch (info.type) {
            case 1:
                service.toggleTorch();
                return false;
            case 2:
                AppLauncher.openClockApp(service);
                break;
            case 3:
                start(Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR));
                break;
            case 4:
                AppLauncher.launchCamera(service);
                break;
            case 5:
                service.toggleMode();
                return false;
            case 6:
                performAction(1);
                break;
            case 7:
                AppLauncher.openBatterySettings(service);
                break;
            case 8:
                start(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION));
                break;
            case 9:
                start(new Intent(Settings.ACTION_SETTINGS));
                break;
            default:
                start(new Intent(service, ActivityTheme.class));
                break;
        }
        return true;
    }

    private void start(Intent intent) {
        try {
            // NEW_TASK is required to start an activity from a service context. Any launch failure
            // shows an error toast instead of throwing.
            service.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            LauncherUtils.showToast(service, R.string.error);
        }
    }

    /**
     * The panel window's content. Taps outside the controls close it.
     */
    public class ControlPanel extends RelativeLayout {
        public final ImageView background;
        public final MusicControlView musicView;
        public final SliderView volumeSlider;
        public final GridLayout controlsGrid;
        public final ArrayList<ComponentInfo> controls = new ArrayList<>();

        @SuppressLint("ResourceType")
        public ControlPanel(Context context, InputCallback inputCallback) {
            super(context);
            // Sizes and margins scale with the shorter screen side; for example, min = 1080 gives
            // side margins of 43 px and a top margin of 216 px.
            int min = LauncherUtils.getMinScreenDimension(context);
            setBackgroundColor(Color.BLACK);
            background = new ImageView(context);
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(background, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            View dim = new View(context);
            dim.setBackgroundColor(Color.parseColor("#66000000"));
            // The dim layer fills the panel and closes it on tap. Views added after it are drawn
            // above it and take their own taps.
            dim.setOnClickListener(v -> collapse());
            addView(dim, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

            musicView = new MusicControlView(context);
            // Fixed ids let the slider and grid refer to the music card in their BELOW and END_OF
            // rules.
            musicView.setId(3001);
            musicView.setMusicCallback(inputCallback);
            musicView.setVisibility(GONE);
            LayoutParams musicParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            musicParams.setMargins(min / 25, min / 5, min / 25, min / 25);
            addView(musicView, musicParams);

            volumeSlider = new SliderView(context);
            volumeSlider.setId(3002);
            volumeSlider.setIcon(new VolumeIconView(context), min * 17 / 100);
            volumeSlider.setColors(Color.parseColor("#feffffff"), Color.parseColor("#70000000"));
            volumeSlider.setOnProgressChange(new VolumeSliderListener() {
                @Override
                public void onLongClick(View v) {
                }

                @Override
                public void onTouchDown() {
                }

                @Override
                public void onTouchUp() {
                }

                @Override
                public void onVolumeChange(View v, int value) {
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Maps a 0–100 slider value to a stream level; for example, 50 with a max of
                    // 15 gives level 7.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, value * max / 100, 0);
                }
            });
            LayoutParams sliderParams = new LayoutParams(min * 19 / 100, min * 42 / 100);
            sliderParams.addRule(BELOW, musicView.getId());
            sliderParams.setMargins(min / 25, 0, min / 25, 0);
            addView(volumeSlider, sliderParams);

            controlsGrid = new GridLayout(context);
            controlsGrid.setColumnCount(4);
            LayoutParams gridParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            gridParams.addRule(BELOW, musicView.getId());
            gridParams.addRule(END_OF, volumeSlider.getId());
            addView(controlsGrid, gridParams);
        }

        /** Pulled up by offset px from the bottom edge. */
        public void setOffset(float offset) {
            // Example: with height 2400 and offset 600, translationY is 1800. Any offset of at
            // least the height clamps to 0, which is fully open.
            setTranslationY(Math.max(0, panelParams.height - offset));
        }

        public void setCompact(boolean portrait) {
            controlsGrid.setColumnCount(portrait ? 4 : 8);
        }

        public void setControls(ArrayList<ComponentInfo> list) {
            // Both lists are rebuilt together, so grid child i always matches controls entry i,
            // which refreshStates relies on.
            controls.clear();
            controlsGrid.removeAllViews();
            if (list == null) return;
            int min = LauncherUtils.getMinScreenDimension(getContext());
            int size = min * 17 / 100;
            for (ComponentInfo info : list) {
                ImageView tile = new ImageView(getContext());
                tile.setBackgroundResource(R.drawable.sel_im_lock);
                tile.setPadding(size / 4, size / 4, size / 4, size / 4);
                if (info.packageName != null && info.className != null) {
                    try {
                        // If the icon cannot be loaded, the tile is left without an image.
                        tile.setImageDrawable(getContext().getPackageManager().getActivityIcon(new ComponentName(info.packageName, info.className)));
                    } catch (Exception ignored) {
                    }
                } else {
                    tile.setImageResource(new LauncherItem(info.type, getContext()).iconRes);
                }
                tile.setOnClickListener(v -> {
                    // The control runs first; the panel then closes, or stays open with refreshed
                    // states when runControl returns false.
                    if (runControl(info)) collapse();
                    else refreshStates();
                });
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = size;
                params.height = size;
                params.setMargins(min / 50, min / 50, min / 50, min / 50);
                controlsGrid.addView(tile, params);
                controls.add(info);
            }
            refreshStates();
        }

        /** On/off controls (flashlight, screen record) show alpha 1 when on and 0.5 when off. */
        public void refreshStates() {
            for (int i = 0; i < controls.size(); i++) {
                ComponentInfo info = controls.get(i);
                // Tiles with a package are skipped. Only built-in types 1 and 5 get an alpha from
                // live state.
                if (info.packageName != null) continue;
                if (info.type == 1) {
                    controlsGrid.getChildAt(i).setAlpha(torchController.isTorchOn() ? 1f : 0.5f);
                } else if (info.type == 5) {
                    controlsGrid.getChildAt(i).setAlpha(service.isToggled() ? 1f : 0.5f);
                }
            }
        }

        public void applyTheme(MyApp app) {
            musicView.applyTheme(app);
            volumeSlider.applyTheme(app);
        }

        public void setMetadata(MediaMetadata metadata, MediaController controller) {
            musicView.updateMetadata(metadata, controller);
            musicView.setVisibility(VISIBLE);
        }

        /** volume is the session's current volume. */
        public void setPlaybackState(PlaybackState state, int volume) {
            musicView.updatePlaybackState(state, audioManager.isBluetoothA2dpOn(), audioManager.isWiredHeadsetOn());
            // Goes through the outer setVolume, which moves the slider and, if it is shown, the
            // overlay.
            setVolume(volume);
        }

        public void clearMedia() {
            musicView.setVisibility(GONE);
        }

        public void setFlashlightState(boolean on) {
            // Repaints every tile state from the torch controller and the service.
            refreshStates();
        }
    }
}
