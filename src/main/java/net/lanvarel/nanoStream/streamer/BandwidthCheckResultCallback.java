package net.lanvarel.nanoStream.streamer;

import net.dortavo.rtmp.jni.BandwidthCheckResult;

/**
 * Receives the result of BandwidthCheck.runBandwidthCheck.
 */
public interface BandwidthCheckResultCallback {
    void finished(BandwidthCheckResult result);
}
