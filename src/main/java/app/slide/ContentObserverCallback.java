package app.slide;

import android.net.Uri;

/**
 * Receives the file a recorder saved; the flag is true for a video and false for an image (GIF),
 * as PhotoSlideView.showPhoto takes it.
 */
public interface ContentObserverCallback {
    void onResult(Uri uri, boolean exists);
}
