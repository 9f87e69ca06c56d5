/*
 * Foreground service that records the screen to video or GIF through a MediaProjection and shows
 * the result in a small overlay window. start stores the permission result intent in the static
 * projectionIntent. onStartCommand reads a mode and a landscape flag from the intent, then stops
 * the recorders, stops the service, or creates a projection and starts the matching recorder. Both
 * recorders are given contentObserver, whose onResult sizes and shows the PhotoSlideView overlay.
 * Selecting a photo opens a viewer, and hiding the overlay ends the service. Without a permission
 * intent, or when creating the projection fails, ActivityScreenshot is opened instead.
 */
package com.welnotix.launcher.service;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.welnotix.launcher.ActivityScreenshot;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.theme.ActivityTheme;
import com.welnotix.launcher.utils.PrefsStore;
import com.welnotix.launcher.utils.LauncherUtils;

import androidx.core.app.NotificationCompat;

import app.slide.ContentObserverCallback;
import app.slide.GifRecorder;
import app.slide.PhotoSlideView;
import app.slide.VideoRecorder;

public class ServiceScreen extends Service {

    // Intent ket qua khi nguoi dung cap quyen ghi man hinh, dung de tao MediaProjection
    public static Intent projectionIntent;

    /**
     * Last requested mode, read from the data_pkg extra: 1 records video, 2 records a GIF, 3 stops
     * both recorders, and 15 stops the service.
     */
    public int mode;
    /**
     * Read from the boolean data_id_notification extra. It swaps the overlay's width and height
     * and is passed to each recorder.
     */
    public boolean landscape;
    /**
     * Portrait overlay size in pixels, computed once in onCreate.
     */
    public int overlayWidth;
    public int overlayHeight;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public PhotoSlideView overlay;
    /**
     * Guards showOverlay and hideOverlay so the same view is not added or removed twice.
     */
    public boolean overlayShown;

    public MediaProjectionManager projectionManager;
    public MediaProjection projection;
    public VideoRecorder videoRecorder;
    public GifRecorder gifRecorder;

    /**
     * A non-null data starts this service, which keeps its previous mode. A null data also clears
     * projectionIntent and sends ServiceControl an int 15 under data_id_notification. It then
     * starts this service with data_pkg 15, which makes onStartCommand call stopSelf.
     */
    public static void start(Context context, Intent data) {
        projectionIntent = data;
        if (data != null) {
            context.startService(new Intent(context, ServiceScreen.class));
        } else {
            Intent serviceCtrl = new Intent(context, ServiceControl.class);
            serviceCtrl.putExtra("data_id_notification", 15);
            context.startService(serviceCtrl);
            Intent serviceScreen = new Intent(context, ServiceScreen.class);
            serviceScreen.putExtra("data_pkg", 15);
            context.startService(serviceScreen);
        }
    }

    /**
     * Nhan ket qua tu bo ghi man hinh va hien thi overlay ket qua
     */
    public final ContentObserverCallback contentObserver = new ContentObserverCallback() {
        @Override
        public void onResult(Uri uri, boolean exists) {
            // In landscape the portrait size is swapped, for example 291x603 becomes 603x291, and
            // showPhoto receives the inverse flag.
            if (landscape) {
                layoutParams.width = overlayHeight;
                layoutParams.height = overlayWidth;
            } else {
                layoutParams.width = overlayWidth;
                layoutParams.height = overlayHeight;
            }
            showOverlay();
            overlay.showPhoto(uri, !landscape, exists);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The projection is stopped and dropped first so that recording ends with the service.
        // removeView throws IllegalArgumentException when the view is not attached, and that is
        // ignored along with IllegalStateException.
        if (projection != null) {
            projection.stop();
            projection = null;
        }
        if (overlayShown) {
            overlayShown = false;
            try {
                windowManager.removeView(overlay);
            } catch (IllegalArgumentException | IllegalStateException ignored) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Intent notificationIntent = new Intent(this, ActivityTheme.class);
        PendingIntent pending;
        // FLAG_IMMUTABLE exists only from API 23, so older releases pass no flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pending = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pending = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        }
        Notification notification;
        // From API 26 a notification needs a channel, which createNotificationChannel supplies.
        // The older builder also sets an icon and content text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new Notification.Builder(this, LauncherUtils.createNotificationChannel(this))
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(pending)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_camera_while)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.screen_record))
                    .setContentIntent(pending)
                    .build();
        }
        // The service goes foreground here in onCreate, before onStartCommand can create any
        // projection.
        startForeground(12222, notification);

        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

        // Tinh kich thuoc overlay theo kich thuoc man hinh
        int min = LauncherUtils.getMinScreenDimension(this);
        int[] sizes = PrefsStore.getSmallSizes(this);
        // Width is 19% plus 8% of the shorter screen side, using integer division. For min 1080
        // that gives 205 + 86 = 291. Height scales the width by sizes[1]/sizes[0] and adds the
        // same 8%. With sizes {9, 16}: 291*16/9 = 517, plus 86 = 603.
        overlayWidth = min * 19 / 100 + min * 2 / 25;
        overlayHeight = overlayWidth * sizes[1] / sizes[0] + min * 2 / 25;

        layoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is required for app overlays from API 26, and earlier releases
        // use TYPE_SYSTEM_ERROR with translucent bars. FLAG_NOT_FOCUSABLE leaves key input with
        // the window underneath.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The overlay is anchored to the bottom start corner of the screen.
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;

        overlay = new PhotoSlideView(this);
        overlay.setShowEndResult(new PhotoSlideView.SlideListener() {
            @Override
            public void onPhotoSelected(Uri uri) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(uri.toString().replace("file://",
                                "content://")), "image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    } catch (Exception e1) {
                        LauncherUtils.showToast(ServiceScreen.this, R.string.error);
                    }
                }
            }

            @Override
            public void onHidden() {
                // hideOverlay also calls stopSelf, so dismissing the result ends the service.
                hideOverlay();
            }
        });
        videoRecorder = new VideoRecorder(this, contentObserver);
        gifRecorder = new GifRecorder(this, contentObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // Missing extras fall back to the current field values, and a null intent leaves mode
            // and landscape unchanged.
            mode = intent.getIntExtra("data_pkg", mode);
            landscape = intent.getBooleanExtra("data_id_notification", landscape);
        }

        // Mode 3 stops the recording (GIF or video) and 15 stops the service; any other mode
        // starts projection, but only 1 and 2 start a recorder.
        if (mode == 3) {
            gifRecorder.stop();
            videoRecorder.stop();
        } else if (mode == 15) {
            stopSelf();
        } else {
            startProjection();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public final void showOverlay() {
        if (!overlayShown) {
            overlayShown = true;
            // The view is made visible before it is added, because hideOverlay sets it to GONE.
            overlay.setVisibility(View.VISIBLE);
            try {
                windowManager.addView(overlay, layoutParams);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    public final void startProjection() {
        try {
            // Any existing projection is stopped before a new one is made. The new one is made
            // from a clone, so the static intent object itself is never passed on.
            if (projectionIntent != null) {
                if (projection != null) {
                    projection.stop();
                    projection = null;
                }
                projection = projectionManager.getMediaProjection(Activity.RESULT_OK, (Intent) projectionIntent.clone());
                // Only modes 1 and 2 start a recorder. Other non-stop modes just hold the new
                // projection.
                if (mode == 1) {
                    videoRecorder.start(projection, landscape);
                } else if (mode == 2) {
                    gifRecorder.start(projection, landscape);
                }
            } else {
                openScreenshotActivity();
            }
        } catch (RuntimeException ignored) {
            // Any RuntimeException from creating the projection or starting a recorder falls back
            // to the screenshot activity, the same path taken when no permission intent is stored.
            openScreenshotActivity();
        }
    }

    public final void openScreenshotActivity() {
        Intent intent = new Intent(this, ActivityScreenshot.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a service context
        // rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void hideOverlay() {
        if (overlayShown) {
            overlayShown = false;
            overlay.setVisibility(View.GONE);
            try {
                windowManager.removeView(overlay);
            } catch (IllegalStateException ignored) {
            }
        }
        // stopSelf runs even when the overlay was already hidden.
        stopSelf();
    }
}
