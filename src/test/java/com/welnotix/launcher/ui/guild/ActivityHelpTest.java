/*
 * Opens the help screen with an int topic in the "action_data" extra and checks its title and the
 * number of rows in its list. On the home topic, a tap on a row starts the help screen again with
 * the tapped topic in the same extra. An unknown topic gives an empty list, and a click on it
 * starts nothing.
 */
package com.welnotix.launcher.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityHelpTest {

    /**
     * Builds the help screen and runs it through setup, with the topic in "action_data", the same
     * extra the screen passes on when it starts the next topic.
     */
    private static ActivityHelp open(int action) {
        Intent intent = new Intent().putExtra("action_data", action);
        return Robolectric.buildActivity(ActivityHelp.class, intent).setup().get();
    }

    /** The home topic lists the five topics; tapping the third opens topic 3 (control center). */
    @Test
    public void homeTopicOpensTheTappedTopic() {
        ActivityHelp home = open(0);
        assertEquals(home.getString(R.string.manual_home), ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = home.findViewById(R.id.rv_help);
        assertEquals(5, list.getAdapter().getItemCount());
        // A 1080 by 50000 measure and layout binds every row, so
        // findViewHolderForAdapterPosition(2) returns a holder rather than null.
        list.measure(1080, 50000);
        list.layout(0, 0, 1080, 50000);
        ((app.help.HelpAdapter.HelpViewHolder) list.findViewHolderForAdapterPosition(2)).icon.performClick();
        // A tap at row position 2 starts an intent carrying topic 3.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("action_data", -1));

        // The started intent is fed into a new help screen to check which topic it opens.
        ActivityHelp control = Robolectric.buildActivity(ActivityHelp.class, next).setup().get();
        assertEquals(control.getString(R.string.control_center), ((TextView) control.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(5, ((RecyclerView) control.findViewById(R.id.rv_help)).getAdapter().getItemCount());
        // Topic 4 lists six rows, where topics 0 and 3 list five.
        assertEquals(6, ((RecyclerView) open(4).findViewById(R.id.rv_help)).getAdapter().getItemCount());
    }

    /** An unknown topic shows an empty list, and its taps open nothing. */
    @Test
    public void anUnknownTopicIsEmpty() {
        ActivityHelp screen = open(9);
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_help)).getAdapter().getItemCount());
        // onItemClick is called directly because the empty list has no row holder to tap.
        screen.onItemClick(0);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
