package com.welnotix.launcher.utils;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.welnotix.launcher.R;

/**
 * Switches the flashlight through CameraManager on M and above, or through the legacy Camera API
 * below that. It then reports the resulting state to the listener.
 */
public class TorchController {
    public final Context context;
    public final TorchListener listener; // To notify UI about torch state
    public boolean torchOn;
    public Camera camera; // For older Android versions
    public Camera.Parameters cameraParameters;
    public CameraManager cameraManager; // For Android Marshmallow+

    public TorchController(Context context, TorchListener listener) {
        this.context = context;
        this.listener = listener; // Listener to notify about torch state change
    }

    // Method to turn the torch off
    public void turnOff() {
        // Cleared before the hardware call, so the listener hears false even when switching off
        // fails.
        torchOn = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For Android M and above, use CameraManager
            try {
                cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    // An empty camera id list throws here, and the catch handles it by showing the
                    // error toast.
                    String cameraId = cameraManager.getCameraIdList()[0]; // Get the first camera
                    cameraManager.setTorchMode(cameraId, false); // Turn torch off
                }
            } catch (Exception e) {
                LauncherUtils.showToast(context, R.string.error);
            }
        } else {
            // For older Android versions, use deprecated Camera API
            try {
                // Camera.open() returns null when there is no back-facing camera. The exception
                // that follows lands in the catch.
                if (camera == null) {
                    camera = Camera.open();
                }
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode("off");
                camera.setParameters(cameraParameters);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
                LauncherUtils.showToast(context, R.string.error);
            }
        }

        // The listener is called on every path, failures included.
        listener.onTorchStateChanged(torchOn); // Notify the UI about torch off
    }

    // Method to turn the torch on
    public void turnOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // For Android M and above, use CameraManager
            try {
                cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                if (cameraManager != null) {
                    String cameraId = cameraManager.getCameraIdList()[0]; // Get the first camera
                    cameraManager.setTorchMode(cameraId, true); // Turn torch on
                    torchOn = true;
                } else {
                    torchOn = false;
                }
            } catch (Exception e) {
                torchOn = false;
                LauncherUtils.showToast(context, R.string.error);
            }
        } else {
            // For older Android versions, use deprecated Camera API
            try {
                // On this path a failure leaves torchOn at its previous value before the listener
                // is told.
                camera = Camera.open();
                cameraParameters = camera.getParameters();
                cameraParameters.setFlashMode("torch");
                camera.setParameters(cameraParameters);
                camera.startPreview();
                torchOn = true;
            } catch (Exception e) {
                LauncherUtils.showToast(context, R.string.error);
            }
        }

        listener.onTorchStateChanged(torchOn); // Notify the UI about torch on/off state
    }

    // Returns whether the torch is on
    public boolean isTorchOn() {
        return torchOn;
    }

    // Interface to notify UI about torch state changes
    public interface TorchListener {
        void onTorchStateChanged(boolean torchOn);
    }
}
