package com.welnotix.launcher.ui.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.SettingsTestKit;
import com.welnotix.launcher.ui.custom.LayoutCustomControl;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.model2.ComponentInfo;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomTest {

    private static RecyclerView list(ActivityCustom screen) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = SettingsTestKit.find(screen.getWindow().getDecorView(), RecyclerView.class);
        list.measure(1080, 20000);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** J10: adding a control moves it into the included list, stores it and sends 14. */
    @Test
    public void addingAControlStoresIt() throws Exception {
        ActivityCustom screen = Robolectric.buildActivity(ActivityCustom.class).setup().get();
        RecyclerView list = list(screen);
        // Row 0 is the "include" header, row 1 the "more" header, row 2 the first control.
        LayoutCustomControl first = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_custom);
        first.actionView.performClick();
        ArrayList<ComponentInfo> stored = PrefsStore.getControls(screen);
        assertEquals(1, stored.size());
        assertEquals(14, shadowOf(screen).getNextStartedService().getIntExtra("data_id_notification", -1));
    }

    /** With twelve controls included, a thirteenth is refused with a toast and nothing changes. */
    @Test
    public void aThirteenthControlIsRefused() throws Exception {
        for (int i = 0; i < 3; i++) SettingsTestKit.installApp("com.example.app" + i, "com.example.app" + i + ".Main", "App " + i);
        ArrayList<ComponentInfo> twelve = new ArrayList<>();
        for (int type = 0; type <= 9; type++) twelve.add(new ComponentInfo(type, null, null));
        for (int i = 0; i < 2; i++) twelve.add(new ComponentInfo(-1, "com.example.app" + i, "com.example.app" + i + ".Main"));
        PrefsStore.setControls(org.robolectric.RuntimeEnvironment.getApplication(), twelve);
        ActivityCustom screen = Robolectric.buildActivity(ActivityCustom.class).setup().get();
        RecyclerView list = list(screen);
        assertEquals(12 + 1 + 2, list.getAdapter().getItemCount());
        LayoutCustomControl last = list.findViewHolderForAdapterPosition(14).itemView.findViewById(R.id.layout_custom);
        last.actionView.performClick();
        assertEquals(screen.getString(R.string.full), ShadowToast.getTextOfLatestToast());
        assertEquals(12, PrefsStore.getControls(screen).size());
    }
}
