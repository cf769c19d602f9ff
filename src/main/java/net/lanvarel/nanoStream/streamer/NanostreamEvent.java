package net.lanvarel.nanoStream.streamer;

/**
 * nanoStream's event class enclosing information (status, statistics etc.) from the streamer / player / library.
 */
public class NanostreamEvent
{
    /**
     * Flag for player / stream status changes.
     */
    public static final int TYPE_RTMP_STATUS = 0;

    /**
     * Flag for RTMP status events while streaming.
     */
    public static final int TYPE_RTMP_STATISTICS = 1;

    /**
     * Flag for status while streaming.
     */
    public static final int TYPE_RTMP_QUALITY = 2;

    /**
     * Flag for server result information.
     */
    public static final int TYPE_NANO_RESULTS = 3;

    // status code definitions

    /**
     * Status code indicating that a stream has been started.
     */
    public static final int CODE_STREAM_STARTED = 0;

    /**
     * Status code indicating that the video / audio player has been stopped
     */
    public static final int CODE_STREAM_STOPPED = 1;

    /**
     * Status code indicating a connection error.
     */
    public static final int CODE_STREAM_ERROR_CONNECT = 2;

    /**
     * Status code indicating an error in stream handling.
     */
    public static final int CODE_STREAM_ERROR = 3;

    /**
     * Status code indicating a buffering stream.
     */
    public static final int CODE_STREAM_BUFFERING = 4;

    /**
     * Status code indicating that the video playback is completed.
     */
    public static final int CODE_STREAM_PLAYBACKCOMPLETED = 5;

    /**
     * Status code indicating a stream which is not found.
     */
    public static final int CODE_STREAM_NOT_FOUND = 6;

    /**
     * Status code indicating that video format settings such as the resolution of the video are now available.
     */
    public static final int CODE_STREAM_VIDEO_FORMAT_AVAILABLE = 7;

    /**
     * Status code indicating that audio format settings such as the sample rate of the audio are now available.
     */
    public static final int CODE_STREAM_AUDIO_FORMAT_AVAILABLE = 8;

    /**
     * Status code indicating a seeking video playback.
     */
    public static final int CODE_STREAM_SEEKING = 9;

    /**
     * Status code indicating a paused video playback.
     */
    public static final int CODE_STREAM_PAUSED = 10;

    /**
     * Status code indicating a stopping player.
     */
    public static final int CODE_STREAM_STOPPING = 11;

    /**
     * Status code indicating a disconnect due to a reception timeout.
     */
    public static final int CODE_RECEIVE_TIMEOUT_DISCONNECT = 12;
///////////////////////////////////////////////////////////////////////////////////////////////////

/// statistics codes

    /**
     * Status code for generic RTMP statistics such as RTMP KBits/s in/out.
     */
    public static final int CODE_RTMP_STATISTICS = 0;

///////////////////////////////////////////////////////////////////////////////////////////////////

/// members

    private int type;
    /**
     * The code only has meaning together with type: CODE_RTMP_STATISTICS and CODE_STREAM_STARTED
     * are both 0.
     */
    private int code;
	// catch 4 long values to share
	private long param1;
	/**
	 * Meaning depends on type and code; this class never reads them itself.
	 */
	private long param2;
	private long param3;
	private long param4;

///////////////////////////////////////////////////////////////////////////////////////////////////

/// methods

    /**
     * Generic constructor for status updates using only the status code as information.
     * @param type the type of the event
     * @param code the code of the information contained within the event
     */
	public NanostreamEvent(int type, int code) {
		// Unset parameters default to 0, so a 0 from a getter cannot tell an unset parameter from
		// a real zero.
		this(type, code, 0, 0, 0, 0);
	}

    /**
     * Constructor for status updates using the status code and additional parameters.
     * @param type the type of the event
     * @param code the code of the information contained within the event
     * @param a the parameter a to set
     * @param b the parameter b to set
     * @param c the parameter c to set
     * @param d the parameter d to set
     */
	public NanostreamEvent(int type, int code, long a, long b, long c, long d) {
		this.type = type;
		this.code = code;
		param1 = a;
		param2 = b;
		param3 = c;
		param4 = d;
	}

///////////////////////////////////////////////////////////////////////////////////////////////////

/// public methods

    /**
     * Getter for the event's code.
     * @return the current code of this event as an int
     */
	public int GetCode() {
		return code;
	}

    /**
     * Getter for the description of this event using the event's code and type.
     * @return the description (as a string) for the current event
     * @see #GetCode()
     * @see #GetType()
     */
	public String GetDescription() {

		// Kept for status events whose code has no case below.
		String description = "Unknown Event Status";

		// Any type outside the four TYPE_ constants yields Unknown Event Type, and
		// TYPE_NANO_RESULTS takes its text entirely from nanoResults.GetDescription.
		if (TYPE_RTMP_STATUS == type) {

			// Only status events are described per code; statistics and quality events get one
			// fixed text whatever their code.
			switch (code) {
				case CODE_STREAM_STARTED:
					description = "Stream Started";
					break;
				case CODE_STREAM_STOPPED:
					description = "Stream Stopped";
					break;
				case CODE_STREAM_ERROR_CONNECT:
					description = "Stream Error Connect";
					break;
				case CODE_STREAM_ERROR:
					description = "Stream Error";
					break;
				case CODE_STREAM_BUFFERING:
					description = "Stream buffering";
					break;
				case CODE_STREAM_PLAYBACKCOMPLETED:
					description = "Stream completed";
					break;
				case CODE_STREAM_NOT_FOUND:
					description = "Stream not found";
					break;
				case CODE_STREAM_VIDEO_FORMAT_AVAILABLE:
					description = "Video format available";
					break;
				case CODE_STREAM_AUDIO_FORMAT_AVAILABLE:
					description = "Audio format available";
					break;
				case CODE_STREAM_SEEKING:
					description = "Stream seeking";
					break;
				case CODE_STREAM_PAUSED:
					description = "Stream paused";
					break;
				case CODE_STREAM_STOPPING:
					description = "Stream Stopping";
					break;
				case CODE_RECEIVE_TIMEOUT_DISCONNECT:
					description = "Receive Timeout Disconnect";
					break;
				// Unknown status codes keep the default text instead of throwing.
				default:
					break;
			}
		}
        else if (TYPE_RTMP_STATISTICS == type)
            description = "RTMP Statistics";
		else if (TYPE_RTMP_QUALITY == type)
            description = "Quality Statistics";
		else if (TYPE_NANO_RESULTS == type)
			description = nanoResults.GetDescription((int) code);
		else
			description = "Unknown Event Type";

		return description;
	}

    /**
     * @return the first parameter (param1) for this event. Exact usage depends on the event itself.
     */
	public long GetParam1() {
		return param1;
	}

    /**
     * @return the second parameter (param2) for this event. Exact usage depends on the event itself.
     */
	public long GetParam2() {
		return param2;
	}

    /**
     * @return the third parameter (param3) for this event. Exact usage depends on the event itself.
     */
	public long GetParam3() {
		return param3;
	}

    /**
     * @return the fourth parameter (param4) for this event. Exact usage depends on the event itself.
     */
	public long GetParam4() {
		return param4;
	}

    /**
     * @return the type of this event.
     */
	public int GetType() {
		return type;
	}
}
