/*
 * Two-page ViewPager2 adapter. Position 0 returns the wallpaper fragment, and any other position
 * returns the theme fragment. The same two fragment instances passed to the constructor are
 * returned every time, not fresh ones.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.annotation.NonNull;

import app.theme.ThemeHomeFragment;
import com.welnotix.launcher.ui.theme.fragment.wallpaper.WallpaperPagerFragment;

public class ThemePagerAdapter2 extends FragmentStateAdapter {
    public final WallpaperPagerFragment wallpaperFragment;
    public final ThemeHomeFragment themeFragment;

    public ThemePagerAdapter2(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, WallpaperPagerFragment wallpaperListFragment, ThemeHomeFragment themeListFragment) {
        super(fragmentManager, lifecycle);
        wallpaperFragment = wallpaperListFragment;
        themeFragment = themeListFragment;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        if (position == 0) {
            return wallpaperFragment;
        }
        return themeFragment;
    }

    @Override
    public int getItemCount() {
        // Fixed at two pages, matching the two branches in createFragment.
        return 2;
    }
}
