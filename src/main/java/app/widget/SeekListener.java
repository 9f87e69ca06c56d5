/*
 * Callbacks a seek bar uses to report drag start, value changes and release.
 */
package app.widget;

import android.view.View;

public interface SeekListener {
    void onProgressChanged(View view, long progress);

    void onStopTracking(View view, long pos);

    void onStartTracking();
}
