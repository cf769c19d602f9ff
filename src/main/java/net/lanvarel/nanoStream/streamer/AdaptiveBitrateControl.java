package net.lanvarel.nanoStream.streamer;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 *  This class is responsible for performing the algorithm that calculates a new bit rate depending on the current network quality.
 */
public class AdaptiveBitrateControl
{
	/**
	 *  Initializes a new instance of this class.
	 *  @param abcSettings - The Adaptive Bit Rate Control Settings used by this ABC Algorithm.
	 *  @param initialBitrate - The initial bit rate used when streaming starts.
	 *  @param referenceLevel - The reference level subtracted from the average bit rate.
	 *  @param desiredFramerate - The initial frame rate used when streaming starts.
	 */
	public AdaptiveBitrateControl(AdaptiveBitrateControlSettings abcSettings, int initialBitrate, int referenceLevel, int desiredFramerate)
	{
		// The constructor does all its setup through Reset, so any field added later must also be
		// set there.
		Reset(abcSettings, initialBitrate, referenceLevel, desiredFramerate);
	}

	/**
	 * This flag only means something right after GetRecommendedBitrate, which clears it on every
	 * call and sets it only when a decrease falls below the flush threshold.
	 */
	public boolean GetFlushBuffer()
	{
		return flushBuffer;
	}

	/**
	 * Calculates a new audio bit rate based on the stats used to calculate a new video bit rate.
	 * @param event - The event storing the stats provided by the network.
	 * @return returns recommended audio bit rate
	 */
	public int GetRecommendedAudioBitrate(NanostreamEvent event)
	{
		// Zero means no change, so callers keep the current audio bit rate.
		int recommendedBitrate = 0;

		// Only events of type 1 with code 0 carry the buffer stats; anything else yields 0.
		if (settings == null || event == null || (event.GetType() != 1))
		{
			return recommendedBitrate; // no change, invalid parameters
		}
		if (event.GetCode() != 0)
		{
			return recommendedBitrate; // no change, invalid event
		}

		if((settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE) ||
		   (settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE_AND_FRAME_DROP) ||
		   (settings.GetMode() == AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.FRAME_DROP))
		{
			long newVideoBitrate = event.GetParam3();

			// Param3 is the new video bit rate. Below 300000 bps audio drops to 32 kbps, otherwise
			// it is 64 kbps.
			if (newVideoBitrate < 300000)
			{
				recommendedBitrate = 32000;
			}
			else
			{
				recommendedBitrate = 64000;
			}
		}

		return recommendedBitrate;
	}

	/**
	 * This method calculates a new video bit rate depending on the stats used to calculate a new video bit rate.
	 * @param event - The event storing the stats provided by the network.
	 * @return recommended video bit rate
	 */
	public int GetRecommendedBitrate(NanostreamEvent event)
	{
		int recommendedBitrate = 0;
		// These are cleared on every call so that a stale flush request or ratio never survives a
		// call that returns early.
		flushBuffer = false;
		lastRatio = 0.0;

		if (settings == null || event == null || (event.GetType() != 1))
		{
			return recommendedBitrate; // no change, invalid parameters
		}
		if (event.GetCode() != 0)
		{
			return recommendedBitrate; // no change, invalid event
		}

		if((settings.GetMode() != AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE) && (settings.GetMode() != AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE_AND_FRAME_DROP) && (settings.GetMode() != AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.FRAME_DROP))
		{
			return recommendedBitrate;
		}

		long buffer = event.GetParam1();								// allocated buffer size
		long remain = event.GetParam2();								// buffer in use
		long newVideoBitrate = event.GetParam3();

		// The counter cycles through 1..5, and every fifth event forces an evaluation even when
		// the buffer did not jump.
		if(eventCounter == 5)
		{
			eventCounter = 0;
		}
		eventCounter++;

		double ratio = 0;

		// in case buffer is zero set to zero
		if(buffer < 1)
		{
			// A zero or negative allocated size would divide by zero, so it counts as an empty
			// buffer.
			ratio = 0;
		}
		else
		{
			ratio = remain / (double)buffer;
		}

		lastRatio = ratio;

		// lastRatio becomes how far this sample lies above the running average, taken before the
		// average absorbs it.
		lastRatio = ratio - averageBuffer;
		// This is a moving average with weight 1/8: an average of 0.0 and a sample of 0.4 gives
		// 0.05.
		averageBuffer += lastRatio / 8;

		// The bit rate uses the same 1/8 smoothing: an average of 0 and a sample of 800000 gives
		// 100000.
		averageBitrate += (newVideoBitrate - averageBitrate) / 8;
		totalBytes += newVideoBitrate;

		frameCount++;

		// A jump of more than 0.2 above the average buffer ratio triggers an immediate evaluation.
		if(eventCounter == 5 || (lastRatio > 0.2))
		{
			// The deviation is clamped at zero so it never pulls the blended bit rate below zero.
			double deviation = averageBitrate - referenceLevel;

			if(deviation < 0)
			{
				deviation = 0;
			}

			int newBitrate;
			int oldBitrate = currentBitrate;

			// Increase only while the fill is low both on average and in this sample, and the
			// maximum is not reached. At averageBuffer 0.0 and 1000000 bps the step is 75000 bps.
			if(averageBuffer < 0.05 && oldBitrate < settings.GetMaximumBitrate() && lastRatio < 0.05)
			{
				// increase in proportion to the free buffer headroom
				int val = (int)((0.075 - averageBuffer) * oldBitrate);

				if(deviation > maxDeviation)
				{
					maxDeviation = (int) deviation;
				}

				// damp the increase once the bit rate exceeds the maximum deviation
				double res = Math.pow(oldBitrate / (double)maxDeviation, 10.0);

				// Once oldBitrate exceeds maxDeviation, factor is (maxDeviation/oldBitrate)^10; at
				// 10% above it, only about 0.39 of the step is applied.
				double factor = 1;
				if(res < 1)
				{
					factor = 1;
				}
				else
				{
					factor = ((1 / res));
				}

				// Steps under 50 bps are applied without damping.
				if(val < 50)
				{
					newBitrate = val + oldBitrate;
				}
				else
				{
					newBitrate = oldBitrate + (int)(val * factor);
				}

				// Damping does not bound the result, so it is clamped to the maximum here.
				if(newBitrate > settings.GetMaximumBitrate())
				{
					newBitrate = settings.GetMaximumBitrate();
				}

				currentBitrate = newBitrate;

				recommendedBitrate = newBitrate;
			}
			else if(averageBuffer > 0.1)
			{
				// Cut by the excess over 0.075 fill: averageBuffer 0.2 at 1000000 bps gives
				// 875000.
				newBitrate = (int)(oldBitrate - (averageBuffer - 0.075) * oldBitrate);

				if (deviation > maxDeviation) {
					maxDeviation = (int) deviation;
				}
				// lower the maximum deviation while it still holds the initial bit rate
				else if (maxDeviation == initialBitrate && deviation < initialBitrate) {
					maxDeviation = (int) deviation;
				}

				// average with deviation
				if (newBitrate > deviation) {
					// Blend only when the deviation is lower: 875000 and 600000 give 737500.
					newBitrate = (int) ((newBitrate + deviation) / 2.0);
				}

				// The floor can lift the result above the blended value.
				if(newBitrate < settings.GetMinimumBitrate())
				{
					newBitrate = settings.GetMinimumBitrate();
				}

				currentBitrate      = newBitrate;
				recommendedBitrate = newBitrate;

				Logging.log(Logging.LogLevel.DEBUG, "ABCBITRATE", "2 : " + recommendedBitrate);

				// No flush at the minimum. p is the new rate as a percent of the old, so with
				// threshold 50, going from 1000000 to 400000 (p = 40) requests a flush.
				if (recommendedBitrate > settings.GetMinimumBitrate())
				{
					int p = (int)((recommendedBitrate * 100.0) / oldBitrate);

					if(p < settings.GetFlushBufferThreshold())
					{
						flushBuffer = true;
					}
				}
			}
			else
			{
				// This is reached when the average fill lies between 0.05 and 0.1, or when an
				// increase is blocked by the maximum or a fresh jump; 0 means no change.
				recommendedBitrate = 0;
			}

			// Each evaluation appends one line to adaptiveBitrate.log, opening and closing the
			// file every time.
			if(nanoStream.getLogSettings().getNativeLogLevel() > 0)
			{
				String path = nanoStream.getLogSettings().getFolder() + "/adaptiveBitrate.log";
				Writer writer = null;

				try
				{
					writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, true), "utf-8"));
					writer.write("avgbuf: " + String.format("%.2f", averageBuffer * 100) + ", samplbuf: " + String.format("%.2f", (remain / (double)buffer) * 100) + ", bitrate: " + oldBitrate + ", new bitrate: " + recommendedBitrate + "\n");
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				finally
				{
					try
					{
						writer.close();
					}
					catch (Exception ex)
					{
						// ignore exception at close
					}
				}
			}
		}

		return recommendedBitrate;
	}

	/**
	 * Calculates a new frame rate.
	 * @param recommendedBitrate - The bit rate for which a new frame rate should be calculated.
	 * @return The new frame rate.
	 */
	public int GetRecommendedFramerate(int recommendedBitrate)
	{
		int recommendedFramerate = 0;
		// Any non-positive input yields 0, meaning no frame rate change.
		if(recommendedBitrate <= 0 || initialBitrate <= 0 || desiredFramerate <= 0)
		{
			return recommendedFramerate;
		}
		else
		{
			// reference bit rate is capped at 500 kbps
			int maxBitrate = Math.min(initialBitrate, 500000);

			if(recommendedBitrate >= maxBitrate)
			{
				return desiredFramerate;
			}

			// The rate scales linearly: 250000 of a 500000 reference at 30 fps gives 15 fps. The
			// product stays in int range because recommendedBitrate is below 500000 here.
			recommendedFramerate = recommendedBitrate * desiredFramerate / maxBitrate;

			// Being one frame short of the target is rounded up to the target.
			if(recommendedFramerate == desiredFramerate - 1)
			{
				recommendedFramerate = desiredFramerate;
			}

			// The floor of 5 fps applies even when desiredFramerate is below 5.
			if(5 > recommendedFramerate)
			{
				recommendedFramerate = 5;
			}
			else if(desiredFramerate < recommendedFramerate)
			{
				recommendedFramerate = desiredFramerate;
			}
		}

		if(nanoStream.getLogSettings().getNativeLogLevel() > 0)
		{
			String path = nanoStream.getLogSettings().getFolder() + "/adaptiveBitrate.log";
			Writer writer = null;

			try
			{
				writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(path, true), "utf-8"));
				writer.write("recommendedFramerate: " + recommendedFramerate + ", desiredFramerate: " + desiredFramerate + "\n");
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					writer.close();
				}
				catch (Exception ex)
				{
					// ignore exception at close
				}
			}
		}

		return recommendedFramerate;
	}

	/**
	 *  Resets this instance.
	 *  @param abcSettings - The Adaptive Bit Rate Control Settings used by this ABC Algorithm.
	 */
	public void Reset(AdaptiveBitrateControlSettings abcSettings)
	{
		// This overload keeps initialBitrate, referenceLevel and desiredFramerate from the last
		// full Reset; the current bit rate restarts from initialBitrate.
		this.settings = abcSettings;

		this.eventCounter = 0;
		this.averageBuffer = 0.0;
		this.averageBitrate = 0.0;

		this.currentBitrate = this.initialBitrate;
		this.maxDeviation = this.initialBitrate;

		this.totalBytes = 0;
		this.frameCount = 0;

		this.flushBuffer = false;
		this.lastRatio = 0.0;
	}

	/**
	 *  Resets this instance.
	 *  @param abcSettings - The Adaptive Bit Rate Control Settings used by this ABC Algorithm.
	 *  @param initialBitrate - The initial bit rate used when streaming starts.
	 *  @param referenceLevel - The reference level subtracted from the average bit rate.
	 *  @param desiredFramerate - The initial frame rate used when streaming starts.
	 */
	public void Reset(AdaptiveBitrateControlSettings abcSettings, int initialBitrate, int referenceLevel, int desiredFramerate)
	{
		this.settings = abcSettings;

		this.eventCounter = 0;
		this.averageBuffer = 0.0;
		this.averageBitrate = 0.0;

		this.initialBitrate = initialBitrate;

		this.currentBitrate = this.initialBitrate;
		this.maxDeviation = this.initialBitrate;
		this.referenceLevel = referenceLevel;

		this.totalBytes = 0;
		this.frameCount = 0;

		this.flushBuffer = false;
		this.lastRatio = 0.0;

		this.desiredFramerate = desiredFramerate;
	}

	private AdaptiveBitrateControlSettings settings;
	private int eventCounter;
	private double averageBuffer;
	private double averageBitrate;
	private int currentBitrate;
	/**
	 * This starts at initialBitrate and is the divisor of the damping ratio in the increase
	 * branch.
	 */
	private int maxDeviation;
	private int referenceLevel;
	private long totalBytes;
	private int frameCount;
	private boolean flushBuffer;
	private double lastRatio;
	private int desiredFramerate;
	private int initialBitrate;
}
