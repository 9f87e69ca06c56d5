/*
 * Lists the saved led themes in a two-column grid and lets the user pick, edit, create and delete
 * them. The list keeps two null slots at indices 0 and 1 ahead of the themes; loops skip them, and
 * new themes go in at index 2. Editing runs in ActivityCustomLed through an activity result
 * launcher, and onEditResult merges the returned theme by id and saves the whole list with
 * PrefsStore. When the edited theme is the one in use, a setting change is broadcast. The
 * adapter's selected position holds a theme id, not a list index, and is compared against ids
 * throughout.
 */
package com.welnotix.launcher.ui.edge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.EditDeleteDialog;
import app.dialog.RenameDialog;
import app.ui.adapter.ThemeAdapter;
import app.ui.widgets.HeaderView;
import app.ui.widgets.SettingsItemView;
import app.widget.config2.WidgetConfig;
import androidx.activity.result.contract.ActivityResultContracts;
import com.welnotix.launcher.widget.icon.item.ItemData;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.premium.ActivityGoPremiumNew;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.widget.icon.IconLoader;
import com.welnotix.remiads.ads.BannerView;
import com.welnotix.remiads.utils.AdUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityListLed extends BaseActivityOverlayNotification {
    public BannerView adsView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without premium, the edge feature is switched off each time this screen is created,
        // before the list view is built.
        if(!AdUtils.isPremium(this))
            PrefsStore.setEdgeEnabled(this,false);
        setContentView(new ThemeListView(this));
    }

    public class ThemeListView extends HeaderView implements ThemeAdapter.ThemeListener, SettingsItemView.OnStatusChangeListener {
        public ArrayList<WidgetConfig> themes;
        public ThemeAdapter adapter;
        public final ActivityResultLauncher<Intent> editorLauncher;
        @SuppressLint({"NotifyDataSetChanged", "ResourceType"})
        public ThemeListView(Context context) {
            super(context);
//            Register editor result
            editorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditResult);
            setTitle(R.string.led_theme);
            showBackButton();
//            Add banner ad at the bottom
            adsView = new BannerView(context);
            // A fixed id lets the list's ABOVE rule below refer to the banner.
            adsView.setId(851);
            adsView.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            RelativeLayout.LayoutParams adLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // The bottom margin keeps the banner clear of the navigation size stored in
            // PrefsStore.
            adLayoutParams.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));
            addToCard(adsView, adLayoutParams);
//            Add data to list theme
            themes = new ArrayList<>();
            // Two null entries take positions 0 and 1, so theme entries start at index 2.
            themes.add(null);
            themes.add(null);
            ArrayList<WidgetConfig> listTheme = PrefsStore.getLedThemes(context);
            // A null stored list means no list has been saved yet. The defaults are then used, and
            // their preview icons are filled in when IconLoader calls back.
            if (listTheme == null) {
                listTheme = PrefsStore.getDefaultThemes(context);
                themes.addAll(listTheme);
//            Load app icon to preview
                IconLoader.loadMyData(getContext(), this::updateThemePreviews);
            } else themes.addAll(listTheme);
            int margin = (int) getResources().getDimension(R.dimen.mar_item_theme);
            RecyclerView list = new RecyclerView(context);
            RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            listLayoutParams.setMargins(margin, 0, margin, 0);
            listLayoutParams.addRule(RelativeLayout.ABOVE, adsView.getId());
            addToCard(list, listLayoutParams);
            // The adapter is seeded with the id of the theme in use as its selection.
            adapter = new ThemeAdapter(themes, PrefsStore.getThemeInUse(context).getId(), this, this);
            list.setAdapter(adapter);
            GridLayoutManager manager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 1 spans both columns; every other item takes one of the two.
                    return adapter.getItemViewType(position) == 1 ? 2 : 1;
                }
            });
            list.setLayoutManager(manager);
        }

//        Method update theme list preview
        @SuppressLint("NotifyDataSetChanged")
        private void updateThemePreviews(ArrayList<ItemData> list) {
            // Icon groups are assigned round robin: with five themes at indices 2 to 6 and three
            // groups, the themes get groups 0, 1, 2, 0, 1, each taking its group's first icon.
            int position = 0;
            for (int i = 2; i < themes.size(); i++) {
                WidgetConfig theme = themes.get(i);
                ItemData iconGroup = list.get(position++);
                theme.setItemIcon(iconGroup.icons.get(0));
                if (position >= list.size())
                    position = 0;
            }
            // The null check covers a callback that arrives before the adapter is assigned further
            // down the constructor.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
//        Handle on editor result
        private void onEditResult(ActivityResult result) {
            // A cancelled editor, or one that returns no data, leaves the list untouched.
            if (result.getResultCode() != RESULT_OK || result.getData() == null) return;
//            Get data from Intent
            String dataIntent = result.getData().getStringExtra("data_intent");
            if (dataIntent == null || dataIntent.isEmpty()) return;
            Type type = new ThemeTypeToken(this).getType();
            WidgetConfig theme = new Gson().fromJson(dataIntent, type);
//            if theme is not null we create a new theme or update theme in use
            if (theme != null) {
//                Check if theme exits or not in themes
                boolean isCreateNew = true;
                // Themes match by id, and the edited copy replaces the old object at the same
                // index, so its grid position does not move.
                for (WidgetConfig themeC : themes) {
                    if (themeC != null && themeC.getId() == theme.getId()) {
                        int position = themes.indexOf(themeC);
                        themes.remove(themeC);
                        themes.add(position, theme);
                        adapter.notifyItemChanged(position);
                        isCreateNew = false;
                        break;
                    }
                }
//                if theme is not exits in themes we insert it to list
                if (isCreateNew) {
                    // A new theme goes to index 2, the first slot after the placeholders. Rows
                    // from there to the end are refreshed because their positions shifted.
                    themes.add(2, theme);
                    adapter.notifyItemInserted(2);
                    adapter.notifyItemRangeChanged(2, themes.size() - 2);
                }
//               Save themes
                PrefsStore.setLedThemes(getContext(), themes);
                // getSelectedPosition holds the id of the theme in use, so this checks whether the
                // edited theme is that one. If so, it is stored as the theme in use and id 9 is
                // broadcast.
                if (adapter.getSelectedPosition() == theme.getId() && getContext() != null) {
                    PrefsStore.setThemeInUse(getContext(), theme);
//                    Send notification when theme lib change is Selected theme
                    Intent intent = new Intent("com.welnotix.launcher.setting_change");
                    intent.putExtra("data_id_notification", 9);
                    getContext().sendBroadcast(intent);
                }
            }
        }

        private void createTheme(String name) {
//            Clone a new theme from default theme
            WidgetConfig theme = PrefsStore.getDefaultTheme(getContext());
            // An empty name keeps the name that came with the default theme.
            if (!name.isEmpty())
                theme.setName(name);
//            Give it the next free id, then open editor
            int maxId = 0;
            for (WidgetConfig themeC : themes) {
                if (themeC != null && themeC.getId() > maxId) {
                    maxId = themeC.getId();
                }
            }
            // The new id is one above the highest existing id, so ids 1, 2 and 5 give 6, and with
            // no themes it is 1. Nothing is added to the list until the editor returns the theme.
            maxId++;
            theme.setId(maxId);
            openEditor(theme);
        }

        @Override
        public void onBackClick(View v) {
            super.onBackClick(v);
            onBackPressed();

        }

//        method show dialog confirm delete theme
        public final void confirmDelete(WidgetConfig theme) {
            if (getContext() == null) return;
            new ConfirmDialog2(getContext(), getString(R.string.delete) + " \"" + theme.getName() + "\"?", getString(R.string.content_del_theme), getString(R.string.delete), new AgreeCallback() {
                @Override
                public void onAgree() {
//                    Delete theme
                    adapter.notifyItemRemoved(themes.indexOf(theme));
                    themes.remove(theme);
                    PrefsStore.setLedThemes(getContext(), themes);
                }

                @Override
                public void onCancel() {
//                    Cancel
                }
            }).show();
        }
//        Method open Editor
        public final void openEditor(WidgetConfig theme) {
            Intent intent = new Intent(getContext(), ActivityCustomLed.class);
            // With a null theme no extra is sent, so the editor starts from the default theme.
            if (theme != null) {
                intent.putExtra("data_intent", new Gson().toJson(theme));
            }
            editorLauncher.launch(intent);
        }

//        On status changed
        @Override
        public void onStatusChanged(SettingsItemView view, boolean isChecked) {
            if (getContext() == null) return;
//            Check purchase if user change status
            if (!AdUtils.isPremium(getContext())) {
                // Without premium, the switch is forced back off and a dialog offers the premium
                // screen; nothing is saved or broadcast.
                view.setStatus(false);
                new ConfirmDialog(getContext(), R.string.led_theme, R.string.content_go_premium, R.string.go_premium,new AgreeCallback() {
                    @Override
                    public void onAgree() {
//            Go to screen go premium
                        getContext().startActivity(new Intent(getContext(), ActivityGoPremiumNew.class));
                    }

                    @Override
                    public void onCancel() {
//                        Cancel
                    }
                }).show();
                return;
            }
//                Save status to Preferences
            PrefsStore.setEdgeEnabled(getContext(), isChecked);
//                Send notification about the status change
            Intent intent = new Intent("com.welnotix.launcher.setting_change");
            // Id 8 on the setting_change broadcast reports the edge switch, while theme changes
            // use id 9.
            intent.putExtra("data_id_notification", 8);
            getContext().sendBroadcast(intent);
        }

//        On theme clicked
        @Override
        public void onThemeSelected(WidgetConfig theme) {
            if (getContext() == null) return;
            // Agreeing opens the editor. Cancelling serves as the delete choice and shows the
            // delete confirmation 200 ms later, posted to the current thread's looper.
            new EditDeleteDialog(getContext(), theme.getName(), new AgreeCallback() {
                @Override
                public void onAgree() {
                    openEditor(theme);
                }

                @Override
                public void onCancel() {
//                    Delay 200ms and call confirmDelete theme
                    new Handler().postDelayed(() -> confirmDelete(theme), 200L);
                }
            }).show();
        }

        @Override
        public void onPremiumClicked(WidgetConfig theme) {
            if(getContext()==null)return;
//          Create new theme if user click add button
            if(theme == null){
                new RenameDialog(getContext(), null, R.string.make_theme, R.string.title_name, name->createTheme(name)).show();
                return;
            }
//            Save theme to use
            if (theme.getId() != adapter.getSelectedPosition()) {
                PrefsStore.setThemeInUse(getContext(), theme);
//            Update on UI
                int position = -1;
                // The previous selection is found by id before setSelectedPosition replaces it, so
                // both rows can be refreshed; position stays -1 when no listed theme has that id.
                for (WidgetConfig themeC : themes) {
                    if (themeC != null && themeC.getId() == adapter.getSelectedPosition()) {
                        position = themes.indexOf(themeC);
                        break;
                    }
                }
                adapter.setSelectedPosition(theme.getId());
                if (position != -1) {
                    adapter.notifyItemChanged(position);
                }
                adapter.notifyItemChanged(themes.indexOf(theme));
                if (getContext() != null) {
                    Intent intent = new Intent("com.welnotix.launcher.setting_change");
                    intent.putExtra("data_id_notification", 9);
                    getContext().sendBroadcast(intent);
                }
            }
        }
    }
//    On Destroy
    @Override
    public void onDestroy() {
        // The banner follows the activity lifecycle: it is paused in onPause, resumed in onResume
        // and destroyed here.
        adsView.destroyAd();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        adsView.pauseAd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adsView.resumeAd();
    }
}
