/*
 * Builds a media-player card entirely in code. The card holds album art with the playing app's
 * icon in its corner, the title and artist, a seek bar between elapsed and remaining times, and
 * previous, play and next buttons with an output-route icon. Every size is a percentage of the
 * smaller screen dimension, and a ConstraintSet places the children by view id. The host pushes
 * state in through updateMetadata and updatePlaybackState, which both end in updateProgressText,
 * and applyTheme recolors the card. User input leaves only through musicCallback: button taps go
 * out as action strings and seek-bar releases as a time value.
 */
package app.statusbar.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.data.NotificationStyle;
import app.launcher.model.AppItem;
import app.notification.ItemTouchCallback;
import app.notification.SeekBar2;
import app.widget2.LockableScrollView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextL;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.NinePatchUtils;

import lockscreen.InputCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class MusicControlView extends ConstraintLayout {
    /**
     * Receives play, previous and next actions and seek positions; while it is null, taps and
     * seeks are dropped.
     */
    public InputCallback musicCallback;
    /**
     * Last PlaybackState state applied to the play button; -10 matches none of the PlaybackState
     * state constants, so the first updatePlaybackState call always sets the button image.
     */
    public int playState = -10;
    public final ImageView albumArt;
    public final ImageView musicIcon;
    public final TextB titleText;
    public final TextL artistText;
    public final TextM elapsedText;
    public final SeekBar2 seekBar;
    public final TextM remainingText;
    public final ImageView playButton;
    public final ImageView previousButton;
    public final ImageView nextButton;
    public final ImageView sourceIcon;

    @SuppressLint({"ResourceType", "InflateParams"})
    public MusicControlView(final Context context) {
        super(context);
        // Every size below is a percentage of this value; with a 1080 px short side, spacing is 43
        // px, the album art is 270 px square and each control is 140 px.
        int base = LauncherUtils.getMinScreenDimension(context);
        int spacing = (4 * base) / 100;
        // The corner radius is 6.5% of the base, 70.2 px at 1080 px; applyTheme rebuilds its
        // rounded backgrounds with the same radius.
        setBackground(LauncherUtils.createRoundedRect(Color.parseColor("#eeefefef"), (6.5f * base) / 100));
        albumArt = new ImageView(context);
        // Fixed ids are needed because the ConstraintSet below links views by id; 994 and 995 are
        // also what onClick tests.
        albumArt.setId(990);
        albumArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ConstraintLayout.LayoutParams albumParams = new ConstraintLayout.LayoutParams(base / 4, base / 4);
        addView(albumArt, albumParams);
        musicIcon = new ImageView(context);
        musicIcon.setId(90);
        ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(spacing, spacing);
        // The small app icon is pinned inside the album art's bottom-end corner, inset by 2.5% of
        // the base on both sides.
        iconParams.bottomToBottom = albumArt.getId();
        iconParams.endToEnd = albumArt.getId();
        int iconMargin = (int) ((2.5f * base) / 100);
        iconParams.setMargins(0, 0, iconMargin, iconMargin);
        addView(musicIcon, iconParams);
        titleText = new TextB(context);
        titleText.setId(901);
        titleText.setTextColor(Color.parseColor("#ee000000"));
        // The size is in pixels, so it follows the screen percentage and not the user's font
        // scale.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.4f * base) / 100);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleText.setHorizontalFadingEdgeEnabled(true);
        // A width of 0 is match-constraint, so this view's width comes from the start and end
        // connections made below; the artist text and the seek bar use the same rule.
        addView(titleText, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        artistText = new TextL(context);
        artistText.setId(902);
        artistText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (4.1f * base) / 100);
        artistText.setTextColor(Color.parseColor("#7e000000"));
        artistText.setSingleLine();
        artistText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistText.setHorizontalFadingEdgeEnabled(true);
        addView(artistText, 0, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both time labels get this fixed width, 89 px at a 1080 px base, so the seek bar tied
        // between their edges keeps the same bounds whatever text they show.
        int timeMinWidth = (int) ((8.3f * base) / 100);
        this.elapsedText = new TextM(context);
        this.elapsedText.setId(6767);
        this.elapsedText.setTextColor(Color.parseColor("#55000000"));
        this.elapsedText.setSingleLine();
        this.elapsedText.setGravity(Gravity.START);
        this.elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (base * 3.0f) / 100);
        addView(this.elapsedText, timeMinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekBar = new SeekBar2(context);
        seekBar.setId(6768);
        seekBar.setOnSeekBarChangeListener(new ItemTouchCallback() {
            @Override // app.notification.ItemTouchCallback
            public void onItemPressed(View view, long duration) {
                MusicControlView.this.updateProgressText();
            }

            @Override // app.notification.ItemTouchCallback
            public void onItemReleased(View view, long value) {
                if (MusicControlView.this.musicCallback != null) {
                    MusicControlView.this.musicCallback.onTimeChanged(value);
                }
            }
        });
        addView(seekBar, 0, (base * 7) / 100);
        this.remainingText = new TextM(context);
        this.remainingText.setId(6769);
        this.remainingText.setTextColor(Color.parseColor("#55000000"));
        this.remainingText.setSingleLine();
        this.remainingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (base * 3.0f) / 100);
        this.remainingText.setGravity(Gravity.END);
        addView(this.remainingText, timeMinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        int controlSize = (13 * base) / 100;
        int allPadding = (int) ((2.1f * base) / 100);
        playButton = new ImageView(context);
        playButton.setId(9);
        playButton.setImageResource(R.drawable.ic_play);
        playButton.setPadding(allPadding, allPadding, allPadding, allPadding);
        // All three buttons share onClick, which tells them apart by id.
        playButton.setOnClickListener(view -> onClick(view));
        addView(playButton, controlSize, controlSize);
        int padding = (2 * base) / 100;
        previousButton = new ImageView(context);
        previousButton.setId(994);
        previousButton.setOnClickListener(view -> onClick(view));
        previousButton.setPadding(padding, padding, padding, padding);
        previousButton.setImageResource(R.drawable.ic_pre);
        addView(previousButton, controlSize, controlSize);
        nextButton = new ImageView(context);
        nextButton.setId(995);
        nextButton.setOnClickListener(view -> onClick(view));
        nextButton.setImageResource(R.drawable.ic_next_black);
        nextButton.setPadding(padding, padding, padding, padding);
        addView(nextButton, controlSize, controlSize);
        int allPadding2 = (int) ((base * 2.6f) / 100);
        sourceIcon = new ImageView(context);
        sourceIcon.setId(94);
        sourceIcon.setPadding(allPadding2, allPadding2, allPadding2, allPadding2);
        addView(sourceIcon, controlSize, controlSize);
        // clone copies the layout params added above; the connect calls then use ConstraintSet
        // side constants, 3 top, 4 bottom, 6 start and 7 end, with 0 as the target meaning the
        // parent.
        ConstraintSet set = new ConstraintSet();
        set.clone(this);
        set.connect(albumArt.getId(), 3, 0, 3, spacing);
        set.connect(albumArt.getId(), 6, 0, 6, spacing);
        set.connect(titleText.getId(), 7, 0, 7, spacing);
        set.connect(titleText.getId(), 6, albumArt.getId(), 7, spacing);
        set.connect(titleText.getId(), 3, albumArt.getId(), 3, spacing / 4);
        set.connect(artistText.getId(), 7, 0, 7, spacing);
        set.connect(artistText.getId(), 6, albumArt.getId(), 7, spacing);
        set.connect(artistText.getId(), 3, titleText.getId(), 4, 0);
        set.connect(this.elapsedText.getId(), 6, albumArt.getId(), 7, spacing);
        set.connect(this.elapsedText.getId(), 3, seekBar.getId(), 3, 0);
        set.connect(this.elapsedText.getId(), 4, seekBar.getId(), 4, 0);
        set.connect(this.remainingText.getId(), 7, 0, 7, spacing);
        set.connect(this.remainingText.getId(), 3, seekBar.getId(), 3, 0);
        set.connect(this.remainingText.getId(), 4, seekBar.getId(), 4, 0);
        // The seek bar spans from the elapsed label's end to the remaining label's start and
        // shares the album art's bottom, while both labels center on it by tying their top and
        // bottom to it.
        set.connect(seekBar.getId(), 7, this.remainingText.getId(), 6, 0);
        set.connect(seekBar.getId(), 6, this.elapsedText.getId(), 7, 0);
        set.connect(seekBar.getId(), 4, albumArt.getId(), 4, 0);
        // The play button is centered horizontally by connecting its start and end to the parent;
        // previous, next and the source icon hang off its sides and share its top.
        set.connect(playButton.getId(), 3, albumArt.getId(), 4, spacing / 4);
        set.connect(playButton.getId(), 6, 0, 6, 0);
        set.connect(playButton.getId(), 7, 0, 7, 0);
        set.connect(playButton.getId(), 4, 0, 4, spacing);
        set.connect(previousButton.getId(), 3, playButton.getId(), 3, 0);
        set.connect(previousButton.getId(), 7, playButton.getId(), 6, spacing);
        set.connect(nextButton.getId(), 3, playButton.getId(), 3, 0);
        set.connect(nextButton.getId(), 6, playButton.getId(), 7, spacing);
        set.connect(sourceIcon.getId(), 3, playButton.getId(), 3, 0);
        set.connect(sourceIcon.getId(), 6, nextButton.getId(), 7, spacing);
        set.applyTo(this);
    }

    @SuppressLint("ResourceType")
    private void onClick(View view) {
        String action = "data_play";
        if (view.getId() == 994) {
            action = "data_pre";
        } else if (view.getId() == 995) {
            action = "data_nex";
        }

        // Gọi callback
        if (musicCallback != null) {
            musicCallback.onInput(action);
        }
    }

    /**
     * Recolors the card from the theme's notification style, or restores the constructor's default
     * colors, background and seek-bar colors when the app, its theme or that style is missing.
     */
    public void applyTheme(MyApp appInstance) {
        this.titleText.applyAppTypeface(appInstance);
        this.artistText.applyAppTypeface(appInstance);
        this.remainingText.applyAppTypeface(appInstance);
        if (appInstance != null && appInstance.theme != null && appInstance.theme.notification != null) {
            NotificationStyle style = appInstance.theme.notification;
            int mainTextColor = Color.parseColor("#000000");
            try {
                // A colorText that Color.parseColor rejects, including null, leaves black.
                mainTextColor = Color.parseColor(style.colorText);
            } catch (Exception e) {
            }

            int backgroundColor = Color.parseColor("#eeefefef");

            this.playButton.setColorFilter(mainTextColor);
            this.previousButton.setColorFilter(mainTextColor);
            this.nextButton.setColorFilter(mainTextColor);
            this.sourceIcon.setColorFilter(mainTextColor);
            this.titleText.setTextColor(mainTextColor);


            // Màu phụ: hơi nhạt hơn (alpha 0.6)
            int secondaryText = LauncherUtils.applyAlpha(mainTextColor, 150);
            this.artistText.setTextColor(secondaryText);
            this.remainingText.setTextColor(secondaryText);
            this.elapsedText.setTextColor(secondaryText);
            this.seekBar.setColors(mainTextColor, secondaryText);

            android.graphics.drawable.Drawable bubbleDrawable = null;

            // 2. Nếu có Chunk (File 9-patch), tạo Drawable
            if (style.imgBg != null && !style.imgBg.isEmpty() &&
                    style.chunk != null && !style.chunk.isEmpty()) {

                // A nine-patch is built only when both the image path and its chunk are non-empty;
                // the path is resolved against the theme first.
                bubbleDrawable = NinePatchUtils.createNinePatchDrawable(getContext(), appInstance.resolveThemePath(style.imgBg), style.chunk);
            }

            if (style.colorBg != null && !style.colorBg.isEmpty()) {
                // colorBg is parsed with alpha 238, the same 0xee alpha as the default background.
                backgroundColor = LauncherUtils.parseColorWithAlpha(style.colorBg, 238);
            }

            this.elapsedText.applyAppTypeface(appInstance);

            // 2. Áp dụng Background
            // Bubble (9-patch) có ưu tiên hơn BgColor
            if (bubbleDrawable != null) {
                setBackground(bubbleDrawable);
            } else {
                // Without a nine-patch the background is a rounded rectangle of the themed or
                // default color, with the constructor's 6.5% radius.
                setBackground(LauncherUtils.createRoundedRect(backgroundColor, (6.5f * LauncherUtils.getMinScreenDimension(getContext())) / 100));
            }
        } else {
            // Nếu appInstance null hoặc chưa có notification style, dùng mặc định
            setBackground(LauncherUtils.createRoundedRect(Color.parseColor("#eeefefef"), (6.5f * LauncherUtils.getMinScreenDimension(getContext())) / 100));
            // Clearing the filters returns the button drawables to their own colors.
            playButton.clearColorFilter();
            previousButton.clearColorFilter();
            nextButton.clearColorFilter();
            sourceIcon.clearColorFilter();
            this.titleText.setTextColor(Color.parseColor("#ee000000"));
            this.remainingText.setTextColor(Color.parseColor("#55000000"));
            this.elapsedText.setTextColor(Color.parseColor("#55000000"));
            this.artistText.setTextColor(Color.parseColor("#7e000000"));
            seekBar.resetColors();
        }
    }

    /**
     * Fills the card from a metadata snapshot; controller must be non-null, since its package name
     * picks the small icon and its playback state supplies the starting position, or 0 when there
     * is none.
     */
    public void updateMetadata(MediaMetadata metadata, MediaController controller) {
        AppItem appItem = AppLoader.findAppByPackage(getContext(), controller.getPackageName());

        String str = metadata.getString("android.media.metadata.TITLE");
        String artist = metadata.getString("android.media.metadata.ARTIST");
        long duration = metadata.getLong("android.media.metadata.DURATION");
        long position = controller.getPlaybackState() != null ? controller.getPlaybackState().getPosition() : 0L;
        // ALBUM_ART is preferred, ART is the fallback, and with neither a placeholder image is
        // shown.
        Bitmap largeIcon = metadata.getBitmap("android.media.metadata.ALBUM_ART");
        if (largeIcon == null) {
            largeIcon = metadata.getBitmap("android.media.metadata.ART");
        }
        int screenDim = LauncherUtils.getMinScreenDimension(getContext());
        int iconSize = (int) ((4.3f * screenDim) / 100);
        if (largeIcon != null) {
            this.albumArt.setBackgroundColor(Color.TRANSPARENT);
            final int artSize = screenDim / 4;
            // Glide scales the bitmap to the art square, 270 px at a 1080 px base, crops it to
            // fill and rounds its corners at 3.6% of the base.
            RequestOptions imageOptions = new RequestOptions()
                    .override(artSize, artSize)
                    .transform(new CenterCrop(), new RoundedCorners((int) ((screenDim * 3.6f) / 100)));
            Glide.with(this.albumArt).load(largeIcon).apply(imageOptions).into(this.albumArt);
        } else {
            this.albumArt.setImageResource(R.drawable.im_no_album);
            // The placeholder sits on a translucent dark rounded background whose radius is the
            // small-icon size.
            this.albumArt.setBackground(LauncherUtils.createRoundedDrawable(Color.parseColor("#70000000"), iconSize));
        }
        if (appItem != null) {
            // With no installed app matching the controller's package, the bundled music icon is
            // shown instead, with corner radius iconSize*42/180; a 46 px icon gets 10 px.
            LauncherUtils.loadAppIcon( this.musicIcon, appItem, iconSize);
        } else {
            RequestOptions imagePreferences = new RequestOptions()
                    .override(iconSize, iconSize)
                    .transform(new CenterCrop(), new RoundedCorners(((iconSize * 42) / 180)));
            Glide.with(this.musicIcon)
                    .load(R.drawable.music_icon)
                    .apply(imagePreferences).into(this.musicIcon);
        }
        // A null title or artist keeps whatever text the view already had; setSelected(true) is
        // what lets the marquee ellipsize scroll.
        if (str != null) {
            this.titleText.setText(str);
            this.titleText.setSelected(true);
        }
        if (artist != null) {
            this.artistText.setText(artist);
            this.artistText.setSelected(true);
        }
        // The max is set before the position so the remaining time is computed against this
        // track's duration.
        this.seekBar.setMax(duration);
        this.seekBar.setPos(position);
        updateProgressText();
    }

    /**
     * Applies a playback update; state must be non-null. The button image changes only when the
     * state differs from playState, but the position and time labels are refreshed on every call.
     */
    public void updatePlaybackState(PlaybackState state, boolean isConnectedBluetooth, boolean isConnectedPhone) {
        int stateEnum = state.getState();
        long playbackPosition = state.getPosition();
        if (this.playState != stateEnum) {
            // Every state but playing, including paused and buffering,
            // shows the play image.
            if (stateEnum == PlaybackState.STATE_PLAYING) {
                this.playButton.setImageResource(R.drawable.ic_pause);
            } else {
                this.playButton.setImageResource(R.drawable.ic_play);
            }
            this.playState = stateEnum;
        }
        this.seekBar.setPos(playbackPosition);
        updateProgressText();
        // Bluetooth wins over the phone flag; with neither set, the speaker-style image is shown.
        if (isConnectedBluetooth) {
            this.sourceIcon.setImageResource(R.drawable.im_bluetooth_music);
        } else if (isConnectedPhone) {
            this.sourceIcon.setImageResource(R.drawable.im_phone_music);
        } else {
            this.sourceIcon.setImageResource(R.drawable.im_sound_music);
        }
    }

    /**
     * Elapsed is the seek bar position and remaining is max minus position, so max 200000 and
     * position 50000 pass 150000; the second formatDuration argument is true only for the
     * remaining label.
     */
    public final void updateProgressText() {
        this.elapsedText.setText(LauncherUtils.formatDuration(this.seekBar.getPos(), false));
        this.remainingText.setText(LauncherUtils.formatDuration(this.seekBar.getMax() - this.seekBar.getPos(), true));
    }

    public void setMusicCallback(InputCallback inputCallback) {
        this.musicCallback = inputCallback;
    }

    public void setMyScrollView(LockableScrollView lockableScrollView) {
        this.seekBar.setMyScrollView(lockableScrollView);
    }

}
