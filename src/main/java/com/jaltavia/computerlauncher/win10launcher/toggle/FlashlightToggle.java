/*
 * Drives the camera flash as a torch through the legacy Camera API, using a singleton whose static
 * fields hold the open camera, the flash mode seen at open and whether the torch is lit. Turning
 * the torch on opens the camera if needed, sets torch mode and starts a preview. Turning it off
 * sets the flash to off, stops the preview and releases the camera, putting back the saved flash
 * mode first. toggleTorch chooses between the two from torchOn.
 */
package com.jaltavia.computerlauncher.win10launcher.toggle;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

public class FlashlightToggle extends Toggle {
    private static FlashlightToggle instance = null;
    private static Camera camera = null;
    private static String savedFlashMode = null;
    private static boolean torchOn = false;
    private Camera.Parameters parameters;

    private FlashlightToggle() {
    }

    public static FlashlightToggle getInstance() {
        if (instance == null) {
            synchronized (FlashlightToggle.class) {
                if (instance == null) {
                    instance = new FlashlightToggle();
                }
            }
        }
        return instance;
    }

    private synchronized void releaseCamera() {
        if (camera != null) {
            // Puts back the flash mode read at open before releasing, then clears the torch flag.
            // Without parameters (the open failed before reading them) the camera is only released.
            if (this.parameters != null) {
                this.parameters.setFlashMode(savedFlashMode);
                camera.setParameters(this.parameters);
            }
            camera.release();
            camera = null;
            torchOn = false;
        }
    }

    private synchronized void turnOffTorch() {
        if (camera != null) {
            torchOn = false;
            camera.stopPreview();
            this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(this.parameters);
        }
        releaseCamera();
    }

    public synchronized void openCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            try {
                camera = Camera.open();
                // A throwaway SurfaceTexture gives the preview a target, because startPreview
                // needs one and no view is shown.
                camera.setPreviewTexture(new SurfaceTexture(0));
            } catch (Exception e) {
                // A failed open or texture setup releases whatever camera was obtained, so the
                // camera is not left held.
                releaseCamera();
            }
            if (camera != null) {
                this.parameters = camera.getParameters();
                savedFlashMode = this.parameters.getFlashMode();
            }
            // Defaulting to off gives releaseCamera a mode to put back even when getFlashMode
            // reports none.
            if (savedFlashMode == null) {
                savedFlashMode = Camera.Parameters.FLASH_MODE_OFF;
            }
        }
    }

    public synchronized void toggleTorch(Context context) {
        // Camera failures arrive as RuntimeException and are swallowed here, so a failing camera
        // does not reach the caller.
        try {
            if (torchOn) {
                turnOffTorch();
            } else {
                turnOnTorch(context);
            }
        } catch (RuntimeException e) {
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public int getState() {
        if (isTorchOn()) {
            // Returns 1 while the torch is lit and 0 otherwise.
            return 1;
        }
        return 0;
    }

    public synchronized void turnOnTorch(Context context) {
        if (camera == null) {
            openCamera(context);
        }
        // camera is still null if the device lacks a flash or the open failed; in that case
        // nothing changes and torchOn stays false.
        if (camera != null) {
            this.parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(this.parameters);
            camera.startPreview();
            torchOn = true;
        }
    }
}
