/*
 * Lets the user edit video settings loaded from PrefsStore. onCreate builds SetupVideoView, finds
 * its text fields, layouts and audio switch, sizes the switch from the screen width, and then
 * calls refreshViews. Every change edits the shared settings object and then calls refreshViews,
 * which both redraws the views and saves the settings back to PrefsStore. A change can be toggling
 * advanced mode, flipping the audio switch or choosing an option in VideoListDialog.
 */
package com.welnotix.launcher.ui.controlcenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.ViewSwitch;
import com.welnotix.launcher.utils.OptionUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.dialog.VideoListDialog;

import videosetting.VideoSettings;
import app.video.model.VideoConfig;

import java.util.ArrayList;

import app.ui.control.SetupVideoView;

public class ActivitySetupVideo extends BaseActivityOverlayNotification {

    /**
     * A single in-memory copy is read in onCreate. All handlers change it, and refreshViews writes
     * it back.
     */
    public VideoSettings settings;
    public TextView advanceText, resolutionText, bitrateText, frameText, channelsText;
    public TextView sampleRateText, bitrateAudioText;

    public LinearLayout advanceLayout, audioMoreLayout;
    public ViewSwitch audioSwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout back = new SetupVideoView(this);
        setContentView(back);
        // The settings must be loaded before refreshViews runs at the end of onCreate, since it
        // reads every field from them.
        settings = PrefsStore.getRecord(this);
        advanceText = back.findViewById(R.id.tv_advance);
        resolutionText = back.findViewById(R.id.tv_resolution);
        bitrateText = back.findViewById(R.id.tv_bitrate);
        frameText = back.findViewById(R.id.tv_frame);
        channelsText = back.findViewById(R.id.tv_channels);
        sampleRateText = back.findViewById(R.id.tv_sample_rate);
        bitrateAudioText = back.findViewById(R.id.tv_bitrate_audio);
        audioSwitch = back.findViewById(R.id.sw_ena_audio);

        // The switch height is 6.3% of the screen width, and the width keeps a 13.6:8.3 ratio. On
        // a 1080-pixel-wide screen that gives 68 by 111 pixels, with 34-pixel margins on each
        // side.
        int hSwitch = (int) (getResources().getDisplayMetrics().widthPixels * 6.3f / 100f);
        int wSwitch = (int) (hSwitch * 13.6f / 8.3f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(wSwitch, hSwitch);
        params.setMargins(hSwitch / 2, 0, hSwitch / 2, 0);
        audioSwitch.setLayoutParams(params);

        // These two are looked up on the activity rather than on back, which works because back is
        // already the content view.
        advanceLayout = findViewById(R.id.ll_advance);
        audioMoreLayout = findViewById(R.id.ll_audio_more);

        // The switch callback goes through onAudioSwitched, so the audio flag is saved and the
        // audio rows are shown or hidden.
        audioSwitch.setStatusResult(status -> onAudioSwitched(status));

        refreshViews();
    }

    /**
     * The resolution text is always updated. The other fields are written only in advanced mode,
     * and the audio detail values only when audio is also enabled, so hidden rows keep whatever
     * text they had until shown. The method ends by persisting the settings, so every caller saves
     * its change just by calling it.
     */
    public final void refreshViews() {
        resolutionText.setText(OptionUtils.getResolutionText(this, settings.getResolution()));

        if (!settings.isAdvance()) {
            advanceLayout.setVisibility(View.GONE);
            advanceText.setText(R.string.advance);
        } else {
            advanceLayout.setVisibility(View.VISIBLE);
            advanceText.setText(R.string.simple);
            resolutionText.setText(OptionUtils.getResolutionText(this, settings.getResolution()));
            bitrateText.setText(settings.getBitrate() + "");
            frameText.setText(settings.getFrameRate() + "");

            if (!settings.isEnableAudio()) {
                audioSwitch.setStatus(false);
                audioMoreLayout.setVisibility(View.GONE);
            } else {
                audioSwitch.setStatus(true);
                audioMoreLayout.setVisibility(View.VISIBLE);
                channelsText.setText(OptionUtils.getChannelText(settings.getChannels()));
                sampleRateText.setText(settings.getSampleRate() + "");
                bitrateAudioText.setText(settings.getBitrateAudio() + "");
            }
        }
        PrefsStore.setRecord(this, settings);
    }

    private void onAudioSwitched(boolean status) {
        settings.setEnableAudio(status);
        refreshViews();
    }

    /**
     * Receives the clicked view. The advanced toggle flips the mode and returns, while any other
     * id opens VideoListDialog with that row's current value, title and option list.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        if (view.getId() == R.id.tv_advance) {
            settings.setAdvance(!settings.isAdvance());
            refreshViews();
            return;
        }

        int idSelected;
        ArrayList<VideoConfig> options;
        String title;

        // Each case supplies the current value to preselect, the dialog title and the options.
        // Bitrate and audio bitrate share the same title.
        switch (view.getId()) {
            case R.id.ll_resolution:
                idSelected = settings.getResolution();
                title = getString(R.string.resolution);
                options = OptionUtils.getResolutionList(this);
                break;
            case R.id.ll_bitrate:
                idSelected = settings.getBitrate();
                title = getString(R.string.bitrate_kbps);
                options = OptionUtils.getBitrateList();
                break;
            case R.id.ll_bitrate_audio:
                idSelected = settings.getBitrateAudio();
                title = getString(R.string.bitrate_kbps);
                options = OptionUtils.getBitrateAudioList();
                break;
            case R.id.ll_frame:
                idSelected = settings.getFrameRate();
                title = getString(R.string.frame_rate_fps);
                options = OptionUtils.getFrameList();
                break;
            case R.id.ll_sample_rate:
                idSelected = settings.getSampleRate();
                title = getString(R.string.sample_rate_hz);
                options = OptionUtils.getSampleRateList();
                break;
            case R.id.ll_channels:
                idSelected = settings.getChannels();
                title = getString(R.string.channels);
                options = OptionUtils.getChannelList();
                break;
            // An unknown id still opens a dialog, with an empty title, no options and 0 selected.
            default:
                title = "";
                idSelected = 0;
                options = new ArrayList<>();
        }

        // The lambda captures the clicked view, so onOptionSelected can tell which setting the
        // chosen id belongs to.
        new VideoListDialog(this, idSelected, title, options, result -> onOptionSelected(view, result)).show();
    }

    /**
     * Maps the dialog result back to the setting of the row that opened the dialog. Ids not listed
     * change no setting, but the views are still refreshed and the settings saved.
     */
    private void onOptionSelected(View view, int selectedId) {
        switch (view.getId()) {
            case R.id.ll_resolution:
                settings.setResolution(selectedId);
                break;
            case R.id.ll_bitrate:
                settings.setBitrate(selectedId);
                break;
            case R.id.ll_frame:
                settings.setFrameRate(selectedId);
                break;
            case R.id.ll_sample_rate:
                settings.setSampleRate(selectedId);
                break;
            case R.id.ll_channels:
                settings.setChannels(selectedId);
                break;
            case R.id.ll_bitrate_audio:
                settings.setBitrateAudio(selectedId);
                break;
        }
        refreshViews();
    }
}
