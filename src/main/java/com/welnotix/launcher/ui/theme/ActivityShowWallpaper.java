/*
 * Shows one wallpaper described by JSON ThemeInfo from the intent and lets the user share it, set
 * it as wallpaper or download it. onCreate parses the JSON and builds a header view holding a
 * loading spinner. buildLayout then adds an ad banner, a row of action buttons above it and a
 * Glide preview above the row. A click stores the chosen code in action and calls startAction.
 * When ThemeInfo.id is non-empty, downloadImage first fetches the image on a worker thread and
 * reports back through handler messages; otherwise applyAction runs at once. A successful save
 * clears id and puts the saved location in data, so later clicks skip the download.
 */
package com.welnotix.launcher.ui.theme;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnotix.launcher.BaseActivityOverlayNotification;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.custom.ViewLoading;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.MediaSaver;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.remiads.ads.BannerView;

import app.dialog.LoadingDialog;
import app.model.ThemeInfo;
import app.ui.widgets.HeaderView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;

/**
 * Fields are shared between the UI thread and the download thread: downloadImage reads and
 * rewrites wallpaperInfo.data, then hands control back through handler.
 */
public class ActivityShowWallpaper extends BaseActivityOverlayNotification {
    /**
     * ACTION_DOWNLOAD's value 3 is also reused as a handler message code by downloadImage and
     * handleMessage.
     */
    public static final int ACTION_SHARE = 2;
    public static final int ACTION_SET = 1;
    public static final int ACTION_DOWNLOAD = 3;
    public ToolbarView toolbar;
    public ImageView downloadButton;
    public View downloadSeparator;
    public BannerView adBanner;
    public ViewLoading loadingView;
    public Handler handler;
    /**
     * The last clicked action, read later by applyAction, including from the media scanner
     * callback, so it must be set before startAction runs.
     */
    public int action;
    public LoadingDialog progressDialog;
    /**
     * Parsed from the action_data extra. A non-empty id means the image still has to be
     * downloaded; data is the image source, and after a save it is the saved location.
     */
    public ThemeInfo wallpaperInfo;

    /**
     * Button ids are set to their drawable resource ids in addActionButton, so the switch matches
     * views against drawables.
     */
    @SuppressLint("NonConstantResourceId")
    private void onClick(View view) {
        switch (view.getId()) {
            case R.drawable.ic_set_wallpaper:
                action = ACTION_SET;
                startAction();
                break;
            case R.drawable.ic_share_wallpaper:
                action = ACTION_SHARE;
                startAction();
                break;
            case R.drawable.ic_download_wallpaper:
                action = ACTION_DOWNLOAD;
                startAction();
                break;
        }
    }

    // message 3: the download failed, message 2: the image was saved
    private boolean handleMessage(Message msg) {
        // Cancels the dialog shown by startAction, whichever way the download ended.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (msg.what == ACTION_DOWNLOAD) {
            LauncherUtils.showToast(this, R.string.error);
        } else if (msg.what == 2) {
            LauncherUtils.showToast(this, R.string.complete);
            // Clearing id makes startAction skip the download on later clicks and apply the action
            // to the saved data directly.
            wallpaperInfo.id = null;
            // downloadButton exists only when id was non-empty at build time; hiding it with its
            // spacer lets the row's LayoutTransition animate the change.
            if (downloadButton != null) {
                downloadButton.setVisibility(View.GONE);
                downloadSeparator.setVisibility(View.GONE);
            }
            // After a short delay the action is applied with skipScan false, so applyAction treats
            // data as a freshly saved location.
            handler.postDelayed(this::applyAfterDownload, 200);
        }
        return true;
    }

    /**
     * Runs on the thread started by startAction and hands results back only by posting messages to
     * handler.
     */
    private void downloadImage() {
        try {
            // A Dropbox share host is rewritten to its direct content host before the stream is
            // opened.
            URL url = new URL(wallpaperInfo.data.replace("www.dropbox", "dl.dropboxusercontent"));
            InputStream inputStream = url.openConnection().getInputStream();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                // The stream is closed even if decoding throws.
                inputStream.close();
            }
            // decodeStream returns null for undecodable data; throwing here sends that case down
            // the same failure path as network errors.
            if (bitmap == null) {
                throw new IOException("Image could not be decoded");
            }
            float deviceWidth = getResources().getDisplayMetrics().widthPixels;
            float deviceHeight = getResources().getDisplayMetrics().heightPixels;
            float bitmapWidth = bitmap.getWidth();
            float bitmapHeight = bitmap.getHeight();
            Bitmap fittedBitmap = null;
            // An image narrower in aspect than the screen is cut to the screen's aspect, keeping
            // its full width and the top of its height. Example: a 1000x3000 image on a 1080x1920
            // screen gives 0.333 < 0.5625, so a 1000x1777 bitmap is drawn from the top and the
            // lower rows are dropped. Wider images are saved unchanged.
            if (bitmapWidth/bitmapHeight < deviceWidth/deviceHeight) {
                fittedBitmap = Bitmap.createBitmap((int) bitmapWidth, (int) (bitmapWidth * deviceHeight / deviceWidth), Bitmap.Config.ARGB_8888);
                new Canvas(fittedBitmap).drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
            }
            bitmap = fittedBitmap == null ? bitmap : fittedBitmap;
            // The returned string replaces the URL in data and is what applyAction later parses or
            // scans; the timestamp keeps saved names distinct.
            wallpaperInfo.data = MediaSaver.saveBitmapAsString(this, bitmap, Bitmap.CompressFormat.JPEG, "image/jpeg", "Launcher Wallpaper", "launcher_" + System.currentTimeMillis());
            if (handler != null) {
                handler.sendEmptyMessage(2);
            }
        } catch (IOException e) {
            // A malformed URL is an IOException too, so it also ends here.
            if (handler != null) {
                handler.sendEmptyMessage(ACTION_DOWNLOAD);
            }
        }
    }

    private void applyAfterDownload() {
        applyAction(false);
    }

    // below Android 10 a freshly saved file is scanned first to get its content uri
    public final void applyAction(boolean skipScan) {
        // skipScan is true when nothing was just saved, so data is used as a Uri straight away.
        if (!skipScan) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and later the saved string is parsed as a Uri directly.
                // ACTION_DOWNLOAD matches no branch, so a plain download ends after saving.
                if (action == ACTION_SHARE) {
                    AppLauncher.shareImage(this, Uri.parse(wallpaperInfo.data));
                } else if (action == ACTION_SET) {
                    AppLauncher.setAsWallpaper(this, Uri.parse(wallpaperInfo.data));
                }
            } else {
                // The scan is asynchronous; the share or set step happens in onScanCompleted, not
                // during this call.
                MediaScannerConnection.scanFile(this, new String[]{
                        wallpaperInfo.data}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }

                    @Override
                    public void onScanCompleted(String s, Uri uri) {
                        // The content uri replaces the file path, so later actions can use it directly.
                        if (uri != null) {
                            wallpaperInfo.data = uri.toString();
                        }
                        // If the scan returned no uri, data keeps the file path and the null uri
                        // is still passed on.
                        if (action == ACTION_SHARE) {
                            AppLauncher.shareImage(ActivityShowWallpaper.this, uri);
                        } else if (action == ACTION_SET) {
                            AppLauncher.setAsWallpaper(ActivityShowWallpaper.this, uri);
                        }
                    }
                });
            }
        } else {
            if (action == ACTION_SHARE) {
                AppLauncher.shareImage(this, Uri.parse(wallpaperInfo.data));
            } else if (action == ACTION_SET) {
                AppLauncher.setAsWallpaper(this, Uri.parse(wallpaperInfo.data));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new LoadingDialog(this);
        // data_pkg is used only as the header title.
        String name = getIntent().getStringExtra("data_pkg");
        String actionData = getIntent().getStringExtra("action_data");
        // Without the JSON there is nothing to show, so the activity closes before any view or
        // handler is created.
        if (actionData == null || actionData.isEmpty()) {
            finish();
            return;
        }
        // The anonymous TypeToken subclass captures ThemeInfo as the target type for Gson.
        Type type = new TypeToken<ThemeInfo>() {
        }.getType();
        Gson gson = new Gson();
        wallpaperInfo = gson.fromJson(actionData, type);
        // Gson returns null for input such as the JSON literal null, which also ends the activity.
        if (wallpaperInfo == null) {
            finish();
            return;
        }
        toolbar = new ToolbarView(this);
        toolbar.setTitle(name);
        toolbar.showBackButton();
        loadingView = new ViewLoading(this);
        loadingView.setTranY(0.0F);
        int s = (int) getResources().getDimension(R.dimen.size_im_loading);
        LayoutParams params = new LayoutParams(s, s);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The spinner is centred over the header view and is hidden by whichever Glide listener
        // fires in buildLayout.
        toolbar.addView(loadingView, params);
        loadingView.show();
        buildLayout();
        setContentView(toolbar);
        // Created on the UI thread, so the handler uses that thread's looper and the worker's
        // messages run handleMessage on the UI thread.
        handler = new Handler(this::handleMessage);
    }

    /**
     * Each button is sized from the screen width: 12% wide with 3% padding. On a 1080 px screen
     * that is 129 px wide with 32 px padding, or 25 px for the set icon at 2.4%.
     */
    public final ImageView addActionButton(LinearLayout navLayout, int imageResId) {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int sidePadding = screenWidth * 3 / 100;
        // the set-wallpaper icon gets a smaller padding
        if (imageResId == R.drawable.ic_set_wallpaper) {
            sidePadding = (int) (screenWidth * 2.4d / 100);
        }
        ImageView button = new ImageView(this);
        button.setId(imageResId);
        button.setImageResource(imageResId);
        button.setPadding(sidePadding, sidePadding, sidePadding, sidePadding);
        button.setOnClickListener(this::onClick);
        navLayout.addView(button, screenWidth * 12 / 100, LayoutParams.MATCH_PARENT);
        return button;
    }

    /**
     * Stacks views from the bottom up using RelativeLayout rules. The banner sits at the bottom,
     * raised by the navigation bar size; the button row sits above the banner; the shadow strip
     * and preview image both sit above the row. The fixed ids 985 and 323 let the ABOVE rules
     * refer to those views.
     */
    @SuppressLint("ResourceType")
    public final void buildLayout() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // add ad banner
        adBanner = new BannerView(this);
        adBanner.setId(985);
        adBanner.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.setMargins(0, 0, 0, PrefsStore.getNavigationSize(this));
        toolbar.addToCard(adBanner, p);

        // add layout
        LinearLayout navLayout = new LinearLayout(this);
        navLayout.setId(323);
        LayoutTransition layoutTransition = new LayoutTransition();
        navLayout.setLayoutTransition(layoutTransition);
        navLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The row height equals a button's width, 12% of the screen width.
        LayoutParams navParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenWidth * 12d / 100));
        navParams.addRule(RelativeLayout.ABOVE, adBanner.getId());
        toolbar.addToCard(navLayout, navParams);

        // Weighted spacers split the free width: 0.5 at each end and 1 between buttons, so the
        // gaps between buttons are twice the edge gaps.
        navLayout.addView(new View(this), new LinearLayout.LayoutParams(0, 10, 0.5f));

        // add share button
        addActionButton(navLayout, R.drawable.ic_share_wallpaper);

        navLayout.addView(new View(this), new LinearLayout.LayoutParams(0, 10, 1));

        // add set button
        addActionButton(navLayout, R.drawable.ic_set_wallpaper);
        // if wallpaper is not locally downloaded, add a download button
        if (wallpaperInfo.id != null && !wallpaperInfo.id.isEmpty()) {
            downloadSeparator = new View(this);
            navLayout.addView(downloadSeparator, new LinearLayout.LayoutParams(0, 10, 1));
            downloadButton = addActionButton(navLayout, R.drawable.ic_download_wallpaper);
        }

        navLayout.addView(new View(this), new LinearLayout.LayoutParams(0, 10, 0.5f));

        View separateView = new View(this);
        separateView.setBackgroundResource(R.drawable.bg_view_shadow);
        // The shadow strip is 1/60 of the screen width tall, for example 18 px on a 1080 px
        // screen.
        LayoutParams separateParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth / 60);
        separateParam.addRule(RelativeLayout.ABOVE, navLayout.getId());
        toolbar.addToCard(separateView, separateParam);

        ImageView imageView = new ImageView(this);
        imageView.setAdjustViewBounds(true);
        LayoutParams imageParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The margin is 5% of the screen width on every side, for example 54 px at 1080 px.
        int offset = screenWidth / 20;
        imageParam.setMargins(offset, offset, offset, offset);
        imageParam.addRule(RelativeLayout.ABOVE, navLayout.getId());
        toolbar.addToCard(imageView, imageParam);

        // Glide decodes at 1080x1920, center-crops to that size and rounds corners with a 26 px
        // radius, whatever the device size.
        RequestOptions options = new RequestOptions().override(1080, 1920);
        options = options.transform(new CenterCrop(), new RoundedCorners(26));
        // data is the preferred preview source; id is loaded only when data is null or empty.
        if (wallpaperInfo.data != null && !wallpaperInfo.data.isEmpty()) {
            Glide.with(this).load(wallpaperInfo.data).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    loadingView.hide();
                    LauncherUtils.showToast(ActivityShowWallpaper.this, R.string.error);
                    // Returning false lets Glide continue its normal failure handling on the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loadingView.hide();
                    return false;
                }
            }).into(imageView);
        } else {
            Glide.with(this).load(wallpaperInfo.id).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    loadingView.hide();
                    LauncherUtils.showToast(ActivityShowWallpaper.this, R.string.error);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    loadingView.hide();
                    return false;
                }
            }).into(imageView);
        }
    }

    /**
     * Decides on each click whether a download is needed. Once handleMessage clears id after a
     * save, every later action goes straight to applyAction(true).
     */
    public final void startAction() {
        // if wallpaper is not locally downloaded, download it
        if (wallpaperInfo.id != null && !wallpaperInfo.id.isEmpty()) {
            // Each click with a non-empty id starts a new thread; the dialog is shown only if it
            // is not already showing.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            new Thread(this::downloadImage).start();
        } else {
            applyAction(true);
        }
    }

    @Override
    public void onDestroy() {
        // adBanner is null when onCreate finished early, before buildLayout ran.
        if (adBanner != null) {
            adBanner.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        adBanner.pauseAd();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adBanner.resumeAd();
    }

    /**
     * The header container serves as the content view. Its back button runs HeaderView's own
     * handling first, then the activity's back handling.
     */
    public class ToolbarView extends HeaderView {
        public ToolbarView(Context context) {
            super(context);
        }

        @Override
        public void onBackClick(View v) {
            super.onBackClick(v);
            ActivityShowWallpaper.this.onBackPressed();
        }
    }
}
