package net.dortavo.rtmp.jni;

import java.nio.ByteBuffer;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamEventListener;

/**
 * @description Restream Library Interface
 *              Interfaces the native functionality of Restream.0
 *              The native library is found in libs/[arch]/libRTMPStream.so
 * @Attention   This is only to be used internally to get the raw data from the
 *              native library. All classes and methods prefixed with
 *              net.lanvarel should be used.
 */

@SuppressWarnings("ALL")
public class RTMPStream {

	/**
	 * False until Prepare() runs. Init() without arguments throws until then.
	 */
	private boolean isPrepared;
	/**
	 * Set only by PrepareMp4(). It selects the MP4-specific video values in Init(). The update*Mp4
	 * and set*Mp4 methods do not set it.
	 */
	private boolean mp4Prepared;
	/*
	* connection details
	* */
	private String m_strUri;
	private String m_strStreamname;
	private boolean m_bHaveVideo;
	private boolean m_bHaveAudio;
	private boolean m_bBackupMp4;
	private boolean m_bSendRtmp;
	private int m_iVideoWidth;
	private int m_iVideoHeight;
	private int m_iVideoFramerate;
	private int m_iVideoBitrate;

	private int m_iVideoWidthMp4;
	private int m_iVideoHeightMp4;
	private int m_iVideoFramerateMp4;
	private int m_iVideoBitrateMp4;

	private int m_iAudioSampleRate;
	private int m_iAudioBitrate;
	private int m_iAudioChannels;
	private String m_strAuthUser;
	private String m_strAuthPass;
	private String m_mp4RecordPath;
	private NanostreamEventListener listener;
	private int verifyCert;
	private String certificates[];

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

	public RTMPStream() {
		isPrepared = false;
		mp4Prepared = false;
		m_bSendRtmp = false;
		m_bBackupMp4 = false;
	}

	public int Init() {
		if (!isPrepared)
			throw new RuntimeException(new IllegalStateException("You need to prepare the stream data before using this method."));

		int initRTMP = 0;
		int initMp4 = 0;

		// An output that is switched off is not initialised and counts as 0.
		if (m_bSendRtmp)
			initRTMP = nInitRtmp(m_strUri, m_strStreamname, m_bHaveVideo, m_iVideoWidth, m_iVideoHeight, m_iVideoFramerate, m_iVideoBitrate, m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels, m_strAuthUser, m_strAuthPass, verifyCert, certificates);
		if (m_bBackupMp4) {

			// Without PrepareMp4() the MP4 file uses the RTMP video settings. Audio settings are
			// always shared.
			int videoWidthMp4 = mp4Prepared ? m_iVideoWidthMp4 : m_iVideoWidth;
			int videoHeightMp4 = mp4Prepared ? m_iVideoHeightMp4 : m_iVideoHeight;
			int videoFrameMp4 = mp4Prepared ? m_iVideoFramerateMp4 : m_iVideoFramerate;
			int videoBitrateMp4 = mp4Prepared ? m_iVideoBitrateMp4 : m_iVideoBitrate;

			initMp4 = nInitMp4(m_mp4RecordPath, m_bHaveVideo, videoWidthMp4, videoHeightMp4, videoFrameMp4, videoBitrateMp4, m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels);
		}
		// Both outputs are initialised before either result is checked, so an RTMP failure still
		// leaves MP4 initialised. The RTMP error is reported first.
		if (initRTMP != 0)
			return initRTMP;

		if (initMp4 != 0)
			return initMp4;

		// Both results are 0 here.
		return initRTMP;
	}

	public int Init(String strUri, String strStream, boolean haveVideo, int width, int height, int fps, int vBitrate, boolean haveAudio, int audioSampleRate, int audioBitrate, int channels, String strAuthUser, String strAuthPass) {

		// RTMP only: no MP4 backup and an empty MP4 path.
		return Init(strUri, strStream, haveVideo, width, height, fps, vBitrate, haveAudio, audioSampleRate, audioBitrate, channels, strAuthUser, strAuthPass, true, false, "");
	}

	public int Init(String strUri, String strStream, boolean haveVideo, int width, int height, int fps, int vBitrate, boolean haveAudio, int audioSampleRate, int audioBitrate, int channels, String strAuthUser, String strAuthPass, boolean sendRTMP, boolean backUpMp4, String mp4Path) {

		// Stores the arguments so a later Init() repeats them. The listener and the certificate
		// settings set earlier are kept.
		Prepare(strUri, strStream, haveVideo, width, height, fps, vBitrate, haveAudio, audioSampleRate, audioBitrate, channels, strAuthUser, strAuthPass, sendRTMP, backUpMp4, mp4Path, listener, verifyCert, certificates);

		int initRTMP = 0;
		int initMp4 = 0;

		if (sendRTMP)
			initRTMP = nInitRtmp(strUri, strStream, haveVideo, width, height, fps, vBitrate, haveAudio, audioSampleRate, audioBitrate, channels, strAuthUser, strAuthPass, verifyCert, certificates);
		if (backUpMp4)
			initMp4 = nInitMp4(mp4Path, haveVideo, width, height, fps, vBitrate, haveAudio, audioSampleRate, audioBitrate, channels);

		// Reports the RTMP error first, like the no-argument Init().
		return initRTMP != 0 ? initRTMP : initMp4;
	}

	/**
	 * Only stores settings; no native call is made. mp4Prepared and the MP4-specific video values
	 * are left as they are.
	 */
	public void Prepare(String strUri, String strStream, boolean haveVideo, int width, int height, int fps, int vBitrate, boolean haveAudio, int audioSampleRate, int audioBitrate, int channels, String strAuthUser, String strAuthPass, boolean sendRtmp, boolean backupMp4, String mp4Path, NanostreamEventListener eventListener, int verifyCert, String[] Certificates) {
		this.m_strUri = strUri;
		this.m_strStreamname = strStream;

		//av settings
		this.m_bHaveVideo = haveVideo;
		this.m_bHaveAudio = haveAudio;
		this.m_bBackupMp4 = backupMp4;
		this.m_bSendRtmp = sendRtmp;
		this.m_iVideoWidth = width;
		this.m_iVideoHeight = height;
		this.m_iVideoFramerate = fps;
		this.m_iVideoBitrate = vBitrate;
		this.m_iAudioSampleRate = audioSampleRate;
		this.m_iAudioBitrate = audioBitrate;
		this.m_iAudioChannels = channels;
		this.m_strAuthUser = strAuthUser;
		this.m_strAuthPass = strAuthPass;
		this.m_mp4RecordPath = mp4Path;

		isPrepared = true;

		this.listener = eventListener;

		this.verifyCert = verifyCert;
		this.certificates = Certificates;
	}

	/**
	 * Call after Prepare(), since Prepare() overwrites the MP4 path set here.
	 */
	public void PrepareMp4(String mp4Path, int width, int height, int fps, int vBitrate) {
		this.m_mp4RecordPath = mp4Path;

		this.m_iVideoWidthMp4 = width;
		this.m_iVideoHeightMp4 = height;
		this.m_iVideoFramerateMp4 = fps;
		this.m_iVideoBitrateMp4 = vBitrate;

		mp4Prepared = true;
	}

	/**
	 * Init transmission properties
	 *
	 * @param strUri          uri to a stream i.e. rtmp://localhost
	 * @param strStream       name for the stream
	 * @param haveVideo       if video data is sent
	 * @param width           width of input video
	 * @param height          height of input video
	 * @param fps             frame rate
	 * @param vBitrate        video bitrate
	 * @param haveAudio       if audio data is sent
	 * @param audioSampleRate sample rate of the audio data
	 * @param audioBitrate    audio bitrate
	 * @param channels        for the audio data
	 * @param auth_user       username if uri needs auth (may be null)
	 * @param auth_pass       password if uri needs auth (may be null)
	 * @return if succeeded or why it failed
	 */

	public native int nInitRtmp(String strUri, String strStream, boolean haveVideo, int width, int height, int fps, int vBitrate, boolean haveAudio, int audioSampleRate, int audioBitrate, int channels, String auth_user, String auth_pass, int verifyCert, String[] certificates);

	public native int nInitMp4(String path_name, boolean haveVideo, int width, int height, int fps, int vBitrate, boolean haveAudio, int sampleRate, int audioBitrate, int channels);

	/**
	 * Releases all resources and native classes
	 * Do not use this instance afterwards
	 *
	 * @return if succeeded
	 */
	public native int Release();

	/**
	 * Opens connection to RTMP
	 * Requires previous call of Init
	 *
	 * @state   INITIALIZED
	 * @return if succeeded or requires authentication
	 */
	public native int Create(String uri, String strStream, int fps, int vbr, int sampleRate, int audioBitrate);

	/**
	 * Closes all connections and deletes them
	 *
	 * @state CONNECTED
	 * @return if succeeded
	 */
	public native int Close();

	/**
	 * Flushes all buffer to be sent
	 * Call this before Close() to make sure all data is send
	 *
	 * @return 0 if successful
	 */
	public native int FlushBuffer();

	/**
	 * Appends the given MetaData to the stream metaData
	 * Call this before Create()
	 *
	 * @return if succeeded or type of error
	 */

	public native int SendMetaData(String name, String value, String cat, boolean match);

	/**
	 * Puts given data to buffer to be sent
	 * All data is required to have same timescale
	 *
	 * @param data      containing raw data
	 * @param time      in microseconds
	 * @param duration  in microseconds
	 * @state CONNECTED
	 * @return if succeeded
	 */
	public native int PutVideo(byte[] data, int meta_type, long time, int duration, int datarate);

	public native int PutAudio(byte[] data, int meta_type, long time, int duration, int datarate);

	/**
	 * Listener for callbacks from native updates/errors.
	 *
	 * @param eventCode static status code
	 */
	public void StatusCallback(int eventCode) {
		Logging.log(Logging.LogLevel.DEBUG, "StatusCallback", "eventCode : " + eventCode);
		if (listener != null) listener.onNanostreamEvent(new NanostreamEvent(0, eventCode));
	}

	public void StatisticsCallback(int bufferSize, int bufferFilled, long bitrate) {
		Logging.LogLevel level = Logging.LogLevel.DEBUG;
		Logging.log(level, "StatisticsCallback", "output_buffer_size: " + bufferSize);
		Logging.log(level, "StatisticsCallback", "output_buffer_fillness: " + bufferFilled);
		Logging.log(level, "StatisticsCallback", "output_bitrate: " + bitrate);

		if (listener != null) {
			// The frame rate attached is the stored RTMP value, not the MP4 one.
			listener.onNanostreamEvent(new NanostreamEvent(1, 0, bufferSize, bufferFilled, bitrate, m_iVideoFramerate));
		}
	}

	/**
	 * Sets the connection info
	 * Use this to change the uri to match
	 * requests for intercommunications
	 * Return current connection params
	 */
	public native int SetConnectInfo(String info);

	public native int SetLogLevel(int level);

	/**
	 * Swap UV in Video buffer
	 *
	 * @param yBuffer    Y-Buffer of the video
	 * @param width      pixel width of the image
	 * @param height     pixel height of the image
	 * @param bpp        bits per pixel 8 for yuv
	 * @param yShift     0 = no shift, 1 = 16 bits, 2= 24 bits
	 */
	public native int SwapVideoUVDirect(ByteBuffer yBuffer, int width, int height, int bpp, int yShift);

	/**
	 * NDK implementation of the crop function
	 *
	 * @param in    input to be cropped
	 * @param out   output size of data must be height * width * 1.5.
	 *              The library will decide what to output!
	 *              If in is RAW then a RAW scaled out will be returned,
	 *              else H.264 out will be returned
	 * @param left  crop pixel from left
	 * @param right crop pixel from right
	 * @return The number of bytes process
	 * 0 if failed
	 */
	public native int cropTo(int width, int height, int crop, int left, int right, byte[] in, byte[] out);

	/**
	 * Allows later update of audio params, for example if the video source directly delivers encoded H263/H264 stream and the audio source uses a 44100 resampling.
	 *
	 * @param sampleRate for output stream
	 * @param channels   for output stream
	 */
	public void updateAudioParams(int sampleRate, int bitrate, int channels) {
		// Only stores the values. They reach native code at the next Init().
		m_iAudioBitrate = bitrate;
		m_iAudioChannels = channels;
		m_iAudioSampleRate = sampleRate;
	}

	/**
	 * Allows later update of resolution, for example if the video source directly delivers encoded H263/H264 stream
	 *
	 * @param width  of rtmp stream
	 * @param height of rtmp stream
	 */
	public void updateResolution(int width, int height) {
		m_iVideoWidth = width;
		m_iVideoHeight = height;
		// Re-initialises at once through the full Init(), which runs Prepare() again. The event
		// listener and certificate settings are kept. The MP4 output also takes
		// the new resolution, even after PrepareMp4().
		Init(m_strUri, m_strStreamname, m_bHaveVideo, m_iVideoWidth, m_iVideoHeight, m_iVideoFramerate, m_iVideoBitrate, m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels, m_strAuthUser, m_strAuthPass, m_bSendRtmp, m_bBackupMp4, m_mp4RecordPath);
	}

	/**
	 * Only stores the values, unlike updateResolution(), which re-initialises at once.
	 */
	public void updateVideoParams(int width, int height, int framerate, int bitrate) {
		m_iVideoBitrate = bitrate;
		m_iVideoFramerate = framerate;
		m_iVideoHeight = height;
		m_iVideoWidth = width;
	}

	/**
	 * Args to settings for mp4
	 */

	public void updateVideoParamsMp4(int width, int height, int framerate, int bitrate) {
		// Used by Init() only if PrepareMp4() was called before.
		m_iVideoBitrateMp4 = bitrate;
		m_iVideoFramerateMp4 = framerate;
		m_iVideoHeightMp4 = height;
		m_iVideoWidthMp4 = width;
	}

	/**
	 * set url for connection
	 *
	 * @param strUri uri to a stream i.e. rtmp://localhost
	 */
	public void setUri(String strUri) {
		this.m_strUri = strUri;
	}

	/**
	 * set src width
	 *
	 * @param width width of input video
	 */
	public void setWidth(int width) {
		// Stored only; used at the next Init() and in statistics events.
		this.m_iVideoWidth = width;
	}

	/**
	 * Used by Init() only after PrepareMp4().
	 */
	public void setWidthMp4(int width) {
		this.m_iVideoWidthMp4 = width;
	}

	/**
	 * set src height
	 *
	 * @param height height of input video
	 */
	public void setHeight(int height) {
		this.m_iVideoHeight = height;
	}

	public void setHeightMp4(int height) {
		this.m_iVideoHeightMp4 = height;
	}

	public boolean isSendRtmp() {
		return m_bSendRtmp;
	}

	public boolean isBackupMp4() {
		return m_bBackupMp4;
	}
}
