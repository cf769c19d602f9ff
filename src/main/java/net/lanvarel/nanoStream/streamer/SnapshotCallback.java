package net.lanvarel.nanoStream.streamer;

/**
 * Receives a snapshot as a Base64 JPEG.
 */
public interface SnapshotCallback {
    void onSuccess(String base64Jpeg);
}
