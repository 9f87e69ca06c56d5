/*
 * Shows a two-column grid of popular themes that a ThemeLoader fetches page by page, and hides any
 * theme whose name matches a file in the theme download directory. onCreate makes the loader and
 * the themes list. onViewCreated builds an adapter over that same list and starts the first load,
 * and scrolling near the end asks for more. Each batch reaches onPopularLoaded, which appends,
 * prunes and refreshes, or shows an empty or no-internet message; onResume prunes again. Taps go
 * to the Callback given to setListener.
 */
package app.theme;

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

public class PopularThemeFragment extends Fragment implements ThemeActionListener {


    /**
     * The adapter holds this same list, which grows only by appending loaded batches and shrinks
     * only by pruning installed themes, so the adapter must be refreshed after either change.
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
        // setListener must have been called before the first tap reaches here.
        listener.onSelected(theme);
    }

    @Override
    public void onPremiumClick(int position, ThemeInfo theme) {
        if (getContext() == null) return;
        Bundle bundle = new Bundle();
        // The tapped position is logged as text under the quantity key of a select-content event;
        // for example, position 5 is sent as "5".
        bundle.putString("quantity", "" + position);
        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_theme, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeLoader = new ThemeLoader();
        themes = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        themeLoader.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Views are assigned in onViewCreated, which runs before onResume. Pruning here drops
        // themes that were downloaded while the fragment was paused, and if that empties the list,
        // the empty message is shown.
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


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = view.findViewById(R.id.im_loading);
        notConnectText = view.findViewById(R.id.tv_not_connect);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setHasFixedSize(true);
        adapter = new ThemeListAdapter(themes, AdUtils.isPremium(view.getContext()), this);
        rv.setAdapter(adapter);
        // Each row has two spans, so items the lookup gives one span sit two to a row.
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
        loadPopularThemes();
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Asks for the next page once the last fully visible item is within two of the
                // end; for example, with 20 themes a position of 18 or more triggers it. With an
                // empty list the threshold is -2, so any scroll triggers. loadPopularThemes
                // ignores calls while a load runs.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= themes.size() - 2) {
                    loadPopularThemes();
                }
            }
        });
    }

    public final void loadPopularThemes() {
        // Only one request is in flight at a time, and the spinner is shown only when a request
        // actually starts.
        if (themeLoader.isLoading()) return;
        loading.show();
        themeLoader.loadPopular(this::onPopularLoaded);
    }

    private void onPopularLoaded(ArrayList themes) {
        // The spinner is cleared first, so it goes away even when the result is then dropped
        // because the fragment is detached or not visible.
        if (loading.getVisibility() == View.VISIBLE)
            loading.hide();
        if (getContext() == null || !isVisible())
            return;
        // A null batch means the load failed. Themes already shown are kept. The message appears
        // only when the list is empty: the empty text when the network is up, the internet text
        // when it is down.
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
     * Removes, for each file name in the download directory, the first theme with that name, and
     * returns true if any theme was removed so callers know to refresh. For example, files Neon
     * and Ocean with themes Neon and Sky remove Neon and return true. It returns false with no
     * context, or when the listing is null or empty. Breaking right after the remove stops the
     * for-each from going on over the list it just changed.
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
