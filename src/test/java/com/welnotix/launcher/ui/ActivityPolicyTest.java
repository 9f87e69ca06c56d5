/*
 * Drives the terms screen of ActivityPolicy through its PolicyLayout, the first child of the
 * content view. The terms view starts hidden, and an OK click on the layout reveals it. Accept
 * stores the policy flag and finishes with RESULT_OK only once the checkbox is ticked. Decline
 * hides the terms again without storing anything or finishing.
 */
package com.welnotix.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.custom.ViewPolicy;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityPolicyTest {

    /** OK opens the terms; Accept is ignored until the box is ticked, then stores and returns OK. */
    @Test
    public void acceptingTheTermsNeedsTheTickAndStoresIt() {
        ActivityPolicy screen = Robolectric.buildActivity(ActivityPolicy.class).setup().get();
        ActivityPolicy.PolicyLayout layout = (ActivityPolicy.PolicyLayout)
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ViewPolicy terms = layout.policyView;
        assertEquals(View.GONE, terms.getVisibility());

        // The layout's click handler is called with a null view and still reveals the terms.
        layout.onClick(null);
        assertEquals(View.VISIBLE, terms.getVisibility());

        terms.tvAccept.performClick();
        // Without the tick, Accept neither stores the flag nor finishes.
        assertFalse(PrefsStore.isPolicyApplied(screen));
        assertFalse(screen.isFinishing());

        terms.cbPolicy.setChecked(true);
        terms.tvAccept.performClick();
        assertTrue(PrefsStore.isPolicyApplied(screen));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** Decline fades the terms out again and stores nothing. */
    @Test
    public void decliningHidesTheTerms() {
        ActivityPolicy screen = Robolectric.buildActivity(ActivityPolicy.class).setup().get();
        ActivityPolicy.PolicyLayout layout = (ActivityPolicy.PolicyLayout)
                ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        layout.onClick(null);
        layout.policyView.policyResult.onCancel();
        // 400 ms of main-looper time lets the fade-out end and the view turn GONE.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, layout.policyView.getVisibility());
        assertFalse(PrefsStore.isPolicyApplied(screen));
        // Declining leaves the activity open.
        assertFalse(screen.isFinishing());
    }
}
