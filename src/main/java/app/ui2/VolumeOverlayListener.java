package app.ui2;

/**
 * Told when the volume overlay has slid out, so its window can be removed.
 */
public interface VolumeOverlayListener {
    void onHidden();
}
