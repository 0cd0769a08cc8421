package com.example.app.scanner.activity;

import android.hardware.Camera;

public class CameraSupportChecker {
    /** 能打开相机即可用，打开后立即释放 */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
