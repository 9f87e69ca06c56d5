/*
 * Lets the user move installed apps between a hidden list and a visible list. HiddenAppsView loads
 * the apps asynchronously behind a loading dialog, splits them by matching package and class names
 * against the stored hidden set, and shows both lists through one AppListAdapter. Each move
 * updates the two lists, tells the adapter which positions changed, saves the whole hidden list,
 * and broadcasts the change with a "com.welnotix.launcher.setting_change" intent.
 */
package com.welnotix.launcher.ui.hideapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.PrefsStore;

import app.dialog.LoadingDialog;

import app.launcher.model.AppItem;

import app.model4.ComponentInfo;

import app.drawer.AppListAdapter;

import app.ui.widgets.HeaderView;

import java.util.ArrayList;
import java.util.Collections;

public class ActivityHideApp extends BaseActivityOverlayNotification {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new HiddenAppsView(this));
    }

    public class HiddenAppsView extends HeaderView implements AppListAdapter.AppActionListener {

        public final AppListAdapter adapter;
        /**
         * Filled in label order when the apps load. onShowApp later appends to the end without
         * sorting again.
         */
        public final ArrayList<AppItem> hiddenApps;
        /**
         * Kept in label order: onHideApp sorts again after every insert.
         */
        public final ArrayList<AppItem> visibleApps;
        public final LoadingDialog loadingDialog;

        @SuppressLint("NotifyDataSetChanged")
        public HiddenAppsView(Context context) {
            super(context);
            showBackButton();
            setTitle(R.string.hidden_apps);

            hiddenApps = new ArrayList<>();
            visibleApps = new ArrayList<>();
            // The same two list objects are changed later and the adapter is then notified. Any
            // position passed to a notify call must therefore match the way the adapter arranges
            // the two lists.
            adapter = new AppListAdapter(hiddenApps, visibleApps, (MyApp) ActivityHideApp.this.getApplication(), this);

            {
                RelativeLayout.LayoutParams lpListApps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The bottom margin equals the stored navigation size, so the last rows are not
                // drawn under the navigation bar.
                lpListApps.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));

                RecyclerView listApps = new RecyclerView(context);
                listApps.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
                listApps.setHasFixedSize(true);
                listApps.setAdapter(adapter);
                listApps.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

                addToCard(listApps, lpListApps);
            }

            loadingDialog = new LoadingDialog(context);
            // Stays open until onAppsLoaded cancels it.
            loadingDialog.show();

            // The callback receives the original apps and the shortcut apps, and only the original
            // apps are used here.
            AppLoader.loadAppsAsync(context, this::onAppsLoaded);
        }

        @Override
        public void onBackClick(View v) {
            super.onBackClick(v);
            ActivityHideApp.this.onBackPressed();
        }

        private void onAppsLoaded(ArrayList<AppItem> originalApps, ArrayList<AppItem> shortcutApps) {
            // xep ung dung
            Collections.sort(originalApps, HiddenAppsView::sortHiddenComparator);

            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }

            // nap danh sach ung dung bi an
            ArrayList<ComponentInfo> listHide = PrefsStore.getHiddenApps(getContext());
            // A null or empty stored set makes every app visible and leaves hiddenApps empty.
            if (listHide == null || listHide.size() == 0) {
                // hien tat
                visibleApps.addAll(originalApps);
            } else {
                // An app is hidden only when both its package and its class name match a stored
                // entry. The break means each app is added once, even if the stored set contains
                // duplicates.
                for (AppItem oApp : originalApps) {
                    boolean isDefault = true;
                    for (ComponentInfo cpi : listHide) {
                        if (oApp.getPackageName().equals(cpi.packageName) && oApp.getClassName().equals(cpi.className)) {
                            isDefault = false;
                            this.hiddenApps.add(oApp);
                            break;
                        }
                    }
                    // neu khong bi an
                    if (isDefault) {
                        visibleApps.add(oApp);
                    }
                }
            }
            adapter.notifyDataSetChanged();

        }

        // luu cac ung da an
        public final void saveHiddenApps() {
            // An empty hidden list is stored as null. onAppsLoaded treats null and empty the same
            // way.
            if (hiddenApps.size() == 0) {
                PrefsStore.setHiddenApps(getContext(), null);
                return;
            }
            ArrayList<ComponentInfo> data = new ArrayList<>();

            // The stored set is rebuilt from the whole current list each time, never patched.
            for (AppItem item : hiddenApps) {
                data.add(new ComponentInfo(item.getPackageName(), item.getClassName()));
            }

            PrefsStore.setHiddenApps(getContext(), data);
        }

        //gui thong bao thay doi trang thai an
        public final void broadcastVisibilityChange(boolean makeVisible, String pkg, String className) {
            // Receivers of this action get the package name, the class name, and whether the app
            // is now shown (makeVisible). The notification id is always 0.
            Intent transmitter = new Intent("com.welnotix.launcher.setting_change");
            transmitter.putExtra("data_id_notification", 0);
            transmitter.putExtra("data_pkg", pkg);
            transmitter.putExtra("data_class_name", className);
            transmitter.putExtra("data_show_app", makeVisible);

            this.getContext().sendBroadcast(transmitter);
        }

        /**
         * Redraws every row without changing either list.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void refreshList() {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        }

        // hien ung dung tu danh sach bi an den day
        @Override
        public void onHideApp(int position, AppItem item) {
            // Moves the item from hiddenApps into visibleApps, which is then sorted again. The
            // insert position is the item's new index plus 2 plus hiddenApps.size(), counted while
            // the item is still in hiddenApps. For example, with 3 hidden apps and the item sorted
            // to index 1, the position is 6.
            visibleApps.add(item);
            Collections.sort(visibleApps, HiddenAppsView::sortVisibleComparator);
            adapter.notifyItemInserted(visibleApps.indexOf(item) + 2 + hiddenApps.size());
            // The removal is reported at the position the adapter gave for this item.
            hiddenApps.remove(item);
            adapter.notifyItemRemoved(position);

            // luu trang thai an apps
            saveHiddenApps();

            this.broadcastVisibilityChange(true, item.getPackageName(), item.getClassName());
        }

        @Override
        public void onShowApp(int position, AppItem item) {
            // Moves the item from visibleApps to the end of hiddenApps. The insert position is the
            // size after adding, so the third hidden app is reported at position 3.
            visibleApps.remove(item);
            adapter.notifyItemRemoved(position);
            hiddenApps.add(item);
            adapter.notifyItemInserted(hiddenApps.size());

            // luu trang thai an apps
            saveHiddenApps();

            this.broadcastVisibilityChange(false, item.getPackageName(), item.getClassName());
        }

        /**
         * Both comparators order items by label and are identical.
         */
        public static int sortHiddenComparator(AppItem a, AppItem b) {
            return a.getLabel().compareTo(b.getLabel());
        }

        public static int sortVisibleComparator(AppItem a, AppItem b) {
            return a.getLabel().compareTo(b.getLabel());
        }

    }
}
