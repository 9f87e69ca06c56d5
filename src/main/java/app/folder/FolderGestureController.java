/*
 * Turns a stream of touch positions over a square folder area into discrete actions: entering and
 * leaving the folder, highlighting one of nine icon cells, and repeating actions while the finger
 * rests at an edge. onTouchMove classifies each point against percentages of the container width,
 * updates the shared FolderState and fires FolderActions callbacks. Three Handler runnables
 * deliver the delayed events. Edge timers repeat until the centre zone or leaving the folder
 * removes them, and leaving posts a 500 ms timer that returns the state to FIST_OPEN.
 * cancelCallbacks stops every pending timer.
 */
package app.folder;

import android.os.Handler;

public class FolderGestureController {

    public interface FolderActions {
        void onFolderIn();
        void onFolderOut();
        void onAppHighlight(int index);
        void onFistClosed();
        void onOpenFolder();
        void onSwipeLeftDone();
    }

    /**
     * Last cell reported through onAppHighlight; -1 means none, so the first valid cell always
     * fires and the same cell is never reported twice in a row.
     */
    public int lastIndex = -1;
    public FolderState state;
    public final FolderActions callback;
    public final Handler handler;

    public FolderGestureController(FolderActions callback) {
        // Handler() binds to the calling thread's Looper, so the controller must be built on a
        // thread that has one, such as the main thread; all timers run there.
        handler = new Handler();
        this.callback = callback;
        reset();
    }

    public void reset() {
        lastIndex = -1;
        state = FolderState.FIST_OPEN;
    }

    public void onTouchMove(float x, float y, float containerHeight, float containerWidth) {
        // Vertical margin that centres a square whose side is 85.7% of the width; e.g. height 1800
        // and width 1000 give (1800 - 857) / 2 = 71.5.
        float offsetY = (containerHeight - (85.7f * containerWidth / 100)) / 2;

        // The hit box spans 11.5%–88.5% of the width and the centred square vertically; with width
        // 1000, x must lie in (115, 885).
        if ((x > (11.5f * containerWidth / 100) && x < (88.5f * containerWidth / 100)) && (y > offsetY && y < (containerHeight - offsetY))) {
            //hit on folder

            handler.removeCallbacks(fistOpenRunnable);

            // Entering from outside fires onFolderIn once; staying inside keeps another state, so
            // later moves don't repeat it.
            if (state == FolderState.FIST_OPEN || state == FolderState.OUT_FOLDER) {
                callback.onFolderIn();
                state = FolderState.CHANGE_ICON;
            }

            // The left strip is 11.5%–18.5%; only the first move into it posts a timer, so a
            // single chain runs while the state stays LEFT_SWIPE.
            if (x < (18.5 * containerWidth / 100)) {
                //swipe left

                if (state != FolderState.LEFT_SWIPE) {
                    state = FolderState.LEFT_SWIPE;
                    // Fires after 650 ms, then reposts itself every 700 ms until removed.
                    handler.postDelayed(swipeLeftRunnable, 650);
                }
            } else if (x > (81.5f * containerWidth / 100)) {
                //swipe right

                if (state != FolderState.RIGHT_SWIPE) {
                    // The right strip is 81.5%–88.5% and mirrors the left one with its own timer.
                    state = FolderState.RIGHT_SWIPE;
                    handler.postDelayed(swipeRightRunnable, 650);
                }
            } else {
                //change icon

                state = FolderState.CHANGE_ICON;

                // Back in the centre, any repeating edge timer stops.
                handler.removeCallbacks(swipeLeftRunnable);
                handler.removeCallbacks(swipeRightRunnable);

                // Rows are measured from the square's top in width units, each band 15% tall; y
                // values in the gaps between bands match no row.
                boolean row1 = ((y - offsetY) > (8f * containerWidth / 100) && (y - offsetY) < (23f * containerWidth / 100));
                boolean row2 = ((y - offsetY) > (32.4f * containerWidth / 100) && (y - offsetY) < (47.4f * containerWidth / 100));
                boolean row3 = ((y - offsetY) > (55.8f * containerWidth / 100) && (y - offsetY) < (70.8f * containerWidth / 100));

                int index = -1;

                // Columns are 15% bands starting at 19.5, 42.5 and 65.5%, and index = row * 3 +
                // column; e.g. with width 1000, x = 500 and y - offsetY = 400 give column 2, row
                // 2, index 4. Points in gaps leave -1 and nothing fires.
                if (x > (19.5f * containerWidth / 100) && x < (34.5f * containerWidth / 100)) {
                    //col 1
                    if (row1) index = 0;
                    else if (row2) index = 3;
                    else if (row3) index = 6;
                } else if (x > (42.5f * containerWidth / 100) && x < (57.5f * containerWidth / 100)) {
                    //col 2
                    if (row1) index = 1;
                    else if (row2) index = 4;
                    else if (row3) index = 7;
                } else if (x > (65.5f * containerWidth / 100) && x < (80.5f * containerWidth / 100)) {
                    //col 3
                    if (row1) index = 2;
                    else if (row2) index = 5;
                    else if (row3) index = 8;
                }

                if (index != -1 && lastIndex != index) {
                    lastIndex = index;
                    callback.onAppHighlight(index);
                }
            }

        } else if (state != FolderState.FIST_OPEN) {
            //outside folder

            handler.removeCallbacks(swipeLeftRunnable);
            handler.removeCallbacks(swipeRightRunnable);

            // Leaving after having entered fires onFolderOut once and arms the reset timer;
            // re-entering removes that timer before it runs.
            if (state != FolderState.OUT_FOLDER) {
                callback.onFolderOut();
                state = FolderState.OUT_FOLDER;
                handler.postDelayed(fistOpenRunnable, 500);
            }
        }
    }

    /**
     * The edge runnables repost themselves, so they keep firing until removed here.
     */
    public void cancelCallbacks() {
        //cancel all callbacks
        handler.removeCallbacks(swipeRightRunnable);
        handler.removeCallbacks(swipeLeftRunnable);
        handler.removeCallbacks(fistOpenRunnable);
    }

    //timers
    public final Runnable fistOpenRunnable = new Runnable() {
        @Override
        public void run() {
            // Restores the start state so the next entry fires onFolderIn again; lastIndex is left
            // unchanged.
            state = FolderState.FIST_OPEN;
            callback.onFistClosed();
        }
    };

    public final Runnable swipeLeftRunnable = new Runnable() {
        @Override
        public void run() {
            callback.onOpenFolder();
            // Reposting itself makes this repeat every 700 ms while the finger stays in the left
            // strip.
            handler.postDelayed(swipeLeftRunnable, 700);
        }
    };

    public final Runnable swipeRightRunnable = new Runnable() {
        @Override
        public void run() {
            // Calls onSwipeLeftDone and repeats every 700 ms, the same way as the left timer.
            callback.onSwipeLeftDone();
            handler.postDelayed(swipeRightRunnable, 700);
        }
    };

    public enum FolderState {
        FIST_OPEN,
        OUT_FOLDER,
        LEFT_SWIPE,
        RIGHT_SWIPE,
        CHANGE_ICON,
    }
}
