package net.lanvarel.nanoStream.streamer;

import android.os.AsyncTask;

import net.dortavo.rtmp.jni.BandwidthCheckNative;
import net.dortavo.rtmp.jni.BandwidthCheckResult;

/**
 * This class runs a bandwidth check through the native library in the background
 * and hands the result to a callback.
 */
public class BandwidthCheck
{
	/**
	 * These are static, so only one check is tracked at a time, and a new run replaces the handle
	 * and the callback.
	 */
	private static BandwidthCheckNative nativeCheck = null;
	private static BandwidthCheckResultCallback callback = null;
	public static BandwidthCheckNative getNativeCheck() {return nativeCheck;}
	public static BandwidthCheckResultCallback getCallback(){return callback;}
	public static BandwidthCheckNative setNativeCheck(BandwidthCheckNative n) {return nativeCheck = n;}
	/**
	 * Executes a bandwidth check in the background.
	 * @param bcSettings The bandwidth check tool settings as well as required connection information.
	 * @param callback Defines a callback method that will be called to return the results of the performed
	 *                 bandwidth check asynchronously. The callback parameter is the {@link BandwidthCheckResult}.
	 */
	public static void runBandwidthCheck(BandwidthCheckSettings bcSettings, BandwidthCheckResultCallback callback)
	{
		// The callback is stored before the task starts, so a second call before completion
		// redirects the first result to the new callback.
		BandwidthCheck.callback = callback;
		new BandwidthCheckTask().execute(bcSettings);
	}

	/**
	 * Aborts a running bandwidth check immediately.
	 */
	public static void abort()
	{
		// abort() and forceStop() do nothing until the background task has created the native
		// check.
		if(nativeCheck != null)
		{
			nativeCheck.Abort();
		}
	}
	/**
	 *  Forces a running bandwidth check to stop.
	 */
	public static void forceStop()
	{
		if(nativeCheck != null)
		{
			nativeCheck.ForceStop();
		}
	}

	private static final class BandwidthCheckTask extends AsyncTask<BandwidthCheckSettings, Void, Void>
	{
		@Override
		protected Void doInBackground(BandwidthCheckSettings... bcSettings)
		{
			// Only the first settings object is used.
			BandwidthCheckSettings settings = bcSettings[0];
			BandwidthCheck.setNativeCheck(new BandwidthCheckNative());
			BandwidthCheckResult result = (BandwidthCheckResult)BandwidthCheck.getNativeCheck().RunBandwidthCheck(settings.getPrerollSeconds(),settings.getRunTimeSeconds(),
					settings.getMaxBitrate(),settings.getRtmpUrl(),settings.getStreamId(),
					settings.getLogLevel().ordinal(),settings.isLogEnabled(),settings.getAuthUser(),settings.getAuthPass());
			// The callback runs on the background thread and only when the native check returned a
			// result.
			if(null!=result) BandwidthCheck.getCallback().finished(result);
			return null;
		}
	}
}
