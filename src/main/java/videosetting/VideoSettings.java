/*
 * A Gson bean holding one set of screen-record choices, read and written only through plain
 * getters and setters that check no ranges. Each @SerializedName fixes the JSON key to the current
 * field name, so renaming a Java field keeps existing JSON readable.
 */
package videosetting;

import com.google.gson.annotations.SerializedName;

/**
 * Screen-record options. Each number is the value of the choice (OptionUtils): the short side in
 * px, kbps, fps, Hz and the channel count; ActivitySetupVideo shows them as they are.
 */
public class VideoSettings {
    /**
     * Gson builds the object through the implicit no-argument constructor, so a key missing from
     * stored JSON leaves these initializer defaults in place: 720, 8000, 30, 44100, one channel,
     * 128, advance off and audio on.
     */
    @SerializedName("resolution")
    private int resolution = 720;
    @SerializedName("bitrate")
    private int bitrate = 8000;
    @SerializedName("frameRate")
    private int frameRate = 30;
    @SerializedName("sampleRate")
    private int sampleRate = 44100;
    @SerializedName("channels")
    private int channels = 1;
    @SerializedName("bitrateAudio")
    private int bitrateAudio = 128;
    @SerializedName("advance")
    private boolean advance;
    @SerializedName("enableAudio")
    private boolean enableAudio = true;

    public int getResolution() {
        return resolution;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getBitrateAudio() {
        return bitrateAudio;
    }

    public void setBitrateAudio(int bitrateAudio) {
        this.bitrateAudio = bitrateAudio;
    }

    public boolean isAdvance() {
        return advance;
    }

    public void setAdvance(boolean advance) {
        this.advance = advance;
    }

    public boolean isEnableAudio() {
        return enableAudio;
    }

    public void setEnableAudio(boolean enableAudio) {
        this.enableAudio = enableAudio;
    }
}
