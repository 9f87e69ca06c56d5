package launcher.weather;

import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.storeWeather;
import static com.welnotix.launcher.widget.W_weather.utils.WeatherApiTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.W_weather.utils.WeatherRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import contentserver.SampleServer;
import model.ContactGroup;
import weather.HourlyForecast;
import weather.WeatherData;

/** W4: the weather animation packs: their list, and the frames played for the current weather. */
@RunWith(RobolectricTestRunner.class)
public class WeatherBackgroundTest {
    @Rule
    public SampleServer content = new SampleServer();
    final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void thePackListComesFromTheContentServer() throws Exception {
        List<ContactGroup> packs = new ArrayList<>();
        LauncherUtils.fetchAnimationListAsync(packs::addAll);
        waitFor(() -> !packs.isEmpty());
        assertEquals("rain", packs.get(0).getName());
        assertEquals("YOUR_RAIN_SHARE_ID/rain.zip?dl=0", packs.get(0).getFileId());
    }

    @Test
    public void playsTheFramesOfTheCurrentWeatherOnlyWhenSwitchedOn() throws Exception {
        WeatherData data = storeWeather(ctx, "1.35", "103.82");
        long now = System.currentTimeMillis() / 1000;
        HourlyForecast next = data.getHourly().stream().filter(h -> h.getTime() >= now).findFirst().get();
        String type = WeatherRenderer.getWeatherCategory(next.getWeather().get(0).getId());
        File folder = new File(LauncherUtils.getAnimDir(ctx), type);
        folder.mkdirs();
        for (int i = 0; i < 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, type + "_" + i + ".png"))) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }

        WeatherBackground off = new WeatherBackground(ctx);
        off.attachForeground(new ImageView(ctx), 4);
        assertNull(off.weatherType);

        PrefsStore.setAnimWeather(ctx, true);
        WeatherBackground background = new WeatherBackground(ctx);
        background.attachForeground(new ImageView(ctx), 4);
        waitFor(() -> background.currentAnim != null);
        assertEquals(type, background.weatherType);
        assertEquals(3, background.currentAnim.getNumberOfFrames());
    }
}
