/*
 * Full-size vertical app list built on a RecyclerView that passes taps from its AppListAdapter on
 * to an AppSelectListener. updateLeftOffset must run before the first bindApps for the offset to
 * reach the adapter. refresh and filterApps use the adapter that bindApps creates, so they need
 * bindApps to have run. setPageLibraryResult must supply the listener before a tap arrives.
 */
package app.panel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AppListAdapter;
import app.launcher.model.AppItem;

import com.welnotix.launcher.MyApp;

import java.util.ArrayList;

public class AppListLayout extends RelativeLayout implements AppListAdapter.OnItemClickListener {
    public final RecyclerView rvApp;

    public AppListAdapter adapter;

    public ArrayList<AppItem> apps;

    public int leftOffset;

    public AppSelectListener listener;

    public AppListLayout(Context context) {
        super(context);
        rvApp = new RecyclerView(getContext());
        addView(rvApp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onItemClick(AppItem appItem) {
        // Ignore taps while this page is scrolled away from its resting position
        int[] loc = new int[2];
        getLocationInWindow(loc);
        if (Math.abs(loc[0]) > 30) return;

        // listener is null until setPageLibraryResult is called, so a tap before that throws here.
        listener.onAppSelected(appItem);
    }

    public void bindApps(ArrayList<AppItem> apps, MyApp myApp) {
        // Only the first call uses the given list. Later calls keep the original list and adapter
        // and just reset the filter with an empty query.
        if (this.apps == null) {
            this.apps = apps;
            adapter = new AppListAdapter(apps, myApp, this);
            adapter.setTopHeight(leftOffset);
            rvApp.setAdapter(adapter);
            rvApp.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            adapter.filter("");
        }
    }

    @SuppressLint("ResourceType")
    public void updateLeftOffset(int i) {
        // Adds 25.5% of screen width to i; with i = 0 on a 1080 px screen, 275.4 truncates to 275.
        // It is only read when bindApps creates the adapter.
        leftOffset = (int) (i + (float) getResources().getDisplayMetrics().widthPixels * 25.5f / 100.0f);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void filterApps(String s) {
        adapter.filter(s);
    }

    public RecyclerView getRvApp() {
        return rvApp;
    }

    public void setPageLibraryResult(AppSelectListener listener) {
        this.listener = listener;
    }
}
