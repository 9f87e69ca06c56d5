/*
 * Screen for managing wallpaper albums: a header view holds a two-column grid driven by
 * ThemeListAdapter, plus an overlay with a picker for the auto-change interval. Album changes are
 * saved through PrefsStore and announced with a setting-change broadcast whose
 * "data_id_notification" extra is 10 after auto-change or selected-album changes and 11 after a
 * new interval. A new album is named in a RenameDialog, made in ActivityMakeAlbum launched through
 * pickLauncher, and returned as JSON to onPickResult, which inserts it at the top. In the adapter,
 * album rows start at position 2, so adapter position p maps to albums.get(p - 2).
 */
package com.welnotix.launcher.ui.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.remiads.utils.AdUtils;

import androidx.activity.result.contract.ActivityResultContracts;
import app.dialog.AgreeCallback;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmDialog2;
import app.dialog.RenameDialog;
import app.album.IconTextView;
import app.album.IntervalListener;
import app.model5.Album;
import app.picker.ThemeListAdapter;
import app.ui.widgets.HeaderView;
import app.ui.widgets.SettingsItemView;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityChangeWallpaper extends BaseActivityOverlayNotification {

    /**
     * Card with six interval buttons in two rows of three; the button equal to selected is marked,
     * and a tap moves the mark and reports the value to listener.
     */
    public class IntervalSelectorView extends CardView implements View.OnClickListener {

        public final int[] intervals = { 5000, 10000, 15000, 20000, 25000, 30000 };
        public final IconTextView[] buttons;
        public IntervalListener listener;
        public long selected;

        public IntervalSelectorView(Context context) {
            super(context);

            // Sizes use the screen width: at 1080 px the elevation is 33.48, the radius 16.2, each
            // row 108 px tall and each button 216 px wide.
            int minDim = getResources().getDisplayMetrics().widthPixels;

            setCardBackgroundColor(Color.WHITE);
            setCardElevation(minDim * 3.1f / 100);
            setRadius(minDim * 1.5f / 100);

            // Starts from the saved interval; if it matches no entry in intervals, no button is
            // marked.
            selected = PrefsStore.getWallpaperTime(context);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            addView(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout rw1 = new LinearLayout(context);
            rw1.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(rw1, ViewGroup.LayoutParams.WRAP_CONTENT, minDim / 10);

            LinearLayout rw2 = new LinearLayout(context);
            rw2.setOrientation(LinearLayout.HORIZONTAL);
            layout.addView(rw2, ViewGroup.LayoutParams.WRAP_CONTENT, minDim / 10);

            buttons = new IconTextView[intervals.length];

            for (int i = 0; i < intervals.length; i++) {
                IconTextView itv = new IconTextView(context);
                itv.setText(LauncherUtils.formatRefreshInterval(intervals[i]));
                itv.setId(intervals[i]);
                itv.setTextColor(Color.BLACK);
                itv.setOnClickListener(this);

                // Indices 0 to 2 go in the first row, 3 to 5 in the second.
                if (i < 3) {
                    rw1.addView(itv, minDim * 2 / 10, ViewGroup.LayoutParams.MATCH_PARENT);
                } else {
                    rw2.addView(itv, minDim * 2 / 10, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                buttons[i] = itv;
            }

            updateSelection();
        }

        public final void updateSelection() {
            for (int i = 0; i < buttons.length; i++) {
                if (selected != intervals[i]) {
                    buttons[i].setImage(R.drawable.bg_im_not_choose);
                } else {
                    buttons[i].setImage(R.drawable.dot_choose_guild);
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Buttons are matched by identity; listener is called without a null check, so
            // setListener must run before the first tap.
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] == v) {
                    selected = intervals[i];
                    updateSelection();

                    listener.onIntervalSelected(intervals[i]);
                    return ;
                }
            }
        }

        public void setListener(IntervalListener listener) {
            this.listener = listener;
        }
    }

    public final ActivityResultLauncher<Intent> pickLauncher;

    public ActivityChangeWallpaper() {
        // Registered in the constructor because the Activity Result API requires registration
        // before the activity reaches STARTED; results arrive in onPickResult.
        pickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
    }

    /**
     * Ignores cancelled results, missing data and an empty "action_data" extra; otherwise the
     * extra is parsed as one Album and added, skipping a null result. albumView is set in
     * onCreate, which runs before any result is delivered.
     */
    private void onPickResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                String data = result.getData().getStringExtra("action_data");
                if (data != null && !data.isEmpty()) {
                    Type type = new ActivityChangeWallpaper$AlbumListTypeToken(this).getType();
                    Album album = new Gson().fromJson(data, type);
                    if (album != null) {
                        albumView.addAlbum(album);
                    }
                }
            }
        }
    }

    /**
     * Implements ThemeListAdapter.ThemeClickListener, so the adapter calls back into
     * onThemeSelected, onPremiumClick, onPreviewClick and onAutoChangeClick.
     */
    public class AlbumWallpaperView extends HeaderView implements ThemeListAdapter.ThemeClickListener {
        public ThemeListAdapter adapter;
        public final ArrayList<Album> albums;
        public final IntervalSelectorView intervalView;
        public final RelativeLayout overlay;

        public AlbumWallpaperView(Context context) {
            super(context);

            showBackButton();
            setTitle(R.string.wallpapers);
            showHelpButton(4);

            // This list is shared with the adapter, so addAlbum and deleteAlbum each save it
            // through PrefsStore.setAlbumWallpapers and send a notify call.
            albums = PrefsStore.getAlbumWallpapers(context);

            adapter = new ThemeListAdapter(context, albums, (item, value) -> applyWallpaper(context, item, value), this);

            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setAdapter(adapter);

            GridLayoutManager lm = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
            // Rows of view type 0 span both columns; all other rows take one of the two.
            lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (adapter.getItemViewType(position) == 0) {
                        return 2;
                    }
                    return 1;
                }
            });
            recyclerView.setLayoutManager(lm);

            int pad = (int) getResources().getDimension(R.dimen.mar_item_theme);

            RelativeLayout.LayoutParams rl5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The bottom margin keeps the grid clear of the navigation size stored in PrefsStore.
            rl5.setMargins(pad, 0, pad, PrefsStore.getNavigationSize(context));
            addToCard(recyclerView, rl5);

            // Full-size tinted overlay that hosts the interval card; it starts transparent and
            // GONE, and a tap on it fades it out.
            overlay = new RelativeLayout(context);
            overlay.setBackgroundColor(Color.parseColor("#20000000"));
            overlay.setAlpha(0f);
            overlay.setOnClickListener(this::onOverlayClicked);
            overlay.setVisibility(GONE);
            addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            intervalView = new IntervalSelectorView(context);
            intervalView.setListener(this::onAlbumSelected);

            RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rl1.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Anchored to the end edge with twice the theme item margin; its vertical place is set
            // later by onPreviewClick.
            rl1.setMargins(0, 0, 2 * (int) getResources().getDimension(R.dimen.mar_item_theme), 0);
            overlay.addView(intervalView, rl1);
        }

        /**
         * Handles the auto-change switch. With no albums, or without premium, the switch is turned
         * back off and nothing is saved, and the non-premium path also shows a dialog leading to
         * the premium screen. When no album is current (-1), the first album becomes current, row
         * 2 is refreshed and its id saved, before the flag is stored and broadcast.
         */
        private void applyWallpaper(Context context, SettingsItemView item, boolean value) {
            if (albums.size() == 0) {
                LauncherUtils.showToast(context, R.string.empty);
                item.setStatus(false);
                return ;
            }
            if (!AdUtils.isPremium(getContext())) {
                item.setStatus(false);
                new ConfirmDialog(
                        getContext(),
                        R.string.wallpapers,
                        R.string.content_go_premium,
                        R.string.go_premium,
                        new ActivityChangeWallpaper$AlbumWallpaperView$PremiumPromptListener(this)
                ).show();
                return ;
            }

            if (adapter.getCurrentTheme() == -1) {
                adapter.setCurrentTheme(albums.get(0).getId());
                adapter.notifyItemChanged(2);

                PrefsStore.setAlbumId(getContext(), albums.get(0).getId());
            }
            PrefsStore.setAutoChangeWallpaper(getContext(), value);
            notifyWallpaperChanged();
        }

        private void onAlbumSelected(long value) {
            // Acts only on a value different from the adapter's current interval; picking the same
            // value leaves the overlay open.
            if (value != adapter.getChangeInterval()) {
                adapter.updateChangeInterval(value);
                PrefsStore.setWallpaperTime(getContext(), value);

                notifyAlbumChanged();

                hideOverlayAnimated();
            }
        }

        private void startMakeAlbum(String data) {
            Intent intent = new Intent(getContext(), ActivityMakeAlbum.class);
            intent.putExtra("action_data", data);
            // The made album comes back through onPickResult.
            pickLauncher.launch(intent);
        }

        @Override
        public void onBackClick(View v) {
            super.onBackClick(v);
            // Closes the activity after the header's own back handling.
            onBackPressed();
        }

        public void addAlbum(Album newAlbum) {
            // New albums go first in the list, which is adapter position 2; the rows after it are
            // rebound because their list indexes shifted. If nothing was current, the new album is
            // selected right away.
            albums.add(0, newAlbum);
            PrefsStore.setAlbumWallpapers(getContext(), albums);

            adapter.notifyItemInserted(2);
            adapter.notifyItemRangeChanged(2, albums.size());

            if (adapter.getCurrentTheme() == -1) {
                onThemeSelected(2);
            }
        }

        @Override
        public void onPremiumClick(final int position) {
            // Asks for confirmation and deletes the album at position - 2 only after the user
            // agrees.
            new ConfirmDialog2(getContext(), getString(R.string.delete) + " \"" + albums.get(position - 2).getName() + "\"?",
                    getString(R.string.content_del_album), getString(R.string.delete), new AgreeCallback() {
                @Override
                public void onAgree() {
                    deleteAlbum(position);
                }

                @Override
                public void onCancel() {

                }
            }).show();
        }

        public final void deleteAlbum(int position) {
            // Album items follow two header rows in the adapter
            ArrayList<String> imagePaths = new ArrayList<>(albums.get(position - 2).getImages());

            // The paths are copied first so the background thread keeps its own list while the
            // album is removed below; the file deletion runs off the main thread.
            Thread thread = new Thread(() -> deleteAlbumFiles(imagePaths));
            thread.start();

            // Checked before the album leaves the list, while position - 2 still points at it:
            // deleting the active album with auto-change on resets the saved album to -1, turns
            // auto-change off, broadcasts, and switches the preview off.
            if (PrefsStore.isAutoChangeWallpaper(getContext()) &&
                    albums.get(position - 2).getId() == adapter.getCurrentTheme()) {

                PrefsStore.setAlbumId(getContext(), -1);
                PrefsStore.setAutoChangeWallpaper(getContext(), false);

                notifyWallpaperChanged();

                adapter.setCurrentTheme(-1);
                adapter.getPreview().setStatus(false);
            }

            // Removal uses the list index, while the notify call below uses the adapter position.
            albums.remove(position - 2);
            PrefsStore.setAlbumWallpapers(getContext(), albums);

            adapter.notifyItemRemoved(position);
        }

        private void deleteAlbumFiles(ArrayList<String> imagePaths) {
            for (String image : imagePaths) {
                LauncherUtils.deleteFileAsync(image);
            }
        }

        @Override
        public void onPreviewClick(View v) {
            // Places the interval card under the tapped view: with window y 400, height 120 and a
            // 16 px margin, translationY is 400 + 120 + 24 = 544.
            int[] loc = new int[2];
            v.getLocationInWindow(loc);
            intervalView.setTranslationY(loc[1] + v.getHeight() + getResources().getDimension(R.dimen.mar_item_theme) * 3f / 2);

            // Made VISIBLE first, then faded from its current alpha to 1 over 300 ms.
            overlay.setVisibility(VISIBLE);
            overlay.animate()
                    .alpha(1.0f)
                    .setDuration(300)
                    .withEndAction(null)
                    .start();
        }

        @Override
        public void onAutoChangeClick() {
            new RenameDialog(
                    getContext(),
                    null,
                    R.string.new_album,
                    R.string.title_make_album,
                    this::startMakeAlbum
            ).show();
        }

        @Override
        public void onThemeSelected(int position) {
            // Saves and marks the album at position - 2 as current, then rebinds the row of the
            // previously current album (first matching id, at i + 2); if old was -1, no row
            // matches.
            PrefsStore.setAlbumId(getContext(), albums.get(position - 2).getId());

            long old = adapter.getCurrentTheme();
            adapter.setCurrentTheme(albums.get(position - 2).getId());

            for (int i = 0; i < albums.size(); i++) {
                if (albums.get(i).getId() == old) {
                    adapter.notifyItemChanged(i + 2);
                    break;
                }
            }
            notifyWallpaperChanged();
        }

        private void hideOverlay() {
            overlay.setVisibility(GONE);
        }

        private void onOverlayClicked(View v) {
            hideOverlayAnimated();
        }

        /**
         * Fades out over 300 ms and only then sets GONE, so the overlay stops taking touches once
         * it is invisible.
         */
        public final void hideOverlayAnimated() {
            overlay.animate()
                    .setDuration(300)
                    .alpha(0f)
                    .withEndAction(this::hideOverlay)
                    .start();
        }
    }

    public AlbumWallpaperView albumView;

    public void notifyWallpaperChanged() {
        // Both notify methods send the same setting-change action, and only the
        // "data_id_notification" value differs: 10 here and 11 in notifyAlbumChanged.
        Intent intent = new Intent("com.welnotix.launcher.setting_change");
        intent.putExtra("data_id_notification", 10);
        sendBroadcast(intent);
    }

    public void notifyAlbumChanged() {
        Intent intent = new Intent("com.welnotix.launcher.setting_change");
        intent.putExtra("data_id_notification", 11);
        sendBroadcast(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The whole screen is one AlbumWallpaperView; albumView must be assigned here for
        // onPickResult to reach it.
        albumView = new AlbumWallpaperView(this);
        setContentView(albumView);
    }
}
