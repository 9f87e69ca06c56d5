/*
 * Shows one wallpaper folder as a three-column grid. Server folders are loaded page by page, and
 * the "my wallpaper" folder lists images from the device's "Launcher Wallpaper" gallery album. The
 * folder name comes from the ARG_POSITION argument set by newInstance. refreshFolder, and
 * scrolling near the end, call requestNextPage, which runs fetchWallpapers on a new thread; the
 * result comes back through the handler, which appends the items and clears the loading flag. The
 * loading and allLoaded flags keep one request in flight at a time and stop paging after a short
 * page.
 */
package com.welnotix.launcher.ui.theme.fragment.wallpaper;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.welnotix.launcher.R;
import com.welnotix.launcher.utils.LauncherUtils2;
import com.welnotix.launcher.ui.custom.ViewLoading;
import com.welnotix.launcher.utils.LauncherUtils;

import wallpaper.WallpaperItem;

import app.ui.adapter.WallpaperAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("NotifyDataSetChanged")
public class WallpaperListFragment extends Fragment {

    /**
     * Number of items asked for per request. A page with any other count marks the folder as fully
     * loaded.
     */
    public static final int PAGE_LIMIT = 41;

    /**
     * Backing list shared with the adapter. Only the handler and onResume change it, both on the
     * main thread, and each notifies the adapter afterwards.
     */
    public ArrayList<WallpaperItem> wallpapers;
    public WallpaperAdapter adapter;
    public OnWallpaperClickListener listener;
    public ViewLoading loadingView;
    public Handler handler;

    public String folder;
    /**
     * Next page to request. It starts at 1 and advances only after a non-empty parsed page.
     */
    public int pageId;
    /**
     * allLoaded ends paging. loading blocks a second request until the handler has received the
     * first one's result.
     */
    public boolean allLoaded;
    public boolean loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_wallpaper, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpapers = new ArrayList<>();
        // fetchWallpapers sends one message per call, even when its list is empty, so this
        // callback resets loading after each request.
        handler = new Handler(msg -> {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.hide();
            }
            loading = false;
            if (msg.obj instanceof ArrayList) {
                wallpapers.addAll((ArrayList<WallpaperItem>) msg.obj);
            }
            adapter.notifyDataSetChanged();
            return true;
        });
        // With no arguments, folder stays null and pageId stays 0, so refreshFolder only hides the
        // spinner.
        if (getArguments() == null) {
            return;
        }
        // The key holds whatever newInstance received as position, and that value is used as the
        // folder name.
        folder = getArguments().getString("ARG_POSITION", "");
        pageId = 1;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.im_loading);
        int wScreen = getResources().getDisplayMetrics().widthPixels;

        RecyclerView recyclerView = view.findViewById(R.id.rv);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Side margins scale with screen width, e.g. 1080 / 45 = 24 px on each side.
        int margin = wScreen / 45;
        lp.setMargins(margin, 0, margin, 0);
        recyclerView.setLayoutParams(lp);
        adapter = new WallpaperAdapter(wallpapers, this::onWallpaperClicked);
        recyclerView.setAdapter(adapter);

        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(view.getContext(), 3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);

        // This call must come after loadingView and adapter are set, because refreshFolder and the
        // handler use both.
        refreshFolder();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads more once the last fully visible position reaches size minus 2. With 41
                // items, reaching position 39 triggers a request and position 38 does not.
                if (gridLayoutManager.findLastCompletelyVisibleItemPosition() < wallpapers.size() - 2) {
                    return;
                }
                // The gallery folder has no server pages. requestNextPage itself ignores calls
                // made while a load is running or after the last page.
                if (!getString(R.string.my_wallpaper)
                        .equals(folder)) {
                    requestNextPage();
                }
            }
        });
    }

    /**
     * Starts the first page for a server folder. For any other folder it only hides the spinner,
     * and onResume fills the gallery folder instead.
     */
    public final void refreshFolder() {
        // load the folder's wallpapers unless it is "my wallpaper"
        if (folder != null && !folder.isEmpty() && !folder.equals(getString(R.string.my_wallpaper))) {
            requestNextPage();
        } else {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.hide();
            }
        }
    }

    /**
     * Both callers run on the main thread, so loading is checked and set on the same thread as the
     * handler that clears it.
     */
    public final void requestNextPage() {
        if (!allLoaded && !loading) {
            loadingView.show();
            loading = true;
            String url = LauncherUtils2.getServerUrl() + "/getwallpapers?key=YOUR_API_KEY"
                    + "&pageid=" + pageId
                    + "&limit=" + PAGE_LIMIT
                    + "&folder=" + folder;
            // Android forbids network I/O on the main thread, so the fetch runs on a new thread.
            new Thread(() -> fetchWallpapers(url)).start();
        }
    }

    /**
     * Reads the whole response into one string, parses it as a WallpaperItem list and sends the
     * rebuilt items to handler.
     */
    private void fetchWallpapers(String url) {
        StringBuilder strResult = new StringBuilder();
        ArrayList<WallpaperItem> fetched = new ArrayList<>();
        try {
            URL fileUrl = new URL(url);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(fileUrl.openStream()))) {
                String input;
                while ((input = reader.readLine()) != null) {
                    strResult.append(input);
                }
            }
        } catch (Exception ignore) {
            // A read failure discards any partial text, so parsing is skipped and an empty list is
            // sent.
            strResult.setLength(0);
        }
        if (strResult.length() > 0) {
            Type wallListType = new WallpaperListTypeToken(this).getType();
            Gson gson = new Gson();
            ArrayList<WallpaperItem> list = null;
            try {
                list = gson.fromJson(strResult.toString(), wallListType);
            } catch (JsonParseException ignore) {
            }
            // An empty or unparseable page leaves pageId and allLoaded unchanged, so a later
            // scroll asks for the same page again.
            if (list != null && list.size() > 0) {
                pageId++;
                // A full page of 41 may have more pages behind it. A page of 30, for example,
                // means the folder is finished.
                allLoaded = list.size() != PAGE_LIMIT;
                for (WallpaperItem item : list) {
                    // Entries missing either name are dropped. The rest become absolute URLs under
                    // /wallpapers/, thumbnail first and then the full image.
                    if (item.url != null && !item.url.isEmpty() && item.thumb != null && !item.thumb.isEmpty()) {
                        fetched.add(new WallpaperItem(
                                LauncherUtils2.getServerUrl() + "/wallpapers/" + item.thumb,
                                LauncherUtils2.getServerUrl() + "/wallpapers/" + item.url));
                    }
                }
            }
        }
        handler.obtainMessage(1, fetched).sendToTarget();
    }

    /**
     * For the gallery folder, adds any album images not yet listed each time the fragment resumes.
     * This lets crops that WallpaperPagerFragment saves into the "Launcher Wallpaper" album appear
     * here.
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onResume() {
        super.onResume();
        // clear the crop folder and list the saved wallpapers from the gallery album
        if (this.folder != null && !this.folder.isEmpty()
                && this.folder.equals(getString(R.string.my_wallpaper))) {
            if (getContext() == null) {
                return;
            }
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.hide();
            }
            // startCrop writes its crop output to this directory, and saveImageToGallery copies it
            // into the album, so any files left here are deleted.
            File downloadFolder = new File(LauncherUtils.getWallpaperDir(getContext()));
            if (downloadFolder.exists()) {
                File[] files = downloadFolder.listFiles();
                if (files != null && files.length > 0) {
                    for (File item : files) {
                        item.delete();
                    }
                }
            }
            Cursor cursor;
            // A null item is added to an empty list. WallpaperPagerFragment.onWallpaperClicked
            // treats a null item as a request to pick an image.
            if (wallpapers.size() == 0) {
                wallpapers.add(null);
            }
            boolean needsUpdated = false;
            // Column 0 is the image id and column 1 its album name, which matches the getLong(0)
            // and getString(1) reads below.
            final String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
            // Sorted by date taken, newest first, on API 29 and above; otherwise by file path in
            // descending order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursor = getContext().getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            } else {
                cursor = getContext().getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATA + " DESC");
            }
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String folderName = cursor.getString(1);
                    if (folderName != null && folderName.equals("Launcher Wallpaper")) {
                        long id = cursor.getLong(0);
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        if (uri != null) {
                            String path = uri.toString();
                            boolean save = true;
                            // Items are matched by content URI string, so repeated resumes add
                            // each image only once.
                            for (WallpaperItem item : wallpapers) {
                                if (item == null) {
                                    continue;
                                }
                                if (item.url.equals(path)) {
                                    save = false;
                                    break;
                                }
                            }
                            if (save) {
                                wallpapers.add(new WallpaperItem(null, path));
                                needsUpdated = true;
                            }
                        }
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            if (needsUpdated) {
                // Sorts by the URL text from the last slash onward, compared as strings in
                // descending order. Any comparison involving null returns 0.
                Collections.sort(wallpapers, (o1, o2) -> {
                    if (o1 != null && o2 != null) {
                        return o2.url.substring(o2.url.lastIndexOf("/")).compareTo(o1.url.substring(o1.url.lastIndexOf("/")));
                    }
                    return 0;
                });
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The adapter calls this on a tap. It does nothing until setListener has been called.
     */
    private void onWallpaperClicked(WallpaperItem item) {
        if (listener != null) {
            listener.onWallpaperClicked(item);
        }
    }

    /**
     * The listener is kept in a field, not in the bundle. Only the folder name is stored in the
     * arguments.
     */
    public static WallpaperListFragment newInstance(String position, OnWallpaperClickListener listener) {
        WallpaperListFragment fragment = new WallpaperListFragment();
        fragment.setListener(listener);
        Bundle bundle = new Bundle();
        bundle.putString("ARG_POSITION", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnWallpaperClickListener listener) {
        this.listener = listener;
    }

}
