package contentserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnotix.launcher.utils.LauncherUtils2;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the content server on a free localhost port with the sample folder and points the app's
 * content-server setting at it for one test.
 */
public class SampleServer extends ExternalResource {
    public ContentServer server;

    @Override
    protected void before() throws Throwable {
        server = new ContentServer(new File("stubs/contentserver/sample"), 0);
        server.start();
        LauncherUtils2.setContentServer(server.getUrl());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (worker threads post back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }
}
