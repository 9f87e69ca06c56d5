/*
 * Hosts the wallpaper pager in a bare AppCompatActivity, with the sample server behind it, and
 * inspects the list fragment on each page. Page 0 holds the user's own wallpapers, with a null
 * entry that opens a photo picker; the server's folders follow as further pages. The tests browse
 * a served folder and pick from it, and point the content server at an unreachable address so only
 * the first page is left. They also remove the pager while a cropped photo is being saved, to show
 * that nothing is started afterwards.
 */
package com.welnotix.launcher.ui.theme.fragment.wallpaper;

import static contentserver.SampleServer.waitFor;
import static lockscreen.LockScreenViewTest.cropWithStandIn;
import static lockscreen.LockScreenViewTest.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils2;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import contentserver.SampleServer;
import wallpaper.WallpaperItem;

@RunWith(RobolectricTestRunner.class)
public class WallpaperPagerFragmentTest {
    @Rule
    public SampleServer sample = new SampleServer();
    private AppCompatActivity activity;

    /**
     * The listener writes the item and folder into the caller's array, which the lambda can fill.
     * commitNow attaches the fragment synchronously, so its view exists when this returns.
     */
    private WallpaperPagerFragment open(Object[] picked) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WallpaperPagerFragment pager = new WallpaperPagerFragment();
        pager.setListener((item, folder) -> {
            picked[0] = item;
            picked[1] = folder;
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        return pager;
    }

    /**
     * FragmentStateAdapter tags each page fragment as f followed by its item id, which the test
     * takes to equal the index. Pages are created lazily after the page switch, so the test polls
     * for the tag.
     */
    private WallpaperListFragment page(WallpaperPagerFragment pager, int index) throws Exception {
        ((ViewPager2) pager.getView().findViewById(R.id.vp)).setCurrentItem(index, false);
        waitFor(() -> pager.getChildFragmentManager().findFragmentByTag("f" + index) != null);
        return (WallpaperListFragment) pager.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void browsesAServerFolderAndPicksAWallpaper() throws Exception {
        Object[] picked = new Object[2];
        WallpaperPagerFragment pager = open(picked);
        // Two pages means the local page plus one server folder, Nature at index 1.
        waitFor(() -> pager.pagerAdapter.getItemCount() == 2);
        assertEquals("Nature", pager.folders.get(1).name);

        WallpaperListFragment nature = page(pager, 1);
        // The entry without a thumbnail is dropped.
        waitFor(() -> nature.wallpapers.size() == 2 && !nature.loading);
        WallpaperItem sea = nature.wallpapers.get(0);
        assertEquals(sample.server.getUrl() + "/wallpapers/sea.png", sea.url);
        // The adapter's listener is called directly instead of tapping a row; the pager forwards
        // the item together with the folder name.
        nature.adapter.listener.onWallpaperClicked(sea);
        assertEquals(sea, picked[0]);
        assertEquals("Nature", picked[1]);
    }

    @Test
    public void myWallpaperAddsAPhotoAndAnUnreachableServerLeavesOnlyIt() throws Exception {
        // The content server is pointed at an address where nothing listens, so the folder list
        // fails and only the local page remains.
        LauncherUtils2.setContentServer("http://127.0.0.1:1");
        WallpaperPagerFragment pager = open(new Object[2]);
        WallpaperListFragment mine = page(pager, 0);
        waitFor(() -> mine.wallpapers.size() == 1);
        // The local page's single entry is null; clicking it starts a chooser around
        // ACTION_GET_CONTENT.
        assertNull(mine.wallpapers.get(0));
        assertEquals(1, pager.pagerAdapter.getItemCount());

        mine.adapter.listener.onWallpaperClicked(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    }

    @Test
    public void leavingWhileTheCroppedPhotoIsSavedOpensNothing() throws Exception {
        LauncherUtils2.setContentServer("http://127.0.0.1:1");
        WallpaperPagerFragment pager = open(new Object[2]);
        WallpaperListFragment mine = page(pager, 0);
        waitFor(() -> mine.wallpapers.size() == 1);
        // The lock-screen test helpers write photo.png and answer the crop request, so the save of
        // the cropped photo begins.
        File picture = picture(activity, "photo.png");
        mine.adapter.listener.onWallpaperClicked(null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        cropWithStandIn(activity, crop);
        // The recorded starts are cleared, so any start seen afterwards must come from the save
        // completing.
        shadowOf(activity).clearNextStartedActivities();

        // The user leaves before the save ends.
        activity.getSupportFragmentManager().beginTransaction().remove(pager).commitNow();
        // Real sleeps let the background save run while the main looper is advanced by hand, so
        // any callback the save posts would execute. There are ten rounds of a 50 ms sleep and 100
        // ms of looper time.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }
}
