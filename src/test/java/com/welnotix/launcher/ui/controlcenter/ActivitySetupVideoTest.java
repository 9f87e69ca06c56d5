/*
 * Checks the screen-record settings screen. Advanced mode reveals the bitrate row, and a bitrate
 * picked in the dialog is written to PrefsStore.getRecord and shown. Switching audio off stores
 * false and hides the audio rows, while advanced mode stays stored as on.
 */
package com.welnotix.launcher.ui.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.ViewSwitch;
import com.welnotix.launcher.utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivitySetupVideoTest {

    /** Advanced mode shows the bitrate, a picked bitrate is stored and shown, audio off hides its rows. */
    @Test
    public void recordSettingsAreEditedAndStored() {
        ActivitySetupVideo screen = Robolectric.buildActivity(ActivitySetupVideo.class).setup().get();
        // The advanced rows start hidden and appear after tapping tv_advance; the bitrate text
        // then reads 8000.
        assertEquals(View.GONE, screen.advanceLayout.getVisibility());
        screen.findViewById(R.id.tv_advance).performClick();
        assertEquals(View.VISIBLE, screen.advanceLayout.getVisibility());
        assertEquals("8000", screen.bitrateText.getText().toString());

        screen.findViewById(R.id.ll_bitrate).performClick();
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        // The dialog's list is laid out by hand so the holder for its first option exists.
        options.measure(1000, 5000);
        options.layout(0, 0, 1000, 5000);
        RadioButton first = options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb);
        assertEquals("1000", first.getText().toString());
        // Clicking option 0, labelled 1000, both stores and shows 1000.
        first.performClick();
        assertEquals(1000, PrefsStore.getRecord(screen).getBitrate());
        assertEquals("1000", screen.bitrateText.getText().toString());

        ViewSwitch audio = screen.findViewById(R.id.sw_ena_audio);
        audio.performClick();
        assertFalse(PrefsStore.getRecord(screen).isEnableAudio());
        assertEquals(View.GONE, screen.audioMoreLayout.getVisibility());
        assertTrue(PrefsStore.getRecord(screen).isAdvance());
    }
}
