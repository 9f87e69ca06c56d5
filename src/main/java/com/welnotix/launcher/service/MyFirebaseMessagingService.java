/*
 * Shows a system notification for each incoming Firebase message, built from the "title",
 * "message" and "img_url" data fields, that opens ActivitySplash when tapped. onMessageReceived
 * makes sure the high-importance channel exists, builds the PendingIntent and the builder, then
 * starts a worker thread. That thread downloads the image with Glide and hands the bitmap, or
 * nothing, to a main-looper Handler. The Handler's callback, showNotification, picks the style and
 * posts the notification.
 */
package com.welnotix.launcher.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.welnotix.launcher.R;
import com.welnotix.launcher.ui.splash.ActivitySplash;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    public static final String NOTIFY_CHANNEL_ID = "notify_channel";
    /**
     * Uses the big-picture style when the message carries a bitmap and the big-text style
     * otherwise. The fixed id 11 makes each post replace the previous notification from this
     * method. Returning true tells the Handler the message was handled.
     */
    public static boolean showNotification(NotificationCompat.Builder builder, NotificationManager manager, Message message) {
        Bitmap bitmap = (Bitmap) message.obj;
        if (bitmap != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle());
        }

        manager.notify(11, builder.build());
        return true;
    }
    /**
     * Runs on the worker thread because Glide's submit().get() blocks until the download finishes.
     * The message is sent in every case, with obj left null when the url is null or empty or the
     * load throws, so the notification still appears as text.
     */
    private void loadImageAndPost(String url, Handler handler) {
        Message message = new Message();

        try {
            if (url != null ) {
                if (!url.isEmpty() ) {
                    Bitmap bitmap = Glide.with(this).asBitmap().load(url).submit().get();
                    if (bitmap != null) {
                        message.obj = bitmap;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.sendMessage(message);
    }
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        remoteMessage.getData();

        String title = "";
        String message = "";
        String image = "";

        // With an empty data payload the three fields stay empty strings, while a payload that
        // lacks one of the keys gives null for it.
        if (remoteMessage.getData().size() > 0) {
             title = remoteMessage.getData().get("title");
             message = remoteMessage.getData().get("message");
             image = remoteMessage.getData().get("img_url");
        }

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and the platform allows creating the same channel id
        // again on every message.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            NotificationChannel channel = new NotificationChannel(NOTIFY_CHANNEL_ID,"Demo Firebase Notification", NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }

        Intent intent = new Intent(this, ActivitySplash.class);

        PendingIntent pendingIntent = null;
        // FLAG_IMMUTABLE needs API 23. With request code 222 and FLAG_UPDATE_CURRENT, later
        // messages reuse and update one PendingIntent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            pendingIntent= PendingIntent.getActivity(this,222,intent, PendingIntent.FLAG_UPDATE_CURRENT |PendingIntent.FLAG_IMMUTABLE);
        }else
            pendingIntent= PendingIntent.getActivity(this,222,intent, 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFY_CHANNEL_ID)
                .setVisibility(1)
                .setAutoCancel(true)
                .setDefaults(3)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setSmallIcon(R.drawable.ic_home_launcher);

        // The callback runs showNotification on the main thread with the builder and manager
        // captured from this call.
        Handler handler = new Handler(Looper.getMainLooper(), (Message message1) -> showNotification(builder, manager, message1));

        // The image is downloaded off the main thread; the handler posts the notification afterwards
        String imageUrl = image;
        Runnable runnable = () -> loadImageAndPost(imageUrl, handler);

        new Thread(runnable).start();

    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);

    }
}
