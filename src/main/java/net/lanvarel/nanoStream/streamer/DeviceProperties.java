package net.lanvarel.nanoStream.streamer;

/**
 * Represents device properties to identify a device.
 */
public class DeviceProperties
{
	/**
	 * Represents the version of the instance.
	 */
	public static final int VERSION = 1;

	/**
	 * Represents no flag.
	 */
	public static final int FLAG_NONE = 0;

	/**
	 * Represents the VU flag.
	 */
	public static final int FLAG_VENC_VU = 1 << 0;

	/**
	 * Represents the 2K flag.
	 */
	public static final int FLAG_VENC_2K = 1 << 1;

	/**
	 * Default constructor.
	 */
	public DeviceProperties()
	{
		this.flags = FLAG_NONE;
	}

	/**
	 * Create a new instance.
	 * @param flags - Flags mask.
	 */
	public DeviceProperties(int flags)
	{
		// flags is a bit mask combined with OR: FLAG_VENC_VU | FLAG_VENC_2K is 3.
		this.flags = flags;
	}

	/**
	 * Returns the version.
	 * @return Version.
	 */
	public int getVersion()
	{
		// The version is fixed for the class and is the same for every instance.
		return VERSION;
	}

	/**
	 * Returns the flags of this instance.
	 * @return Flags mask.
	 */
	public int getFlags()
	{
		return flags;
	}

	/**
	 * Sets the flags of this instance.
	 * @param flags - Flags mask.
	 */
	public void setFlags(int flags)
	{
		this.flags = flags;
	}

	@Override
	public String toString()
	{
		// The mask prints as a decimal number, for example "Version: 1 Value: 3".
		return "Version: " + VERSION + " Value: " + this.flags;
	}

	private int flags;
}
