/*
 * Builds a named album of images and hands it back to the caller as JSON. onCreate takes the album
 * name from the "action_data" extra, shows AlbumPickerView and opens the image picker at once. A
 * picked image goes through a UCrop crop into a new file, and the cropped path is appended to the
 * album and to the grid. Done serializes the album with Gson into the "action_data" result extra;
 * the shouldSave flag, cleared there, decides whether onDestroy deletes the album's files.
 * AlbumEditView works on the same album, letting the user toggle device images, grouped by
 * media-store bucket, into a horizontal strip through a sliding panel.
 */
package com.welnotix.launcher.ui.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PhotoAdapter;

import app.album.ItemPhotoListener;

import app.model5.Album;

import app.picker.AlbumListAdapter;
import app.picker.ItemSelectListener;
import app.picker.PhotoListAdapter;
import app.picker.StringListAdapter;

import app.ui.widgets.HeaderView;

import app.widget2.SlideDismissHelper;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.ImagePicker;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

public class ActivityMakeAlbum extends BaseActivityOverlayNotification {

    /**
     * Set to the crop destination before UCrop starts, then replaced by UCrop's reported output
     * path if there is one.
     */
    public String outputPath;
    public AlbumPickerView pickerView;
    public Album album;
    /**
     * Stays false if onCreate finishes early, is true once the picker view is shown, and is
     * cleared only by AlbumPickerView's Done; while it is true onDestroy deletes the album's image
     * files.
     */
    public boolean shouldSave;

    /**
     * Hands each path to LauncherUtils.deleteFileAsync in list order; an empty list does nothing.
     */
    public static void deleteFiles(ArrayList<String> paths) {
        for (String p : paths) LauncherUtils.deleteFileAsync(p);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty picker and crop results are ignored, so the album is left as it was.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        // Request code 1 is the one passed to ImagePicker.pickImage in onPhotoClick.
        if (requestCode == 1) {
            // The file name is the current clock in milliseconds, so a clock of 123456 gives
            // 123456.jpg in the wallpaper change directory.
            String name = System.currentTimeMillis() + ".jpg";
            outputPath = LauncherUtils.getWallpaperChangeDir(this) + "/" + name;
            // The first two small sizes set the crop aspect ratio as x:y, and the cropped result
            // is capped at 1500 by 1500 pixels.
            int[] dims = PrefsStore.getSmallSizes(this);
            UCrop.of(data.getData(), Uri.fromFile(new File(outputPath)))
                    .withAspectRatio(dims[0], dims[1])
                    .withMaxResultSize(1500, 1500)
                    .start(this);
        } else if (requestCode == 69) {
            // Result of the UCrop screen
            if (UCrop.getOutput(data) != null) {
                outputPath = UCrop.getOutput(data).getPath();
            }
            // The album list is changed first, because notifyPhotoAdded reads its new size to find
            // the inserted position.
            album.addImage(outputPath);
            pickerView.notifyPhotoAdded();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The album is created before the name check, so onDestroy can always read it even when
        // the activity finishes right away.
        album = new Album();
        String title = getIntent().getStringExtra("action_data");
        // Without a name the activity closes before any view is set and before shouldSave is
        // turned on, so nothing gets deleted.
        if (title == null) {
            finish();
            return;
        }
        album.setName(title);
        pickerView = new AlbumPickerView(this);
        setContentView(pickerView);
        shouldSave = true;
        // Acts like a tap on position 0, the add cell, so the picker opens as soon as the screen
        // appears.
        pickerView.onPhotoClick(0);
    }

    @Override
    public void onDestroy() {
        // Cropped files of an album that was not confirmed are removed
        if (shouldSave && album.getImages().size() > 0) {
            // The paths are copied first so the background deletion works on its own list rather
            // than the album's.
            final ArrayList<String> toDelete = new ArrayList<>(album.getImages());
            new Thread(() -> deleteFiles(toDelete)).start();
        }
        super.onDestroy();
    }

    /**
     * A three-column grid in which position 0 is the add cell and the image at album index i sits
     * at position i + 1; the adapter is given the album's image list.
     */
    public class AlbumPickerView extends HeaderView implements ItemPhotoListener {

        public final PhotoListAdapter photoAdapter;

        public AlbumPickerView(Context context) {
            super(context);
            showBackButton();
            setTitle(R.string.album);
            // The header's premium button is reused as the Done button.
            premiumButton.setImageResource(R.drawable.ic_done_add_photo);
            premiumButton.setBackgroundColor(Color.TRANSPARENT);
            premiumButton.setOnClickListener(view1 -> onDoneClicked(view1));
            // For a 1000 px wide screen the margin is 20 px on the top and sides; the bottom
            // margin is the navigation bar size instead.
            int margin = getResources().getDisplayMetrics().widthPixels / 50;
            RecyclerView photoRecycler = new RecyclerView(context);
            photoAdapter = new PhotoListAdapter(album.getImages(), this);
            photoRecycler.setAdapter(photoAdapter);
            photoRecycler.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
            RelativeLayout.LayoutParams photoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            photoLp.setMargins(margin, margin, margin, PrefsStore.getNavigationSize(context));
            addToCard(photoRecycler, photoLp);
        }

        @Override
        public void onBackClick(View view) {
            super.onBackClick(view);
            onBackPressed();
        }

        /**
         * Done is hidden while the album is empty and shown once it holds an image.
         */
        public final void updateDoneVisibility() {
            if (album.getImages().size() == 0) {
                premiumButton.setVisibility(GONE);
            } else {
                premiumButton.setVisibility(VISIBLE);
            }
        }

        public final void onDoneClicked(View view) {
            // An empty album returns nothing and leaves the screen open.
            if (album.getImages().size() == 0) return;
            // Cleared before finish so onDestroy keeps the files the returned album points to.
            shouldSave = false;
            // The album id is the current time in milliseconds.
            album.setId(System.currentTimeMillis());
            Intent result = new Intent();
            Gson gson = new Gson();
            result.putExtra("action_data", gson.toJson(album));
            setResult(Activity.RESULT_OK, result);
            finish();
        }

        public void notifyPhotoAdded() {
            // Because of the add cell, the new last image at index size - 1 sits at position size;
            // after the first image, size 1 gives position 1.
            photoAdapter.notifyItemInserted(album.getImages().size());
            updateDoneVisibility();
        }

        @Override
        public void onRemoveClick(int itemPos) {
            // Position 0 is the add cell and has no image; position p maps to album index p - 1,
            // so p = 3 removes the third image.
            if (itemPos == 0) return;
            final String imagePath = album.getImages().get(itemPos - 1);
            album.removeImageAt(itemPos - 1);
            photoAdapter.notifyItemRemoved(itemPos);
            // The path is read before the removal so the deletion thread still has it after the
            // album entry is gone.
            new Thread(() -> LauncherUtils.deleteFileAsync(imagePath)).start();
            updateDoneVisibility();
        }

        @Override
        public void onPhotoClick(int itemPos) {
            // Only the add cell opens the picker, with request code 1, which onActivityResult
            // expects.
            if (itemPos == 0) ImagePicker.pickImage(ActivityMakeAlbum.this, 1);
        }
    }

    /**
     * A horizontal strip of the album's images sits above a two-column grid of device image
     * buckets; choosing a bucket slides up a panel in which each tap adds or removes that image
     * from the album.
     */
    public class AlbumEditView extends HeaderView {

        public final RecyclerView photoStrip;
        public final PhotoAdapter stripAdapter;
        public final ArrayList<Album> albums;
        public final AlbumListAdapter albumAdapter;
        public final StringListAdapter selectedAdapter;
        public final LinearLayout overlay;
        public final LinearLayout panel;
        /**
         * The panel's downward shift while hidden; showOverlay animates it back to 0 and
         * hideOverlayAnimated returns it here.
         */
        public final int hiddenOffset;

        @SuppressLint("ResourceType")
        public AlbumEditView(Context context) {
            super(context);
            hiddenOffset = PrefsStore.getSmallSizes(context)[1];
            showBackButton();
            setTitle(R.string.album);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // On a 1000 px screen spacing is 40 and a thumbnail 160, so the strip is 40 * 2 + 160
            // = 240 px tall.
            int spacing = screenWidth / 25;
            int thumbSize = screenWidth * 4 / 25;
            photoStrip = new RecyclerView(context);
            // A fixed id lets the bucket grid below use RelativeLayout.BELOW against the strip.
            photoStrip.setId(54);
            photoStrip.setHasFixedSize(true);
            addToCard(photoStrip, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, spacing * 2 + thumbSize));
            stripAdapter = new PhotoAdapter(album.getImages(), new PhotoAdapter.OnPhotoActionListener() {
                @Override
                public void onDeleteClick(int index) {
                    // The strip has no add cell, so the adapter index is the album index itself.
                    album.removeImageAt(index);
                    stripAdapter.notifyItemRemoved(index);
                    updateStripVisibility();
                }

                @Override
                public void onPhotoClick(int index) {}
            });
            photoStrip.setAdapter(stripAdapter);
            photoStrip.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            updateStripVisibility();
            albums = new ArrayList<>();
            albumAdapter = new AlbumListAdapter(albums, new ItemSelectListener() {
                @Override
                public void onSelected(int itemPos) {
                    // The panel grid is filled with the chosen bucket's image URIs before it is
                    // shown.
                    selectedAdapter.replaceItems(albums.get(itemPos).getImages());
                    showOverlay();
                }
            });
            RecyclerView albumRecycler = new RecyclerView(context);
            albumRecycler.setAdapter(albumAdapter);
            albumRecycler.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false));
            RelativeLayout.LayoutParams albumLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            albumLp.setMargins(0, 0, 0, PrefsStore.getNavigationSize(context));
            // The grid is placed under the strip and keeps a bottom margin of the navigation bar
            // size.
            albumLp.addRule(RelativeLayout.BELOW, photoStrip.getId());
            addToCard(albumRecycler, albumLp);
            loadAlbumsAsync();
            overlay = new LinearLayout(context);
            overlay.setOrientation(LinearLayout.VERTICAL);
            overlay.setBackgroundColor(Color.parseColor("#40000000"));
            overlay.setVisibility(GONE);
            overlay.setAlpha(0.0f);
            overlay.setOnClickListener(view1 -> onOverlayClick(view1));
            addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            panel = new LinearLayout(context);
            // The panel starts shifted down by hiddenOffset, so the first showOverlay slides it
            // in.
            panel.setTranslationY(hiddenOffset);
            panel.setGravity(Gravity.CENTER_HORIZONTAL);
            panel.setOrientation(LinearLayout.VERTICAL);
            panel.setBackground(LauncherUtils.createTopRoundedDrawable(Color.parseColor("#faf7f7f7"), screenWidth * 21 / 100));
            LinearLayout.LayoutParams panelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The panel starts a third of the screen width below the top, leaving the dimmed
            // overlay visible above it.
            panelLp.setMargins(0, screenWidth / 3, 0, 0);
            overlay.addView(panel, panelLp);
            View handle = new View(context);
            handle.setBackgroundResource(R.drawable.bg_view_close);
            // The drag handle is 9.6% of the screen width wide and 1.3% tall, with 2.4% above and
            // below it.
            LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams((int) (screenWidth * 9.6f / 100), (int) (screenWidth * 1.3f / 100));
            int handleMargin = (int) (screenWidth * 2.4f / 100);
            handleLp.setMargins(0, handleMargin, 0, handleMargin);
            panel.addView(handle, handleLp);
            RecyclerView panelRecycler = new RecyclerView(context);
            panelRecycler.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
            LinearLayout.LayoutParams panelRecyclerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            panelRecyclerLp.setMargins(spacing / 2, 0, spacing / 2, 0);
            panel.addView(panelRecycler, panelRecyclerLp);
            selectedAdapter = new StringListAdapter(album.getImages(), new ItemSelectListener() {
                @Override
                public void onSelected(int itemPos) {
                    // Toggles the tapped image: one already in the album is removed and the strip
                    // is told its former index; a new one is appended and the strip scrolls to it.
                    boolean isNew = true;
                    String selectedImage = selectedAdapter.itemAt(itemPos);
                    for (String img : album.getImages()) {
                        if (selectedImage.equals(img)) {
                            isNew = false;
                            int removeIndex = album.getImages().indexOf(img);
                            album.removeImage(img);
                            stripAdapter.notifyItemRemoved(removeIndex);
                            // The loop stops right after the removal, so it never carries on over
                            // the changed list.
                            break;
                        }
                    }
                    if (isNew) {
                        album.addImage(selectedImage);
                        stripAdapter.notifyItemInserted(album.getImages().size() - 1);
                        photoStrip.smoothScrollToPosition(album.getImages().size() - 1);
                    }
                    // The tapped cell is rebound and the strip and Done button follow the album's
                    // new size.
                    selectedAdapter.notifyItemChanged(itemPos);
                    updateStripVisibility();
                }
            });
            panelRecycler.setAdapter(selectedAdapter);
            // When the helper dismisses the panel, the overlay is hidden at once without the fade.
            new SlideDismissHelper(panelRecycler, panel, true, () -> hideOverlayImmediately());
            premiumButton.setImageResource(R.drawable.ic_done_add_photo);
            premiumButton.setBackgroundColor(Color.TRANSPARENT);
            premiumButton.setOnClickListener(view1 -> onDoneClicked(view1));
        }

        private void onOverlayClick(View view) {
            hideOverlayAnimated();
        }

        public final void hideOverlayAnimated() {
            overlay.animate().alpha(0.0f).setDuration(400L).start();
            // Both animations last 400 ms; the overlay turns GONE only when the panel's slide
            // ends, so it keeps taking touches until then.
            panel.animate().translationY(hiddenOffset).setDuration(400L).withEndAction(() -> hideOverlayView()).start();
        }

        private void hideOverlayImmediately() {
            overlay.setVisibility(GONE);
            // Alpha is reset to 0 so the next showOverlay fades in from fully transparent.
            overlay.setAlpha(0.0f);
        }

        private void hideOverlayView() {
            overlay.setVisibility(GONE);
        }

        public final void loadAlbumsAsync() {
            // The Handler is bound to the looper of the calling thread, so onAlbumsLoaded runs
            // there while the query runs on a new thread.
            Handler h = new Handler(msg -> onAlbumsLoaded(msg));
            new Thread(() -> loadAlbums(h)).start();
        }

        @SuppressWarnings("unchecked")
        private boolean onAlbumsLoaded(Message msg) {
            // The loaded list is appended to the existing albums, and true marks the message as
            // handled.
            albums.addAll((ArrayList<Album>) msg.obj);
            albumAdapter.notifyDataSetChanged();
            return true;
        }

        /**
         * Scans all external images, groups them by bucket name in first-seen order and posts the
         * result; an exception stops the scan and whatever was gathered so far is still posted.
         */
        private void loadAlbums(Handler handler) {
            ArrayList<Album> found = new ArrayList<>();
            try {
                String[] cols = new String[] {"_id", "width", "height", "bucket_display_name", "_data"};
                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int width = cursor.getInt(1);
                        int height = cursor.getInt(2);
                        String path = cursor.getString(4);
                        // GIFs and images of 7000px or more on a side are skipped
                        if ((path == null || !path.contains(".") || !path.substring(path.lastIndexOf(".")).toLowerCase().equals(".gif")) && width < 7000 && height < 7000) {
                            long id = cursor.getLong(0);
                            String bucket = cursor.getString(3);
                            // Images with no bucket name are grouped together under a blank name.
                            if (bucket == null) bucket = "";
                            boolean isNewBucket = true;
                            // Album entries store content URIs built from the row id, not the file
                            // path in the _data column.
                            String imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString();
                            // Each row searches the buckets found so far, so the scan costs rows
                            // times buckets comparisons.
                            for (Album existing : found) {
                                if (existing.getName().equals(bucket)) {
                                    existing.addImage(imageUri);
                                    isNewBucket = false;
                                    break;
                                }
                            }
                            if (isNewBucket) found.add(new Album(bucket, imageUri));
                        }
                    }
                    cursor.close();
                }
            } catch (Exception ignored) {
            }
            // Always sent, with what = 1, even when the query failed and the list is empty.
            handler.sendMessage(handler.obtainMessage(1, found));
        }

        public final void showOverlay() {
            overlay.setVisibility(VISIBLE);
            overlay.animate().alpha(1.0f).setDuration(400L).start();
            // No end action is set, so the finished slide-in does not hide the overlay.
            panel.animate().translationY(0.0f).setDuration(400L).withEndAction(null).start();
        }

        public final void updateStripVisibility() {
            if (album.getImages().size() == 0) {
                // Visibility changes only on a transition between empty and non-empty, and the
                // Done button follows the strip.
                if (photoStrip.getVisibility() == VISIBLE) {
                    photoStrip.setVisibility(GONE);
                    premiumButton.setVisibility(GONE);
                }
            } else if (photoStrip.getVisibility() == GONE) {
                photoStrip.setVisibility(VISIBLE);
                premiumButton.setVisibility(VISIBLE);
            }
        }

        /**
         * Returns true when no overlay is shown, so back handling can proceed; otherwise it starts
         * the hide and returns false.
         */
        public boolean dismissOverlayIfShown() {
            if (overlay.getVisibility() == GONE) {
                return true;
            }
            hideOverlayAnimated();
            return false;
        }

        @Override
        public void onBackClick(View view) {
            super.onBackClick(view);
            onBackPressed();
        }

        public final void onDoneClicked(View view) {
            // An empty album returns nothing; otherwise the album gets a millisecond-time id and
            // goes back as JSON under "action_data", but shouldSave is left unchanged.
            if (album.getImages().size() == 0) return;
            album.setId(System.currentTimeMillis());
            Intent result = new Intent();
            Gson gson = new Gson();
            result.putExtra("action_data", gson.toJson(album));
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }
}
