/*
 * Steps the wallpaper through the album on a Handler bound to the constructing thread. prepare
 * reads the album and interval from PrefsStore, resets index and posts the first step after 200
 * ms, and each step reposts itself after interval while running is true. stop clears running and
 * the pending post, and start reposts after one interval.
 */
package app.home2;

import android.content.Context;
import android.os.Handler;

import app.model5.Album;
import com.welnotix.launcher.utils.PrefsStore;

/**
 * Cycles the wallpaper through the chosen album's images, passing one path per interval to
 * host.setWallpaperBlur.
 */
public class TextRotator {
    public Album playlist;
    public int index;
    public final Handler handler;
    public final WorkspaceLayout host;
    public long interval;
    public boolean running;
    public final Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            if (playlist != null && playlist.getImages() != null && !playlist.getImages().isEmpty()) {
                // index starts at -1, so the first step shows image 0; with 3 images, index 2
                // advances to 3 and wraps to 0.
                index++;
                if (index >= playlist.getImages().size()) {
                    index = 0;
                }
                String path = playlist.getImages().get(index);
                host.setWallpaperBlur(path);

                // An album with a single image is shown once and not reposted.
                if (running && playlist.getImages().size() > 1) {
                    handler.postDelayed(this, interval);
                }
            }
        }
    };

    public TextRotator(WorkspaceLayout host) {
        this.host = host;
        this.handler = new Handler();
        this.running = true;
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(rotateTask);
    }

    public void start() {
        running = true;
        if (playlist != null && playlist.getImages() != null) {
            handler.removeCallbacks(rotateTask);
            handler.postDelayed(rotateTask, interval);
        }
    }

    /**
     * Returns whether the chosen album has images. An inactive call drops the album, so later
     * start calls post nothing.
     */
    public boolean prepare(Context context, boolean active) {
        handler.removeCallbacks(rotateTask);
        if (!active) {
            playlist = null;
            return false;
        }
        readInterval(context);
        playlist = PrefsStore.getChosenAlbum(context);
        index = -1;

        handler.postDelayed(rotateTask, 200);

        return playlist != null && playlist.getImages().size() > 0;
    }

    public void readInterval(Context context) {
        interval = PrefsStore.getWallpaperTime(context);
    }
}
