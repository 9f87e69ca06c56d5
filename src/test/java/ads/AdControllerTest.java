/*
 * Starts the weather activity under Robolectric after clearing the active network, so no native ad
 * can fill, and checks that the spinner's container ends hidden.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import com.welnotix.launcher.ui.weather.ActivityWeather;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    /** The weather screen's spinner waiting for a native ad goes away when none fills. */
    @Test
    public void theWeatherScreensAdSpinnerEndsWhenNoNativeAdFills() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityWeather activity = Robolectric.buildActivity(ActivityWeather.class).setup().get();
        // Running the main looper's queued work lets the no-fill path finish before the visibility
        // check; finishing the activity afterwards releases it.
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, activity.weatherLayout.progressContainer.getVisibility());
        activity.finish();
    }
}
