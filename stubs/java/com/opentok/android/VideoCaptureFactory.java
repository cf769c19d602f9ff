// Stand-in for the video SDK (com.opentok.android): chooses the camera API the publishers' capturers use.
package com.opentok.android;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class VideoCaptureFactory {

    private static volatile boolean camera2;

    private VideoCaptureFactory() {
    }

    /** Capturers made from now on use android.hardware.camera2 when true, android.hardware.Camera when false. */
    public static void enableCamera2api(boolean enable) {
        camera2 = enable;
    }

    @NotNull
    static BaseVideoCapturer constructCapturer(@NotNull Context context) {
        return camera2 ? new Camera2VideoCapturer(context) : new DefaultVideoCapturer();
    }
}
