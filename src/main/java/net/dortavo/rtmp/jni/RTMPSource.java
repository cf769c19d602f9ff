package net.dortavo.rtmp.jni;

import android.media.MediaFormat;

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
public class RTMPSource
{
	/**
	 * Handle slot for native state. Java code here only ever sets it to 0.
	 */
	private long m_NativeContext;
	private int verifyCert;
	private String certificates[];

	private boolean isPrepared = false;

	private String m_strUri = "";
	private String m_strStreamname = "";

	/*
	* connection details
	* */
	private boolean m_bHaveVideo = true;
	private boolean m_bHaveAudio = true;

	private int m_iVideoWidth;
	private int m_iVideoHeight;
	private int m_iVideoFramerate;
	private int m_iVideoBitrate;

	private int m_iAudioSampleRate;
	private int m_iAudioBitrate;
	private int m_iAudioChannels;

	private String m_strAuthUser = "";
	private String m_strAuthPass = "";
	private NanostreamEventListener listener;

	/**
	 * Loads libRTMPStream once per class load. Every native method below depends on it.
	 */
	static
	{
		try
		{
			System.loadLibrary("RTMPStream");
		}
		catch(Exception e)
		{
			Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", e);
		}
		catch(UnsatisfiedLinkError e)
		{
			Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", e);
			throw e;
		}
	}

	/**
	 * Constructor.
	 */
	public RTMPSource()
	{
		// Because this is true from the start, Init() without Prepare() does not throw. It runs
		// with an empty URI and stream name, both tracks enabled and verifyCert 0.
		isPrepared = true;
		listener = null;
		m_NativeContext = 0;

		verifyCert = 0;
		certificates = null;
	}

	/**
	 * Initialized this RTMPSource with all the previously in "Prepare" saved variables
	 * @return result of the native initialization
	 */
	public int Init()
	{
		// Uses the values last stored by Prepare(), including verifyCert and the certificates
		// array.
		if(!isPrepared) throw new RuntimeException(new IllegalStateException("You need to prepare the stream data before using this method."));
		return nInit(m_strUri, m_strStreamname, m_bHaveVideo, m_bHaveAudio, m_strAuthUser, m_strAuthPass, verifyCert, certificates);
	}

	public int Init(String strUri, String strStream, boolean haveVideo, boolean haveAudio, String strAuthUser, String strAuthPass, int verifyCert, String[] certificates)
	{
		// Stores the arguments so a later Init() repeats them. It also sets the listener to null,
		// so StatusCallback stops forwarding after this.
		Prepare(strUri, strStream, haveVideo, haveAudio, strAuthUser, strAuthPass, null, verifyCert, certificates);
		return nInit(strUri, strStream, haveVideo, haveAudio, strAuthUser, strAuthPass, verifyCert, certificates);
	}

	/**
	 * Only stores settings; no native call is made. The video and audio size, rate and bitrate
	 * fields are zeroed on every call, so setWidth() and setHeight() must come after Prepare() to
	 * keep their values.
	 */
	public void Prepare(String strUri, String strStream, boolean haveVideo, boolean haveAudio, String strAuthUser, String strAuthPass,  NanostreamEventListener listener, int verifyCert, String[] certificates)
	{
		m_strUri=strUri;
		m_strStreamname=strStream;

		//av settings
		m_bHaveVideo = haveVideo;
		m_bHaveAudio = haveAudio;
		m_iVideoWidth = 0;
		m_iVideoHeight = 0;
		m_iVideoFramerate = 0;
		m_iVideoBitrate = 0;
		m_iAudioSampleRate = 0;
		m_iAudioBitrate = 0;
		m_iAudioChannels = 0;
		m_strAuthUser = strAuthUser;
		m_strAuthPass = strAuthPass;
		isPrepared=true;

		this.listener = listener;

		this.verifyCert = verifyCert;
		// The array is kept by reference, so changes the caller makes later are seen by Init().
		this.certificates = certificates;
	}

	/**
	 * Init source to fetch data from custom rtmp connection
	 *
	 * @param strUri        uri to a stream i.e. rtmp://localhost
	 * @param strStream     name for the stream
	 * @param haveVideo     if video data is sent
	 * @param haveAudio     if audio data is sent
	 * @param strAuthUser   username if uri needs auth (may be null)
	 * @param strAuthPass   password if uri needs auth (may be null)
	 * @state DISCONNECTED
	 * @return if succeeded or why it failed
	 */
	public native int nInit(String strUri, String strStream, boolean haveVideo, boolean haveAudio, String strAuthUser, String strAuthPass, int verifyCert, String[] certificates);

	/**
	 * Releases all resources and native classes
	 * Do not use this instance of RTMPSource afterwards
	 *
	 * @return if succeeded
	 */
	public native int Release();

	/**
	 * Connect to the uri committed at init, use GetData to get data
	 * Will authenticate if credentials where given
	 *
	 * @state  DISCONNECTED
	 * @return if succeeded or requires authentication
	 */
	public native int Create(String uri, String strStream, int width, int height);

	/**
	 * Closes all connections and deletes them
	 * Stream will end, use GetData = 0 as a indication to stop the
	 * Stream in the application
	 *
	 * @state CONNECTED
	 * @return if succeeded
	 */
	public native int Close();

	/**
	 * Grabs the next set of data and fills a new MediaData class.
	 * If any of the context is not given all available is delivered
	 *
	 * @param trackType StreamController.TRACK_AUDIO&#124
	 *                  StreamController.TRACK_VIDEO
	 * @param buffer    MediaData class to be data in
	 * @state CONNECTED,PLAY
	 * @return number of bytes of data
	 */
	public native int GetData(int trackType, MediaData buffer);

	/**
	 * @param metaData meta data to be filled
	 * @return return the metaData Json string
	 */

	public native String GetMetaData(MetaData metaData);

	/**
	 * Use this before using GetData and
	 * recreate the codec.
	 *
	 * @param trackType TrackType.audio or TrackType.Video
	 * @param format
	 * @param buffer
	 * @return
	 */
	public native int GetTrackFormat(int trackType, MediaFormat format, MediaData buffer);

	/**
	 * Clears AV Config data for restarting an MediaExtractor.
	 * Call this before the MediaExtractor is created
	 * to reset the GetData()
	 */
	public native int ClearAVConfig();

	/**
	 * Pauses connection.
	 *
	 * @state PAUSE
	 * @return if succeeded
	 */
	public native int Pause();

	/**
	 * Pauses connection after reaching log time
	 *
	 * @return
	 */
	public native int PauseTime(long time);

	/**
	 * Un-pauses received stream.
	 *
	 * @state PLAY
	 * @return if succeeded
	 */
	public native int Unpause();

	/**
	 * Un-pauses received stream after duration, 0 for forever
	 *
	 * @return
	 */
	public native int UnpauseTime(long time);

	/**
	 * IsLive
	 *
	 * @return if a option is supported
	 */
	public native Boolean IsLive();

	/**
	 * CanSeek
	 *
	 * @return if a option is supported
	 */
	public native int CanSeek();

	/**
	 * CanPause
	 *
	 * @return if a option is supported
	 */
	public native int CanPause();

	/**
	 * Get current timestamp
	 *
	 * @return current timestamp
	 */
	public native long GetCurrentTimestamp();

	/**
	 * @return Total duration of stream, if applicable
	 */
	public native long GetDuration();

	/**
	 * Seek to the specified time position
	 *
	 * @param timeus in microseconds
	 * @return success
	 */
	public native int Seek(long timeus);

	/**
	 * Returns count of queued inputs to GetData for requested trackType,
	 *
	 * @param trackType TrackType.audio or TrackType.Video
	 * @return number of queued packages
	 */
	public native int GetInputQueueCount(int trackType);

	/**
	 * Sets native log level.
	 *
	 * @param level log level
	 * @return 0 on success, else ERROR
	 */
	public native int SetLogLevel(int level);

	/**
	 * Listener for callbacks from native updates/errors.
	 *
	 * @param status int flag defining rtmp state
	 */
	public void StatusCallback(int status)
	{
		Logging.log(Logging.LogLevel.DEBUG, "StatusCallback", "status : " + status);
		// Without a listener the status is only logged. Status events pass 0 as the first
		// constructor argument, while RTMPStream statistics pass 1.
		if(listener != null) listener.onNanostreamEvent(new NanostreamEvent(0, status));
	}

	/**
	 * Only updates the stored value, which is used at the next Init() without arguments.
	 */
	public void setUri(String strUri)
	{
		this.m_strUri = strUri;
	}

	public void setWidth(int width)
	{
		this.m_iVideoWidth = width;
	}

	public void setHeight(int height)
	{
		this.m_iVideoHeight = height;
	}
}
