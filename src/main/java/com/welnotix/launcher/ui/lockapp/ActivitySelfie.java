/*
 * Shows the intruder selfie photos saved in the selfie directory, together with a switch that
 * turns selfie capture on or off and a row for choosing how many chances are allowed. The
 * activity's whole UI is SelfieView, which is built in code as a card. The card holds the switch
 * row, a divider, the chances row, another divider, and then a vertical RecyclerView. The
 * constructor ends by calling startLoading. That starts a worker thread which turns file names
 * into WeatherItem entries and posts them through a Handler to refreshList on the constructing
 * thread. The photos list backs the adapter, and both onItemRemove and refreshList change it.
 */
package com.welnotix.launcher.ui.lockapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter3.ItemActionListener;
import app.adapter3.SelectedItemAdapter;
import app.dialog.ChancesDialog;
import app.dialog.WallpaperPreviewDialog;
import app.launcher.model.AppItem;
import app.ui.widgets.HeaderView;
import app.ui.widgets.SettingsItemView;

import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.custom.TextM;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import weather.item.WeatherItem;

import java.io.File;
import java.util.ArrayList;

public class ActivitySelfie extends BaseActivityOverlayNotification {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SelfieView is an inner class, so it can call activity methods such as isDestroyed,
        // getString and onBackPressed directly.
        setContentView(new SelfieView(this));
    }

    /**
     * Receives row clicks and removals from the adapter as ItemActionListener. The photos list is
     * the adapter's data and must only be changed on the main thread, followed by an adapter
     * notification.
     */
    public class SelfieView extends HeaderView implements ItemActionListener {
        public final SelectedItemAdapter adapter;
        public final ArrayList<WeatherItem> photos;
        public final TextM chancesText;

        @SuppressLint({"ResourceType", "SetTextI18n"})
        public SelfieView(Context context) {
            super(context);
            showBackButton();
            setTitle(R.string.intruder_selfie);
            // Despite its name this value is the screen width in pixels, and every size below
            // scales with it. On a 1080 px screen, heightItem is 14*1080/100 = 151 and
            // widthIndicator is 1080/20 = 54.
            int widthInDP = getResources().getDisplayMetrics().widthPixels;
            int heightItem = 14 * widthInDP / 100;
            int widthIndicator = widthInDP / 20;
            int marPadding = (int) getResources().getDimension(R.dimen.mar_item_theme);
            SettingsItemView itemEnableSelfie = new SettingsItemView(context);
            // The switch starts from the stored preference, and each toggle writes the new state
            // back through onEnabledChanged.
            itemEnableSelfie.addStatusSwitch((view, b) -> this.onEnabledChanged(view, b), PrefsStore.isCameraSelfieEnabled(context));
            itemEnableSelfie.bindItem(0, R.string.enable);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem);
            params.setMargins(2 * marPadding, 0, 0, 0);
            addToCard(itemEnableSelfie, params);

            // RelativeLayout rules such as BELOW point at view ids, so the dividers and the
            // chances row get fixed ids that later rules can reference.
            int idDevider1 = 1110;
            View divider1 = new View(context);
            divider1.setId(idDevider1);
            divider1.setBackgroundColor(Color.parseColor("#E3E3E3"));
            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            params4.addRule(RelativeLayout.BELOW, itemEnableSelfie.getId());
            addToCard(divider1, params4);

            int idItemChooseResponse = 1111;
            RelativeLayout itemChooseResponse = new RelativeLayout(context);
            itemChooseResponse.setId(idItemChooseResponse);
            // Tapping anywhere on the row opens the chances dialog.
            itemChooseResponse.setOnClickListener(view -> showChancesDialog(view));
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightItem);
            params1.addRule(RelativeLayout.BELOW, divider1.getId());
            addToCard(itemChooseResponse, params1);


            View indicator3 = new View(getContext());
            indicator3.setBackgroundResource(R.drawable.ic_item_next_main);
            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(widthIndicator, widthIndicator);
            params3.addRule(RelativeLayout.ALIGN_PARENT_END);
            params3.addRule(RelativeLayout.CENTER_VERTICAL);
            // The right margin is four fifths of the indicator width, for example 4*54/5 = 43 px
            // on a 1080 px screen.
            params3.setMargins(0, 0, 4 * widthIndicator / 5, 0);
            itemChooseResponse.addView(indicator3, params3);

            int idViewFakeCenter = 1113;
            View viewFakeCenter = new View(context);
            viewFakeCenter.setId(idViewFakeCenter);
            // This invisible line is centred vertically. The title is placed above it and the
            // count below it, so the two texts sit as a pair around the row's middle. Math.max
            // keeps the height at least 1 px on narrow screens; 1080/200 gives 5 px.
            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, widthInDP / 200));
            params5.addRule(RelativeLayout.CENTER_VERTICAL);
            params5.setMargins(2 * marPadding, 0, 0, 0);
            itemChooseResponse.addView(viewFakeCenter, params5);
            TextView textEnterTitle = new TextM(context);
            textEnterTitle.setTextColor(Color.BLACK);
            textEnterTitle.setText(R.string.chances_allowed);
            // The title is 4% of the width in pixels (43.2 px at 1080), and the count below uses
            // 3.1% (33.5 px).
            textEnterTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * widthInDP / 100);
            // add textEnterTitle
            RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params6.addRule(RelativeLayout.ABOVE, viewFakeCenter.getId());
            params6.addRule(RelativeLayout.ALIGN_START, viewFakeCenter.getId());
            itemChooseResponse.addView(textEnterTitle, params6);

            chancesText= new TextM(context);
            chancesText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.1f * widthInDP / 100);
            chancesText.setTextColor(Color.parseColor("#686868"));
            RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params7.addRule(RelativeLayout.BELOW, viewFakeCenter.getId());
            params7.addRule(RelativeLayout.ALIGN_START, viewFakeCenter.getId());
            itemChooseResponse.addView(chancesText, params7);
            // Shows the stored chance count followed by the localized word. updateChancesText
            // rebuilds this same string after the dialog closes.
            chancesText.setText(PrefsStore.getNumChances(context)+" "+context.getString(R.string.chances));
            int idDevider2 = 1116;
            View divider2 = new View(context);
            divider2.setId(idDevider2);
            divider2.setBackgroundColor(Color.parseColor("#E3E3E3"));
            RelativeLayout.LayoutParams params16 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
            params16.addRule(RelativeLayout.BELOW, itemChooseResponse.getId());
            addToCard(divider2, params16);
            // The list starts empty and is filled later by refreshList once the worker thread
            // posts its results.
            photos = new ArrayList<>();
            adapter = new SelectedItemAdapter(photos,this);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.addRule(RelativeLayout.BELOW, divider2.getId());
            // Everything below the second divider goes to the photo list.
            addToCard(recyclerView, params2);

            // Loading is started last, because refreshList needs both photos and adapter to be
            // assigned already.
            startLoading();
        }

        /**
         * Handler callback that runs on the main thread. If the activity is being destroyed,
         * finishing or recreated, the result is dropped. It always returns true, so the message
         * counts as handled.
         */
        private boolean refreshList(Message message) {
            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                return true;
            }
            @SuppressWarnings("unchecked")
            ArrayList<WeatherItem> loaded = (ArrayList<WeatherItem>) message.obj;
            // Inserting at index 0 puts the newly loaded entries ahead of anything already in the
            // list.
            photos.addAll(0, loaded);
            if (photos.size() > 0){
                // An empty result makes no adapter refresh.
                adapter.notifyDataSetChanged();
            }
            return true;
        }

        /**
         * Runs on the worker thread started by startLoading. If the directory cannot be listed or
         * is empty, no message is posted and the list stays empty.
         */
        private void loadPhotos(Handler handler) {
            String camera = LauncherUtils.getSelfieDir(getContext());
            File cameraDir = new File(camera);
            String[] files = cameraDir.list();
            if (files == null || files.length == 0) {
                return;
            }
            ArrayList<WeatherItem> loaded = new ArrayList<>();
            for (String file : files) {
                // file names are <package>_<time>.<extension>
                final int i = file.indexOf("_");
                final int j = file.lastIndexOf(".");
                // The name is split at the first underscore and the last dot. For
                // "com.foo_1234.jpg", i = 7 and j = 12, which gives package "com.foo" and time
                // 1234. Names lacking either character are skipped.
                if (i != -1 && j != -1 && i != j) {
                    try {
                        final String packageName = file.substring(0, i);
                        // If the time part is not a number, or the last dot comes before the
                        // underscore, an exception is thrown here. The empty catch then skips that
                        // file.
                        final long time = Long.parseLong(file.substring(i + 1, j));
                        AppItem item = AppLoader.findAppByPackage(getContext(), packageName);

                        if (item != null) {
                            // Adding each entry at index 0 reverses the directory listing order.
                            // The title holds the file name, which onItemRemove and onItemClick
                            // later use to locate the file.
                            loaded.add(0, new WeatherItem(file, item.getLabel(), LauncherUtils.formatDateTime(time),item.getIcon()));
                        }else{
                            // If no installed app matches the package, the entry shows the
                            // localized unknown label and has no icon.
                            loaded.add(0, new WeatherItem(file, getString(R.string.unknown), LauncherUtils.formatDateTime(time),null));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Posts the finished list, with what set to 1, to the handler's thread, where
            // refreshList reads it from obj.
            handler.obtainMessage(1, loaded).sendToTarget();
        }

        @Override
        public void onBackClick(View view) {
            super.onBackClick(view);
            // The header's back button closes the activity.
            onBackPressed();
        }

        public final void startLoading() {
            // A Handler built without a Looper binds to the calling thread's looper. Because this
            // is called from the constructor during onCreate, refreshList runs on the main thread.
            final Handler handler = new Handler(this::refreshList);
            new Thread(() -> loadPhotos(handler)).start();
        }

        @Override
        public void onItemRemove(int position) {
            // Builds the path from the selfie directory and the stored file name and deletes the
            // file asynchronously. The entry is then removed at once, and only that position is
            // notified.
            LauncherUtils.deleteFileAsync(LauncherUtils.getSelfieDir(getContext()) + "/" + photos.get(position).getTitle());
            photos.remove(position);
            adapter.notifyItemRemoved(position);
        }

        private void onEnabledChanged(SettingsItemView view, boolean isEnabled) {
            // Only stores the preference; nothing else on this screen changes.
            PrefsStore.setCameraSelfieEnabled(getContext(), isEnabled);
        }

        private void updateChancesText() {
            chancesText.setText(PrefsStore.getNumChances(getContext()) + " " + getContext().getString(R.string.chances));
        }
        @SuppressLint("SetTextI18n")
        public final void showChancesDialog(View view) {
            // The dialog's callback refreshes the count text after the user picks a value.
            new ChancesDialog(getContext(), () -> updateChancesText()).show();
        }

        @Override
        public void onItemClick(int position) {
            // Opens a preview of the photo, identified by the file name stored as the item's
            // title.
            new WallpaperPreviewDialog(getContext(), photos.get(position).getTitle()).show();
        }
    }
}
