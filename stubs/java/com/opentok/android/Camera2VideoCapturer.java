// Stand-in for the video SDK (com.opentok.android): a capturer on the android.hardware.camera2 API.
package com.opentok.android;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Opens the chosen camera on its own thread and keeps a repeating request running into an image
 * reader whose frames it drops (no media leaves this process). The open device, the request
 * builder, the session, the camera thread's handler and the capture callback sit in the fields
 * "camera", "captureRequestBuilder", "captureSession", "camHandler" and "captureNotification",
 * which a zoom helper reads to change the crop region.
 */
public class Camera2VideoCapturer extends BaseVideoCapturer {

    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @NotNull
    private final CameraManager cameraManager;
    @NotNull
    private final String[] cameraIds;
    private int cameraIndex;
    private boolean started;
    @Nullable
    private HandlerThread camThread;
    @Nullable
    private Handler camHandler;
    @Nullable
    private volatile ImageReader frames;
    @Nullable
    private volatile CameraDevice camera;
    @Nullable
    private volatile CameraCaptureSession captureSession;
    @Nullable
    private volatile CaptureRequest.Builder captureRequestBuilder;
    private final CameraCaptureSession.CaptureCallback captureNotification = new CameraCaptureSession.CaptureCallback() {
    };

    Camera2VideoCapturer(@NotNull Context context) {
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        String[] ids;
        try {
            ids = cameraManager.getCameraIdList();
            for (int i = 0; i < ids.length; i++) {
                Integer facing = cameraManager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    cameraIndex = i;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            ids = new String[0];
        }
        cameraIds = ids;
    }

    @Override
    void startCapture() {
        if (started || cameraIds.length == 0) {
            return;
        }
        started = true;
        if (camThread == null) {
            camThread = new HandlerThread("camera2 capturer");
            camThread.start();
            camHandler = new Handler(camThread.getLooper());
        }
        ImageReader reader = ImageReader.newInstance(WIDTH, HEIGHT, ImageFormat.YUV_420_888, 2);
        // Each frame is closed as soon as it arrives, so captured video is never sent anywhere.
        // The SDK's capturer instead hands every frame to its publisher to be encoded and sent.
        reader.setOnImageAvailableListener(r -> {
            Image image = r.acquireLatestImage();
            if (image != null) {
                image.close();
            }
        }, camHandler);
        frames = reader;
        try {
            cameraManager.openCamera(cameraIds[cameraIndex], new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NotNull CameraDevice device) {
                    if (frames != reader) {
                        // stopped while opening
                        device.close();
                        return;
                    }
                    camera = device;
                    startRequests(device, reader);
                }

                @Override
                public void onDisconnected(@NotNull CameraDevice device) {
                    device.close();
                    camera = null;
                }

                @Override
                public void onError(@NotNull CameraDevice device, int error) {
                    device.close();
                    camera = null;
                }
            }, camHandler);
        } catch (CameraAccessException | SecurityException refused) {
            stopCapture();
        }
    }

    private void startRequests(@NotNull CameraDevice device, @NotNull ImageReader reader) {
        try {
            device.createCaptureSession(Collections.singletonList(reader.getSurface()), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NotNull CameraCaptureSession session) {
                    try {
                        CaptureRequest.Builder builder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                        builder.addTarget(reader.getSurface());
                        captureRequestBuilder = builder;
                        captureSession = session;
                        session.setRepeatingRequest(builder.build(), captureNotification, camHandler);
                    } catch (CameraAccessException | IllegalStateException closed) {
                        captureSession = null;
                    }
                }

                @Override
                public void onConfigureFailed(@NotNull CameraCaptureSession session) {
                    captureSession = null;
                }
            }, camHandler);
        } catch (CameraAccessException | IllegalStateException closed) {
            captureSession = null;
        }
    }

    @Override
    void stopCapture() {
        if (!started) {
            return;
        }
        started = false;
        Handler handler = camHandler;
        ImageReader reader = frames;
        frames = null;
        // closed on the camera thread, after any open or configure still queued there
        handler.post(() -> {
            CameraCaptureSession session = captureSession;
            if (session != null) {
                session.close();
            }
            CameraDevice device = camera;
            if (device != null) {
                device.close();
            }
            captureSession = null;
            captureRequestBuilder = null;
            camera = null;
            if (reader != null) {
                reader.close();
            }
        });
    }

    @Override
    void cycleCamera() {
        if (cameraIds.length < 2) {
            return;
        }
        boolean capturing = started;
        stopCapture();
        cameraIndex = (cameraIndex + 1) % cameraIds.length;
        if (capturing) {
            startCapture();
        }
    }
}
