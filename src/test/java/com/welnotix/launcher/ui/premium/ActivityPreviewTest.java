/*
 * Opens the premium preview and finds its controls by position and text, not by id. button scans
 * only the direct children of a group for a TextView whose text equals the given string, and
 * throws an AssertionError naming the text when none matches. One test checks that the go-premium
 * control starts the purchase screen and finishes the preview. The other checks that the page's
 * first child closes it.
 */
package com.welnotix.launcher.ui.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnotix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.premium.PremiumPreviewView;

@RunWith(RobolectricTestRunner.class)
public class ActivityPreviewTest {

    /**
     * Only one level is searched, so a label nested inside another layout is not found.
     * contentEquals compares the CharSequence content, so a styled label with the same characters
     * still matches.
     */
    static View button(ViewGroup view, String text) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void goPremiumOpensThePurchaseScreenInsteadOfThePreview() {
        ActivityPreview preview = Robolectric.buildActivity(ActivityPreview.class).setup().get();
        ViewGroup content = preview.findViewById(android.R.id.content);
        // The preview page is taken to be the first root view in the content frame; the cast
        // throws if something else is there.
        PremiumPreviewView page = (PremiumPreviewView) content.getChildAt(0);

        button(page, preview.getString(R.string.go_premium_not_tran)).performClick();

        assertEquals(ActivityGoPremiumNew.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void closeLeavesThePreview() {
        ActivityPreview preview = Robolectric.buildActivity(ActivityPreview.class).setup().get();
        ViewGroup content = preview.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(preview.isFinishing());
    }
}
