/*
 * Drives the guild onboarding screen under Robolectric. The test reaches the onboarding view,
 * clicks its next button, steps back once with changePage, and checks the page index. It then
 * checks that a click on the last page starts the theme screen and finishes this one.
 */
package com.welnotix.launcher.ui.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.welnotix.launcher.ui.theme.ActivityTheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.guild.GuildOnboardingView;

@RunWith(RobolectricTestRunner.class)
public class ActivityGuildTest {

    /** Next walks the five pages (back one is allowed); done on the last opens the theme screen. */
    @Test
    public void onboardingWalksThePagesThenOpensThemes() {
        ActivityGuild screen = Robolectric.buildActivity(ActivityGuild.class).setup().get();
        // The onboarding view is the first child of android.R.id.content, so this cast relies on
        // the activity using that view as its whole content.
        GuildOnboardingView view = (GuildOnboardingView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        view.nextButton.performClick();
        view.nextButton.performClick();
        // Two clicks reach page 2, and changePage(-1) steps back to page 1.
        view.changePage(-1);
        assertEquals(1, view.page);
        // From page 1, three clicks reach page 4, the last of five pages, and the screen is not
        // finishing yet.
        for (int i = 0; i < 3; i++) view.nextButton.performClick();
        assertEquals(4, view.page);
        assertFalse(screen.isFinishing());
        view.nextButton.performClick();
        assertEquals(ActivityTheme.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
