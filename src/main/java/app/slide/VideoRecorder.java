/*
 * Records the screen to an H.264 MP4 in the app's Movies folder, with optional AAC microphone
 * audio, sized and encoded from the stored VideoSettings. start configures and prepares a
 * MediaRecorder, then mirrors the screen onto the recorder's input surface through a virtual
 * display. stop can be called directly or by the projection ending; it stops the recorder,
 * releases everything and reports the file with the flag true.
 */
package app.slide;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.io.File;

import videosetting.VideoSettings;

/**
 * Records the screen to an MP4 with the stored VideoSettings (short side, bitrates, frame rate,
 * audio). The file is reported to the callback when the recording stops, by stop() or by the
 * projection ending.
 */
public class VideoRecorder {
    public final Context context;
    public final ContentObserverCallback callback;
    public MediaRecorder recorder;
    public VirtualDisplay display;
    public MediaProjection projection;
    /**
     * Set anew on each start; stop reports the file made by the last start.
     */
    public File file;
    public boolean recording;

    public VideoRecorder(Context context, ContentObserverCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void start(MediaProjection projection, boolean landscape) {
        // A second start while recording is ignored.
        if (recording) return;
        VideoSettings settings = PrefsStore.getRecord(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Encoders want even sizes: e.g. 720 on a 1080 x 2340 screen gives 720 x 1560.
        int small = settings.getResolution() / 2 * 2;
        // The long side keeps the screen ratio and is rounded down to an even number.
        int large = small * longSide / shortSide / 2 * 2;
        int width = landscape ? large : small;
        int height = landscape ? small : large;
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        // MediaRecorder requires sources before setOutputFormat, and encoders and sizes after it,
        // which fixes the order below.
        recorder = new MediaRecorder();
        try {
            if (settings.isEnableAudio()) {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (settings.isEnableAudio()) {
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setAudioSamplingRate(settings.getSampleRate());
                recorder.setAudioChannels(settings.getChannels());
                // Stored bitrates are multiplied by 1000, so a stored 128 becomes 128000 bits per
                // second.
                recorder.setAudioEncodingBitRate(settings.getBitrateAudio() * 1000);
            }
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(settings.getFrameRate());
            recorder.setVideoEncodingBitRate(settings.getBitrate() * 1000);
            recorder.setOutputFile(file.getAbsolutePath());
            // prepare must come before getSurface, and that surface feeds the virtual display.
            recorder.prepare();
            this.projection = projection;
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stop();
                }
            }, new Handler());
            display = projection.createVirtualDisplay("record", width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            // The recorder starts only after the display is drawing into its surface.
            recorder.start();
            recording = true;
        } catch (Exception e) {
            // Any failed step releases what was made, including stopping the projection; nothing
            // is reported.
            release();
            LauncherUtils.showToast(context, R.string.error);
        }
    }

    /**
     * Ends the recording and reports the file; nothing happens when not recording.
     */
    public void stop() {
        if (!recording) return;
        recording = false;
        boolean saved = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopping right after starting leaves no valid file.
            saved = false;
        }
        // Runs whether or not the stop succeeded.
        release();
        if (saved) {
            callback.onResult(Uri.fromFile(file), true);
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (display != null) {
            display.release();
            display = null;
        }
        if (projection != null) {
            // Cleared before stop() so that nothing reached from onStop stops it again.
            MediaProjection old = projection;
            projection = null;
            old.stop();
        }
    }
}
