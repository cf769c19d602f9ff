package net.lanvarel.nanoStream.streamer;

/**
 * The settings for adaptive bitrate control regarding buffer thresholds, minimum frame rate, minimum and maximum bitrate.
 */
public class AdaptiveBitrateControlSettings
{
	/**
	 * This enum defines when the quality degrade and frame drop algorithms are applied.
	 */
	public enum AdaptiveBitrateControlMode
	{
		/**
		 * Disables the adaptive bitrate control algorithms.
		 */
		DISABLED (0),
		/**
		 * Enables the quality degrade algorithm. This adapts the encoded bit rate depending on the network state.
		 */
		QUALITY_DEGRADE (1),
		/**
		 * Enables the frame drop algorithm. This adapts the frame rate depending on the current bit rate and the settings.
		 */
		FRAME_DROP (2),
		/**
		 * Enables the quality degrade and frame drop algorithm.
		 */
		QUALITY_DEGRADE_AND_FRAME_DROP (3);

		/**
		 * The numeric code equals the declaration index, and toString switches on it.
		 */
		private int value;

		AdaptiveBitrateControlMode (int value)
		{
			this.value = value;
		}

		public final int getValue()
		{
			return value;
		}

		@Override
		public final String toString() {
			switch (this.value) {
				case 0:
					return "disabled";
				case 1:
					return "quality degrade";
				case 2:
					return "frame drop";
				case 3:
					return "quality degrade and frame drop";
				default:
					return "unknown";
			}
		}
	}

	// default settings values
	public static final int DEFAULT_MIN_BITRATE  = 50000;			// 0.05 Mbps
	/**
	 * All bit rates here are in bits per second.
	 */
	public static final int DEFAULT_MAX_BITRATE  = 2000000;			// 2.00 Mbps
	public static final int DEFAULT_MIN_FRAMERATE = 5;
	public static final int DEFAULT_FLUSH_BUFFER_THRESHOLD = 50;	// 50%

	/**
	 * Constructor for abc settings.
	 * The following default values will be applied:
	 *		minimum bitrate:	50 kbps (DEFAULT_MIN_BITRATE)
	 *		maximum bitrate:	2 Mbps (DEFAULT_MAX_BITRATE)
	 *		minimum framerate:  5 FPS (DEFAULT_MIN_FRAMERATE)
	 *		flush buffer threshold:  50% (DEFAULT_FLUSH_BUFFER_THRESHOLD)
	 *
	 * @param mode Sets the abc mode to be used.
	 */
	public AdaptiveBitrateControlSettings (AdaptiveBitrateControlMode mode)
	{
		this(mode,
				DEFAULT_MIN_BITRATE, DEFAULT_MAX_BITRATE,
				DEFAULT_FLUSH_BUFFER_THRESHOLD, DEFAULT_MIN_FRAMERATE);
	}

	/**
	 * Constructor for abc settings.
	 * @param mode Sets the abc mode to be used.
	 * @param minBitrate Sets the minimum bitrate the video should not fall below. Values outside 0.05 to 2 Mbps fall back to DEFAULT_MIN_BITRATE.
	 * @param maxBitrate Sets the maximum bitrate to be used by the adaptive bit rate control algorithm.
	 * @param flushBufferThreshold - The percentage threshold (buffer percentage) of the full video bitrate
	 * 				at which the buffer should get cleared.
	 * @param minFramerate Sets the minimum frame rate, valid range is 5 to 60.
	 */
	public AdaptiveBitrateControlSettings (AdaptiveBitrateControlMode mode, int minBitrate, int maxBitrate, int flushBufferThreshold, int minFramerate)
	{
		// Out-of-range input is replaced by a default rather than rejected, so a minBitrate of
		// 3000000 becomes 50000.
		if(minBitrate < DEFAULT_MIN_BITRATE || minBitrate > 2000000) minBitrate = DEFAULT_MIN_BITRATE;
		// maxBitrate is raised to minBitrate so the limits never cross: min 100000 and max 80000
		// give max 100000.
		if(maxBitrate < minBitrate) maxBitrate = minBitrate;
		// The threshold is a percentage from 0 to 100, compared against the new rate as a percent
		// of the old.
		if(flushBufferThreshold < 0 || flushBufferThreshold > 100) flushBufferThreshold = DEFAULT_FLUSH_BUFFER_THRESHOLD;
		if(minFramerate < 5 || minFramerate > 60) minFramerate = DEFAULT_MIN_FRAMERATE;

		if(minBitrate < DEFAULT_MIN_BITRATE || minBitrate > 10000000
			|| flushBufferThreshold < 0 || flushBufferThreshold > 100
			|| minFramerate < 5 || minFramerate > 60)
		{
			throw new IllegalArgumentException();
		}

		// mode is stored as given. A null mode makes AdaptiveBitrateControl return 0 for every
		// event.
		this.mode = mode;
		this.minBitrate = minBitrate;
		this.maxBitrate = maxBitrate;
		this.flushBufferThreshold = flushBufferThreshold;
		this.minFramerate = minFramerate;
	}

	/**
	 * Constructor for abc settings.
	 * @param mode Sets the abc mode to be used.
	 * @param minBitrate Sets the minimum bitrate the video should not fall below. Values outside 0.05 to 2 Mbps fall back to DEFAULT_MIN_BITRATE.
	 * @param maxBitrate Sets the maximum bitrate to be used by the adaptive bit rate control algorithm.
	 * @param flushBufferThreshold - The percentage threshold (buffer percentage) of the full video bitrate
	 * 				at which the buffer should get cleared.
	 * @param minFramerate Sets the minimum frame rate, valid range is 5 to 60.
	 * @param audioABCEnabled Enables audio bit rate adaptation.
	 */
	public AdaptiveBitrateControlSettings (AdaptiveBitrateControlMode mode, int minBitrate, int maxBitrate, int flushBufferThreshold, int minFramerate, boolean audioABCEnabled)
	{
		this(mode, minBitrate, maxBitrate, flushBufferThreshold, minFramerate);
		// This is set after delegation, so the other constructors leave audio adaptation false.
		this.audioABCEnabled = audioABCEnabled;
	}

	/**
	 * Gets the buffer bitrate threshold.
	 * @return The buffer percentage threshold of the full video bitrate at which the buffer should get cleared.
	 */
	public int GetFlushBufferThreshold()
	{
		return flushBufferThreshold;
	}

	/**
	 * Gets the maximum bitrate used by the adaptive bit rate control algorithm.
	 * @return The maximum bitrate [bps].
	 */
	public int GetMaximumBitrate()
	{
		return maxBitrate;
	}

	/**
	 * Gets the minimum bitrate the video should not fall below.
	 * @return The minimum bitrate [bps].
	 */
	public int GetMinimumBitrate()
	{
		return minBitrate;
	}

	/**
	 * Gets the minimum framerate the video should not fall below.
	 * @return The minimum framerate [fps].
	 */
	public int GetMinimumFramerate()
	{
		return minFramerate;
	}

	/**
	 * Gets the mode of the adaptive bit rate control algorithms.
	 * @return The AdaptiveBitrateControlMode.
	 */
	public AdaptiveBitrateControlMode GetMode()
	{
		return mode;
	}

	/**
	 * Sets the maximum bitrate used by the adaptive bit rate control algorithm.
	 * @param bitrate The maximum bitrate [bps].
	 */
	public void SetMaximumBitrate(int bitrate)
	{
		// This is the only limit that can change after construction, and the value is stored as
		// given.
		this.maxBitrate = bitrate;
	}
	/**
	 * Returns whether audio bit rate adaptation is enabled.
	 * @return true if audio adaptive bitrate is enabled, otherwise false.
	 */
	public boolean isAudioABCEnabled() {
		return audioABCEnabled;
	}
	private     boolean audioABCEnabled = false;
	private     final AdaptiveBitrateControlMode mode;
	private		int maxBitrate;
	private		final int minBitrate;
	private		final int flushBufferThreshold;
	private		final int minFramerate;
}
