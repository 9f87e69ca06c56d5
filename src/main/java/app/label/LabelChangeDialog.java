/*
 * Shows a header screen with a back button, listing apps in a vertical list so the user can give
 * any of them a custom label. The constructor builds the list around an empty `labels` list, shows
 * a loading dialog and starts `AppLoader`, whose callback fills that same list and refreshes the
 * adapter. Tapping a row opens a rename dialog. A confirmed name is stored on the item, its row is
 * redrawn, and `notifyLabelChanged` broadcasts the change. The hosting context must be an
 * `ActivityChangeLabel`, because the constructor casts it.
 */
package app.label;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ItemAdapter;
import app.dialog.LoadingDialog;
import app.dialog.RenameDialog;
import app.launcher.model.AppItem;
import app.ui.widgets.HeaderView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.database.LayoutStore;
import com.welnotix.launcher.ui.label.ActivityChangeLabel;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.PrefsStore;

import java.util.ArrayList;

public class LabelChangeDialog extends HeaderView implements ItemAdapter.ItemClickListener {
    public final ArrayList<AppItem> labels;
    public final ItemAdapter adapter;
    public final ActivityChangeLabel activity;
    public final LoadingDialog loadingDialog;

    @SuppressLint("NotifyDataSetChanged")
    public LabelChangeDialog(Context context) {
        super(context);
        // A context of any other type throws ClassCastException here, so this view can only be
        // built inside that activity.
        activity = (ActivityChangeLabel) context;

        //header
        showBackButton();
        setTitle(R.string.change_label);


        labels = new ArrayList<>();
        // The adapter is handed the same list object that `onLabelsLoaded` later appends to, so
        // filling `labels` is enough for the adapter to see the data.
        adapter = new ItemAdapter(labels, (MyApp) activity.getApplication(), this);

        //card layout
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin equals the stored navigation size.
        layoutParams.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));
        addToCard(recyclerView, layoutParams);

        //load data
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // The loader reports two lists, and only the first is shown here.
        AppLoader.loadAppsAsync(context, this::onLabelsLoaded);
    }


    private void onLabelsLoaded(ArrayList<AppItem> labels, ArrayList<AppItem> appList) {
        // The dialog is cancelled only if it is still showing.
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        // Loaded items are appended to whatever the list already holds rather than replacing it.
        this.labels.addAll(labels);
        adapter.notifyDataSetChanged();
    }

    private void applyLabelName(AppItem appItem, String newLabel) {
        // A name is ignored only when the item already has a custom label and the new text equals
        // it or is empty. For example, with "Mail" stored, "" or "Mail" is skipped, but with no
        // label stored, "" is still applied.
        if (appItem.getLabelChange() != null && (appItem.getLabelChange().equals(newLabel) || newLabel.isEmpty())) {
            return;
        }

        appItem.setLabelChange(newLabel);
        adapter.refreshItem(appItem);
        // The broadcast goes out only after the item and its row are updated.
        notifyLabelChanged(appItem.getPackageName(), appItem.getClassName(), newLabel);
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        // The header's own back handling runs first, then the activity's back press.
        activity.onBackPressed();
    }

    /**
     * Two package names also persist the label through `LayoutStore` before the broadcast. Every
     * call sends the setting-change action with notification id 1, the package, the class and the
     * label under "data_show_app".
     */
    public final void notifyLabelChanged(String packageName, String className, String label) {
        if (packageName.equals("com.welnotix.launcher.wallpaper")) {
            LayoutStore.setMyWallpaper(getContext(), label);
        } else if (packageName.equals("com.welnotix.launcher.weather")) {
            LayoutStore.setMyWeather(getContext(), label);
        }
        Intent intent = new Intent("com.welnotix.launcher.setting_change");
        intent.putExtra("data_id_notification", 1);
        intent.putExtra("data_pkg", packageName);
        intent.putExtra("data_class_name", className);
        intent.putExtra("data_show_app", label);
        getContext().sendBroadcast(intent);
    }

    // ItemAdapter.ItemClickListener implements
    @Override
    public void onItemClick(final AppItem appItem) {
        // The dialog is prefilled with the custom label when it is non-empty, otherwise with the
        // app's own label.
        String label = appItem.getLabelChange();
        if (label == null || label.isEmpty()) {
            label = appItem.getLabel();
        }
        new RenameDialog(getContext(), label, R.string.content_rename_app, newLabel ->
                applyLabelName(appItem, newLabel)).show();
    }
}
