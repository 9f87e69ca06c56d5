/*
 * Shows a two-column grid of themes for one category, fetched page by page through a ThemeLoader,
 * and hides themes whose names match files in the theme download directory. newInstance puts the
 * category in the arguments and sets the Callback, and onCreate reads the category back.
 * loadThemes uses the category to pick the source: Popular loads popular themes, and any other
 * value loads trending themes under the title from PrefsStore. Both result handlers append, prune
 * and refresh the shared list, or show an empty or no-internet message. onResume prunes again, and
 * taps go to the Callback.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.ui.custom.ViewLoading;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.ThemeLoader;
import com.welnotix.remiads.utils.AdUtils;
import com.welnotix.remiads.utils.AppUtils;

import app.listener.Callback;
import app.model.ThemeInfo;

import app.ui.adapter.ThemeActionListener;
import app.ui.adapter.ThemeListAdapter;

import java.io.File;
import java.util.ArrayList;

public class ThemeListFragment extends Fragment implements ThemeActionListener {

    /**
     * newInstance stores the category string under this key, and onCreate reads it back.
     */
    private static final String ARG_POSITION = "ARG_POSITION";

    /**
     * "Popular" selects the popular source in loadThemes, and any other value, including an empty
     * string, selects trending.
     */
    public String category;
    /**
     * The adapter holds this same list, so every append or prune must be followed by an adapter
     * refresh.
     */
    public ArrayList<ThemeInfo> themes;

    public TextM notConnectText;
    public ViewLoading loading;
    public ThemeListAdapter adapter;
    public GridLayoutManager layoutManager;

    public ThemeLoader themeLoader;
    public Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }


    @Override
    public void onThemeSelected(int position, ThemeInfo theme) {
        // setListener, or newInstance, must have set the listener before a tap arrives.
        listener.onSelected(theme);
    }

    @Override
    public void onPremiumClick(int position, ThemeInfo theme) {
        if (getContext() == null) return;
        Bundle bundle = new Bundle();
        // The position is logged as text; for example, position 3 is sent as "3" under the
        // quantity key.
        bundle.putString("quantity", "" + position);
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeLoader = new ThemeLoader();
        themes = new ArrayList<>();
        // With no arguments the category is Popular. With arguments but no key, getString returns
        // its default, so the category is "" and loadThemes treats it as trending. Either way
        // category is never null.
        if (getArguments() != null) {
            category = getArguments().getString(ARG_POSITION, "");
        } else
            category = "Popular";
    }

    @Override
    public void onDestroy() {
        themeLoader.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pruning on resume drops themes downloaded while the fragment was paused, and shows the
        // empty message if nothing is left.
        if (themes.size() > 0) {
            if (loading.getVisibility() == View.VISIBLE)
                loading.hide();
            if (notConnectText.getVisibility() == View.VISIBLE)
                notConnectText.setVisibility(View.GONE);
            if (removeInstalledThemes()) {
                adapter.refreshList();
                if (getContext() == null) return;
                if (themes.size() == 0) {
                    if (notConnectText.getVisibility() == View.GONE)
                        notConnectText.setVisibility(View.VISIBLE);
                    notConnectText.setText(R.string.empty);
                }
            }
        }
    }

    /**
     * The listener is kept only in the field, while the category goes into the arguments bundle.
     */
    public static ThemeListFragment newInstance(String position, Callback listener) {
        ThemeListFragment fragment = new ThemeListFragment();
        fragment.setListener(listener);
        Bundle args = new Bundle();
        args.putString(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = view.findViewById(R.id.im_loading);
        notConnectText = view.findViewById(R.id.tv_not_connect);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        adapter = new ThemeListAdapter(themes, AdUtils.isPremium(view.getContext()), this);
        rv.setAdapter(adapter);
        layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // view types 0 and 2 take the whole row
                return type == 0 || type == 2 ? 2 : 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        loadThemes();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more once the last fully visible item is within two of the end; for
                // example, 20 themes and a position of 18 or more trigger it. The loading guard in
                // loadThemes keeps repeated scroll events from stacking requests.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= themes.size() - 2) {
                    loadThemes();
                }
            }
        });
    }

    public final void loadThemes() {
        // Only one request runs at a time, whichever source the category picks.
        if (themeLoader.isLoading()) return;
        loading.show();
        if (category.equals("Popular")) {
            themeLoader.loadPopular(this::onPopularLoaded);
        } else
            themeLoader.loadTrending(PrefsStore.getTrendingTitle(getContext()), this::onThemesLoaded);
    }

    /**
     * The spinner is cleared before the visibility check, so it goes away even when a late result
     * is dropped.
     */
    private void onPopularLoaded(ArrayList themes) {
        if (loading.getVisibility() == View.VISIBLE)
            loading.hide();
        if (getContext() == null || !isVisible())
            return;
        // On failure the loaded themes are kept, and a message appears only when the list is
        // empty: the empty text with network, the internet text without it.
        if (themes != null) {
            this.themes.addAll(themes);
            removeInstalledThemes();
            adapter.refreshList();
        } else {
            if (this.themes.size() == 0) {
                if (notConnectText.getVisibility() == View.GONE)
                    notConnectText.setVisibility(View.VISIBLE);
                if (AppUtils.isNetworkAvailable(getContext()))
                    notConnectText.setText(R.string.empty);
                else
                    notConnectText.setText(R.string.internet_content);
            }
        }
    }

    /**
     * Handles trending batches the same way onPopularLoaded handles popular ones.
     */
    private void onThemesLoaded(ArrayList themes) {
        if (loading.getVisibility() == View.VISIBLE)
            loading.hide();
        if (getContext() == null || !isVisible())
            return;
        if (themes != null) {
            this.themes.addAll(themes);
            removeInstalledThemes();
            adapter.refreshList();
        } else {
            if (this.themes.size() == 0) {
                if (notConnectText.getVisibility() == View.GONE)
                    notConnectText.setVisibility(View.VISIBLE);
                if (AppUtils.isNetworkAvailable(getContext()))
                    notConnectText.setText(R.string.empty);
                else
                    notConnectText.setText(R.string.internet_content);
            }
        }
    }

    /**
     * For each file in the download directory, removes the first theme with the same name. It
     * returns true when anything was removed, and false with no context or an empty or null
     * listing. For example, files Neon and Ocean with themes Neon and Sky remove Neon and return
     * true. The break right after the remove ends the for-each before it goes on over the changed
     * list.
     */
    public final boolean removeInstalledThemes() {
        if (getContext() == null) return false;
        String path = LauncherUtils.getThemeDownloadDir(getContext());
        String[] ls = new File(path).list();
        boolean isRemoved = false;
        if (ls != null && ls.length > 0) {
            for (String name : ls) {
                for (ThemeInfo theme : themes) {
                    if (theme.getName().equals(name)) {
                        themes.remove(theme);
                        isRemoved = true;
                        break;
                    }
                }
            }
        }
        return isRemoved;
    }


}
