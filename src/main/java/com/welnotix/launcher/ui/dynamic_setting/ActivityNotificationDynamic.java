/*
 * Lets the user choose which launcher apps the notification feature covers, with a switch that
 * selects or clears all of them. NotificationSettingView loads the app list and the saved package
 * selection on a worker thread. It hands both to the constructing thread through a Handler, which
 * then refreshes the list and the switch. The adapter is built from the same two lists the
 * handlers change, and each change is saved and announced to ServiceControl through saveAndNotify.
 */
package com.welnotix.launcher.ui.dynamic_setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.select.SelectAdapter;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.ViewSwitch;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.AppLoader;

import app.dialog.LoadingDialog;

import java.util.ArrayList;

import app.ui.widgets.HeaderView;
import app.weather.AppTextView;
import app.launcher.model.AppItem;

public class ActivityNotificationDynamic extends BaseActivityOverlayNotification {
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new NotificationSettingView(this));
    }

    public class NotificationSettingView extends HeaderView implements ViewSwitch.StatusListener, SelectAdapter.SelectListener {
        public final ViewSwitch viewSwitch;
        public final LoadingDialog loadingDialog;
        /**
         * Holds package names, not positions. The switch shows on exactly when this list is as
         * long as allApps.
         */
        public final ArrayList<String> selectedPackages;
        public final ArrayList<AppItem> allApps;
        public final SelectAdapter adapter;

        /**
         * ResourceType is suppressed because the title row gets the literal id 100, which the
         * separator and list use for their BELOW rules.
         */
        @SuppressLint("ResourceType")
        public NotificationSettingView(Context context) {
            super(context);
            int width = LauncherUtils.getScreenWidth(context);
            int padding = width / 25;
            // For a 1080 px screen, the switch is 68 px tall and 111 px wide (68 × 13.6 / 8.3),
            // and the title row below is 151 px tall.
            int switchHeight = (int) (width * 6.3F / 100.0F);
            int switchWidth = (int) (switchHeight * 13.6F / 8.3F);
            showBackButton();
            setTitle(R.string.notification);
            LinearLayout titleLayout = new LinearLayout(context);
            titleLayout.setId(100);
            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            titleLayout.setGravity(Gravity.CENTER_VERTICAL);
            addToCard(titleLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width * 14 / 100));
            AppTextView titleTextView = new AppTextView(context);
            titleTextView.setFont(400, 4.0F);
            titleTextView.setTextColor(Color.parseColor("#353535"));
            titleTextView.setText(R.string.all_app);
            titleTextView.setPadding(padding, 0, padding, 0);
            titleLayout.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1F));
            this.viewSwitch = new ViewSwitch(context);
            this.viewSwitch.setStatusResult(this);
            RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(switchWidth, switchHeight);
            switchParams.setMargins(0, 0, padding, 0);
            titleLayout.addView(this.viewSwitch, switchParams);
            View separator = new View(context);
            separator.setBackgroundColor(Color.parseColor("#d9d9d9"));
            RelativeLayout.LayoutParams separatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
            separatorParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
            addToCard(separator, separatorParams);
            this.selectedPackages = new ArrayList<>();
            this.allApps = new ArrayList<>();
            this.adapter = new SelectAdapter(this.allApps, this.selectedPackages, this);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setAdapter(this.adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            recyclerParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
            addToCard(recyclerView, recyclerParams);
            this.loadingDialog = new LoadingDialog(context);
            this.loadingDialog.setMessage(R.string.loading_o);
            startLoading();
        }

        /**
         * Skips all UI work once the activity is destroyed or finishing, but still returns true to
         * consume the message.
         */
        private boolean onLoaded(Message msg) {
            if (!ActivityNotificationDynamic.this.isDestroyed() && !ActivityNotificationDynamic.this.isFinishing()) {
                if (this.loadingDialog.isShowing()) {
                    this.loadingDialog.cancel();
                }
                this.viewSwitch.setStatus(this.selectedPackages.size() == this.allApps.size());
                this.adapter.notifyDataSetChanged();
            }
            return true;
        }

        /**
         * Runs on the worker thread, so it only reads preferences and queries apps. The shared
         * lists are filled inside the posted runnable on the Handler's thread.
         */
        private void loadApps(Handler mHandler) {
            ArrayList<String> notificationSaved = PrefsStore.getNotificationSaved(getContext());
            ArrayList<AppItem> loadedApps = new ArrayList<AppItem>(AppLoader.getAllLauncherApps(getContext()));
            mHandler.post(() -> {
                if (notificationSaved != null) {
                    this.selectedPackages.addAll(notificationSaved);
                }
                this.allApps.addAll(loadedApps);
            });
            // Queued after the runnable on the same Handler, so the runnable runs first and
            // onLoaded sees the filled lists.
            mHandler.sendEmptyMessage(1);
        }

        public final void startLoading() {
            // Created on the constructing thread, so the list updates and onLoaded both run there
            // rather than on the worker.
            Handler mHandler = new Handler(this::onLoaded);
            new Thread(() -> loadApps(mHandler)).start();
        }

        public void saveAndNotify() {
            PrefsStore.setNotificationSaved(getContext(), this.selectedPackages);
            Intent serviceIntent = new Intent(getContext(), ServiceControl.class);
            serviceIntent.setAction("action_notification");
            ActivityNotificationDynamic.this.startService(serviceIntent);
        }

        @Override
        @SuppressLint("NotifyDataSetChanged")
        public void onStatusChanged(boolean selectAll) {
            this.selectedPackages.clear();
            if (selectAll) {
                for (AppItem appItem : this.allApps) {
                    this.selectedPackages.add(appItem.getPackageName());
                }
            }
            saveAndNotify();
            this.adapter.notifyDataSetChanged();
        }

        @Override
        public void onSelectChanged(int position, boolean isSelected) {
            AppItem app = this.allApps.get(position);
            boolean foundInSelected = false;
            for (String packageName : this.selectedPackages) {
                if (packageName.equals(app.getPackageName())) {
                    this.selectedPackages.remove(packageName);
                    foundInSelected = true;
                    break;
                }
            }
            if (!foundInSelected) {
                this.selectedPackages.add(app.getPackageName());
            }
            saveAndNotify();
            this.viewSwitch.setStatus(this.selectedPackages.size() == this.allApps.size());
        }
    }
}
