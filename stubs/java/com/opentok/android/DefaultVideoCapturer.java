// Stand-in for the video SDK (com.opentok.android): a capturer on the android.hardware.Camera API.
package com.opentok.android;

import android.hardware.Camera;

import org.jetbrains.annotations.Nullable;

/**
 * Holds the open camera in "camera" and the description of the chosen one in "currentDeviceInfo",
 * the fields a zoom helper reads. It starts on the first front camera, else the first camera; on a
 * device without cameras nothing opens.
 */
@SuppressWarnings("deprecation")
public class DefaultVideoCapturer extends BaseVideoCapturer {

    @Nullable
    private Camera camera;
    private final Camera.CameraInfo currentDeviceInfo = new Camera.CameraInfo();
    private int cameraIndex = -1;

    DefaultVideoCapturer() {
        currentDeviceInfo.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            selectCamera(i);
            if (currentDeviceInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return;
            }
        }
        if (cameraIndex > 0) {
            selectCamera(0);
        }
    }

    private void selectCamera(int index) {
        cameraIndex = index;
        Camera.getCameraInfo(index, currentDeviceInfo);
    }

    @Override
    void startCapture() {
        if (camera != null || cameraIndex < 0) {
            return;
        }
        try {
            camera = Camera.open(cameraIndex);
        } catch (RuntimeException busyOrRefused) {
            camera = null;
        }
    }

    @Override
    void stopCapture() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    void cycleCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        boolean capturing = camera != null;
        stopCapture();
        selectCamera((cameraIndex + 1) % count);
        if (capturing) {
            startCapture();
        }
    }
}
