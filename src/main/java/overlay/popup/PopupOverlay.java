package overlay.popup;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welnotix.launcher.service.ServiceControl;
import com.welnotix.launcher.utils.LauncherUtils;
import com.welnotix.launcher.utils.PrefsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.notification.NumericLockView;
import app.notification.PassResultListener;

/**
 * App-lock prompt: a full-screen overlay over a locked app with the app's icon and the passcode
 * pad. The app-lock passcode closes it and reports onComplete; cancelling goes home and reports
 * onCancel. A disguised app first shows the fake crash box (GuideView). With the intruder selfie on,
 * the last of the allowed wrong codes takes a front-camera photo into the selfie folder, named
 * <package>_<millis>.jpg as ActivitySelfie lists them.
 */
public class PopupOverlay extends RelativeLayout {
    public final ServiceControl service;
    public final OverlayCallback callback;
    public final WindowManager windowManager;
    public final WindowManager.LayoutParams params;
    public final ImageView appIcon;
    public final NumericLockView passView;
    public final RelativeLayout disguiseView;
    public boolean shown;
    public String packageName;
    public int wrongTries;

    @SuppressLint("ResourceType")
    public PopupOverlay(ServiceControl service, OverlayCallback callback) {
        super(service);
        this.service = service;
        this.callback = callback;
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        setBackgroundColor(Color.parseColor("#e6000000"));
        int min = LauncherUtils.getMinScreenDimension(service);

        passView = new NumericLockView(service);
        passView.setViewPassResult(new PassResultListener() {
            @Override
            public void onPassEntered(String pass) {
                if (!pass.equals(PrefsStore.getPassLockApp(getContext()))) {
                    passView.shake();
                    if (++wrongTries == PrefsStore.getNumChances(getContext()) && PrefsStore.isCameraSelfieEnabled(getContext())) {
                        takeSelfie();
                    }
                    return;
                }
                hide();
                PopupOverlay.this.callback.onComplete();
            }

            @Override
            public void onCancel() {
                cancel();
            }
        });
        addView(passView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        appIcon = new ImageView(service);
        LayoutParams iconParams = new LayoutParams(min / 7, min / 7);
        iconParams.addRule(CENTER_HORIZONTAL);
        iconParams.setMargins(0, min / 20, 0, 0);
        addView(appIcon, iconParams);

        // Disguise: the fake crash box over a black screen. A long press on its OK reveals the
        // pad, a tap cancels.
        disguiseView = new RelativeLayout(service);
        disguiseView.setBackgroundColor(Color.BLACK);
        disguiseView.setOnClickListener(v -> { });
        GuideView guideView = new GuideView(service);
        guideView.setCrashResult(new PopupController() {
            @Override
            public void onDismiss() {
                disguiseView.setVisibility(GONE);
            }

            @Override
            public void onShow() {
                cancel();
            }
        });
        LayoutParams guideParams = new LayoutParams(min * 4 / 5, LayoutParams.WRAP_CONTENT);
        guideParams.addRule(CENTER_IN_PARENT);
        disguiseView.addView(guideView, guideParams);
        addView(disguiseView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    /**
     * Shows the prompt for pkg, disguised or not, for the app-lock passcode in its kind. Nothing is
     * shown while no app-lock passcode is set.
     */
    public void show(boolean hidden, String pkg) {
        String pass = PrefsStore.getPassLockApp(getContext());
        if (pass.isEmpty()) {
            return;
        }
        try {
            appIcon.setImageDrawable(getContext().getPackageManager().getApplicationIcon(pkg));
        } catch (PackageManager.NameNotFoundException ignored) {
            appIcon.setImageDrawable(null);
        }
        packageName = pkg;
        wrongTries = 0;
        passView.setPassSize(pass.length());
        passView.applyMode(PrefsStore.isNumberEnabled(getContext()));
        passView.reset();
        disguiseView.setVisibility(hidden ? VISIBLE : GONE);
        if (!shown) {
            shown = true;
            try {
                windowManager.addView(this, params);
            } catch (Exception e) {
                // Nothing shows, so the next show tries again.
                shown = false;
            }
        }
    }

    private void takeSelfie() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) continue;
            Camera camera = null;
            try {
                camera = Camera.open(id);
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                String name = packageName + "_" + System.currentTimeMillis() + ".jpg";
                camera.takePicture(null, null, (data, taken) -> {
                    taken.release();
                    try (FileOutputStream out = new FileOutputStream(new File(LauncherUtils.getSelfieDir(getContext()), name))) {
                        out.write(data);
                    } catch (IOException ignored) {
                    }
                });
            } catch (Exception ignored) {
                // The camera is busy or not allowed: no photo this time, and an opened one is let go.
                if (camera != null) camera.release();
            }
            return;
        }
    }

    public final void cancel() {
        hide();
        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
        callback.onCancel();
    }

    public void hide() {
        if (shown) {
            shown = false;
            try {
                windowManager.removeView(this);
            } catch (Exception ignored) {
            }
        }
    }
}
