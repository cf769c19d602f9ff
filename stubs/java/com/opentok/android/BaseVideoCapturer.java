// Stand-in for the video SDK (com.opentok.android): the camera a publisher captures from.
package com.opentok.android;

/**
 * Started and stopped by its publisher on the main looper; cycleCamera switches to the next camera
 * at once and reopens it if it was capturing.
 */
public abstract class BaseVideoCapturer {

    abstract void startCapture();

    abstract void stopCapture();

    abstract void cycleCamera();
}
