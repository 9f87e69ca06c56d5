/*
 * Runs two overlay windows for the service: a small handle bar and a full panel that a drag on the
 * handle pulls down from above the screen. The constructor reads stored sizes, sends the panel's
 * notification events out as local broadcasts, builds window parameters for the platform level and
 * adds the handle if notifications are enabled in prefs. Touches on the handle reach dragCallback,
 * which moves the panel through translationY, attaches it with showPanel and, when a cancel
 * animation ends, detaches it with hidePanel. The flags handleAdded and panelShown record window
 * state so that repeated show or hide calls do nothing.
 */
package com.welnotix.launcher.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.welnotix.launcher.MyApp;
import com.welnotix.launcher.utils.AppLauncher;
import com.welnotix.launcher.utils.PrefsStore;

import app.model3.WidgetConfig;

import java.util.ArrayList;

import lockscreen.InputCallback;
import lockscreen.LockScreenView;

import app.notification.GrowingBarView;
import app.notification.VerticalSwipeListener;
import app.notification.VerticalSwipeListener.VerticalSwipeCallback;
import lockscreen.NotificationCallback;

public class ScreenOverlayManager {

    public final ServiceControl service;
    public final WindowManager windowManager;

    public final GrowingBarView handle;
    public final LockScreenView panel;
    public final WindowManager.LayoutParams handleParams;
    public final WindowManager.LayoutParams panelParams;
    /**
     * Panel height, taken once from the second stored small size. It is the distance the panel
     * slides, and onRotationChanged does not change it.
     */
    public final int height;

    /**
     * Each flag is set before addView, so a second call returns at once. If addView throws,
     * showPanel clears its flag, but showHandle keeps handleAdded true.
     */
    public boolean handleAdded, panelShown;


    @SuppressLint({"WrongConstant", "ClickableViewAccessibility"})
    public ScreenOverlayManager(final ServiceControl ctx, InputCallback act) {
        this.service = ctx;
        // Index 0 is used as the portrait panel width and index 1 as its height.
        int[] ar = PrefsStore.getSmallSizes(ctx);
        this.height = ar[1];
        panel = new LockScreenView(ctx);

        // Removal, list change and clear-all go out as broadcasts on one action, told apart by the
        // data_service code. Connect and post act on the panel directly.
        NotificationCallback callBackNotification = new NotificationCallback() {

            @Override
            public void onNotificationRemoved(StatusBarNotification sbn) {
                Intent i = new Intent("com.welnotix.launcher.action_notification");
                i.putExtra("data_service", 40);
                i.putExtra("data_pkg", sbn.getKey());
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }

            @Override
            public void onNotificationsChanged(ArrayList<StatusBarNotification> notificationsArrayList) {

                // Only keys are sent, turned by Gson into a JSON string array, so two
                // notifications give an extra like ["k1","k2"].
                String[] listKey = new String[notificationsArrayList.size()];

                for (int i = 0; i < notificationsArrayList.size(); i++) {
                    listKey[i] = notificationsArrayList.get(i).getKey();
                }
                Intent i = new Intent("com.welnotix.launcher.action_notification");
                i.putExtra("data_service", 30);
                i.putExtra("data_pkg", new Gson().toJson(listKey));
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);
            }

            @Override
            public void onAllCleared() {
                Intent i = new Intent("com.welnotix.launcher.action_notification");
                i.putExtra("data_service", 50);
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(i);


            }

            @Override
            public void onConnected() {
                getPanel().getViewNotificationNew().refreshItems();

            }

            @Override
            public void onNotificationPosted(final StatusBarNotification sbn) {
                getPanel().showNotification(sbn);
            }
        };
        panel.getViewNotificationNew().setGroupNotificationResult(callBackNotification);
        panel.setCallbacks(this, act);
        // The panel starts shifted down by its own height and stays there until a drag or
        // expandPanel sets its translation.
        panel.setTranslationY(height);
        windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        handle = new GrowingBarView(ctx);
        // Field initialisers run before the constructor body, so dragCallback is already set here.
        handle.setOnTouchListener(new VerticalSwipeListener(ctx, dragCallback));

        handleParams = new WindowManager.LayoutParams();
        panelParams = new WindowManager.LayoutParams();


        // From API 22 both windows use the accessibility overlay type, which needs the context to
        // be a running accessibility service. Only the handle is marked not focusable, so the
        // panel can take input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            handleParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            handleParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            panelParams.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
            panelParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            handleParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            handleParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;

            panelParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            panelParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        handleParams.format = PixelFormat.TRANSLUCENT;
        handleParams.gravity = Gravity.TOP | Gravity.START;
        panelParams.gravity = Gravity.TOP | Gravity.START;
        panelParams.format = PixelFormat.TRANSLUCENT;
        // The panel starts at the portrait size. onRotationChanged swaps the two values later.
        panelParams.width = ar[0];
        panelParams.height = ar[1];
        // handleAdded is still false here, so this call only writes the handle size and colour
        // into handleParams before the first addView.
        updateHandleLayout();
        applyStyle();
        if (PrefsStore.isNotificationEnabled(ctx)) {
            showHandle();
        }
        // The cast throws ClassCastException if the service's Application is not MyApp.
        MyApp appCtx = (MyApp) ctx.getApplication();
        attachApp(appCtx);
    }

    public void attachApp(MyApp app) {
        panel.init(app);

    }

    public LockScreenView getPanel() {
        return panel;
    }

    public void showHandle() {
        if (!handleAdded) {
            handleAdded = true;
            try {
                windowManager.addView(handle, handleParams);
            } catch (Exception ignore) {
            }
        }
    }

    public void showPanel() {
        if (!panelShown) {
            panelShown = true;
            // immersive: hide status and navigation bars
            panel.setSystemUiVisibility(3846);
            // The panel is made visible and resumed before it is attached, which undoes the
            // INVISIBLE state left by hidePanel.
            panel.setVisibility(View.VISIBLE);
            panel.onResume();
            try {
                windowManager.addView(panel, panelParams);
            } catch (Exception ignore) {
                // Clearing the flag lets a later call try to add the panel again.
                panelShown = false;
            }
        }
    }

    /**
     * Indices 0, 1 and 2 of the size pref are width, height and colour. The colour is applied
     * every time. After the handle is attached, the window is updated only if the size changed,
     * and the grow animation plays whenever the height differs, whether larger or smaller.
     */
    public void updateHandleLayout() {
        int[] handleSize = PrefsStore.getNotificationSize(service);
        handle.setColor(handleSize[2]);
        if (!handleAdded) {
            handleParams.width = handleSize[0];
            handleParams.height = handleSize[1];
            return;
        }

        boolean larger = handleParams.height != handleSize[1];
        if (handleParams.width != handleSize[0] || larger) {
            handleParams.width = handleSize[0];
            handleParams.height = handleSize[1];

            try {
                windowManager.updateViewLayout(handle, handleParams);
                if (larger)
                    handle.startAnimation();
            } catch (Exception ignore) {
            }
        }
    }

    public void applyStyle() {
        WidgetConfig widgetConfig = PrefsStore.getChosenSetting(service);
        panel.applyTheme(widgetConfig);
    }

    public void onRotationChanged() {
        // Only ROTATION_0 counts as portrait, so 180 degrees is treated like landscape. With
        // stored sizes {1080, 2340}, portrait gives 1080x2340 and any other rotation gives
        // 2340x1080.
        final boolean isPortrait = windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_0;
        int[] sizeBound = PrefsStore.getSmallSizes(service);
        if (isPortrait) {
            panelParams.width = sizeBound[0];
            panelParams.height = sizeBound[1];
        } else {
            panelParams.width = sizeBound[1];
            panelParams.height = sizeBound[0];
        }
        // If the panel is not attached, the new parameters take effect at the next addView.
        if (panelShown)
            windowManager.updateViewLayout(panel, panelParams);
        panel.setCompactLayout(isPortrait);
    }

    public void hideAll() {
        hidePanel();
        hideHandle();
    }

    public void onNotificationRemoved(StatusBarNotification sbn) {
        // Cancelling slides the panel up and hides it when the animation ends. The removed key is
        // then broadcast with its own data_service code.
        dragCallback.onCancel();
        Intent i = new Intent("com.welnotix.launcher.action_notification");
        i.putExtra("data_service", 60);
        i.putExtra("data_pkg", sbn.getKey());
        LocalBroadcastManager.getInstance(service).sendBroadcast(i);
    }

public boolean isLockPassEnabled() {
        return panel.isLockPassEnabled();
}

    public void hideHandle() {
        if (handleAdded) {
            handleAdded = false;
            try {
                windowManager.removeView(handle);
            } catch (Exception ignore) {
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void hidePanel() {
        if (panelShown) {
            // The anim_lock broadcast goes out on every real hide, including the one that ends a
            // cancel animation.
            LocalBroadcastManager.getInstance(service).sendBroadcast(new Intent("com.welnotix.launcher.anim_lock"));
            panelShown = false;
            panel.setVisibility(View.INVISIBLE);
            try {
                windowManager.removeView(panel);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Info bar and lock pass are reloaded on every call. Only a hidden panel is reset to
     * translation 0 and attached, with no slide animation.
     */
    public void expandPanel() {
        panel.updateInfoBar();
        panel.loadLockPass();
        if (!panelShown) {
            panel.setTranslationY(0);
            panel.onSwipeProgress(0);
            showPanel();
        }
    }

    /**
     * Places the panel one panel height above its resting spot, then onSwipeDown slides it down to
     * 0.
     */
    public void slideInPanel() {
        panel.setTranslationY(-height);
        showPanel();
        dragCallback.onSwipeDown();
    }

    /**
     * Maps handle gestures onto the panel. While dragging, the panel sits at y minus height, so a
     * drag of exactly height brings it to rest at 0.
     */
    public final VerticalSwipeCallback dragCallback = new VerticalSwipeCallback() {

        @Override
        public void onVerticalDrag(float y) {
            showPanel();
            // A y of zero or less leaves the panel where it is. With height 2000 and y 500, the
            // translation is -1500, so the bottom 500 pixels of the panel show at the top of the
            // screen.
            if (y > 0) {
                panel.setTranslationY(y - height);
                panel.onSwipeProgress(y - height);
            }
        }

        @Override
        public void onSwipeDown() {
            panel.updateInfoBar();

            if (PrefsStore.isVibrationNotification(service)) {
                AppLauncher.vibrate(service);
            }

            // Passing null gives this animation no end action, so reaching rest does not detach
            // the panel.
            panel.animate()
                    .translationY(0)
                    .setDuration(400)
                    .withEndAction(null)
                    .start();
            panel.onSwipeComplete();
        }

        @Override
        public void onPressStart() {
            // A press on the handle opens the panel the same way a finished downward swipe does.
            onSwipeDown();
        }

        @Override
        public void onSwipeUp() {
            onCancel();
        }

        @Override
        public void onCancel() {
            // The panel slides one full height upward over 400 ms. hidePanel runs only when the
            // animation ends, so the window stays attached while the panel moves.
            panel.animate()
                    .translationY(-height)
                    .setDuration(400)
                    .withEndAction(this::onCancelEnd)
                    .start();
            panel.onSwipeCancel();
        }

        private void onCancelEnd() {
            hidePanel();
        }
    };

}
