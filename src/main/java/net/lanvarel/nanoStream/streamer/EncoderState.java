package net.lanvarel.nanoStream.streamer;

/**
 * This enum describes the different states the video/audio encoding process can have.
 */
public enum EncoderState
{
	/** Represents a state where the video/audio encoding is just created */
	CREATED (0),
	/** Represents the state where video/audio encoding is initialized and can be started. */
	INITIALIZED (1),
	/** Represents the state where the video/audio encoding is running. */
	RUNNING (2),
	/**  Represents the state where the video/audio encoding is stopped. */
	STOPPED (3),
	/**  Represents the state if video/audio encoding is released completely. */
	VOID (4);

	/**
	 * value equals the declaration index.
	 */
	private int value;

	EncoderState (int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}

	@Override
	public final String toString()
	{
		// Each case returns the constant's own name, so every declared state prints the same as
		// name().
		switch (this.value)
		{
			case 0:
				return "CREATED";
			case 1:
				return "INITIALIZED";
			case 2:
				return "RUNNING";
			case 3:
				return "STOPPED";
			case 4:
				return "VOID";
			default:
				return "UNKNOWN";
		}
	}
}
