package net.lanvarel.nanoStream.streamer;

/**
 * Enumeration that contains different kinds of aspect ratios.
 */
public enum AspectRatio
{
	/** Aspect Ratio is the same as the input */
	RATIO_KEEP_INPUT (0, 0),
	/** Aspect Ratio 16 : 9 */
	RATIO_16_9 (16, 9),
	/** Aspect Ratio 4 : 3 */
	RATIO_4_3 (4, 3),
	/** Aspect Ratio 1 : 1 */
	RATIO_1_1 (1, 1),
	/** Aspect Ratio 9 : 16 */
	RATIO_9_16 (9, 16),
	/** Aspect Ratio 3 : 4 */
	RATIO_3_4 (3, 4);

	private int width;
	private int height;
	private AspectRatio (int w, int h)
	{
		width = w;
		height = h;
	}
	/**
	 * The width and height pair is distinct for every constant, so this matches identity. A null
	 * argument throws.
	 */
	public final boolean compare(AspectRatio ar)
	{
		boolean result = false;

		if ((this.width == ar.width) &&
			(this.height == ar.height))
		{
			result = true;
		}

		return result;
	}

	@Override
	public final String toString()
	{
		// RATIO_KEEP_INPUT uses the 0:0 pair as its marker.
		if ((this.width == 0) && (this.height == 0))
		{
			return "Keep input aspect ratio";
		}
		else if ((this.width == 16) && (this.height == 9))
		{
			return "16:9";
		}
		else if ((this.width == 9) && (this.height == 16))
		{
			return "9:16";
		}
		else if ((this.width == 3) && (this.height == 4))
		{
			return "3:4";
		}
		else if ((this.width == 4) && (this.height == 3))
		{
			return "4:3";
		}
		else if ((this.width == 1) && (this.height == 1))
		{
			return "1:1";
		}
		// Null comes back only for a pair not listed above, and no declared constant has one.
		return null;
	}
}
