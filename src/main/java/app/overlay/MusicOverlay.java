/*
 * Drives a music status display: a spinning album-art image and a wave view that sit in a
 * BarLayout, plus a MusicWidget panel shown in its own system window. updateMedia and
 * updatePlaybackState feed metadata and play state into both the panel and the small views. The
 * playing flag decides whether the spin and wave animate. show() sets the panel's position from
 * the service and attaches it, the panel's hide result calls detach, and text and seek input from
 * the panel go to the service's input callback.
 */
package app.overlay;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.launcher.model.AppItem;
import app.overlay2.BarLayout;
import app.ui.card.MusicWidget;
import app.widget.LineWaveView;
import app.widget.SpinnerImageView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import lockscreen.InputCallback;

public class MusicOverlay {

    public final SpinnerImageView albumArt;

    /**
     * Resolved from the controller's package in updateMedia and launched by openApp; reset sets it
     * back to null.
     */
    public AppItem musicApp;

    /**
     * Mirrors whether the last playback state was STATE_PLAYING; setCollapsed reads it to decide
     * whether to restart the animations.
     */
    public boolean playing;
    /**
     * Set by updateMedia, cleared by reset, and reported through hasMedia.
     */
    public boolean mediaShowing;

    public final MusicWidget musicPanel;

    public final WindowManager windowManager;

    public final WindowManager.LayoutParams layoutParams;
    public final LineWaveView contentLayout;

    /**
     * True while the panel is taken to be added to the window manager; attach and detach check it
     * so the panel is neither added twice nor removed twice.
     */
    public boolean attached;

    /**
     * Last value given to applySize; addTo uses it for the wave view's square size and margins, so
     * applySize should run before addTo.
     */
    public int itemSize;

    public final ServiceControl service;

    @SuppressLint("ResourceType")
    public MusicOverlay(ServiceControl service, WindowManager windowManager) {
        this.windowManager = windowManager;
        this.service = service;
        int width = ViewUtils.getMinScreenDimension(service);

        albumArt = new SpinnerImageView(service);
        albumArt.setAdjustViewBounds(true);

        contentLayout = new LineWaveView(service);


        layoutParams = new WindowManager.LayoutParams();
        // Below API 22 the panel uses the system error window type; from API 22 it uses an
        // accessibility overlay type, which the platform only grants to an accessibility service
        // context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }
        // Touches outside the window are reported to it as outside events, and on the newer path
        // not-touch-modal lets them still reach the windows behind.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        // The stored offset is read once here; setYOffset changes it later, but the new value only
        // applies the next time attach adds the panel, because nothing here calls
        // updateViewLayout.
        layoutParams.y = PrefsStore.getYDynamic(service);
        // Leaves a 2.6% margin on each side of the smaller screen dimension: with 1080, (int)28.08
        // = 28, so the width is 1080 - 56 = 1024.
        layoutParams.width = width - (int) (width * 2.6f / 100f) * 2;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        musicPanel = new MusicWidget(service);
        // When the panel hides itself, its window is removed.
        musicPanel.setViewHideResult(this::detach);
        musicPanel.setMusicCallback(new InputCallback() {
            @Override
            public void onInput(String input) {
                service.inputCallback.onInput(input);
            }
            @Override
            public void onTimeChanged(long pos) {
                service.inputCallback.onTimeChanged(pos);

            }
        });
    }

    /**
     * The flag is set before addView and rolled back if addView throws, so a failed add can be
     * tried again later.
     */
    public final void attach() {
        if (!attached) {
            attached = true;
            try {
                windowManager.addView(musicPanel, layoutParams);
            } catch (Exception e) {
                attached = false;
            }
        }
    }

    /**
     * Padding is a tenth of the size on every side, e.g. 100 gives 10 px around the album art.
     */
    public void applySize(int itemSize) {
        this.itemSize = itemSize;
        albumArt.setPadding(itemSize / 10, itemSize / 10, itemSize / 10, itemSize / 10);
    }


    /**
     * The small views stop animating in every case; the panel is rewound and hidden only while it
     * is attached.
     */
    public void reset() {
        musicApp = null;
        playing = false;
        mediaShowing = false;
        albumArt.pauseSpin();
        contentLayout.stopWave();

        if (attached) {
            musicPanel.setPos(0);
            musicPanel.setShow(false);
        }
    }

    /**
     * Position and visibility are set before attach, so the panel already holds the current
     * playback position when its window is added.
     */
    public void show() {
        musicPanel.setPos(this.service.getPlaybackPosition());
        musicPanel.setShow(true);
        attach();
    }

    /**
     * Expanding always stops the animations; collapsing restarts them only while playing, so a
     * paused track stays still.
     */
    public void setCollapsed(boolean collapsed) {
        if (!collapsed) {
            albumArt.pauseSpin();
            contentLayout.stopWave();
        } else if (playing) {
            contentLayout.startWave();
            albumArt.startSpin();
        }
    }

    /**
     * The flag is cleared first, and a failing removeView is ignored, so attached stays false
     * either way.
     */
    public final void detach() {
        if (attached) {
            attached = false;
            try {
                windowManager.removeView(musicPanel);
            } catch (Exception e) {
                // View not attached? Do nothing.
            }
        }
    }

    /**
     * Each view is added only if it has no parent, which makes repeated calls harmless; a view
     * still inside another bar is not moved. With itemSize 100 the wave view is 100×100 with 10 px
     * margins left and right.
     */
    public void addTo(BarLayout barLayout) {
        if(albumArt.getParent() == null) {
            barLayout.addLeftViews(albumArt);
        }

        if(contentLayout.getParent() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemSize,itemSize);
            params.setMargins(itemSize/10, 0, itemSize/10, 0);

            barLayout.addRightView(contentLayout, params);
        }
    }

    /**
     * Needs non-null metadata and controller; it marks media as showing before anything else runs.
     */
    public void updateMedia(MediaMetadata metadata, MediaController controller) {
        mediaShowing = true;

        musicPanel.updateMetadata(metadata, controller);

        musicApp = AppLoader.findAppByPackage(service, controller.getPackageName());

        // Album art is preferred, then the generic art key, and the bundled music icon is used
        // when neither bitmap exists.
        Bitmap bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        if (bitmap == null) {
            bitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
        }

        // Center-crop runs first so the image fills the square, then the circle crop cuts it round
        // to suit the spinning view.
        RequestOptions glideOptions = new RequestOptions()
                .transform(new CenterCrop(), new CircleCrop());

        if (bitmap != null) {
            Glide.with(service).load(bitmap).apply(glideOptions).into(albumArt);
        } else {
            Glide.with(service).load(R.drawable.music_icon).apply(glideOptions).into(albumArt);
        }
    }

    /**
     * vsGesture and collapse go only to the panel; the small views depend on the state alone.
     */
    public void updatePlaybackState(PlaybackState state,boolean vsGesture, boolean collapse) {
        musicPanel.updatePlaybackState(state, vsGesture, collapse);

        // Only STATE_PLAYING counts as playing; buffering, paused, stopped and every other state
        // stop the spin and the wave.
        playing = state.getState() == PlaybackState.STATE_PLAYING;
        if (playing) {
            albumArt.startSpin();
            contentLayout.startWave();
        } else {
            albumArt.pauseSpin();
            contentLayout.stopWave();
        }
    }

    public boolean hasMedia() {
        return mediaShowing;
    }

    public void openApp() {
        // Uses the app found by the last updateMedia, which is null after reset or when no app
        // matched the package.
        AppLauncher.launchApp(service, musicApp);
    }

    /**
     * Changes only the stored offset; see the note in the constructor on when it takes effect.
     */
    public void setYOffset(int offsetTop) {
        layoutParams.y = offsetTop;
    }
}
