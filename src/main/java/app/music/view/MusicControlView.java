/*
 * Builds a music card with a bottom row of previous, play/pause and next buttons and a centred
 * title and artist area, all sized from the smaller screen dimension. Touch listeners on those
 * views only record the touched view in selectedView and return false. A later onTap calls
 * dispatchClick, which turns the recorded view's id into a command string for musicControl or a
 * call to actionListener, and then clears the selection. Any gesture clears the selection and
 * calls actionListener. Both callbacks must be set through their setters before a tap or gesture
 * reaches them, because they are called without null checks.
 */
package app.music.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.card.BaseCardView;
import app.data.ControlCenterStyle;
import app.data.ThemeConfig;
import app.gesture.GestureEvent;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.LauncherUtils;

import lockscreen.InputCallback;

public class MusicControlView extends BaseCardView {

    public final ImageView playPauseButton;
    public final TextB titleView;
    public final TextM artistView;

    /**
     * The view touched most recently; dispatchClick reads its id, and null means a tap does
     * nothing.
     */
    public View selectedView;

    /**
     * Last playback state applied to the button icon; it starts at 0, which is
     * PlaybackState.STATE_NONE, so a first STATE_NONE update changes nothing and the play icon
     * stays.
     */
    public int playbackState;

    public InputCallback musicControl;
    public MusicActionListener actionListener;

    @SuppressLint({"ResourceType", "ClickableViewAccessibility"})
    public MusicControlView(Context context) {
        super(context);

        OnTouchListener listener = this::onTouchView;
        // With a smaller dimension of 1080 px, the bar is 151 px tall, the bottom margin is 43 px
        // and the padding is 43 px.
        int minDimension = LauncherUtils.getMinScreenDimension(context);
        int funcBarHeight = minDimension * 14 / 100;
        int bottomMargin = minDimension / 25;
        int padding = minDimension * 4 / 100;

        // musicPlayer control
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The button row spans the full width, sits at the parent's bottom edge and is raised by
        // bottomMargin.
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                funcBarHeight);
        params.setMargins(0, 0, 0, bottomMargin);
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(linearLayout, params);

        // previousButton
        ImageView previousButton = new ImageView(context);
        // Ids 124 to 127 are the values dispatchClick switches on, so changing one here needs the
        // matching case changed there.
        previousButton.setId(124);
        previousButton.setPadding(padding, padding, padding, padding);
        previousButton.setImageResource(R.drawable.ic_pre);
        previousButton.setColorFilter(Color.WHITE);
        previousButton.setOnTouchListener(listener);
        // A width of 0 with weight 1 on each of the three buttons splits the row into equal
        // thirds.
        linearLayout.addView(previousButton, new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1f));

        // playPauseButton
        playPauseButton = new ImageView(context);
        playPauseButton.setId(125);
        playPauseButton.setPadding(padding, padding, padding, padding);
        playPauseButton.setImageResource(R.drawable.ic_play);
        playPauseButton.setColorFilter(Color.WHITE);
        playPauseButton.setOnTouchListener(listener);
        linearLayout.addView(playPauseButton, new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1f));

        // nextButton
        ImageView nextButton = new ImageView(context);
        nextButton.setId(126);
        nextButton.setPadding(padding, padding, padding, padding);
        nextButton.setImageResource(R.drawable.ic_next_black);
        nextButton.setColorFilter(Color.WHITE);
        nextButton.setOnTouchListener(listener);
        linearLayout.addView(nextButton, new LinearLayout.LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1f));

        // info
        LinearLayout musicInfoLayout = new LinearLayout(context);
        musicInfoLayout.setId(127);
        musicInfoLayout.setOnTouchListener(listener);
        musicInfoLayout.setOrientation(LinearLayout.VERTICAL);
        musicInfoLayout.setGravity(Gravity.CENTER);
        musicInfoLayout.setPadding(padding, 0, padding, 0);
        params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The bottom margin of funcBarHeight holds back room at the bottom for the button row.
        params.setMargins(0, 0, 0, funcBarHeight);
        addView(musicInfoLayout, params);

        // titleView
        titleView = new TextB(context);
        titleView.setText(R.string.unknown);
        // At 1080 px the title is 40.8 px and the artist 40.5 px.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minDimension * 3.78f / 100);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // A marquee scrolls only while the view is selected, which updateMetadata turns on when it
        // sets real text.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicInfoLayout.addView(titleView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // artistView
        artistView = new TextM(context);
        artistView.setText(R.string.unknown);
        artistView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minDimension * 3.75f / 100);
        artistView.setTextColor(Color.WHITE);
        artistView.setSingleLine();
        artistView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicInfoLayout.addView(artistView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void applyTheme(MyApp app) {
        super.applyTheme(app);
        artistView.applyAppTypeface(app);
        titleView.applyAppTypeface(app);
        ThemeConfig themeConfig = null;
        ControlCenterStyle controlCenter = null;
        // Falls back to applyBackground with two nulls when app, its theme or the theme's
        // controlCenter is missing.
        if (app != null && (themeConfig = app.theme) != null) {
            controlCenter = themeConfig.controlCenter;
        }
        if (controlCenter == null) {
            applyBackground(app, null, null);
        } else {
            applyBackground(app, controlCenter.imgBig, controlCenter.color);
        }
    }

    @Override
    public void onTap() {
        super.onTap();
        // Dispatches before clearing, so each touch triggers at most one action.
        dispatchClick();
        selectedView = null;
    }

    @Override
    public boolean onGesture(GestureEvent event) {
        selectedView = null;
        actionListener.onAction();
        return true;
    }

    public void dispatchClick() {
        if (selectedView == null) {
            return;
        }

        // 124 sends "data_pre", 125 "data_play", 126 "data_nex", and 127, the info area, calls
        // actionListener; any other id is ignored.
        switch (selectedView.getId()) {
            case 124:
                musicControl.onInput("data_pre");
                break;
            case 125:
                musicControl.onInput("data_play");
                break;
            case 126:
                musicControl.onInput("data_nex");
                break;
            case 127:
                actionListener.onAction();
                break;
        }
    }

    public void clearSelectedView() {
        if (selectedView != null) {
            selectedView = null;
        }
    }

    public void resetTexts() {
        artistView.setText(R.string.unknown);
        titleView.setText(R.string.unknown);
    }

    /**
     * The metadata must be non-null; a missing title or artist falls back to the "unknown" string.
     */
    public void updateMetadata(MediaMetadata metadata) {
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);

        if (title != null) {
            titleView.setText(title);
            titleView.setSelected(true);
        } else {
            titleView.setText(R.string.unknown);
        }
        if (artist != null) {
            artistView.setText(artist);
            artistView.setSelected(true);
        } else {
            artistView.setText(R.string.unknown);
        }
    }

    public void updatePlaybackState(PlaybackState playbackState) {
        int state = playbackState.getState();
        // Reloads the icon only when the state changes; every state except STATE_PLAYING,
        // including paused, stopped and buffering, shows the play icon.
        if (this.playbackState != state) {
            if (state == PlaybackState.STATE_PLAYING)
                playPauseButton.setImageResource(R.drawable.ic_pause);
            else
                playPauseButton.setImageResource(R.drawable.ic_play);
            this.playbackState = state;
        }
    }

    /**
     * Returning false leaves the touch unconsumed, so it carries on past this view.
     */
    private boolean onTouchView(View v, MotionEvent event) {
        selectedView = v;
        return false;
    }

    public void setMusicControlResult(InputCallback musicControlResult) {
        musicControl = musicControlResult;
    }

    /**
     * This listener is called when the info area is tapped and on every gesture.
     */
    public void setShowViewBigMusic(MusicActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface MusicActionListener {
        void onAction();
    }
}
