/*
 * Builds a now-playing card for a media session and keeps it in sync in both directions. The
 * constructor creates every child view, sizing text, art, buttons and sliders as percentages of
 * the screen's smaller dimension, then calls layoutChildren to place them; layoutChildren can be
 * called again to switch arrangement. updateMetadata and updatePlaybackState push session data
 * into the views. The slider callbacks and the three transport buttons send user input back out
 * through inputCallback, the stored MediaController or the AudioManager. bind must run before any
 * button click or position seek, because those handlers call inputCallback without a null check.
 */
package app.music.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;

import app.ui2.ProgressSlider;

import com.bumptech.glide.request.RequestOptions;

import g9.BaseCardView;

import app.launcher.model.AppItem;

import app.data.ControlCenterStyle;

import lockscreen.InputCallback;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Implements ProgressSlider.SeekListener so one object receives callbacks from both the progress
 * slider and the volume slider; each callback tells them apart by comparing references.
 */
public class NowPlayingView extends BaseCardView implements ProgressSlider.SeekListener {

    /**
     * Supplies the initial volume slider maximum, and receives volume changes while no
     * MediaController has been stored yet.
     */
    public final AudioManager audioManager;
    /**
     * Receives seek positions and the transport button commands; it stays null until bind is
     * called.
     */
    public InputCallback inputCallback;

    public final ImageView albumArt, playButton, musicIcon;
    public final TextM titleText, appName;
    public final TextL artistText;
    public final LinearLayout volumeLayout, controlsLayout;
    public final ProgressSlider progressBar;
    public final ProgressSlider volumeBar;
    public final TextView elapsedText, remainingText;
    public final View spacer;
    public MyApp app;

    /**
     * Last PlaybackState state applied to the play button. It starts at 0, so the first update
     * with any other state swaps the icon.
     */
    public int playState;
    /**
     * Set by updateMetadata and read by onVolumeChanged to decide whether a volume change goes to
     * the session or to the music stream.
     */
    private MediaController mediaController;

    @SuppressLint("ResourceType")
    public NowPlayingView(Context context) {
        super(context);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // For a 1080-pixel dimension this gives radius (int)(4.3 * 1080 / 100) = 46 below, so the
        // placeholder corner radius and the small icon size follow the screen size.
        final int minScreenDimension = LauncherUtils.getMinScreenDimension(context);

        setAlpha(1f);

        spacer = new View(context);
        // Fixed ids are needed because layoutChildren anchors RelativeLayout rules to other
        // children by id; volumeLayout and musicIcon are never used as anchors and get none.
        spacer.setId(122);

        albumArt = new ImageView(context);
        albumArt.setId(123);
        albumArt.setImageResource(R.drawable.im_no_album);
        int radius = (int) (4.3f * minScreenDimension / 100F);
        albumArt.setBackground(LauncherUtils.createRoundedDrawable(
                Color.parseColor("#70000000"), radius));

        musicIcon = new ImageView(context);
        RequestOptions options = new RequestOptions()
                .override(radius, radius);
        // The icon's corner radius is radius * 42 / 180 in integer math, e.g. 46 * 42 / 180 = 10
        // pixels; updateMetadata uses the same formula.
        options = options.transform(new CenterCrop(),
                new RoundedCorners(radius * 42 / 180));
        Glide.with(musicIcon).load(R.drawable.music_icon).apply(options).into(musicIcon);

        appName = new TextM(context);
        appName.setId(124);
        appName.setText(com.karumi.dexter.R.string.app_name);
        appName.setTextColor(Color.parseColor("#50eeeeee"));
        appName.setTextSize(0,3.0f * minScreenDimension / 100F);
        appName.setSingleLine();
        appName.setEllipsize(TextUtils.TruncateAt.END);

        titleText = new TextM(context);
        titleText.setId(125);
        titleText.setText(R.string.unknown);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(0,4.2f * minScreenDimension / 100F);
        titleText.setSingleLine();
        // Marquee ellipsizing only scrolls while the view is selected, which updateMetadata does
        // when a title or artist arrives.
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        artistText = new TextL(context);
        artistText.setId(126);
        artistText.setText(R.string.unknown);
        artistText.setTextColor(Color.WHITE);
        artistText.setTextSize(0,4.1f * minScreenDimension / 100F);
        artistText.setSingleLine();
        artistText.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        progressBar = new ProgressSlider(context);
        progressBar.setId(127);
        progressBar.setOnSeekBarChange(this);

        volumeBar = new ProgressSlider(context);
        volumeBar.setId(128);
        volumeBar.setVolumeStyle();
        volumeBar.setOnSeekBarChange(this);
        // The maximum starts as the device's music stream maximum; updateMetadata replaces it with
        // the session's own maximum.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

        elapsedText = new TextView(context);
        elapsedText.setId(129);
        elapsedText.setTextColor(Color.parseColor("#50eeeeee"));
        elapsedText.setTextSize(0,2.6f * minScreenDimension / 100F);

        remainingText = new TextView(context);
        remainingText.setId(130);
        remainingText.setTextColor(Color.parseColor("#50eeeeee"));
        remainingText.setTextSize(0,2.6f * minScreenDimension / 100F);

        // Both labels start from a zero duration so the card shows times before any metadata
        // arrives; the true flag marks the remaining-time label.
        elapsedText.setText(LauncherUtils.formatDuration(0L, false));
        remainingText.setText(LauncherUtils.formatDuration(0L, true));

        // With 1080 this is 32 pixels of padding per button. btnW below is 32 * 14 / 3 = 149, so
        // each button image is inset inside a 149-pixel square.
        final int px = LauncherUtils.getMinScreenDimension(context) * 3 / 100;

        ImageView btnPre = new ImageView(context);
        btnPre.setId(131);
        btnPre.setImageResource(R.drawable.ic_pre);
        btnPre.setColorFilter(Color.WHITE);
        btnPre.setPadding(px, px, px, px);

        playButton = new ImageView(context);
        playButton.setId(132);
        playButton.setImageResource(R.drawable.ic_play);
        playButton.setColorFilter(Color.WHITE);
        playButton.setPadding(px, px, px, px);

        ImageView btnNext = new ImageView(context);
        btnNext.setId(133);
        btnNext.setImageResource(R.drawable.ic_next_black);
        btnNext.setColorFilter(Color.WHITE);
        btnNext.setPadding(px, px, px, px);

        final int btnW = px * 14 / 3;

        controlsLayout = new LinearLayout(context);
        controlsLayout.setId(134);
        controlsLayout.setOrientation(LinearLayout.HORIZONTAL);
        controlsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        controlsLayout.addView(btnPre, btnW, btnW);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(btnW, btnW);
        // Only the middle button gets side margins, half a button width each (74 pixels at btnW
        // 149), spacing the three buttons apart.
        lp.setMargins(btnW / 2, 0, btnW / 2, 0);
        controlsLayout.addView(playButton, lp);
        controlsLayout.addView(btnNext, btnW, btnW);

        // For btnW 149 the volume icons are 149 * 5 / 14 = 53 pixels wide, with 5 pixels of
        // padding.
        final int volIconSize = btnW * 5 / 14;
        final int p = volIconSize / 10;

        volumeLayout = new LinearLayout(context);
        volumeLayout.setOrientation(LinearLayout.HORIZONTAL);

        ImageView volDown = new ImageView(context);
        volDown.setPadding(p, p, p, p);
        volDown.setColorFilter(Color.parseColor("#a0eeeeee"));
        volDown.setImageResource(R.drawable.ic_volume_down);
        volumeLayout.addView(volDown, volIconSize, ViewGroup.LayoutParams.MATCH_PARENT);

        // Zero width with weight 1 lets the volume slider take all the space left between the two
        // fixed-width icons.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        volumeLayout.addView(volumeBar, params);

        ImageView volUp = new ImageView(context);
        volUp.setPadding(p, p, p, p);
        volUp.setColorFilter(Color.parseColor("#a0eeeeee"));
        volUp.setImageResource(R.drawable.ic_volume_up);
        volumeLayout.addView(volUp, volIconSize, ViewGroup.LayoutParams.MATCH_PARENT);

        // The landscape arrangement is used until a caller asks for the other one.
        layoutChildren(true);

        // Method references keep the click handlers private; each one only forwards a command
        // string to inputCallback.
        btnPre.setOnClickListener(this::onPreviousClick);
        btnNext.setOnClickListener(this::onNextClick);
        playButton.setOnClickListener(this::onPlayClick);
    }

    /**
     * Stores the input callback and the app object; updateMetadata later hands app to
     * loadWeatherImageWithFallback.
     */
    public void bind(InputCallback callback, MyApp app) {
        this.inputCallback = callback;
        this.app = app;
    }

    /**
     * Copies track metadata, position and session volume into the card and keeps mc for later
     * volume changes. Album art falls back from the album-art key to the general art key, and then
     * to the placeholder with its rounded background restored. A null title or artist leaves the
     * previous text in place rather than resetting it. The sliders are set before updateTimeLabels
     * because the labels are computed from the slider values.
     */
    public void updateMetadata(MediaMetadata metadata, MediaController mc) {
        final AppItem appItem = AppLoader.findAppByPackage(getContext(), mc.getPackageName());
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        // Calls getPlaybackState once for the null test and again for the position; with no state
        // the position starts at 0.
        long position = mc.getPlaybackState() != null ?
                mc.getPlaybackState().getPosition() : 0;

        int maxVolume = mc.getPlaybackInfo().getMaxVolume();
        int currentVolume = mc.getPlaybackInfo().getCurrentVolume();
        mediaController = mc;

        Bitmap art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        if (art == null) {
            art = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
        }

        float minScreenDimension = LauncherUtils.getMinScreenDimension(getContext());
        int radius = (int) (4.3f * minScreenDimension / 100F);

        if (art != null) {
            // The placeholder background is cleared so the rounded, cropped art is not drawn over
            // a dark square.
            albumArt.setBackgroundColor(Color.TRANSPARENT);
            // The art is decoded at (int)(26.7 * 1080 / 100) = 288 pixels square for a 1080
            // screen, apart from the art view's laid-out size.
            int width = (int) (26.7f * minScreenDimension / 100F);
            RequestOptions options = new RequestOptions()
                    .override(width,width);
            options = options.transform(new CenterCrop(),
                    new RoundedCorners(radius * 42 / 180));
            Glide.with(albumArt)
                    .load(art)
                    .apply(options)
                    .into(albumArt);
        } else {
            albumArt.setImageResource(R.drawable.im_no_album);
            albumArt.setBackground(LauncherUtils.createRoundedDrawable(
                    Color.parseColor("#70000000"), radius));

        }

        // When the session's package resolves to an app, its label replaces the default name.
        // Otherwise the default name and the bundled music icon are restored, so nothing from a
        // previous app remains.
        if (appItem != null) {
            appName.setText(appItem.getLabel());
            LauncherUtils.loadWeatherImageWithFallback(musicIcon, appItem, radius, app);
        } else {
            appName.setText(com.karumi.dexter.R.string.app_name);
            RequestOptions options = new RequestOptions()
                    .override(radius, radius);
            options = options.transform(new CenterCrop(),
                    new RoundedCorners(radius * 42 / 180));
            Glide.with(musicIcon).load(R.drawable.music_icon).apply(options).into(musicIcon);
        }

        if (title != null) {
            titleText.setText(title);
            // Selecting the view starts the marquee scroll set up in the constructor.
            titleText.setSelected(true);
        }
        if (artist != null) {
            artistText.setText(artist);
            artistText.setSelected(true);
        }

        progressBar.setMax(duration);
        progressBar.setProgress(position);
        volumeBar.setMax(maxVolume);
        volumeBar.setProgress(currentVolume);
        updateTimeLabels();
    }

    /**
     * Swaps the play button icon only when the state changes, but applies volume and position on
     * every call. Every state other than playing shows the play icon, including paused, buffering
     * and stopped. The position is used as reported, without advancing it by the time elapsed
     * since the update.
     */
    public void updatePlaybackState(PlaybackState playbackState, int volume) {
        int state = playbackState.getState();
        long position = playbackState.getPosition();

        if (playState != state) {
            if (state == PlaybackState.STATE_PLAYING) {
                playButton.setImageResource(R.drawable.ic_pause);
            } else {
                playButton.setImageResource(R.drawable.ic_play);
            }
            playState = state;
        }
        updateVolume(volume);
        progressBar.setProgress(position);
        updateTimeLabels();
    }

    /**
     * Derives both labels from the progress slider. For example, max 200000 and progress 50000
     * give 50000 elapsed and 150000 remaining, in the milliseconds taken from the metadata
     * duration and the playback position.
     */
    public final void updateTimeLabels() {
        elapsedText.setText(LauncherUtils.formatDuration(progressBar.getProgress(), false));
        remainingText.setText(LauncherUtils.formatDuration(progressBar.getMax() - progressBar.getProgress(), true));
    }

    /**
     * Skips setProgress when the slider already shows this volume, so repeated state updates leave
     * it alone.
     */
    public void updateVolume(int volume) {
        long curV = volumeBar.getProgress();
        if (curV != volume) {
            volumeBar.setProgress(volume);
        }
    }

    /**
     * Forwards only seeks made on the progress slider; volume slider changes are handled in
     * onVolumeChanged.
     */
    @Override
    public void onPositionSeeked(ProgressSlider progressSlider) {
        if (progressSlider == progressBar) {
            inputCallback.onTimeChanged(progressBar.getProgress());
        }
    }

    /**
     * Acts only when the event came from volumeBar; the long value is narrowed to int for both
     * volume APIs.
     */
    @Override
    public void onVolumeChanged(View v, long volume) {
        if (v == volumeBar) {
            // Flags 0 change the session's volume (or the music stream before any session is
            // known) without showing the system volume panel or playing a sound.
            if (mediaController != null) {
                mediaController.setVolumeTo((int) volume, 0);
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)volume, 0);
            }
        }
    }

    /**
     * Applies the app typeface to the three text views, then picks the card background. The
     * choices are a nine-patch from the theme when its image and chunk are both non-empty and the
     * drawable can be built, or else a rounded fill in the theme color. When no theme style
     * exists, it uses the default fill.
     */
    @Override
    public void updateBackground(MyApp app) {
        appName.applyAppTypeface(app);
        artistText.applyAppTypeface(app);
        titleText.applyAppTypeface(app);

        // The card's corner radius is 36% of the smaller screen dimension, e.g. 388 pixels for
        // 1080.
        int radius = 36 * LauncherUtils.getMinScreenDimension(getContext()) / 100;

        // A null app, theme or style each lead to the default rounded fill and an early return.
        final ControlCenterStyle style = app != null && app.theme != null ? app.theme.controlCenter : null;
        if (style == null) {
            setBackground(LauncherUtils.createRoundedDrawable(
                    Color.parseColor("#70000000"), radius));
            return;
        }

        Drawable patchDrawable = null;
        if (style.imgBig != null && !style.imgBig.isEmpty()
                && style.chunk != null && !style.chunk.isEmpty()) {
            patchDrawable = NinePatchUtils.createNinePatchDrawable(getContext(),
                    app.resolveThemePath(style.imgBig), style.chunk);
        }
        // A null result from createNinePatchDrawable falls through to the color fill, so the old
        // background is not left in place.
        if (patchDrawable != null) {
            setBackground(patchDrawable);
        } else {
            int bgColor = Color.parseColor("#70000000");
            if (style.color != null && !style.color.isEmpty()) {
                // 112 equals 0x70, the same alpha byte as the default fill string.
                bgColor = LauncherUtils.parseColorWithAlpha(style.color, 112);
            }
            setBackground(LauncherUtils.createRoundedDrawable(bgColor, radius));
        }
    }

    /**
     * Rebuilds the card's child arrangement from scratch. The true branch stacks everything in one
     * column under the album art. The false branch puts the art at the left under a spacer and
     * stacks the text and controls in a column of the art's width beside it. In both, the small
     * app icon is placed over the art's bottom-end corner.
     */
    public void layoutChildren(boolean isLandscape) {
        // Removing all children first lets the method run again, because adding a view that still
        // has a parent throws.
        removeAllViews();
        final int screenHeight = LauncherUtils.getMinScreenDimension(getContext());

        // For 1080 the padding is 64 pixels, which also sets the progress slider height and the
        // icon size.
        final int padding = 6 * screenHeight / 100;

        if (isLandscape) {
            // The art is 756 pixels square for 1080, and later rows align their start and end to
            // it so the column matches the art's width.
            int w = 7 * screenHeight / 10;

            RelativeLayout.LayoutParams artParams = new RelativeLayout.LayoutParams(w, w);
            artParams.setMargins(padding, padding, padding, padding);
            addView(albumArt, artParams);

            RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            appNameParams.addRule(RelativeLayout.ALIGN_START, albumArt.getId());
            appNameParams.addRule(RelativeLayout.BELOW, albumArt.getId());
            appNameParams.addRule(RelativeLayout.ALIGN_END, albumArt.getId());
            addView(appName, appNameParams);

            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_START, appName.getId());
            titleParams.addRule(RelativeLayout.BELOW, appName.getId());
            titleParams.addRule(RelativeLayout.ALIGN_END, albumArt.getId());
            addView(titleText, titleParams);

            RelativeLayout.LayoutParams artistParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            artistParams.addRule(RelativeLayout.ALIGN_START, appName.getId());
            artistParams.addRule(RelativeLayout.BELOW, titleText.getId());
            artistParams.addRule(RelativeLayout.ALIGN_END, albumArt.getId());
            artistParams.setMargins(0, 0, 0, screenHeight / 50);
            addView(artistText, artistParams);

            RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, padding);
            seekParams.addRule(RelativeLayout.BELOW, artistText.getId());
            seekParams.addRule(RelativeLayout.ALIGN_START, albumArt.getId());
            seekParams.addRule(RelativeLayout.ALIGN_END, albumArt.getId());
            addView(progressBar, seekParams);

            RelativeLayout.LayoutParams elapsedParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            elapsedParams.addRule(RelativeLayout.ALIGN_START, progressBar.getId());
            elapsedParams.addRule(RelativeLayout.BELOW, progressBar.getId());
            // A negative top margin of one percent pulls the time labels up against the slider.
            elapsedParams.setMargins(0, -screenHeight / 100, 0, 0);
            addView(elapsedText, elapsedParams);

            RelativeLayout.LayoutParams remainParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            remainParams.addRule(RelativeLayout.ALIGN_END, progressBar.getId());
            remainParams.addRule(RelativeLayout.BELOW, progressBar.getId());
            remainParams.setMargins(0, -screenHeight / 100, 0, 0);
            addView(remainingText, remainParams);

            RelativeLayout.LayoutParams ctrlParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ctrlParams.addRule(RelativeLayout.BELOW, progressBar.getId());
            ctrlParams.addRule(RelativeLayout.ALIGN_START, albumArt.getId());
            ctrlParams.addRule(RelativeLayout.ALIGN_END, albumArt.getId());
            ctrlParams.setMargins(0, padding / 2, 0, padding / 2);
            addView(controlsLayout, ctrlParams);

            // The volume row is 108 pixels tall for 1080.
            int volH = screenHeight / 10;
            RelativeLayout.LayoutParams volParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, volH);
            volParams.addRule(RelativeLayout.BELOW, controlsLayout.getId());
            volParams.addRule(RelativeLayout.ALIGN_START, albumArt.getId());
            volParams.addRule(RelativeLayout.ALIGN_END, albumArt.getId());
            volParams.setMargins(0, 0, 0, padding);
            addView(volumeLayout, volParams);
        } else {
            // The art is 669 pixels square for 1080, and the text column beside it uses the same
            // width.
            int w = 62 * screenHeight / 100;

            // The spacer pushes the art down by margin (108 pixels for 1080), leaving room for the
            // app name placed above the art's top edge.
            int margin = screenHeight / 10;
            addView(spacer, margin, margin);

            RelativeLayout.LayoutParams artParams = new RelativeLayout.LayoutParams(w, w);
            artParams.setMargins(padding, 0, padding, margin);
            artParams.addRule(RelativeLayout.BELOW, spacer.getId());
            addView(albumArt, artParams);

            RelativeLayout.LayoutParams appNameParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // END_OF with ABOVE puts the app name right of the art and just above its top edge;
            // the title and artist below take their start from it.
            appNameParams.addRule(RelativeLayout.END_OF, albumArt.getId());
            appNameParams.addRule(RelativeLayout.ABOVE, albumArt.getId());
            addView(appName, appNameParams);

            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                    w, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.addRule(RelativeLayout.ALIGN_START, appName.getId());
            titleParams.addRule(RelativeLayout.BELOW, appName.getId());
            addView(titleText, titleParams);

            RelativeLayout.LayoutParams artistParams = new RelativeLayout.LayoutParams(
                    w, ViewGroup.LayoutParams.WRAP_CONTENT);
            artistParams.addRule(RelativeLayout.ALIGN_START, titleText.getId());
            artistParams.addRule(RelativeLayout.BELOW, titleText.getId());
            artistParams.setMargins(0, 0, padding, screenHeight / 50);
            addView(artistText, artistParams);

            RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(
                    w, padding);
            seekParams.addRule(RelativeLayout.BELOW, artistText.getId());
            seekParams.addRule(RelativeLayout.ALIGN_START, artistText.getId());
            seekParams.setMargins(0, screenHeight / 50, 0, 0);
            addView(progressBar, seekParams);

            RelativeLayout.LayoutParams elapsedParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            elapsedParams.addRule(RelativeLayout.ALIGN_START, progressBar.getId());
            elapsedParams.addRule(RelativeLayout.BELOW, progressBar.getId());
            addView(elapsedText, elapsedParams);

            RelativeLayout.LayoutParams remainParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            remainParams.addRule(RelativeLayout.ALIGN_END, progressBar.getId());
            remainParams.addRule(RelativeLayout.BELOW, progressBar.getId());
            addView(remainingText, remainParams);

            RelativeLayout.LayoutParams ctrlParams = new RelativeLayout.LayoutParams(
                    w, ViewGroup.LayoutParams.WRAP_CONTENT);
            ctrlParams.addRule(RelativeLayout.BELOW, progressBar.getId());
            ctrlParams.addRule(RelativeLayout.ALIGN_START, titleText.getId());
            // The controls get a vertical margin of screenHeight / 12 on each side, 90 pixels for
            // 1080.
            ctrlParams.setMargins(0, screenHeight / 12, 0, screenHeight / 12);
            addView(controlsLayout, ctrlParams);

            RelativeLayout.LayoutParams volParams = new RelativeLayout.LayoutParams(w, margin);
            volParams.addRule(RelativeLayout.BELOW, controlsLayout.getId());
            volParams.addRule(RelativeLayout.ALIGN_START, titleText.getId());
            volParams.addRule(RelativeLayout.ALIGN_END, artistText.getId());
            volParams.setMargins(0, 0, 0, padding);
            addView(volumeLayout, volParams);
        }
        // It is added after every other child so that RelativeLayout draws it on top of the art.
        // The 2 percent margin, 21 pixels for 1080, insets it from the corner.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(padding, padding);
        iconParams.addRule(RelativeLayout.ALIGN_END, albumArt.getId());
        iconParams.addRule(RelativeLayout.ALIGN_BOTTOM, albumArt.getId());
        iconParams.setMargins(0,0,screenHeight / 50, screenHeight / 50);
        addView(musicIcon, iconParams);
    }

    /**
     * Each transport handler sends a fixed command string to inputCallback, which bind must have
     * set.
     */
    private void onPreviousClick(View v) {
        inputCallback.onInput("data_pre");
    }

    private void onNextClick(View v) {
        inputCallback.onInput("data_nex");
    }

    private void onPlayClick(View v) {
        inputCallback.onInput("data_play");
    }
}
