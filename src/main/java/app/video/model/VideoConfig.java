package app.video.model;

/**
 * One choice of a screen-record option: the text shown and the value stored in VideoSettings.
 */
public class VideoConfig {
    private final String title;
    private final int value;

    public VideoConfig(String title, int value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getValue() {
        return value;
    }
}
