/*
 * Checks the border-drawing screen from end to end. With nothing drawn, a click on view 1225 gives
 * the error toast and keeps the screen open. After a stroke, the same click writes a non-empty
 * file under borderDir, and the screen finishes with RESULT_OK and the file's path in the result.
 */
package com.welnotix.launcher.view.led.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welnotix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CustomBorderActivityTest {

    /** Apply on an empty board is refused; a drawn border is saved as a PNG and its path returned. */
    @Test
    public void aDrawnBorderIsSavedAndReturned() throws Exception {
        CustomBorderActivity screen = Robolectric.buildActivity(CustomBorderActivity.class).setup().get();
        screen.findViewById(1225).performClick();
        assertEquals(screen.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // The draw view is laid out as a canvasSize square, so the touch events have bounds to
        // land in; unlaid, the view has zero size.
        screen.drawView.layout(0, 0, screen.canvasSize, screen.canvasSize);
        long now = SystemClock.uptimeMillis();
        // A down event followed by a move event makes one stroke on the board.
        screen.drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        screen.drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 300, 300, 0));
        screen.findViewById(1225).performClick();
        // Saving completes asynchronously. This polls up to 50 times, sleeping 20 ms and idling
        // the main looper 200 ms on each pass, which is about one second of real time at most.
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("data_intent");
        // The returned path must lie under the screen's borderDir, and the file there must hold
        // bytes.
        assertTrue(path.startsWith(screen.borderDir));
        assertTrue(new File(path).length() > 0);
    }
}
