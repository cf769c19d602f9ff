package net.dortavo.rtmp.jni;

import net.lanvarel.nanoStream.streamer.Logging;

/**
 * Native bandwidth check of libRTMPStream, run by BandwidthCheck on a background thread.
 */
public class BandwidthCheckNative {

	static {
		try {
			System.loadLibrary("RTMPStream");
		} catch (Exception e) {
			Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", e);
		} catch (UnsatisfiedLinkError e) {
			Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", e);
			throw e;
		}
	}

	/**
	 * Runs the check to the end (or until Abort/ForceStop) and returns its result.
	 */
	public native BandwidthCheckResult RunBandwidthCheck(int prerollSeconds, int runTimeSeconds, int maxBitrate, String rtmpUrl, String streamId, int logLevel, int logEnabled, String authUser, String authPass);

	public native int Abort();

	public native int ForceStop();
}
