/*
 * Shows a two-section list that lets the user move locked apps between a disguised group and an
 * ordinary group, and saves the disguised group. DisguiseLayout builds the list, then loads the
 * locked apps on a background thread and splits off the ones already saved as disguised. It hands
 * both results back to the UI thread through a Handler and then refreshes the adapter. Each move
 * between sections updates both lists, notifies the adapter with row positions, persists the
 * disguised set and starts ServiceControl. On a first visit, a black tutorial overlay with a guide
 * popup covers the list until the popup is dismissed.
 */
package com.welnotix.launcher.ui.lockapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextB;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import app.model4.ComponentInfo;
import app.drawer.AppListAdapter;
import app.launcher.model.AppItem;
import overlay.popup.GuideView;
import overlay.popup.PopupController;
import app.ui.widgets.HeaderView;

import java.util.ArrayList;

public class ActivityDisguise extends BaseActivityOverlayNotification {

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new DisguiseLayout(this));
    }


    /**
     * The two shared lists are changed only by the posted UI-thread runnable and the click
     * callbacks. The loader thread fills separate local lists.
     */
    public class DisguiseLayout extends HeaderView implements AppListAdapter.AppActionListener {
        public final ArrayList<AppItem> availableApps;
        public final ArrayList<AppItem> disguisedApps;
        public final AppListAdapter appAdapter;
        /**
         * The overlay and the hint exist only when the first-run flag was set at construction.
         * Otherwise both stay null, and so do their static accessors below.
         */
        public RelativeLayout overlayContainer;
        public TextB hintText;

        public DisguiseLayout( Context context) {
            super(context);
            showBackButton();
            setTitle(R.string.disguise_lock);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;

            disguisedApps = new ArrayList<>();
            availableApps = new ArrayList<>();

            // Initialize the app list adapter with two sections: "Disguised Apps" and "Available Apps"
            appAdapter = new AppListAdapter(disguisedApps, availableApps,
                    R.string.dis_apps,
                    R.string.apps,
                    ((MyApp)getApplication()), this);

            RecyclerView appRecyclerView = new RecyclerView(context);
            appRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            appRecyclerView.setHasFixedSize(true);
            appRecyclerView.setAdapter(appAdapter);
            appRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

            RelativeLayout.LayoutParams recyclerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The bottom margin equals PrefsStore.getNavigationSize, which keeps the last rows
            // clear of that space.
            recyclerLayoutParams.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));

            addToCard(appRecyclerView, recyclerLayoutParams);

            // Start loading available apps
            startAppLoading();

            // The overlay is added after the card, so it draws above the list. The flag is cleared
            // only in onDismiss, so leaving before dismissing the guide shows the overlay again
            // next time.
            if (PrefsStore.isFirstCrash(context)) {
                overlayContainer = new RelativeLayout(context);
                overlayContainer.setBackgroundColor(Color.BLACK);
                // The empty handler still makes the overlay clickable, so taps on the black area
                // are consumed instead of reaching the list underneath.
                overlayContainer.setOnClickListener(ActivityDisguise.DisguiseLayout::onOverlayClick);
                addView(overlayContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // Sizes scale with screen width. At 1080 px the margin is 43 px, the tutorial text
                // 37.8 px, the guide popup 810 px wide and the hint text 43.2 px, and the hint
                // sits 360 px above the bottom.
                int margin = screenWidth / 25;
                int[] smallSizes = PrefsStore.getSmallSizes(context);

                TextView tutorialText = new TextM(context);
                tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.5f * screenWidth / 100);
                tutorialText.setPadding(margin, smallSizes[2] + margin, margin, margin);
                tutorialText.setText(R.string.guid);
                tutorialText.setBackgroundColor(Color.parseColor("#1875CF"));
                tutorialText.setTextColor(Color.WHITE);

                overlayContainer.addView(tutorialText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                GuideView guideView = new GuideView(context);
                guideView.tintButton();
                guideView.setCrashResult(new PopupController() {
                    @Override
                    public void onDismiss() {
                        PrefsStore.clearFirstCrash(getContext());
                        // The overlay fades over 400 ms and is detached only when the fade ends,
                        // so the list stays covered during the animation.
                        getOverlayContainer(DisguiseLayout.this).animate().alpha(0)
                                .setDuration(400)
                                .withEndAction(() -> removeOverlay()).start();
                    }

                    @Override
                    public void onShow() {
                        // Only a hidden hint is shown and shaken, so repeated onShow calls while
                        // it is visible do nothing and shakes never overlap. The callback passed
                        // to shakeView hides it again.
                        if (getHintText(DisguiseLayout.this).getVisibility() == View.GONE) {
                            getHintText(DisguiseLayout.this).setVisibility(View.VISIBLE);
                            LauncherUtils.shakeView(getHintText(DisguiseLayout.this), () -> hideHint());
                        }
                    }

                    private void removeOverlay() {
                        removeView(getOverlayContainer(DisguiseLayout.this));
                    }

                    private void hideHint() {
                        getHintText(DisguiseLayout.this).setVisibility(View.GONE);
                    }
                });

                RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(screenWidth * 75 / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
                guideParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                overlayContainer.addView(guideView, guideParams);

                hintText = new TextB(context);
                hintText.setText(R.string.oops_try_again);
                hintText.setVisibility(View.GONE);
                hintText.setGravity(Gravity.CENTER_HORIZONTAL);
                hintText.setTextColor(Color.parseColor("#EF3939"));
                hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.0f * screenWidth / 100);

                RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                hintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                hintParams.setMargins(0, 0, 0, screenWidth / 3);
                overlayContainer.addView(hintText, hintParams);
            }

        }

        @Override
        public void onBackClick(View v) {
            super.onBackClick(v);
            ActivityDisguise.this.onBackPressed();
        }

        /**
         * This runs on the UI thread, either as the Handler callback or directly from the posted
         * runnable. It skips the refresh once the activity is finishing, destroyed or being
         * recreated, and always reports the message as handled.
         */
        private boolean handleRefresh( Message msg) {
            if (!(isDestroyed() || isFinishing() || isChangingConfigurations())) {
                appAdapter.notifyDataSetChanged();
            }
            return true;
        }

        public final void startAppLoading() {
            // The Handler binds to the looper of the thread running the constructor, the UI
            // thread, so work posted to it from the loader thread runs there.
            Handler uiHandler = new Handler(this::handleRefresh);
            new Thread(() -> loadInstalledApps(uiHandler)).start();
        }

        /**
         * This runs on the background thread and touches only local lists. The shared lists are
         * filled later inside the posted runnable.
         */
        private void loadInstalledApps( Handler uiHandler) {
            // Load apps already locked (from Lock Apps list)
            ArrayList<ComponentInfo> componentLockedApps = PrefsStore.getLockApps(getContext());
            ArrayList<AppItem> loadedApps = new ArrayList<>();
            ArrayList<AppItem> loadedDisguised = new ArrayList<>();
            for (ComponentInfo componentInfo : componentLockedApps) {
                AppItem lockedApp = AppLoader.findAppByComponent(getContext(), componentInfo.packageName, componentInfo.className);
                if (lockedApp != null) {
                    loadedApps.add(lockedApp);
                }
            }

            // With no resolvable locked app, nothing is posted, so the adapter keeps its empty
            // lists and is never refreshed.
            if (loadedApps.size() == 0) {
                return;
            }
            // Only locked apps can end up disguised, because a saved disguised entry with no match
            // in loadedApps is dropped. Example: locked A, B, C and disguised B, X give available
            // A, C and disguised B.
            ArrayList<ComponentInfo> disguisedComponentApps = PrefsStore.getCrashApps(getContext());
            if (disguisedComponentApps.size() > 0) {
                for (ComponentInfo componentInfo : disguisedComponentApps) {
                    for (AppItem app : loadedApps) {
                        if (componentInfo.packageName.equals(app.getPackageName()) && componentInfo.className.equals(app.getClassName())) {
                            loadedDisguised.add(app);
                            // Removing from the list being iterated works only because the loop
                            // breaks right after. Continuing would throw
                            // ConcurrentModificationException.
                            loadedApps.remove(app);
                            break;
                        }
                    }
                }
            }
            uiHandler.post(() -> {
                availableApps.addAll(loadedApps);
                disguisedApps.addAll(loadedDisguised);
                handleRefresh(null);
            });
        }

        /**
         * The whole disguised list is rewritten in its current order, then ServiceControl is
         * started with code 29. An IllegalStateException from startService, which Android throws
         * when background service starts are not allowed, is ignored, so the saved list still
         * stands.
         */
        public final void saveDisguisedApps() {
            ArrayList<ComponentInfo> componentList = new ArrayList<>();
            for (AppItem app : disguisedApps) {
                componentList.add(new ComponentInfo(app.getPackageName(), app.getClassName()));
            }
            PrefsStore.setCrashApps(getContext(), componentList);

            Intent serviceIntent = new Intent(ActivityDisguise.this, ServiceControl.class);
            serviceIntent.putExtra("data_id_notification", 29);
            try {
                startService(serviceIntent);
            } catch (IllegalStateException ignored) {
            }
        }

        @Override
        public void onHideApp(int position, AppItem app) {

            // The inserted row is computed while the app is still counted in disguisedApps, before
            // notifyItemRemoved shifts rows. Example: 3 disguised apps and the app landing at
            // available index 4 give row 3 + 4 + 2 = 9.
            availableApps.add(app);
            appAdapter.notifyItemInserted(disguisedApps.size() + availableApps.indexOf(app)+2);
            disguisedApps.remove(app);
            appAdapter.notifyItemRemoved(position);

            saveDisguisedApps();
        }
        @Override
        public void onShowApp(int position, AppItem app) {

            // The insert row is the disguised size after the add. Example: the third disguised app
            // is reported at row 3.
            availableApps.remove(app);
            appAdapter.notifyItemRemoved(position);
            disguisedApps.add(app);
            appAdapter.notifyItemInserted(disguisedApps.size());

            saveDisguisedApps();
        }

        public static void onOverlayClick( View v) {
        }

        /**
         * The anonymous PopupController above reaches the overlay and the hint through these
         * accessors. They return null when the overlay was never built.
         */
        public static TextB getHintText( DisguiseLayout activityDisguise) {
            return activityDisguise.hintText;
        }

        public static RelativeLayout getOverlayContainer( DisguiseLayout activityDisguise) {
            return activityDisguise.overlayContainer;
        }
    }
}
