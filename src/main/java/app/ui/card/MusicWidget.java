/*
 * Builds a black rounded media card with album art, title and artist, a seek bar between elapsed
 * and remaining times, previous/play/next buttons, an app icon, a wave indicator and an
 * output-source icon. updateMetadata fills the art, the text and the seek range from a
 * MediaMetadata and its MediaController. updatePlaybackState records the state, swaps the
 * play/pause image, sets the source icon and repositions the seek bar. A Handler ticker moves the
 * seek bar forward one second per tick while the card is shown and playing. updatePlaybackState,
 * setShow and the end of a drag each cancel the ticker before rescheduling it under that same
 * condition, so repeated calls don't stack ticks. Button taps reach musicCallback as string
 * commands, and finished drags reach it as a new position.
 */
package app.ui.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.launcher.model.AppItem;
import app.weather.AppTextView;
import app.widget.ColorSeekBarView;
import app.widget.LineWaveView;
import app.widget.SeekListener;
import lockscreen.InputCallback;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class MusicWidget extends AnimatedCardView {
    public final LineWaveView discView;
    public final ImageView iconView;
    public final AppTextView titleView, artistView, elapsedView, remainingView;
    public final ColorSeekBarView seekBar;
    public final ImageView playButton;
    public final ImageView albumArt;
    public final ImageView sourceIcon;

    /**
     * Starts at a value that no PlaybackState state constant uses, so the first
     * updatePlaybackState always sees a change and sets the button image.
     */
    public int playState = -10;
    /**
     * Created at the end of the constructor and bound to that thread's looper. It only posts and
     * cancels progressTicker.
     */
    public final Handler handler;
    /**
     * Mirrors the last setShow argument. Together with playState it decides whether the ticker
     * runs and whether the wave animates.
     */
    public boolean showing;
    /**
     * Receives "data_pre", "data_nex" or "data_play" from the buttons and the new position when a
     * drag ends. onClick skips it when it is null.
     */
    public InputCallback musicCallback;
    // Advances the seek position once per second while the card is shown and playing
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Adds 1000 to the position each tick, which treats the position as milliseconds. For
            // example, 61000 becomes 62000 and the labels are redrawn. The ticker only reposts
            // itself while both conditions still hold, so hiding or pausing ends the chain.
            if (showing && playState == PlaybackState.STATE_PLAYING) {
                seekBar.setPos(seekBar.getPos() + 1000);
                refreshTimes();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @SuppressLint({"ResourceType", "InflateParams"})
    public MusicWidget(final Context context) {
        super(context);

        // Every size scales with the shorter screen side. With minDim 1080, margin is 43 and
        // radius is 70.2.
        int minDim = LauncherUtils.getMinScreenDimension(context);
        int margin = minDim * 4 / 100;
        float radius = 6.5f * minDim / 100;

        setBackground(LauncherUtils.createRoundedRect(Color.BLACK, radius));

        albumArt = new ImageView(context);
        // Fixed ids let the layout rules below refer to sibling views. onClick also relies on 997
        // and 998 to tell the buttons apart.
        albumArt.setId(990);
        albumArt.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Sets a square cover 15.3% of minDim wide, for example 165 px when minDim is 1080.
        int layout1DP = (int) (15.3f * minDim / 100);
        LayoutParams layout = new LayoutParams(layout1DP, layout1DP);
        layout.setMargins(margin, margin, margin, margin);
        addView(albumArt, layout);

        int iconSize = (int) (5.5f * minDim / 100);

        discView = new LineWaveView(context);
        discView.setId(991);
        layout = new LayoutParams(iconSize, iconSize);
        // Places the wave view at the top-right corner, level with the top of the cover.
        layout.addRule(ALIGN_PARENT_END);
        layout.addRule(ALIGN_TOP, albumArt.getId());
        layout.setMargins(margin / 2, margin / 2, margin, margin / 2);
        addView(discView, layout);

        iconView = new ImageView(context);
        iconView.setId(992);
        int pPadding = iconSize / 6;
        iconView.setPadding(pPadding, pPadding, pPadding, pPadding);
        layout = new LayoutParams(iconSize, iconSize);
        // Places the app icon directly under the wave view, aligned to its end edge.
        layout.addRule(ALIGN_END, discView.getId());
        layout.addRule(BELOW, discView.getId());
        addView(iconView, layout);

        LinearLayout layoutPlay = new LinearLayout(context);
        layoutPlay.setOrientation(LinearLayout.VERTICAL);
        layoutPlay.setGravity(Gravity.CENTER_VERTICAL);
        // The text column sits between the cover and the wave view and stretches to the cover's
        // height, so gravity centers title and artist vertically beside the art.
        layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.addRule(END_OF, albumArt.getId());
        layout.addRule(START_OF, discView.getId());
        layout.addRule(ALIGN_TOP, albumArt.getId());
        layout.addRule(ALIGN_BOTTOM, albumArt.getId());
        addView(layoutPlay, layout);

        titleView = new AppTextView(context);
        titleView.setId(993);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextStyle(600, 4.4f);
        titleView.setSingleLine();
        // A marquee only scrolls while the view is selected. updateMetadata selects the view after
        // it sets a real title.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setHorizontalFadingEdgeEnabled(true);
        layoutPlay.addView(titleView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        artistView = new AppTextView(context);
        artistView.setId(994);
        artistView.setTextStyle(600, 4.1f);
        artistView.setTextColor(0xFF949494);
        artistView.setSingleLine();
        artistView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistView.setHorizontalFadingEdgeEnabled(true);
        layoutPlay.addView(artistView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Fixed-width time labels keep the seek bar's width constant as the time strings change
        // length.
        int timeWidth = (int) (8f * minDim / 100);

        LinearLayout progressLayout = new LinearLayout(context);
        progressLayout.setId(995);
        progressLayout.setOrientation(LinearLayout.HORIZONTAL);
        progressLayout.setGravity(Gravity.CENTER_VERTICAL);
        layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.addRule(BELOW, albumArt.getId());
        layout.setMargins(margin, 0, margin, 0);
        addView(progressLayout, layout);

        elapsedView = new AppTextView(context);
        elapsedView.setTextColor(0xFF949494);
        elapsedView.setSingleLine();
        elapsedView.setGravity(Gravity.START);
        elapsedView.setTextStyle(400, 3.0f);
        progressLayout.addView(elapsedView, timeWidth, LayoutParams.WRAP_CONTENT);

        seekBar = new ColorSeekBarView(context);
        seekBar.setOnSeekBarChangeListener(new SeekListener() {
            @Override
            public void onStartTracking() {
                // Stops the ticker during a drag so it doesn't move the thumb under the finger.
                handler.removeCallbacks(progressTicker);
            }

            @Override
            public void onProgressChanged(View seekBar, long progress) {
                refreshTimes();
            }

            @Override
            public void onStopTracking(View seekBar, long newPos) {
                // Sends the chosen position first, then restarts the ticker only if the card is
                // still shown and playing.
                musicCallback.onTimeChanged(newPos);
                handler.removeCallbacks(progressTicker);
                if (showing && playState == PlaybackState.STATE_PLAYING) {
                    handler.postDelayed(progressTicker, 1000);
                }
            }
        });
        // Zero width with weight 1 gives the seek bar whatever width the two time labels leave.
        LinearLayout.LayoutParams fLayout = new LinearLayout.LayoutParams(0, minDim * 7 / 100, 1);
        progressLayout.addView(seekBar, fLayout);

        remainingView = new AppTextView(context);
        remainingView.setTextColor(0xFF949494);
        remainingView.setSingleLine();
        remainingView.setTextStyle(400, 3.0f);
        remainingView.setGravity(Gravity.END);
        progressLayout.addView(remainingView, timeWidth, LayoutParams.WRAP_CONTENT);

        // One square size, 13% of minDim, is shared by the play, previous, next and source views.
        int size = minDim * 13 / 100;
        int btnPadding = (int) (2.1f * minDim / 100);

        playButton = new ImageView(context);
        playButton.setId(996);
        playButton.setImageResource(R.drawable.ic_play);
        playButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        playButton.setOnClickListener(this::onClick);
        layout = new LayoutParams(size, size);
        layout.addRule(CENTER_HORIZONTAL);
        layout.addRule(BELOW, progressLayout.getId());
        layout.setMargins(margin, margin / 2, margin, margin);
        addView(playButton, layout);

        // Previous and next use slightly less padding than play. At minDim 1080 that is 21 px
        // against 22 px.
        btnPadding = minDim * 2 / 100;

        ImageView prevButton = new ImageView(context);
        prevButton.setId(997);
        prevButton.setOnClickListener(this::onClick);
        prevButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        prevButton.setImageResource(R.drawable.ic_pre);
        layout = new LayoutParams(size, size);
        layout.addRule(ALIGN_TOP, playButton.getId());
        layout.addRule(START_OF, playButton.getId());
        addView(prevButton, layout);

        ImageView nextButton = new ImageView(context);
        nextButton.setId(998);
        nextButton.setOnClickListener(this::onClick);
        nextButton.setImageResource(R.drawable.ic_next_black);
        nextButton.setPadding(btnPadding, btnPadding, btnPadding, btnPadding);
        layout = new LayoutParams(size, size);
        layout.addRule(ALIGN_TOP, playButton.getId());
        layout.addRule(END_OF, playButton.getId());
        addView(nextButton, layout);

        // Despite its name, this value is applied as padding inside a size-square view, which
        // shrinks the source image.
        int sourceSize = (int) (2.6f * minDim / 100);

        sourceIcon = new ImageView(context);
        sourceIcon.setId(94);
        sourceIcon.setPadding(sourceSize, sourceSize, sourceSize, sourceSize);
        layout = new LayoutParams(size, size);
        layout.addRule(ALIGN_TOP, playButton.getId());
        layout.addRule(ALIGN_END, progressLayout.getId());
        addView(sourceIcon, layout);

        // Listeners capture handler, but they only use it after construction, once it has been
        // assigned.
        handler = new Handler();
    }

    @SuppressLint("ResourceType")
    private void onClick(View v) {
        // Id 997 maps to previous and 998 to next. Any other view, in practice the play button,
        // sends "data_play".
        String command = v.getId() == 997 ? "data_pre" :
                (v.getId() == 998 ? "data_nex" : "data_play");

        if (musicCallback != null) musicCallback.onInput(command);
    }

    /**
     * Loads artwork, icon and text from the metadata, then sets seek max and position and redraws
     * the time labels.
     */
    public void updateMetadata(MediaMetadata metadata, MediaController controller) {
        AppItem appItem = AppLoader.findAppByPackage(getContext(), controller.getPackageName());
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        long duration = metadata.getLong(MediaMetadata.METADATA_KEY_DURATION);
        // Uses the controller's last reported position, or 0 when it has no playback state. The
        // position is not extrapolated to the present.
        long time = controller.getPlaybackState() != null ? controller.getPlaybackState().getPosition() : 0;
        Bitmap large = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
        // Falls back to the general art bitmap when there is no album-specific one.
        if (large == null) {
            large = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
        }
        int minDim = LauncherUtils.getMinScreenDimension(getContext());
        // At minDim 1080, the icon is 46 px and the corner radius is 38.88.
        int small = (int) (minDim * 4.3f / 100);
        float radius = minDim * 3.6f / 100;

        if (large != null) {
            // Clears the light placeholder background that the else branch may have set for an
            // earlier track without art.
            albumArt.setBackgroundColor(Color.TRANSPARENT);
            RequestOptions options = new RequestOptions()
                    .override(minDim / 4, minDim / 4)
                    .transform(new CenterCrop(),
                            new RoundedCorners((int) radius)
                    );
            Glide.with(albumArt).load(large)
                    .apply(options).into(albumArt);
        } else {
            albumArt.setImageResource(R.drawable.im_no_album);
            albumArt.setBackground(LauncherUtils
                    .createRoundedRectAlt(0xFFefefef, radius));
        }

        // When no installed app matches the controller's package, a bundled music icon is shown
        // with corners of small*42/180, for example 46*42/180 = 10 px.
        if (appItem == null) {
            RequestOptions options = new RequestOptions()
                    .override(small, small)
                    .transform(new CenterCrop(),
                            new RoundedCorners(small * 42 / 180)
                    );
            Glide.with(iconView)
                    .load(R.drawable.music_icon)
                    .apply(options).into(iconView);
        } else {
            LauncherUtils.loadAppIcon(iconView, appItem, small);
        }

        if (title != null) {
            titleView.setText(title);
            // Selecting the view starts the marquee for long titles.
            titleView.setSelected(true);
        } else {
            titleView.setText(R.string.unknown_name);
        }

        if (artist != null) {
            artistView.setText(artist);
            artistView.setSelected(true);
        } else {
            artistView.setText(R.string.unknown_artist);
        }

        // Max is set before position because refreshTimes computes the remaining time as max minus
        // position. MediaMetadata returns 0 for a missing duration.
        seekBar.setMax(duration);
        seekBar.setPos(time);
        refreshTimes();
    }

    public void updatePlaybackState(PlaybackState playback, boolean bluetooth, boolean offCall) {
        int state = playback.getState();
        long position = playback.getPosition();
        // The button image is only swapped when the state actually changes.
        if (playState != state) {
            if (state == PlaybackState.STATE_PLAYING)
                playButton.setImageResource(R.drawable.ic_pause);
            else playButton.setImageResource(R.drawable.ic_play);

            playState = state;
        }

        // The position is applied on every call, so this also corrects drift left by the
        // one-second ticker.
        seekBar.setPos(position);
        refreshTimes();

        // Runs after playState is updated so the wave follows the new state.
        updateDiscAnimation();

        // Bluetooth takes priority over offCall, and the sound icon is the fallback.
        if (bluetooth) {
            sourceIcon.setImageResource(R.drawable.im_bluetooth_music);
        } else if (offCall) {
            sourceIcon.setImageResource(R.drawable.im_phone_music);
        } else {
            sourceIcon.setImageResource(R.drawable.im_sound_music);
        }

        // Removing before posting keeps at most one tick pending, however often playback updates
        // arrive.
        handler.removeCallbacks(progressTicker);
        if (showing && playState == PlaybackState.STATE_PLAYING) {
            handler.postDelayed(progressTicker, 1000);
        }
    }

    public final void refreshTimes() {
        // The elapsed label shows the position. The remaining label shows max minus position, so
        // max 200000 and position 61000 give 139000.
        elapsedView.setText(LauncherUtils
                .formatDuration(seekBar.getPos(), false));
        remainingView.setText(LauncherUtils
                .formatDuration(seekBar.getMax() - seekBar
                        .getPos(), true));
    }

    public final void updateDiscAnimation() {
        // Uses the same condition as the ticker, so the wave and the seek bar start and stop
        // together.
        boolean shouldAnimate = showing && playState == PlaybackState.STATE_PLAYING;
        if (shouldAnimate) discView.startWave();
        else discView.stopWave();
    }

    @Override
    public void setShow(boolean show) {
        // Records the new visibility and refreshes the labels when shown. Hiding stops the wave
        // and drops any pending tick.
        super.setShow(show);
        showing = show;

        if (show) refreshTimes();
        updateDiscAnimation();

        handler.removeCallbacks(progressTicker);
        if (showing && playState == PlaybackState.STATE_PLAYING) {
            handler.postDelayed(progressTicker, 1000);
        }
    }

    public void setMusicCallback(InputCallback musicCallback) {
        this.musicCallback = musicCallback;
    }

    /**
     * Moves the seek bar only. The labels change on the next refreshTimes call.
     */
    public void setPos(long pos) {
        seekBar.setPos(pos);
    }
}
