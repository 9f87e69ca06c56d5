/*
 * ViewPager2 adapter with one page per entry in items. Each page is a new wallpaper list fragment
 * built from that entry's name. The same click listener is shared by every page.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.model.NamedItem;

import androidx.annotation.NonNull;

import com.welnotix.launcher.ui.theme.fragment.wallpaper.OnWallpaperClickListener;
import com.welnotix.launcher.ui.theme.fragment.wallpaper.WallpaperListFragment;

import java.util.ArrayList;

public class WallpaperPagerAdapter extends FragmentStateAdapter {
    public final ArrayList<NamedItem> items;
    public final OnWallpaperClickListener listener;

    public WallpaperPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, ArrayList<NamedItem> arrayList, OnWallpaperClickListener listener) {
        super(fragmentManager, lifecycle);
        this.items = arrayList;
        this.listener = listener;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // A new fragment is made on each call. The position must be below items.size(), or get
        // throws.
        return WallpaperListFragment.newInstance(items.get(position).name, listener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
