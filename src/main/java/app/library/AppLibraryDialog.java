/*
 * Shows a list of installed apps with their categories and lets the user reassign an app's
 * category. The constructor builds a fixed category list and wires a RecyclerView to a
 * ThemeListAdapter over the apps list. It then shows a loading dialog and starts an asynchronous
 * app load, which fills that list and hides the dialog. Clicking an item opens a single-choice
 * dialog. Choosing a different category updates the item, refreshes its row and broadcasts the
 * change.
 */
package app.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.library.ActivityChangeLibrary;
import com.welnotix.launcher.utils.AppLoader;
import com.welnotix.launcher.utils.PrefsStore;

import app.dialog.LoadingDialog;
import app.dialog.SingleChoiceDialog;
import categories.AppCategory;
import app.launcher.model.AppItem;
import app.ui.themelist.ThemeListAdapter;
import app.ui.widgets.HeaderView;

import java.util.ArrayList;

public class AppLibraryDialog extends HeaderView implements ThemeListAdapter.OnItemClickListener {
    public final ActivityChangeLibrary activity;

    public final ArrayList<AppItem> apps;
    public final ArrayList<AppCategory> categories;

    public final ThemeListAdapter adapter;

    public final LoadingDialog loadingDialog;

    @SuppressLint("NotifyDataSetChanged")
    public AppLibraryDialog(Context context) {
        super(context);
        // The context must be an ActivityChangeLibrary; any other context throws
        // ClassCastException here.
        activity = (ActivityChangeLibrary) context;

        showBackButton();
        setTitle(R.string.app_library);

        apps = new ArrayList<>();

        categories = new ArrayList<>();
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_GAME, context.getString(R.string.game)));
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_AUDIO, context.getString(R.string.audio)));
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_VIDEO, context.getString(R.string.video)));
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_IMAGE, context.getString(R.string.image)));
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_SOCIAL, context.getString(R.string.social)));
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_NEWS, context.getString(R.string.news)));
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_MAPS, context.getString(R.string.maps)));
        categories.add(new AppCategory(ApplicationInfo.CATEGORY_PRODUCTIVITY, context.getString(R.string.productivity)));
        // -1 matches ApplicationInfo.CATEGORY_UNDEFINED, the value for apps with no declared
        // category.
        categories.add(new AppCategory(-1, context.getString(R.string.undefined)));

        // The adapter reads the same list that onAppsLoaded fills, so loaded apps appear after
        // notifyDataSetChanged.
        adapter = new ThemeListAdapter(apps, categories, (MyApp) activity.getApplication(), this);

        RecyclerView listView = new RecyclerView(context);
        listView.setHasFixedSize(true);
        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // A bottom margin equal to the stored navigation size keeps the last rows above the
        // navigation area.
        lp.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));

        addToCard(listView, lp);

        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        // Results arrive in onAppsLoaded, which ignores the icons list.
        AppLoader.loadAppsAsync(context, this::onAppsLoaded);
    }

    private void onAppsLoaded(ArrayList apps, ArrayList icons) {
        // The dialog is cancelled only if it is still showing.
        if (loadingDialog.isShowing()) loadingDialog.cancel();
        this.apps.addAll(apps);
        adapter.notifyDataSetChanged();
    }

    private void changeCategory(AppItem item, int category) {
        // Picking the current category does nothing, so no broadcast is sent.
        if (category != item.getCategory()) {
            item.setCategory(category);
            adapter.refreshItem(item);
            sendSettingChange(item.getPackageName(), item.getClassName(), category);
        }
    }

    @Override
    public void onBackClick(View v) {
        super.onBackClick(v);
        // Back also closes the host activity after the header's own handling.
        activity.onBackPressed();
    }

    // send broadcast about the app's category change
    public final void sendSettingChange(String pkgName, String className, int category) {
        // The extras carry a fixed id of 3, the package and class name that identify the app, and
        // the new category under data_show_app.
        Intent intent = new Intent("com.welnotix.launcher.setting_change");
        intent.putExtra("data_id_notification", 3);
        intent.putExtra("data_pkg", pkgName);
        intent.putExtra("data_class_name", className);
        intent.putExtra("data_show_app", category);
        getContext().sendBroadcast(intent);
    }

    @Override
    public void onItemClick(AppItem data) {
        // The dialog is given the item's current category, and the chosen value goes to
        // changeCategory.
        new SingleChoiceDialog(getContext(), categories, data.getCategory(), category -> changeCategory(data, category)).show();
    }
}
