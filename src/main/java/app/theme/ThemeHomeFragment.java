/*
 * Hosts a horizontal pager with Trending and Popular tabs, plus a header image. Pages come from
 * ThemePagerAdapter, and any theme they report is passed on to the Callback given to setListener.
 * The header opens the premium screen for users who are not premium, and shows a pro image for
 * those who are. onDestroy removes the tab layout's update listener.
 */
package app.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.custom.MyTabLayout;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.remiads.utils.AdUtils;

import app.listener.Callback;
import app.model.ThemeInfo;

import app.ui.adapter.ThemePagerAdapter;

public class ThemeHomeFragment extends Fragment {

    public MyTabLayout tabLayout;


    public Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_theme, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewPager2 vp = view.findViewById(R.id.vp);
        vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // The child fragment manager and this fragment's lifecycle tie the pages to this fragment,
        // and selections come back through onThemeSelected.
        vp.setAdapter(new ThemePagerAdapter(getChildFragmentManager(), getLifecycle(), this::onThemeSelected));

        tabLayout = view.findViewById(R.id.my_tab);
        // onDestroy later asks this same tab layout to remove its update listener.
        tabLayout.setVp(vp);
        tabLayout.setTabTitles("Trending", "Popular");

        ImageView imHeader = view.findViewById(R.id.im_header);
        imHeader.setOnClickListener(this::onHeaderClick);

        if (AdUtils.isPremium(getContext())) {
            imHeader.setImageResource(R.drawable.im_header_theme_pro);
        }


    }

    private void onHeaderClick(View v) {
        // Premium status is read at click time, so a purchase made after the view was built stops
        // the header from opening the premium screen.
        boolean isPremium = AdUtils.isPremium(getContext());
        if (!isPremium)
            startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
    }

    private void onThemeSelected(ThemeInfo theme) {
        listener.onSelected(theme);
    }

    @Override
    public void onDestroy() {
        // tabLayout is still null if onViewCreated never ran.
        if (tabLayout != null) tabLayout.removeUpdateListener();
        super.onDestroy();
    }
}
