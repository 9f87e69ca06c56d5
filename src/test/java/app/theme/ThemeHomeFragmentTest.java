/*
 * Hosts ThemeHomeFragment in a bare activity, with its content served by the SampleServer rule,
 * and checks the pages of its ViewPager2. The trending page lists one theme, and a tapped card is
 * handed to the listener. The popular page leaves out a theme whose folder already exists in the
 * download directory. An unreachable server shows the empty message. Loading runs in the
 * background, so every check waits with waitFor instead of asserting at once.
 */
package app.theme;

import static contentserver.SampleServer.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.LauncherUtils2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.model.ThemeInfo;
import app.theme3.ThemeItemView;
import contentserver.SampleServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeHomeFragmentTest {
    @Rule
    public SampleServer sample = new SampleServer();

    /**
     * picked is a one-element array so the listener lambda can write the tapped theme back to the
     * test. commitNow attaches the fragment synchronously, so its view exists when open returns.
     */
    private ThemeHomeFragment open(ThemeInfo[] picked) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ThemeHomeFragment home = new ThemeHomeFragment();
        home.setListener(theme -> picked[0] = theme);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /**
     * The pager creates page fragments lazily, so the page is selected without a smooth scroll and
     * the test waits for its child fragment. ViewPager2's FragmentStateAdapter tags each page
     * fragment "f" plus its item id, which by default is the position, so page 1 is "f1".
     */
    private ThemeListFragment page(ThemeHomeFragment home, int index) throws Exception {
        ((ViewPager2) home.getView().findViewById(R.id.vp)).setCurrentItem(index, false);
        waitFor(() -> home.getChildFragmentManager().findFragmentByTag("f" + index) != null);
        return (ThemeListFragment) home.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void listsTheServerThemesLeavesOutDownloadedOnesAndHandsOnATappedOne() throws Exception {
        // Creating the Night_02 folder before the home opens makes that theme count as downloaded,
        // which the popular page must then leave out.
        File dir = new File(LauncherUtils.getThemeDownloadDir(RuntimeEnvironment.getApplication()), "Night_02");
        dir.mkdirs();
        ThemeInfo[] picked = new ThemeInfo[1];
        ThemeHomeFragment home = open(picked);

        ThemeListFragment trending = page(home, 0);
        waitFor(() -> trending.themes.size() == 1);
        RecyclerView rv = trending.getView().findViewById(R.id.rv);
        // An explicit measure and layout at 1080 by 1920 makes the list bind its first item, which
        // findViewHolderForAdapterPosition needs in order to return a holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        ThemeItemView card = (ThemeItemView) rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ocean", card.titleView.getText().toString());
        card.performClick();
        assertEquals("t1", picked[0].getId());

        // Popular has Ocean_01 and Night_02 on the server; Night_02 is already downloaded.
        ThemeListFragment popular = page(home, 1);
        // Waiting for the loader to stop as well as for one theme makes sure 1 is the final count,
        // not a count taken before the second server entry is handled.
        waitFor(() -> popular.themes.size() == 1 && !popular.themeLoader.isLoading());
        assertEquals("Ocean_01", popular.themes.get(0).getName());
    }

    @Test
    public void anUnreachableServerShowsTheEmptyMessage() throws Exception {
        // Nothing listens on port 1, so every request fails. The server is switched before the
        // home opens, so the first load already uses it.
        LauncherUtils2.setContentServer("http://127.0.0.1:1");
        ThemeListFragment trending = page(open(new ThemeInfo[1]), 0);
        TextView message = trending.getView().findViewById(R.id.tv_not_connect);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(trending.getString(R.string.empty), message.getText().toString());
    }
}
