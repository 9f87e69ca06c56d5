/*
 * A Downloader is built from a DownloadRequest and a DownloadCallback. The request holds the URL,
 * the target path, and the unzip, deleteZip, unzipDir and notification options. start calls
 * onStart on the caller's thread, then run streams the response into the file on a new thread.
 * Each change of percentage and the final outcome are posted through a main-looper Handler, so
 * onProgress, onComplete and onError all run on the main thread. When a notification is requested,
 * its progress bar and removal follow the same posted calls, keyed by the hash of the target path.
 */
package com.welnotix.launcher.service;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.welnotix.launcher.utils.LauncherUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads one file on a worker thread, optionally unzips it into a folder and deletes the zip,
 * and reports start, progress (percent), completion and failure on the main thread.
 */
public class FileDownloadService {

    /**
     * The options are set after construction. When unzip is true, unzipDir must be set as well,
     * because new File(null) throws; that exception is caught in run and reported as an error.
     */
    public static class DownloadRequest {
        public final String url;
        public final String path;
        public boolean unzip;
        public boolean deleteZip;
        public boolean showNotification;
        public String unzipDir;

        public DownloadRequest(String url, String path) {
            this.url = url;
            this.path = path;
        }

        public void setUnzip(boolean unzip) {
            this.unzip = unzip;
        }

        public void setDeleteZip(boolean deleteZip) {
            this.deleteZip = deleteZip;
        }

        public void setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
        }

        public void setUnzipDir(String unzipDir) {
            this.unzipDir = unzipDir;
        }
    }

    public interface DownloadCallback {
        void onStart();

        void onProgress(int progress);

        void onComplete();

        void onError();
    }

    public static class Downloader {
        private final DownloadRequest request;
        private final DownloadCallback callback;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private NotificationManager notificationManager;
        private NotificationCompat.Builder notification;

        private Downloader(DownloadRequest request, DownloadCallback callback) {
            this.request = request;
            this.callback = callback;
        }

        public static Downloader create(DownloadRequest request, DownloadCallback callback) {
            return new Downloader(request, callback);
        }

        /**
         * onStart runs before the worker thread exists, so it always comes before any progress or
         * result.
         */
        public void start(Context context) {
            if (request.showNotification) {
                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notification = new NotificationCompat.Builder(context, LauncherUtils.createNotificationChannel(context))
                        .setSmallIcon(android.R.drawable.stat_sys_download)
                        .setContentTitle(new File(request.path).getName())
                        .setOngoing(true);
            }
            callback.onStart();
            new Thread(this::run).start();
        }

        private void run() {
            File file = new File(request.path);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                // Returns -1 when the server sends no length; progress then stays at 0 until the
                // download finishes.
                int length = connection.getContentLength();
                // A bare file name has no parent, so getParentFile returns null. The resulting
                // exception is caught below and reported through onError.
                file.getParentFile().mkdirs();
                try (InputStream in = new BufferedInputStream(connection.getInputStream());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int last = -1;
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        total += count;
                        // Example: with length 2,000,000 and total 1,000,000, progress is 50.
                        // total is a long, so the product by 100 cannot overflow an int. Posting
                        // only when the value changes caps posts at about 101 per download.
                        int progress = length > 0 ? (int) (total * 100 / length) : 0;
                        if (progress != last) {
                            last = progress;
                            handler.post(() -> report(progress));
                        }
                    }
                }
                // Unzipping starts only after the streams above are closed, so the zip is complete
                // on disk. deleteZip has an effect only when unzip is set.
                if (request.unzip) {
                    unzip(file, new File(request.unzipDir));
                    if (request.deleteZip) {
                        file.delete();
                    }
                }
                handler.post(() -> finish(true));
            } catch (Exception e) {
                // Any failure, including one during unzip, deletes the downloaded file. Entries
                // already extracted are left in place.
                file.delete();
                handler.post(() -> finish(false));
            }
        }

        private void report(int progress) {
            if (notification != null) {
                // The notification id is the path's hash, so downloads to the same path share one
                // notification, and finish cancels that same id.
                notificationManager.notify(request.path.hashCode(), notification.setProgress(100, progress, false).build());
            }
            callback.onProgress(progress);
        }

        private void finish(boolean done) {
            if (notification != null) {
                notificationManager.cancel(request.path.hashCode());
            }
            if (done) {
                callback.onComplete();
            } else {
                callback.onError();
            }
        }

        private static void unzip(File zip, File dir) throws Exception {
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
                byte[] buffer = new byte[8192];
                // Each entry must resolve, after canonicalisation, to the folder itself or to
                // something beneath it. An entry such as "../x" resolves outside the folder, and
                // the whole unzip stops with an IOException, which run reports as an error.
                String root = dir.getCanonicalPath();
                ZipEntry entry;
                while ((entry = in.getNextEntry()) != null) {
                    File target = new File(dir, entry.getName());
                    String targetPath = target.getCanonicalPath();
                    if (!targetPath.equals(root) && !targetPath.startsWith(root + File.separator)) {
                        throw new IOException("Zip entry outside target folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        target.mkdirs();
                        continue;
                    }
                    target.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(target)) {
                        int count;
                        // On a ZipInputStream, read returns -1 at the end of the current entry, so
                        // this loop copies only that entry before getNextEntry moves on.
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                        }
                    }
                }
            }
        }
    }
}
