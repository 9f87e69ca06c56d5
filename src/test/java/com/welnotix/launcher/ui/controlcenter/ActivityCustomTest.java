/*
 * Drives the control picker screen, where controls move between an included list and a list of
 * further controls. It checks what PrefsStore keeps and that the service receives an intent whose
 * data_id_notification extra is 14. Each test seeds PrefsStore.setControls, where it needs to,
 * before opening the screen, so the screen starts from a known set. The list helper waits for rows
 * that a worker thread loads, then lays the list out tall enough for every row to be bound.
 */
package com.welnotix.launcher.ui.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.ui.custom.LayoutCustomControl;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.model2.ComponentInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomTest {

    /**
     * Polls up to 300 times, sleeping 10 ms and idling the main looper each time, so it waits
     * about 3 s of real time for the RecyclerView to appear.
     */
    private static RecyclerView list(ActivityCustom screen) throws InterruptedException {
        RecyclerView list = null;
        // The controls load on a worker thread, which posts the list back to the main looper.
        for (int i = 0; i < 300 && list == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list = SettingsTestKit.find(screen.getWindow().getDecorView(), RecyclerView.class);
        }
        // The 20000 px height gives every row room, so findViewHolderForAdapterPosition returns a
        // holder for each position instead of null for rows off screen.
        list.measure(1080, 20000);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Adding a control moves it into the included list, stores it and sends 14. */
    @Test
    public void addingAControlStoresIt() throws Exception {
        ActivityCustom screen = Robolectric.buildActivity(ActivityCustom.class).setup().get();
        RecyclerView list = list(screen);
        // Row 0 is the "include" header, row 1 the "more" header, row 2 the first control.
        LayoutCustomControl first = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_custom);
        // Tapping the action view of a control that is not yet included adds it.
        first.actionView.performClick();
        ArrayList<ComponentInfo> stored = PrefsStore.getControls(screen);
        assertEquals(1, stored.size());
        assertEquals(14, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }

    /** An included tile dragged by its handle below the next two moves there; the order is stored and sent (14). */
    @Test
    public void draggingATileByItsHandleReordersTheTiles() throws Exception {
        // Types 0, 1 and 2 are stored as the included tiles, in that order.
        ArrayList<ComponentInfo> three = new ArrayList<>();
        for (int type = 0; type < 3; type++) three.add(new ComponentInfo(type, null, null));
        PrefsStore.setControls(RuntimeEnvironment.getApplication(), three);
        ActivityCustom screen = Robolectric.buildActivity(ActivityCustom.class).setup().get();
        RecyclerView list = list(screen);
        // Position 1 is the first included tile, type 0, and its icon view serves as the drag
        // handle.
        View handle = ((LayoutCustomControl) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layout_custom)).iconView;
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The touch point is the handle's centre, measured relative to the list, because the
        // events are sent to the list.
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
        // Ten moves of a quarter row each carry the finger 2.5 row heights down, past the centres
        // of both following tiles.
        float step = list.getChildAt(1).getHeight() / 4f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(list, MotionEvent.ACTION_MOVE, x, y + step * i);
            // The list is laid out again after each move, so the swapped rows have fresh positions
            // before the next move is judged.
            list.measure(1080, 20000);
            list.layout(0, 0, 1080, 20000);
        }
        touch(list, MotionEvent.ACTION_UP, x, y + step * 10);

        // Tile 0 has moved below tiles 1 and 2, which gives the order 1, 2, 0.
        assertEquals(List.of(1, 2, 0), PrefsStore.getControls(screen).stream().map(c -> c.type).collect(Collectors.toList()));
        assertEquals(14, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }

    /**
     * Each event uses the current uptime and is recycled once it has been dispatched.
     */
    private static void touch(View list, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
    }

    /** With twelve controls included, a thirteenth is refused with a toast and nothing changes. */
    @Test
    public void aThirteenthControlIsRefused() throws Exception {
        // Three apps are installed but only two are included, which leaves one to offer.
        for (int i = 0; i < 3; i++) SettingsTestKit.installApp("com.example.app" + i, "com.example.app" + i + ".Main", "App " + i);
        ArrayList<ComponentInfo> twelve = new ArrayList<>();
        for (int type = 0; type <= 9; type++) twelve.add(new ComponentInfo(type, null, null));
        for (int i = 0; i < 2; i++) twelve.add(new ComponentInfo(-1, "com.example.app" + i, "com.example.app" + i + ".Main"));
        PrefsStore.setControls(org.robolectric.RuntimeEnvironment.getApplication(), twelve);
        ActivityCustom screen = Robolectric.buildActivity(ActivityCustom.class).setup().get();
        RecyclerView list = list(screen);
        // Fifteen rows are expected: the twelve included controls plus three others. Position 14
        // is the last row.
        assertEquals(12 + 1 + 2, list.getAdapter().getItemCount());
        LayoutCustomControl last = list.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.layout_custom);
        last.actionView.performClick();
        assertEquals(screen.getString(R.string.full), ShadowToast.getTextOfLatestToast());
        // The stored list stays at twelve entries.
        assertEquals(12, PrefsStore.getControls(screen).size());
    }
}
