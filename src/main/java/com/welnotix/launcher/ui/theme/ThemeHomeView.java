/*
 * Builds the theme screen's root layout in code and switches four page fragments inside it. The
 * constructor puts a banner at the bottom, a content frame and a tab bar above it, and a title
 * with help and premium icons at the top, then removes any fragments the activity's fragment
 * manager still holds. Tab clicks reach selectTab, which adds each page once and afterwards only
 * shows or hides it, tracking the visible one in currentFragment. The other public methods are
 * hooks for the banner, the premium icon and the mine and settings pages.
 */
package com.welnotix.launcher.ui.theme;

import mine.PermissionUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.model.ThemeInfo;
import app.theme.ThemeHomeFragment;
import app.theme3.TabBar;
import setting.SettingFragment;

import com.google.gson.Gson;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.ui.guild.ActivityHelp;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.ui.theme.fragment.wallpaper.WallpaperPagerFragment;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.ads.BannerView;
import com.welnotix.remiads.utils.AdUtils;

import wallpaper.WallpaperItem;

import java.util.List;

public class ThemeHomeView extends RelativeLayout {

    /**
     * Page last shown in contentContainer; null until the first selectTab call, then replaced
     * whenever a different tab is picked.
     */
    public Fragment currentFragment;
    public WallpaperPagerFragment wallpapersFragment;
    public ThemeHomeFragment themesFragment;
    public PermissionUtils mineFragment;
    public SettingFragment settingFragment;
    /**
     * Handed to the settings page only when selectTab first creates it, so setSettingResult has to
     * run before the settings tab is first opened to reach that page.
     */
    public ThemeActionListener settingResult;
    public final FrameLayout contentContainer;
    public final TabBar tabView;
    public final BannerView bannerView;
    public final ImageView premiumButton;
    public final TextB titleText;
    public final ActivityTheme activity;

    @SuppressLint("ResourceType")
    public ThemeHomeView(Context context) {
        super(context);
        // Only index 2 is read, as the title's top margin.
        int[] smallSizes = PrefsStore. getSmallSizes(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        int p7 = (int) getResources().getDimension(R.dimen._7sdp);

        // The context must be an ActivityTheme or this cast throws ClassCastException; every
        // fragment transaction here goes through its support fragment manager.
        activity = (ActivityTheme) context;

        bannerView = new BannerView(context);
        // A fixed id is needed because the content frame and tab bar are positioned ABOVE the
        // banner by id.
        bannerView.setId(98530);
        bannerView.loadAd("ca-app-pub-0000000000000000/0000000000");
        bannerView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Lifts the banner by the navigation size PrefsStore reports, so the stack sits above that
        // bar.
        bannerParams.setMargins(0, 0, 0, PrefsStore. getNavigationSize(context));
        addView(bannerView, bannerParams);

        contentContainer = new FrameLayout(context);
        // selectTab adds every page fragment into the container with this id.
        contentContainer.setId(122222);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        containerParams.addRule(RelativeLayout.ABOVE, bannerView.getId()); // above banner
        addView(contentContainer, containerParams);

        tabView = new TabBar(context);
        tabView.setId(R.id.tab_compact);
        // The clicked tab id goes to selectTab, which also uses it as the title's string resource.
        tabView.setTabListenClick(this::selectTab);

        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabParams.addRule(RelativeLayout.ABOVE, bannerView.getId()); // above banner
        // Added after contentContainer and anchored to the same banner edge, so the tab bar draws
        // over the bottom of the page content.
        addView(tabView, tabParams);

        titleText = new TextB(context);
        titleText.setId(R.id.tab_title);
        titleText.setText( R.string.themes );
        titleText.setTextColor(Color.WHITE);
        // Text size is 6% of the screen width in pixels, e.g. a 1080 px wide screen gives 64.8 px.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, widthScreen * 6f / 100);
        LayoutParams titleTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        titleTextParams.setMargins(p7*2,smallSizes[2],p7,0);
        addView(titleText, titleTextParams);


        ImageView helpButton = new ImageView(context);
        // Needs an id because the premium icon is placed START_OF this button.
        helpButton.setId(68514);
        helpButton.setImageResource(R.drawable.ic_help_home);
        helpButton.setOnClickListener(this::onHelpClick);
        int icSize = (int) getResources().getDimension(R.dimen._32sdp);
        helpButton.setPadding(p7,p7,p7,p7);
        RelativeLayout.LayoutParams helpParams = new RelativeLayout.LayoutParams(icSize,icSize);
        helpParams.addRule(ALIGN_PARENT_END);
        // Aligning to the title's top keeps both icons on the title's row.
        helpParams.addRule(ALIGN_TOP, titleText.getId());
        helpParams.setMargins(0, 0, p7, 0);
        addView(helpButton, helpParams);



        premiumButton = new ImageView(context);
        premiumButton.setImageResource(R.drawable.im_premium_home);
        premiumButton.setOnClickListener(v -> onPremiumClick(context, v));

        premiumButton.setPadding(p7,p7,p7,p7);
        RelativeLayout.LayoutParams premiumPaarams = new RelativeLayout.LayoutParams(icSize,icSize);
        premiumPaarams.addRule(RelativeLayout.START_OF, helpButton.getId());
        premiumPaarams.addRule(ALIGN_TOP, titleText.getId());
        addView(premiumButton, premiumPaarams);


        // Fragments the manager still holds, such as ones restored with the activity, are removed
        // in one transaction so selectTab, whose page fields start out null, adds fresh pages
        // instead of layering copies over old ones.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            transaction.commit();
        }
    }

    public void onHidePage() {
        // Only the settings page is told it is being hidden (its header stops scrolling). The
        // other tabs get no call.
        if (currentFragment== null) return;
        if (currentFragment== settingFragment) {
            settingFragment.header.stopAutoScroll();
        }
    }

    /**
     * Passes both query strings to the mine page; before that tab has been opened, mineFragment is
     * null and the query is dropped.
     */
    public void onMineQuery(String newText,String mFileText ) {
        if (mineFragment != null) {
            mineFragment.updateQuery(newText,mFileText);
        }
    }

    private void onHelpClick(View v) {
        openHelp();
    }

    /**
     * Launches ActivityHelp with action_data set to 0 from this view's context.
     */
    public final void openHelp() {
        Intent intent = new Intent(getContext(), ActivityHelp.class);
        intent.putExtra("action_data", 0);
        getContext().startActivity(intent);
    }


    public static void onPremiumClick(Context context, View v) {
        Intent intent = new Intent(context, ActivityGoPremiumNew.class);
        context.startActivity(intent);

    }

    /**
     * Besides resuming the banner, hides the premium icon once AdUtils reports premium; nothing
     * here makes it visible again.
     */
    public void onResume() {
        bannerView.resumeAd();
        if (AdUtils.isPremium(getContext())) {
            premiumButton.setVisibility(View.GONE);
        }
    }

    public TabBar getViewTabTheme() {
        return tabView;
    }

    public void destroyAds() {
        bannerView.destroyAd();
    }

    public void pauseAds() {
        bannerView.pauseAd();
    }

    /**
     * Shows the page for a tab in one transaction: the first visit creates the fragment and adds
     * it to contentContainer, later visits show the kept instance, and the previous page is
     * hidden, not removed, so each page keeps its state between switches.
     */
    @SuppressLint("NonConstantResourceId")
    public final void selectTab(final int id_tab) {
        // id_tab is both the tab key and a string resource, so the title always names the selected
        // tab.
        titleText.setText(id_tab);
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        final Fragment fragment;

        switch (id_tab) {
            case R.string.themes:
                if (themesFragment == null) {
                    themesFragment = new ThemeHomeFragment();
                    themesFragment.setListener(this::openTheme);
                    transaction.add(contentContainer.getId(), themesFragment);
                } else {
                    transaction.show(themesFragment);
                }
                fragment = themesFragment;
                break;
            case R.string.wallpapers:
                if (wallpapersFragment == null) {
                    wallpapersFragment = new WallpaperPagerFragment();
                    wallpapersFragment.setListener(this::openWallpaper);
                    transaction.add(contentContainer.getId(), wallpapersFragment);
                } else {
                    transaction.show(wallpapersFragment);
                }
                fragment = wallpapersFragment;
                break;
            case R.string.mine:
                if (mineFragment == null) {
                    mineFragment = new PermissionUtils();
                    mineFragment.setListener(this::openTheme);
                    transaction.add(contentContainer.getId(), mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                fragment = mineFragment;
                break;
            // Any id other than the three named strings opens the settings page.
            default:
                if (settingFragment == null) {
                    settingFragment = new SettingFragment();
                    // settingResult is read only here, at creation; later setSettingResult calls
                    // do not reach an existing page.
                    settingFragment.applyTheme(settingResult);
                    transaction.add(contentContainer.getId(), settingFragment);
                } else {
                    transaction.show(settingFragment);
                }
                fragment = settingFragment;
                break;
        }
        // Example: themes then wallpapers hides themes and makes wallpapers current; tapping
        // wallpapers again hides nothing and just repeats show.
        if (currentFragment != null) {
            if (currentFragment != fragment) {
                transaction.hide(currentFragment);
                currentFragment = fragment;
            }
        } else {
            currentFragment = fragment;
        }

        transaction.commit();
    }

    /**
     * Gson turns the item into JSON under action_data and the url goes under data_pkg before the
     * intent is passed to the activity's v method.
     */
    public final void openWallpaper(final WallpaperItem info, final String url) {
        Intent intent = new Intent(getContext(), ActivityShowWallpaper.class);
        intent.putExtra("data_pkg", url);
        intent.putExtra("action_data", new Gson().toJson(info));
        activity.v(intent);
    }

    /**
     * The theme is sent as Gson JSON under action_data, and the intent is handed to the activity's
     * u method.
     */
    public final void openTheme(final ThemeInfo theme) {
        Intent intent = new Intent(getContext(), ActivityShowTheme.class);
        intent.putExtra("action_data", new Gson().toJson(theme));
        activity.u(intent);
    }

    public void onShowPage() {
        // The badges row is refreshed whenever the settings page exists, whichever tab is current.
        if (settingFragment != null)
            settingFragment.getSettingView().refreshBadges();
    }

    public void setSettingResult(ThemeActionListener settingResult) {
        this.settingResult = settingResult;
    }
}
