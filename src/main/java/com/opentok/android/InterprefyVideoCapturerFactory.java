/*
 * Singleton that switches OpenTok's static VideoCaptureFactory between the Camera2 API and the
 * legacy camera API; whichever method is called last decides the setting.
 */
package com.opentok.android;

import org.jetbrains.annotations.NotNull;

public final class InterprefyVideoCapturerFactory {
    
    @NotNull
    public static final InterprefyVideoCapturerFactory INSTANCE = new InterprefyVideoCapturerFactory();

    private InterprefyVideoCapturerFactory() {
    }
    
    public void useCamera2VideoCapturer() {
        VideoCaptureFactory.enableCamera2api(true);
    }

    public void useLegacyCameraVideoCapturer() {
        VideoCaptureFactory.enableCamera2api(false);
    }
}
