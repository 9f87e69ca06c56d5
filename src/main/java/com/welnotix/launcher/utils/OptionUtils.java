package com.welnotix.launcher.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.welnotix.launcher.R;

import java.util.ArrayList;

import app.video.model.VideoConfig;

/**
 * The choices of the screen-record settings. Each VideoConfig's value is what VideoSettings
 * stores: the short side in px for the resolution, kbps, fps, Hz, and 1 or 2 channels.
 */
public final class OptionUtils {
    private static final int[] RESOLUTIONS = {1080, 720, 480, 360};
    private static final int[] BITRATES = {1000, 2000, 4000, 8000, 12000, 16000};
    private static final int[] BITRATES_AUDIO = {64, 96, 128, 192, 256};
    private static final int[] FRAME_RATES = {15, 24, 30, 60};
    private static final int[] SAMPLE_RATES = {8000, 16000, 22050, 44100, 48000};

    private OptionUtils() {
    }

    /** "long x short" for a short side, the long side following the screen's aspect. */
    public static String getResolutionText(Context context, int shortSide) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        int max = Math.max(metrics.widthPixels, metrics.heightPixels);
        return (shortSide * max / min) + " x " + shortSide;
    }

    public static ArrayList<VideoConfig> getResolutionList(Context context) {
        ArrayList<VideoConfig> list = new ArrayList<>();
        for (int r : RESOLUTIONS) list.add(new VideoConfig(getResolutionText(context, r), r));
        return list;
    }

    public static ArrayList<VideoConfig> getBitrateList() {
        return numbers(BITRATES);
    }

    public static ArrayList<VideoConfig> getBitrateAudioList() {
        return numbers(BITRATES_AUDIO);
    }

    public static ArrayList<VideoConfig> getFrameList() {
        return numbers(FRAME_RATES);
    }

    public static ArrayList<VideoConfig> getSampleRateList() {
        return numbers(SAMPLE_RATES);
    }

    /** String resource of a channel count: 1 mono, anything else stereo. */
    public static int getChannelText(int channels) {
        return channels == 1 ? R.string.mono : R.string.stereo;
    }

    public static ArrayList<VideoConfig> getChannelList() {
        return numbers(new int[]{1, 2});
    }

    private static ArrayList<VideoConfig> numbers(int[] values) {
        ArrayList<VideoConfig> list = new ArrayList<>();
        for (int v : values) list.add(new VideoConfig(String.valueOf(v), v));
        return list;
    }
}
