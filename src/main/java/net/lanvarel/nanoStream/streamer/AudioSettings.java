package net.lanvarel.nanoStream.streamer;

/**
 * The audio settings used for audio encoding.
 */
public class AudioSettings
{
	/**
	 * Constructor which creates default setting for 2 audio channels at 64 kbit/s bit rate and 44100 Hz sample rate.
	 */
	public AudioSettings()
	{
		// The defaults are stereo, 64 kbps and 44.1 kHz.
		this.channels = 2;
		this.bitrate = 64000;
		this.samplerate = 44100;
	}

	/**
	 * Creates audio settings with the given values.
	 * @param channels - The number of audio channels.
	 * @param bitrate - The bit rate for audio encoding [Bit/s].
	 * @param samplerate - The sampling rate used for audio encoding [Hz].
	 */
	public AudioSettings(int channels, int bitrate, int samplerate)
	{
		// Values are stored as given, without range checks.
		this.channels = channels;
		this.bitrate = bitrate;
		this.samplerate = samplerate;
	}
	/**
	 * Copy Constructor.
	 * @param other - An instance of this class to copy.
	 */
	public AudioSettings(AudioSettings other)
	{
		// All fields are primitives, so the copy does not change when other changes. A null
		// argument throws.
		this.channels = other.channels;
		this.bitrate = other.bitrate;
		this.samplerate = other.samplerate;
	}
	public int getBitrate() {
		return bitrate;
	}
	public int getChannels() {
		return channels;
	}
	public int getSamplerate() {
		return samplerate;
	}
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
	public void setChannels(int channels) {
		this.channels = channels;
	}
	public void setSamplerate(int samplerate) {
		this.samplerate = samplerate;
	}
	/**The number of audio channels*/
	private int channels;
	/**The audio bit rate that is used during encoding process [Bit/s] */
	private int bitrate;
	/**The audio sample rate that is used during encoding process [Hz]*/
	private int samplerate;
}
