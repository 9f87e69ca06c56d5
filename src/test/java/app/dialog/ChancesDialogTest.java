/*
 * Shows the dialog over a bare Robolectric activity and checks the labels, the stored choice, the
 * tick and the OK callback in one pass.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chances dialog lists 1 to 5 (app:chancesTitle in its layout) and stores the tapped one. */
@RunWith(RobolectricTestRunner.class)
public class ChancesDialogTest {

    @Test
    public void showsTheTitlesFromTheLayoutAndStoresTheTappedChoice() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array lets the lambda set the flag, since Java lambdas capture only
        // effectively final locals.
        boolean[] confirmed = {false};
        ChancesDialog dialog = new ChancesDialog(activity, () -> confirmed[0] = true);
        dialog.show();

        for (int i = 0; i < 5; i++) {
            // Each row's first child holds its label text.
            assertEquals("" + (i + 1), ((TextView) dialog.chanceViews[i].getChildAt(0)).getText().toString());
        }

        dialog.chanceViews[1].performClick();
        // Row index 1 is the second entry, so the stored count is 2.
        assertEquals(2, PrefsStore.getNumChances(activity));
        assertEquals(View.VISIBLE, dialog.chanceViews[1].icon.getVisibility());
        // Only the tapped row shows its icon; the others stay INVISIBLE, keeping their space.
        assertEquals(View.INVISIBLE, dialog.chanceViews[2].icon.getVisibility());

        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(confirmed[0]);
    }
}
