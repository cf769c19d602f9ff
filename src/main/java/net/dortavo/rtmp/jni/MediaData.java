package net.dortavo.rtmp.jni;

import java.nio.ByteBuffer;

import net.lanvarel.nanoStream.streamer.FrameType;
import net.lanvarel.nanoStream.streamer.TrackType;

/**
 * @description Restream Library Interface
 *              Interfaces the native functionality of Restream.0
 *              The native library is found in libs/[arch]/libRTMPStream.so
 * @Attention   This is only to be used internally to get the raw data from the
 *              native library. All classes and methods prefixed with
 *              net.lanvarel should be used.
 */
/**
 * Transfer data object to deliver richer meta data than GetData() allows.
 * Supported meta data see below.
 * <p/>
 * buffer
 * Call init() to allocate a direct ByteBuffer of the required size.
 * <p/>
 * frameType  the frame type, FRAME_NONE if undefined
 * trackType  the track type, TRACK_UNDEF if undefined
 * duration   microseconds
 * datasize   used part of the buffer
 * pts        microseconds
 * dts        microseconds, 0 = no dts
 * config     codec configuration data
 * preroll    codec configuration data to be send before any other data
 */

@SuppressWarnings("ALL")
public class MediaData {

	/**
	 * Buffer where the data is stored in
	 */
	public ByteBuffer buffer;

	/**
	 * Used part of the pre-allocated buffer/data size
	 */
	public int datasize;

	/**
	 * Presentation time stamp, microseconds
	 */
	public long pts;

	/**
	 * Microseconds, 0= no dts
	 */
	public long dts;

	/**
	 * Microseconds
	 */
	public long duration;

	/**
	 * codec configuration data
	 */
	public boolean config;

	/**
	 * codec configuration data to be send before any other data
	 */
	public boolean preroll;

	/**
	 * FRAME_NONE if undefined, else the frame type
	 */
	public FrameType frameType;

	/**
	 * TRACK_UNDEF if undefined, else the track type
	 */
	public TrackType trackType;


	/**
	 * Standard constructor, resets all fields.
	 */
	public MediaData() {
		reset();
	}

	/**
	 * Same as reset()
	 */
	public void close() {
		// Only drops the buffer reference and clears the fields. The object can be used again
		// after init().
		reset();
	}

	/**
	 * Gets the buffer size.
	 *
	 * @return the buffer size
	 */
	public int getBufferSize() {
		// Is 0 before init() and after reset() or close(), since both drop the buffer.
		if (buffer != null) {
			return buffer.capacity();
		}
		return 0;
	}

	/**
	 * Will prepare internal buffer with provided size
	 *
	 * @param media_data_buffer_size the media_data_buffer_size
	 */
	public void init(int media_data_buffer_size) {
		// Also clears all metadata, so init() always yields a fresh object with only the buffer
		// set.
		reset();
		// Direct, so native code can reach the memory without copying. Capacity equals the
		// requested size. A negative size throws IllegalArgumentException.
		buffer = ByteBuffer.allocateDirect(media_data_buffer_size);
	}

	/**
	 * Reset all members to undef states.
	 */
	public void reset() {
		// The old direct buffer is freed only when the garbage collector collects it.
		buffer = null;
		datasize = 0;
		pts = 0;
		dts = 0;
		duration = 0;
		config = false;
		preroll = false;
		frameType = FrameType.FRAME_NONE;
		trackType = TrackType.TRACK_UNDEF;
	}

	/**
	 * Sets the all values without the buffer
	 *
	 * @param datasize  the datasize
	 * @param pts       the presentation time stamp
	 * @param dts       the decoding time stamp
	 * @param duration  the duration
	 * @param config    if this is configuration data
	 * @param preroll   if this is pre-roll data
	 * @param frameType the frame type (see {@link FrameType})
	 * @param trackType the track type (see {@link TrackType})
	 */
	public void setValues(int datasize, long pts, long dts, long duration, boolean config,
						  boolean preroll, int frameType, int trackType) {
		// Stores the values as given and leaves the buffer and its position untouched. Int type
		// codes that match none of the listed values map to FRAME_NONE or TRACK_UNDEF instead of
		// throwing.
		this.datasize = datasize;
		this.pts = pts;
		this.dts = dts;
		this.duration = duration;
		this.config = config;
		this.preroll = preroll;

		//find the correct frame type enum
		if (frameType == FrameType.FRAME_I.value())
			this.frameType = FrameType.FRAME_I;
		else if (frameType == FrameType.FRAME_P.value())
			this.frameType = FrameType.FRAME_P;
		else if (frameType == FrameType.FRAME_B.value())
			this.frameType = FrameType.FRAME_B;
		else
			this.frameType = FrameType.FRAME_NONE;

		//find the correct track type enum
		if (trackType == TrackType.TRACK_AUDIO.value())
			this.trackType = TrackType.TRACK_AUDIO;
		else if (trackType == TrackType.TRACK_VIDEO.value())
			this.trackType = TrackType.TRACK_VIDEO;
		else if (trackType == TrackType.TRACK_DATA.value())
			this.trackType = TrackType.TRACK_DATA;
		else
			this.trackType = TrackType.TRACK_UNDEF;

	}


}
