package net.dortavo.rtmp.jni;

/**
 * Defines a result set from a bandwidth check
 */
public class BandwidthCheckResult {
	
	/**
	 * constructor
	 */
	public BandwidthCheckResult()
	{
		// Default result: every value is 0, including the error code.
		averageBitrate=0;
		medianBitrate=0;
		maxBitrate=0;
		minBitrate=0;
		runTimeMS=0;
		errorCode=0;
	}
	
	/**
	 * Argument order is average, median, max, min, runtime in milliseconds, then error code.
	 * Values are stored without any checks.
	 */
	public BandwidthCheckResult(int avg, int med, int max, int min, int time,int errCode)
	{
		averageBitrate=avg;
		medianBitrate=med;
		maxBitrate=max;
		minBitrate=min;
		runTimeMS=time;
		errorCode=errCode;
	}
	
	
	
	/**
	 * returns the average bitrate, measured during the whole process
	 * @return the bitrate
	 */
	public int getAverageBitrate(){return averageBitrate;}
	
	/**
	 * returns the runtime of the check
	 * @return the runtime time in milliseconds
	 */
	public int getRunTimeMS(){return runTimeMS;}
	
	/**
	 * returns the overall maximum measured bitrate
	 * @return the bitrate
	 */
	public int getMaxBitrate(){return maxBitrate;}
	
	/**
	 * returns the overall minimum measured bitrate
	 * @return the bitrate
	 */
	public int getMinBitrate(){return minBitrate;}
	
	/**
	 * returns the median of the bitrate, measured during the whole process
	 * @return the bitrate
	 */
	public int getMedianBitrate(){return medianBitrate;}
	
	/**
	 * returns the errorcode of the check
	 * @return the error code
	 */
	public int getErrorCode(){return errorCode;}

	/**
	 * No unit conversion is done here; the bitrates are the numbers the caller passed.
	 */
	private int averageBitrate;
	private int medianBitrate;
	private int maxBitrate;
    private int minBitrate;
    private int runTimeMS;
    private  int errorCode;
}
