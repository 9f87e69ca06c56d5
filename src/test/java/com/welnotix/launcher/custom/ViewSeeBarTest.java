/*
 * Inflates the edit screen's layout and reads the label text of two sliders. One label is literal
 * text in the layout; the other comes from a string resource, so it is compared against the
 * resolved string rather than a constant.
 */
package com.welnotix.launcher.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.welnotix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each slider of the edit layout shows its app:seekLabel, plain text or a string resource. */
@RunWith(RobolectricTestRunner.class)
public class ViewSeeBarTest {

    @Test
    public void inflatedSlidersShowTheirLabels() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A plain Activity only provides the context and theme for inflation; with a null parent
        // the layout is built without being attached or shown.
        View root = activity.getLayoutInflater().inflate(R.layout.activity_edit, null);

        assertEquals("Speed", ((ViewSeeBar) root.findViewById(R.id.sb_anim)).label.getText().toString());
        assertEquals(activity.getString(R.string.size),
                ((ViewSeeBar) root.findViewById(R.id.sb_size)).label.getText().toString());
    }
}
