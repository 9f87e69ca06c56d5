package ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /** The spinner waiting for a native ad goes away when none fills. */
    @Test
    public void theSpinnerEndsWhenNoNativeAdFills() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout container = new RelativeLayout(activity);
        container.addView(new ProgressBar(activity));
        AdController controller = new AdController();

        controller.loadAd(container);
        assertEquals(View.VISIBLE, container.getVisibility());
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, container.getVisibility());
        controller.destroy();
    }
}
