/*
 * Serves a two-entry app list from a local HttpServer and checks that PromoView shows the entry it
 * picks and opens that entry's store page on a tap. A second test checks that the view hides
 * itself when nothing answers. The list is fetched without blocking the test thread, so settle
 * polls until the view has either hidden itself or taken a click URL.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.welnotix.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The promo list comes from this machine (remiads.host, set in pom.xml's surefire argLine). */
@RunWith(RobolectricTestRunner.class)
public class PromoViewTest {

    /**
     * Polls at most 100 times, 20 ms apart, which is about two seconds. It stops as soon as the
     * view is no longer visible or has a clickUrl. Each round idles the main looper so that
     * results posted from the fetch are applied.
     */
    static void settle(PromoView promo) throws InterruptedException {
        for (int i = 0; i < 100 && promo.getVisibility() == View.VISIBLE && promo.clickUrl == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void showsTheWeightedPickAndOpensItInTheStore() throws Exception {
        // The num field is the weight. With weights 0 and 1000000, a pick proportional to num
        // lands on Clock every time, so the title assertion does not depend on chance.
        byte[] list = ("{\"apps\":[{\"pkg\":\"com.example.rare\",\"title\":\"Rare\",\"num\":0},"
                + "{\"pkg\":\"com.example.clock\",\"title\":\"Clock\",\"content\":\"A clock\",\"num\":1000000}]}")
                .getBytes(StandardCharsets.UTF_8);
        // The server binds the fixed local port the promo view fetches from. Backlog 0 lets the
        // system pick its default queue length.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/s/config/app_list.txt", exchange -> {
            // The response length is the exact byte count of the list, so the client reads the
            // body to its end.
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            PromoView promo = new PromoView(activity);
            settle(promo);

            assertEquals(View.VISIBLE, promo.getVisibility());
            assertEquals("Clock", promo.titleView.getText().toString());
            promo.findViewById(R.id.click_area).performClick();
            assertEquals(Uri.parse("market://details?id=com.example.clock"),
                    shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        } finally {
            // The server is stopped in finally, even when an assertion fails, so the port is free
            // for the next test.
            server.stop(0);
        }
    }

    @Test
    public void hidesItselfWhenTheListCannotBeRead() throws Exception {
        // No server is started here, so the fetch fails and the view is expected to end up GONE.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PromoView promo = new PromoView(activity);
        settle(promo);
        assertEquals(View.GONE, promo.getVisibility());
    }
}
