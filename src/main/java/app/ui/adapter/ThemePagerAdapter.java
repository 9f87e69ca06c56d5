/*
 * Feeds a ViewPager2 with two ThemeListFragment pages, both given the same Callback provider:
 * position 0 shows the Trending list and position 1 the Popular list.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.annotation.NonNull;

import app.listener.Callback;
import app.theme.ThemeListFragment;

public class ThemePagerAdapter extends FragmentStateAdapter {

    public final Callback provider;

    public static final String TRENDING = "Trending";
    public static final String POPULAR = "Popular";

    public ThemePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, Callback provider) {
        super(fragmentManager, lifecycle);
        this.provider = provider;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 0 maps to POPULAR; with a count of 2, that is only position 1.
        return ThemeListFragment.newInstance(position == 0 ? TRENDING : POPULAR, provider);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
