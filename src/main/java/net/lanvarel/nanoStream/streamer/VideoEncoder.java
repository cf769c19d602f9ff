/*
 * Encodes camera preview frames to H.264 with Android MediaCodec and hands the encoded output to
 * an RTMPStream. Frames arrive through onVideoFrame, which paces or drops them, converts them with
 * preProcessBuffer (crop, rotate, chroma reordering) and queues them into a codec input buffer. An
 * OutputThread drains the codec output buffers and passes each payload to PutVideo, adding back
 * millisecondTimeOffset to the timestamp. The expected order is initWithStream, initialize
 * (CREATED or STOPPED to INITIALIZED), start (to RUNNING) and stop (to STOPPED). stateLock
 * serialises the input side against reconfiguration, and encoderLock keeps the output thread off
 * the codec while it is stopped or rebuilt.
 */
package net.lanvarel.nanoStream.streamer;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import net.lanvarel.nanoStream.streamer.Logging.LogLevel;
import net.dortavo.rtmp.jni.RTMPStream;

import static net.lanvarel.nanoStream.streamer.Logging.LogLevel.DEBUG;
import static net.lanvarel.nanoStream.streamer.Logging.LogLevel.ERROR;
import static net.lanvarel.nanoStream.streamer.Logging.LogLevel.INFO;

/**
 * Receives frames as a VideoFrameCallback; all codec, resolution and timing state lives in the
 * fields below and is shared between the camera callback thread, the output thread and the
 * snapshot task.
 */
public final class VideoEncoder implements NanostreamVideoSource.VideoFrameCallback {
	/**
	 * Target bit rate in bits per second, passed to MediaFormat.KEY_BIT_RATE.
	 */
	public int bitrate = 300000;
	/**
	 * Frames per second; must be positive because onVideoFrame divides 1000 by it to get the
	 * pacing interval.
	 */
	public int framerate = 15;
	/**
	 * Seconds between key frames for MediaFormat.KEY_I_FRAME_INTERVAL; the constructor forces it
	 * into 1..10.
	 */
	private int iFrameInterval = 5;
	private AspectRatio ratio = AspectRatio.RATIO_KEEP_INPUT;
	/**
	 * Left and top offsets of the centred crop window in the input frame, set by
	 * calculateResolution and read by cropFrame, rotate90 and rotate270.
	 */
	private int cropStartWidth = 0;
	private int cropStartHeight = 0;
	/**
	 * Input (camera) frame size, set by the constructor and setInputResolution; all source
	 * indexing uses these as the row stride and plane sizes.
	 */
	private int currentWidth = 0;
	private int currentHeight = 0;
	/**
	 * Encoder output size; calculateResolution overwrites these, and initEncoder configures the
	 * codec with them.
	 */
	private int width = 0;
	private int height = 0;
	/**
	 * Output drain thread; null while no thread was started, and start only creates one when this
	 * is null.
	 */
	private Thread output = null;
	private MediaCodec codec;
	private SyncAVStart syncStart = null;
	/**
	 * Subtracted from input timestamps and added back to output timestamps, so that after
	 * applyBitrate restarts the codec its timestamps begin near zero while the stream timeline
	 * continues.
	 */
	private long millisecondTimeOffset = 0;
	private EncoderState state;
	private ByteBuffer[] inputBuffers;
	private ByteBuffer[] outputBuffers;
	/**
	 * Held by onVideoFrame while feeding a frame and by initialize, stop and applyBitrate, so a
	 * frame is never queued into a codec being replaced.
	 */
	private final ReentrantLock stateLock = new ReentrantLock();
	/**
	 * Held by the output thread while dequeuing, and by initialize, stop and applyBitrate while
	 * they touch the codec; these three always take stateLock first, then this one.
	 */
	private final ReentrantLock encoderLock = new ReentrantLock();
	private final OutputThread outputRunnable;
	private RTMPStream rtmpStream;
	private DeviceProperties deviceProperties;
	private int rotation = 0;
	/**
	 * Relative times in milliseconds of the last three accepted frames (newest first); the drop
	 * rule in onVideoFrame compares against all three.
	 */
	private long lastFrameTimestamp = 0;
	private long timeForFrame = 0;
	private long timeForFrame2 = 0;
	private String encoderName;
	private Boolean syncEnabled = false;
	/**
	 * Forwarded as the key-frame flag to PutVideo for every encoded buffer while it is true.
	 */
	private Boolean keyFrameRequested = false;
	/**
	 * Raised by applyBitrate during a codec rebuild so the output thread backs off for 5 ms before
	 * contending for the lock.
	 */
	private boolean resolutionChanging = false;
	/**
	 * Raw camera frame captured for the next snapshot; SnapshotTask converts it.
	 */
	private byte[] snapshotFrame;
	private Boolean snapshotRequested = false;

	public VideoEncoder(int width, int height, int bitRate, int frameRate, int iFrameInterval, AspectRatio ratio) {
		nanoStream.VideoSourceType videoSourceType = nanoStream.VideoSourceType.INTERNAL_BACK;
		Logging.log(INFO, VideoEncoder.class.getName(), "constructor");
		// The initial values are kept separately so initWithStream can restore bitrate and
		// framerate from them.
		initialBitrate = bitRate;
		initialFramerate = frameRate;
		this.bitrate = bitRate;
		this.framerate = frameRate;
		this.iFrameInterval = iFrameInterval;
		this.currentWidth = width;
		this.width = width;
		this.currentHeight = height;
		this.height = height;
		// set iframe to default in case of invalid user input
		if (iFrameInterval > 10 || iFrameInterval <= 0) {
			this.iFrameInterval = 5;
		}

		this.output = null;
		this.outputRunnable = new OutputThread();
		this.state = EncoderState.CREATED;


		// Camera format defaults to NV21 until initialize reads the source encoding; a zero
		// encoderColorFormat with an empty encoderName tells initEncoder there is no previous
		// encoder to reuse.
		this.cameraColorFormat = ImageFormat.NV21;
		this.encoderColorFormat = 0;
		this.encoderName = "";
		this.ratio = ratio;

		String valueString = "Video Encoder Init Values:";
		valueString += "\n Width: " + this.width;
		valueString += "\n Height: " + this.height;
		valueString += "\n Init Bitate: " + this.initialBitrate;
		valueString += "\n Init Framerate: " + this.initialFramerate;
		valueString += "\n Bitrate: " + this.bitrate;
		valueString += "\n Framerate: " + this.framerate;
		valueString += "\n I Frame Interval: " + this.iFrameInterval;
		valueString += "\n Camera Color Format: " + this.cameraColorFormat;
		valueString += "\n Encoder Color Format: " + this.encoderColorFormat;
		valueString += "\n Aspect Ratio: " + this.ratio.toString();

		Logging.log(ERROR, VideoEncoder.class.getSimpleName(), valueString);
	}

    /**
     * Returns 9/16 of width rounded to the nearest multiple of 8 (remainder 4 rounds up), at least
     * 8 and at most max. Examples: width 1280 gives 720; width 1000 gives 562, remainder 2, so
     * 560; width 1020 gives 573, remainder 5, so 576; width 10 gives 5, rounded up to 8.
     */
    public static int heightFor16x9(int width, int max)
    {
        int h = (width * 9) / 16;
        if ((h % 8) != 0) {
            if (h%8 >= 4)
                h = h + (8-(h%8));
            else
                h = h - (h % 8);
        }
        return Math.min(h > 0 ? h : 8, max);
    }
	private boolean dropFrames = true;

	/**
	 * Static accessors give the inner OutputThread and SnapshotTask access to encoder fields
	 * through an explicit instance.
	 */
	public static int getRotation(VideoEncoder encoder) {
		return encoder.rotation;
	}

	public static long getTimeOffset(VideoEncoder encoder) {
		return encoder.millisecondTimeOffset;
	}

	public static MediaCodec getCodec(VideoEncoder encoder) {
		return encoder.codec;
	}

	public static Boolean getKeyFrameRequested(VideoEncoder encoder) {
		return encoder.keyFrameRequested;
	}

	public static ReentrantLock getEncodeLock(VideoEncoder encoder) {
		return encoder.encoderLock;
	}

	public static AspectRatio getAspectRatio(VideoEncoder encoder) {
		return encoder.ratio;
	}

	public static DeviceProperties getDeviceProperties(VideoEncoder encoder) {
		return encoder.deviceProperties;
	}

	public static RTMPStream getRtmpStream(VideoEncoder encoder) {
		return encoder.rtmpStream;
	}

	public static boolean isResolutionChanging(VideoEncoder encoder) {
		return encoder.resolutionChanging;
	}

	public static byte[] getSnapshotFrame(VideoEncoder encoder) {
		return encoder.snapshotFrame;
	}

	public static ByteBuffer[] getOutputBufferArray(VideoEncoder encoder) {
		return encoder.outputBuffers;
	}

	public static ByteBuffer[] setOutputBuffers(VideoEncoder encoder, ByteBuffer[] outputBuffers) {
		encoder.outputBuffers = outputBuffers;
		return outputBuffers;
	}

	public static int getEncoderWidth(VideoEncoder encoder) {
		return encoder.width;
	}

	public static Boolean getSyncEnabled(VideoEncoder encoder) {
		return encoder.syncEnabled;
	}

	public static int getEncoderHeight(VideoEncoder encoder) {
		return encoder.height;
	}

	public static Boolean isSnapshotRequested(VideoEncoder encoder) {
		return encoder.snapshotRequested;
	}

	/**
	 * Derives the encoder size from the requested size, ratio, rotation and input size, stores it
	 * in width and height, and sets the crop offsets. Call it after setRotation, setAspectRatio
	 * and setInputResolution and before initialize, because initEncoder and the frame path read
	 * the stored fields.
	 */
	public final Resolution calculateResolution(int width, int height) {
		this.width = width;
		this.height = height;
		if (ratio.compare(AspectRatio.RATIO_1_1)) {

			// Square output: the short side, rounded down to 8 for height and to 16 for width.
			// Example: 1280x720 gives height 720 and width 720.
			int smallSide = Math.min(this.height, this.width);
			this.height = (smallSide / 8) * 8;
			this.width = (smallSide / 16) * 16;
		} else {

			// For portrait rotations the output is built from the swapped input. Example for 4:3
			// with 1280x720 requested: width becomes 720 and height 720/4*3=540, rounded down to
			// 536.
			if (rotation == 90 || rotation == 270) {
				if (ratio.compare(AspectRatio.RATIO_KEEP_INPUT)) {
					// Keep-input ratio with rotation simply swaps the input dimensions, so
					// 1280x720 becomes 720x1280.
					this.width = currentHeight;
					this.height = currentWidth;
				} else if (ratio.compare(AspectRatio.RATIO_4_3)) {
					this.width = (this.height / 16) * 16;
					this.height = (this.width / 4) * 3;
					this.height = (this.height / 8) * 8;

				} else if (ratio.compare(AspectRatio.RATIO_16_9)) {
					this.width = (this.height / 16) * 16;
					this.height = (this.width / 16) * 9;
					this.height = (this.height / 8) * 8;

				} else if (ratio.compare(AspectRatio.RATIO_9_16)) {
					this.height = (this.width / 8) * 8;
					this.width = (this.height / 16) * 9;
					this.width = (this.width / 16) * 16;

				} else if (ratio.compare(AspectRatio.RATIO_3_4)) {
					this.width = (this.height / 16) * 16;
					this.height = (this.height / 3) * 4;
					this.height = (this.height / 8) * 8;
				}
			}

			if (rotation == 0 || rotation == 180) {
				if (ratio.compare(AspectRatio.RATIO_16_9)) {
					// Landscape 16:9: height comes from heightFor16x9, and width is rebuilt from
					// it and rounded down to 16. Example: 1280x960 requested gives height 720 and
					// width 720/9*16 = 1280.
					this.height = heightFor16x9(this.width, this.height);
					this.width = (this.height / 9) * 16;
					this.width = (this.width / 16) * 16;

				} else if (ratio.compare(AspectRatio.RATIO_9_16)) {
					this.height = (this.height / 8) * 8;
					this.width = (this.height / 16) * 9;
					this.width = (this.width / 16) * 16;
				}

				if (ratio.compare(AspectRatio.RATIO_4_3)) {
					// Landscape 4:3 starts from the full input height and narrows the width.
					// Example: input 1280x720 gives width 960, which fits, so 960x720. If the
					// width would exceed the input width, width becomes the input width and height
					// is recomputed from it.
					this.height = currentHeight;
					this.width = (this.height / 3) * 4;
					this.width = (this.width / 16) * 16;

					if (this.width > currentWidth) {
						this.width = currentWidth;
						this.height = (this.width / 4) * 3;
						this.height = (this.height / 8) * 8;
					}
				} else if (ratio.compare(AspectRatio.RATIO_3_4)) {
					this.height = (this.height / 8) * 8;
					this.width = (this.height / 4) * 3;
					this.width = (this.width / 16) * 16;
				}
			}
		}

		// The crop window is centred. For rotated output the encoder width spans input rows and
		// the encoder height spans input columns. Example: input 1280x720 with output 960x720 at
		// rotation 0 gives cropStartWidth 160 and cropStartHeight 0. Rotations other than 0, 90,
		// 180 or 270 leave the previous offsets in place.
		if (rotation == 90 || rotation == 270) {
			cropStartHeight = (currentHeight - this.width) / 2;
			cropStartWidth = (currentWidth - this.height) / 2;
		} else if (rotation == 0 || rotation == 180) {
			cropStartHeight = (currentHeight - this.height) / 2;
			cropStartWidth = (currentWidth - this.width) / 2;
		}
		return new Resolution(this.width, this.height);
	}

	private boolean firstFrame = true;
	/**
	 * Checked in this order by initEncoder, so the first entry the codec supports wins regardless
	 * of the order the codec reports them in.
	 */
	private int[] preferredColorFormats = new int[]{
			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
			MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar,
			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
			MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
	};


	/**
	 * Creates and configures an AVC encoder for width, height, bitrate, framerate and
	 * iFrameInterval. It first tries the encoder name and color format remembered from an earlier
	 * successful call, then falls back to a full search. Throws NanostreamException 23 when the
	 * final configure fails.
	 */
	private void initEncoder() throws NanostreamException {

		int codeRate = framerate;
		int maxMacroBlock;
		int videoWidth = width;
		int videoHeight = height;
		// Rounds each dimension up to whole 16x16 blocks; example 640x480 gives 40 * 30 = 1200.
		int maxMacroBlockLimit = ((videoWidth + 15) >> 4) * ((videoHeight + 15) >> 4); // macroblocks per frame
		int maxMacroBlockLimitPerSec = codeRate * maxMacroBlockLimit; // macroblocks per second

		// level estimate from frame size and bitrate; the result is not used
		if (maxMacroBlockLimit <= 99 && maxMacroBlockLimitPerSec <= 1485) maxMacroBlock = 1;
		else if (maxMacroBlockLimit <= 396 && maxMacroBlockLimitPerSec <= 3000) maxMacroBlock = 4;
		else if (maxMacroBlockLimit <= 396 && maxMacroBlockLimitPerSec <= 6000) maxMacroBlock = 8;
		else if (maxMacroBlockLimit <= 396 && maxMacroBlockLimitPerSec <= 11880) maxMacroBlock = 16;
		else if (maxMacroBlockLimit <= 396 && maxMacroBlockLimitPerSec <= 11880) maxMacroBlock = 32;
		else if (maxMacroBlockLimit <= 792 && maxMacroBlockLimitPerSec <= 19800) maxMacroBlock = 64;
		else if (maxMacroBlockLimit <= 1620 && maxMacroBlockLimitPerSec <= 20250) maxMacroBlock = 128;
		else if (maxMacroBlockLimit <= 1620 && maxMacroBlockLimitPerSec <= 40500) maxMacroBlock = 256;
		else if (maxMacroBlockLimit <= 3600 && maxMacroBlockLimitPerSec <= 108000) maxMacroBlock = 512;
		else if (maxMacroBlockLimit <= 5120 && maxMacroBlockLimitPerSec <= 216000) maxMacroBlock = 1024;
		else if (maxMacroBlockLimit <= 8192 && maxMacroBlockLimitPerSec <= 245760) maxMacroBlock = 2048;
		else if (maxMacroBlockLimit <= 8192 && maxMacroBlockLimitPerSec <= 245760) maxMacroBlock = 4096;
		else if (maxMacroBlockLimit <= 8704 && maxMacroBlockLimitPerSec <= 522240) maxMacroBlock = 8192;
		else if (maxMacroBlockLimit <= 22080 && maxMacroBlockLimitPerSec <= 589824) maxMacroBlock = 16384;
		else maxMacroBlock = 32768;

		int maxBitrate;
        if (bitrate <= 64000) maxBitrate = 1;
		else if (bitrate <= 192000) maxBitrate = 4;
		else if (bitrate <= 384000) maxBitrate = 8;
		else if (bitrate <= 768000) maxBitrate = 16;
		else if (bitrate <= 2000000) maxBitrate = 32;
		else if (bitrate <= 4000000) maxBitrate = 64;
		else if (bitrate <= 4000000) maxBitrate = 128;
		else if (bitrate <= 10000000) maxBitrate = 256;
		else if (bitrate <= 14000000) maxBitrate = 512;
		else if (bitrate <= 20000000) maxBitrate = 1024;
		else if (bitrate <= 20000000) maxBitrate = 2048;
		else if (bitrate <= 50000000) maxBitrate = 4096;
		else if (bitrate <= 50000000) maxBitrate = 8192;
		else if (bitrate <= 135000000) maxBitrate = 16384;
		else maxBitrate = 32 * 1024;


		Math.max(Math.max(maxMacroBlock, maxBitrate), 32);

		String levelString = "InitEncoder:";
		levelString += "\n Width: " + this.width;
		levelString += "\n Height: " + this.height;
		levelString += "\n Bitrate: " + this.bitrate;
		levelString += "\n Framerate: " + this.framerate;
		levelString += "\n I Frame Interval: " + this.iFrameInterval;
		levelString += "\n Profile: Auto";
		levelString += "\n Level: Auto";
		Logging.log(INFO, "VideoEncoder", levelString);

		MediaFormat mediaFormat = null;
		// Semi-planar is set as the initial color format; both the reuse path and the preference
		// search below may overwrite it.
		mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);

		mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
		mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
		mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
		mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

        boolean encoderAlreadyConfigured = false;
		// Reuse path taken only after a previous full search has filled both encoderName and
		// encoderColorFormat, as when applyBitrate rebuilds the codec. On failure the partly built
		// codec is released and the full search runs instead.
		if (encoderColorFormat != 0 && !"".equalsIgnoreCase(encoderName)) {
			try {
				mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, encoderColorFormat);
				codec = MediaCodec.createByCodecName(encoderName);
				codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				encoderAlreadyConfigured = true;
				Logging.log(INFO, "VideoEncoder", "Initialized video encoder using previous values");
			} catch (Exception e) {
				Logging.log(INFO, "VideoEncoder", "Failed to initialize video encoder using previous values", e);
				if (codec != null) {
					codec.release();
					codec = null;
				}
			}
		}

		if (encoderAlreadyConfigured) {
			return;
		}

        boolean avcEncoderFound = false;

		// Reset so that the preference search below can signal a match by leaving a non-zero
		// value.
		encoderColorFormat = 0;
		int[] ppFormats = null;

		int numberOfCodecs = MediaCodecList.getCodecCount();
		// Scans the platform codec list for the first encoder advertising AVC. The first AVC match
		// ends the scan even if creating that codec threw; its reported color formats are kept for
		// the preference search.
		for (int index = 0; index < numberOfCodecs; index++) {
			MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(index);
			if (!codecInfo.isEncoder()) {
				continue;
			} else if (codecInfo.getName().equals("OMX.google.h264.encoder")) {
				continue; // skip the software encoder
			}
			for (String type : codecInfo.getSupportedTypes()) {
				if (type.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
					try {
						encoderName = codecInfo.getName();
                        boolean encoderValid = encoderName != null;
						if (encoderValid) {
							Logging.log(INFO, "VideoEncoder", "Encoder : " + encoderName);
						}
						codec = MediaCodec.createByCodecName(encoderName);
						android.media.MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
						Logging.log(INFO, "VideoEncoder", "Capabilities: " + capabilities + ", colorFormats: " + Arrays.toString(capabilities.colorFormats));
						ppFormats = capabilities.colorFormats;
					} catch (Exception e) {
						Logging.log(ERROR, "VideoEncoder", "Failed creating encoder", e);
					}
					avcEncoderFound = true;
					break;
				}
			}
			if (avcEncoderFound) {
				break;
			}
		}
		// Falls back to the platform's default AVC encoder when codec is still null after the
		// scan.
		if (codec == null) {
			try {
				codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
				Logging.log(INFO, "VideoEncoder", "Created Encoder by type " + MediaFormat.MIMETYPE_VIDEO_AVC);
			} catch (Exception e) {
				Logging.log(ERROR, "VideoEncoder", "Failed creating encoder with standard mime-type", e);
			}
		}
		// The outer loop runs over the preference list, so a codec reporting [Planar, SemiPlanar]
		// ends up with SemiPlanar. The chosen format is remembered for the reuse path on the next
		// call.
		if (ppFormats != null) {
			for (int format : preferredColorFormats) {
				for (int currentFormat : ppFormats) {
					if (currentFormat == format) {
						encoderColorFormat = currentFormat;
						mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, currentFormat);
						Logging.log(INFO, "VideoEncoder", "Found preferred color format: " + encoderColorFormat);
						break;
					}
				}
				if (encoderColorFormat != 0) {
					break;
				}
			}
		}

		// With no match, the remembered format becomes semi-planar, which mediaFormat already
		// carries from its initial setting.
		if (encoderColorFormat == 0) {
			Logging.log(ERROR, "VideoEncoder", "Could not find suitable color format, trying standard mediaformat");
			encoderColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
		}

		// encoderName and encoderColorFormat are kept even if configure fails here, so the next
		// call tries them first.
		try {
			Logging.log(INFO, "VideoEncoder", "Resolution: " + width + "x" + height);
			codec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
			codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		} catch (Exception e) {
			Logging.log(ERROR, "VideoEncoder", "Failed to configure video encoder", e);
			throw new NanostreamException(23, nanoResults.GetDescription(23));
		}
	}

	/**
	 * Valid only in INITIALIZED: every other state throws. An IllegalStateException from
	 * codec.stop is ignored so that release still runs, and the encoder always ends in STOPPED.
	 */
	private void releaseEncoder() {
		if (state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder is started. Better call stop()."));
		}
		if (state.equals(EncoderState.STOPPED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder is stopped. No need to deallocate."));
		}
		if (state.equals(EncoderState.CREATED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder is not initialized yet. No need to deallocate."));
		}

		if (codec != null) {
			try {
				codec.stop();
			} catch (IllegalStateException e) {
			}
			codec.release();
			codec = null;
		}

		this.state = EncoderState.STOPPED;
	}

	/**
	 * Produces a Base64 JPEG of the next frame. It polls every 100 ms until onVideoFrame has
	 * captured a raw frame and cleared snapshotRequested, converts it with preProcessFrame at the
	 * encoder size, compresses it at quality 100 and passes the string to the first callback.
	 */
	public final class SnapshotTask extends AsyncTask<SnapshotCallback, Void, Void> {
		private VideoEncoder encoder = VideoEncoder.this;

		@Override
		protected Void doInBackground(SnapshotCallback... callback) {

			while (isSnapshotRequested(encoder)) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DeviceProperties deviceProp = getDeviceProperties(encoder);

			if (deviceProp != null) {
				deviceProp.getFlags();
			}

			// The captured frame is the raw camera array, so it goes through the same crop and
			// rotation as encoded frames; the result is read as NV21 at the encoder width and
			// height.
			byte[] compFrame = preProcessFrame(encoder, getSnapshotFrame(encoder), getAspectRatio(encoder), getRotation(encoder), true, ImageFormat.NV21);
			YuvImage yuvimage = new YuvImage(compFrame, ImageFormat.NV21, getEncoderWidth(encoder), getEncoderHeight(encoder), null);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			yuvimage.compressToJpeg(new Rect(0, 0, getEncoderWidth(encoder), getEncoderHeight(encoder)), 100, baos);

			byte[] jpegSnapshot = baos.toByteArray();

			// NO_WRAP keeps the whole encoding on one line, without line breaks.
			String res = Base64.encodeToString(jpegSnapshot, Base64.NO_WRAP);

			SnapshotCallback snapshotCallback = callback[0];
			snapshotCallback.onSuccess(res);
			return null;
		}
	}

	/**
	 * Pixel layout of incoming frames, either ImageFormat.NV21 or ImageFormat.YV12, chosen in
	 * initialize; it selects the branches in preProcessBuffer and the rotate methods.
	 */
	private int cameraColorFormat;
	/**
	 * Copies the centred width x height window out of a currentWidth x currentHeight semi-planar
	 * frame. Y rows run from cropStartHeight to currentHeight - cropStartHeight. After each even Y
	 * row, the matching interleaved chroma row y/2 is copied over the same column range, so the
	 * chroma plane gets one row per two Y rows. Example: 1280x720 to 960x720 with cropStartWidth
	 * 160 copies columns 160..1119 and fills 360 chroma rows of 960 bytes. An index error is
	 * logged and the partly filled buffer is returned.
	 */
	private byte[] cropFrame(byte[] buffer) {

		int widthOut = width;
		int heightOut = height;

		byte[] converted = new byte[widthOut * heightOut / 2 * 3];
		int uvOffsetIn = currentHeight * currentWidth;
		int uvOffsetOut = widthOut * heightOut;

		int maxWidth = currentWidth;
		int maxHeight = currentHeight;

		Logging.log(DEBUG, VideoEncoder.class.getSimpleName(), "Crop : encoderRes = " + widthOut + "x" + heightOut);
		Logging.log(DEBUG, VideoEncoder.class.getSimpleName(), "Crop : currentRes = " + currentWidth + "x" + currentHeight);

		try {

			int indexOut = 0;
			for (int y = cropStartHeight; y < maxHeight - cropStartHeight; y++) {
				for (int x = cropStartWidth; x < maxWidth - cropStartWidth; x++) {
					byte yPixel = buffer[y * currentWidth + x];
					converted[indexOut] = yPixel; //y
					indexOut++;
				}
				if (y % 2 == 0) {
					for (int x = cropStartWidth; x < maxWidth - cropStartWidth; x++) {
						int offset = y / 2 * currentWidth + uvOffsetIn;
						byte u = buffer[offset + x];
						converted[uvOffsetOut] = u; //u
						uvOffsetOut++;
					}
				}
			}

		} catch (Exception e) {
			Logging.log(ERROR, e.getClass().toString(), e.getMessage());
			e.printStackTrace();
		}

		return converted;
	}

	/**
	 * Returns the first size bytes of buffer in reverse order; example [1,2,3] with size 3 gives
	 * [3,2,1].
	 */
	private static byte[] reverseBytes(byte[] buffer, int size) {
		byte[] result = new byte[size];
		size--;
		for (int i = 0; i < result.length; i++) {
			result[i] = buffer[size - i];
		}
		return result;
	}

	/**
	 * Camera callback. It decides whether to encode this frame (audio sync, pacing, buffer
	 * availability), converts it, writes it into a codec input buffer and queues it with a
	 * microsecond timestamp. Exceptions are logged rather than thrown back to the frame source.
	 */
	@Override
	public void onVideoFrame(ByteBuffer data, int format, long timestamp) {
		try {
			if (data == null) {
				Logging.log(LogLevel.DEBUG, "onPreviewFrame", "Error - Received null buffer from camera - returning");
				return;
			}

			ByteBuffer inputBuffer = null;

			// Waits at most 5 ms for the lock; if stop, initialize or applyBitrate holds it, the
			// frame is discarded instead of blocking the camera thread.
			if (stateLock.tryLock(5, TimeUnit.MILLISECONDS)) {
				int inputBufferIndex = -1;
				try {
					int currentFrameRate = framerate;
					// Integer milliseconds per frame; 15 fps gives 66.
					int neededMillisecondsPerFrame = 1000 / currentFrameRate;

					boolean skipFrame = false;
					// With audio, frames are skipped until audio data has arrived and a start time
					// exists; the first frame after that fixes the video start time. Video-only
					// streams call setStartTimeVideo on every frame.
					if (syncStart.getStreamType() != SyncAVStart.StreamType.VideoOnly) {
						if (syncStart.isAudioDataAvailable()) {
							if (firstFrame) {
								firstFrame = false;
								syncStart.setStartTimeVideo();
							}
						} else {
							skipFrame = true;
						}
						if (syncStart.getStartTime() == 0) {
							skipFrame = true;
						}
					} else {
						syncStart.setStartTimeVideo();
					}

					// Milliseconds since the shared start time, minus the offset introduced by
					// codec restarts.
					long currentFrameTime = System.currentTimeMillis() - syncStart.getStartTime() - millisecondTimeOffset;

					// Check for dropped frame
					if (dropFrames && !skipFrame) {

						Logging.log(LogLevel.DEBUG, "ABC", "Last : " + lastFrameTimestamp + " Current : " + currentFrameTime + " Time per Frame : " + (1000.0 / framerate) + " with Framerate : " + currentFrameRate);
						// Keeps the stored history no later than the newest timestamp, for example
						// after applyBitrate moves the offset and the frame clock restarts near
						// zero.
						if (lastDroppedFrameTimestamp > currentFrameTime) {
							lastDroppedFrameTimestamp = currentFrameTime;
						}
						if (timeForFrame > lastFrameTimestamp) {
							timeForFrame = 0;
						}
						if (timeForFrame2 > lastFrameTimestamp) {
							timeForFrame2 = 0;
						}


						// drop the frame if it and the previous frames arrived faster than the frame rate allows
						boolean dropFrame = false;
						// A frame is dropped only when all three spans are short: to the last
						// frame under one interval, to the second-last under two, and to the
						// third-last under three. Example at 15 fps (66 ms): last=1000,
						// previous=950, third=900, current=1040 gives 40<66, 90<132 and 140<198,
						// so the frame is dropped; with previous=900 the second test fails and the
						// frame is kept.
						if (lastFrameTimestamp > 0 && lastFrameTimestamp <= currentFrameTime) {
							if ((currentFrameTime - lastFrameTimestamp) < neededMillisecondsPerFrame) {
								if ((currentFrameTime - timeForFrame) < (neededMillisecondsPerFrame * 2) &&
										(currentFrameTime - timeForFrame2) < (neededMillisecondsPerFrame * 3)) {
									dropFrame = true;
									Logging.log(LogLevel.DEBUG, "DROPFRAME", " " + (currentFrameTime - lastFrameTimestamp));
								}
							}

						}

						if (dropFrame) {
							lastDroppedFrameTimestamp = currentFrameTime;
							skipFrame = true;
						}
					}

					inputBufferIndex = -1;
					if (!skipFrame) {
						// Zero timeout: when the codec has no free input buffer, the frame is
						// skipped and counted as a drop rather than waiting.
						inputBufferIndex = codec.dequeueInputBuffer(0);
						if (inputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER || inputBufferIndex < 0) {
							skipFrame = true;
							Logging.log(LogLevel.DEBUG, "DROPFRAME", "Failed to get codec input buffer");
							lastDroppedFrameTimestamp = currentFrameTime;
						}
					}

					if (!skipFrame) {
						// now we have a valid input buffer index, overwrite last timestamps...
						timeForFrame2 = timeForFrame;
						timeForFrame = lastFrameTimestamp;
						lastFrameTimestamp = currentFrameTime;
						Logging.log(LogLevel.VERBOSE, this.getClass().getName(), "Camera Color: " + cameraColorFormat + ", Encoder Color: " + encoderColorFormat);


						DeviceProperties dPropCheckInvertedY = deviceProperties;
						boolean mirrorHorizontal = false;

						if (dPropCheckInvertedY != null) {
							int flags = dPropCheckInvertedY.getFlags();
							mirrorHorizontal = (flags & 1) != 0; // device flag 1: mirror chroma order
						}
						// Converts the raw camera bytes into the encoder's layout and size; the
						// result is width*height*3/2 bytes when cropping or rotating applies.
						byte[] buffer = preProcessBuffer(data.array(), ratio, rotation, mirrorHorizontal, encoderColorFormat);

						inputBuffer = inputBuffers[inputBufferIndex];
						inputBuffer.clear();

						inputBuffer.isDirect();
						Logging.log(LogLevel.VERBOSE, this.getClass().getName(), "Encoder Buffer Capacity: " + inputBuffer.capacity());
						if (encoderName.contains("OMX.qcom") && Build.VERSION.SDK_INT < 18) {
							inputBuffer.capacity();
						}
						Logging.log(LogLevel.DEBUG, "preProcessBuffer", "buffer len :" + buffer.length);
						// Starting at position 0 makes the final position equal to the byte count
						// later passed to queueInputBuffer.
						inputBuffer.position(0);
						boolean planarColorFormat = (encoderColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
								|| encoderColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar);
						boolean semiPlanarColorFormat = (encoderColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
								|| encoderColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
								|| encoderColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar);

						boolean setParts = false;
						DeviceProperties dProp = deviceProperties;
						if (dProp != null) {
							int flags = dProp.getFlags();
							setParts = (flags & 2) != 0; // device flag 2: chroma planes must start 2048-aligned
						}

						boolean alignedWrite = true;
						// Aligned layout: each chroma plane starts on a 2048-byte boundary; the &
						// 2047 turns a full 2048 into zero padding. Example 480x360: ySize 172800,
						// padding 1280, so U starts at 174080; uvSize 43200, so V would start at
						// 217280, padded by 1856 to 219136.
						if ((planarColorFormat || semiPlanarColorFormat) && setParts) {
							// calculate buffer offsets
							int ySize = width * height;
							int uvSize = ySize / 4;
							int uvFullSize = (uvSize + uvSize);
							int uvPadding = (2048 - (ySize % 2048)) & 2047;
							int uvStartAligned = ySize + uvPadding;
							int vStart = uvStartAligned + uvSize;
							int vPadding = (2048 - (vStart % 2048)) & 2047;

							if (planarColorFormat) {
								// The planar layout is Y, padding, U, padding, V; if that does not
								// fit the buffer capacity, the contiguous write below is used
								// instead.
								if (uvPadding + uvSize + vPadding + uvSize + ySize <= inputBuffer.capacity()) {

									// write values to buffer
									inputBuffer.put(buffer, 0, ySize); // y
									inputBuffer.position(uvStartAligned);

									inputBuffer.put(buffer, ySize, uvSize);
									inputBuffer.position(vStart + vPadding);

									inputBuffer.put(buffer, ySize + uvSize, uvSize);
								} else {
									alignedWrite = false;
								}
							} else if (semiPlanarColorFormat && uvPadding + uvFullSize + ySize <= inputBuffer.capacity()) {

								// write values to buffer
								inputBuffer.put(buffer, 0, ySize); // y
								inputBuffer.position(uvStartAligned);
								inputBuffer.put(buffer, ySize, uvFullSize); // uv
							} else {
								alignedWrite = false;
							}
						} else {
							alignedWrite = false;
						}

						// The contiguous fallback writes the whole buffer. If it exceeds the
						// capacity, put throws, the inner catch logs it and hands the input
						// buffer back empty.
						if (!alignedWrite) {
							inputBuffer.put(buffer);
						}

						// Keeps the frame's backing array, not the converted buffer, and clears
						// the flag so the waiting SnapshotTask continues.
						if (snapshotRequested) {
							snapshotFrame = data.array();
							snapshotRequested = false;
						}
					}

					try {
						if (!skipFrame) {
                            // The timestamp is converted from milliseconds to microseconds;
                            // example: 2.5 s after start with zero offset gives 2,500,000. An
                            // IllegalStateException from a codec stopped in between is ignored.
                            codec.queueInputBuffer(inputBufferIndex, 0, inputBuffer.position(), (System.currentTimeMillis() - syncStart.getStartTime() - millisecondTimeOffset) * 1000, 0);
                        }
					} catch (IllegalStateException e) {
					}
				} catch (Exception e) {
					Logging.log(ERROR, "VIDEO", "ERROR", e);
					// When a dequeued buffer could not be filled, it is queued back empty so the
					// codec does not lose that input slot.
					if (inputBufferIndex >= 0) {
						try {
							codec.queueInputBuffer(inputBufferIndex, 0, 0, (System.currentTimeMillis() - syncStart.getStartTime() - millisecondTimeOffset) * 1000, 0);
						} catch (IllegalStateException e2) {
						}
					}
				} finally {
					stateLock.unlock();
				}

			}
		} catch (Exception e) {
			Logging.log(ERROR, "VIDEO", "ERROR", e);

		}
	}

	/**
	 * Relative time of the most recently dropped or skipped frame.
	 */
	private long lastDroppedFrameTimestamp = 0;

	/**
	 * Codec color format from MediaCodecInfo.CodecCapabilities; 0 means none chosen yet, so
	 * initEncoder performs the full search.
	 */
	private int encoderColorFormat = 0;
	private int initialBitrate;
	private int initialFramerate;


	/**
	 * Tears down a running or initialized encoder first, so the new values apply only from the
	 * next initialize. Non-positive arguments leave the current value unchanged; accepted ones
	 * also replace the initial values so initWithStream keeps them.
	 */
	public final void setBitrateAndFramerate(int bitrate, int framerate) {

		if (this.state == EncoderState.RUNNING) {
			stop();
		} else if (this.state == EncoderState.INITIALIZED) {
			releaseEncoder();
		}

		if (this.state == EncoderState.CREATED || this.state == EncoderState.STOPPED) {

			if (bitrate > 0) {
				this.bitrate = bitrate;
				initialBitrate = bitrate;
			}

			if (framerate > 0) {
				this.framerate = framerate;
				initialFramerate = framerate;
			}
		}
	}

	/**
	 * Attaches the RTMP sink and resets bitrate and framerate to the initial values, replacing any
	 * change made through applyBitrate. Throws if the encoder is initialized or running; it does
	 * not change the state.
	 */
	public final void initWithStream(RTMPStream rtmpStream) {
		Logging.log(INFO, VideoEncoder.class.getName(), "init");

		if (this.state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));
		}
		if (this.state.equals(EncoderState.INITIALIZED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));
		}
		if (this.state.equals(EncoderState.INITIALIZED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));
		}

		this.rtmpStream = rtmpStream;
		bitrate = initialBitrate;
		framerate = initialFramerate;

		Logging.log(DEBUG, "Init", currentWidth + "x" + currentHeight + ":" + framerate + "fps:" + bitrate);
	}

	/**
	 * Picks the camera layout from the source encoding (YV12 for raw YV12, otherwise NV21), then
	 * builds, starts and fetches buffers from the codec under both locks. Configure failure throws
	 * code 23 and start failure throws code 24. If fetching buffers fails, the state is not set to
	 * INITIALIZED, so start will refuse to run.
	 */
	public final void initialize(NanostreamVideoSource.VideoFormat format) throws NanostreamException {

		if (this.state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));
		}
		if (this.state.equals(EncoderState.INITIALIZED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));
		}
		if (this.state.equals(EncoderState.INITIALIZED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already initialized."));
		}
		NanostreamVideoSource.VideoEncoding videoEncoding;
		switch (videoEncoding = format.getEncoding()) {
			case VIDEO_ENCODING_RAW_YV12:
				cameraColorFormat = ImageFormat.YV12;
				break;
			default:
				cameraColorFormat = ImageFormat.NV21;
		}
		Logging.log(DEBUG, "VideoEncoder", "setColorFormat: " + cameraColorFormat);

		stateLock.lock();
		try {
			encoderLock.lock();
			try {
				try {
					this.initEncoder();

				} catch (Exception e) {
					Logging.log(ERROR, "VideoEncoder", "Failed to configure", e);
					throw new NanostreamException(23, nanoResults.GetDescription(23));
				}
				try {
					codec.start();
				} catch (Exception e) {
					Logging.log(ERROR, "VideoEncoder", "Failed to start", e);
					throw new NanostreamException(24, nanoResults.GetDescription(24));
				}
				try {

					inputBuffers = codec.getInputBuffers();
					outputBuffers = codec.getOutputBuffers();
					this.state = EncoderState.INITIALIZED;

				} catch (Exception e) {
					Logging.log(ERROR, "VideoCodec", "Get buffers threw exception.");
				}
			} finally {
				encoderLock.unlock();
			}
		} finally {
			stateLock.unlock();
		}
	}

	/**
	 * Used by SnapshotTask. The mirrorHorizontal and pixelformat arguments are replaced by true
	 * and a fixed format, so for an NV21 camera the chroma swap is skipped.
	 */
	public static byte[] preProcessFrame(VideoEncoder encoder, byte[] frame, AspectRatio ratio, int rotation, boolean mirrorHorizontal, int pixelformat) {

		return encoder.preProcessBuffer(frame, ratio, rotation, true, 17);
	}

	/**
	 * Pipeline: copy (with a vertical crop for landscape 16:9), crop the other fixed ratios, turn
	 * by 180 in place or by 90/270 with crop, then reorder chroma for the encoder format.
	 * mirrorHorizontal means "chroma already in encoder order", and each rotation step adjusts it
	 * for the final step.
	 */
	private byte[] preProcessBuffer(byte[] data, AspectRatio ratio, int rotation, boolean mirrorHorizontal, int encoderPixelformat) {
		long start = System.nanoTime();
		byte[] buffer = null;

		if (ratio.compare(AspectRatio.RATIO_16_9)) {
			// Landscape 16:9 with a shorter output: whole rows are copied starting cropRows down,
			// with no horizontal crop. Example: input 1280x960 to 720 high gives cropRows 120, Y
			// read from byte 1280*120, and chroma read from chroma row 60.
			if (currentHeight != height && (this.rotation % 180) == 0) {
				buffer = new byte[width * height * 3 / 2];
				int uOffsetIn = currentHeight * currentWidth;

				int cropRows = (currentHeight - height) / 2;
				int uStart = cropRows / 2;

				int ySize = height * width;

				ByteBuffer byteBuffer = ByteBuffer.wrap(data);

				byteBuffer.clear();
				byteBuffer.position(currentWidth * cropRows);
				byteBuffer.get(buffer, 0, ySize);

				if (ImageFormat.YV12 == cameraColorFormat) {
					// For YV12, each byte of the first chroma plane is paired with the byte one
					// plane size (uOffsetIn/4) further on, building interleaved chroma.
					int vStart = uStart / 2 * currentWidth + uOffsetIn;
					int vEnd = currentWidth * (height / 4) + vStart;
					long indexOut = ySize;
					for (long indexIn = vStart + 1; indexIn <= vEnd; indexIn++) {
						buffer[(int) indexOut] = data[(int) indexIn];
						buffer[(int) (indexOut + 1)] = data[(int) (indexIn + uOffsetIn / 4)];
						indexOut += 2;
					}
				} else {

					int indexIn = uOffsetIn + uStart * currentWidth;
					byteBuffer.position(indexIn);
					byteBuffer.get(buffer, ySize, width * (height / 2));
				}
			} else {
				ByteBuffer byteBuffer = ByteBuffer.wrap(data);
				buffer = new byte[data.length];
				byteBuffer.clear();
				byteBuffer.get(buffer);
			}
		} else {
			ByteBuffer byteBuffer = ByteBuffer.wrap(data);
			buffer = new byte[data.length];
			byteBuffer.clear();
			byteBuffer.get(buffer);
		}

		boolean isInputStreamPlanar = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar == encoderPixelformat
				|| MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar == encoderPixelformat;

		boolean isInputStreamSemiPlanar = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar == encoderPixelformat
				|| MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar == encoderPixelformat
				|| MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar == encoderPixelformat
				|| ImageFormat.NV21 == encoderPixelformat; // AKA NV21

		// At 0 or 180 degrees, the 1:1, 4:3, 3:4 and 9:16 ratios are cropped here; at 90 or 270
		// degrees the rotate methods crop while rotating.
		if (this.rotation % 180 == 0 && (!ratio.compare(AspectRatio.RATIO_KEEP_INPUT) && !ratio.compare(AspectRatio.RATIO_16_9))) {
			buffer = cropFrame(buffer);
		}

		// Reversing a plane end to end turns the image by 180 degrees.
		if (180 == rotation) {
			ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
			byteBuffer.clear();
			if (this.cameraColorFormat == ImageFormat.YV12) {
				byte[] temp = new byte[buffer.length];

				// YV12: the first array holds four sixths of the frame (the Y plane) and the next
				// two hold one sixth each (the chroma planes); each is reversed in place.
				byte[] u = new byte[temp.length / 6 << 2];
				byte[] ytemp = new byte[temp.length / 6];
				byte[] v = new byte[temp.length / 6];

				byteBuffer.get(u);
				byteBuffer.get(ytemp);
				byteBuffer.get(v);

				u = reverseBytes(u, u.length);
				ytemp = reverseBytes(ytemp, ytemp.length);
				v = reverseBytes(v, v.length);

				byteBuffer.clear();
				byteBuffer.put(u);
				byteBuffer.put(ytemp);
				byteBuffer.put(v);
				byteBuffer.clear();
				byteBuffer.get(temp);
				buffer = temp;

			} else if (this.cameraColorFormat == ImageFormat.NV21) {

				byte[] temp = new byte[buffer.length];

				// NV21: the first two thirds are Y and the last third is interleaved chroma.
				// Example 1280x720: 921600 Y bytes and 460800 chroma bytes.
				byte[] v = new byte[temp.length / 3 << 1];
				byte[] y_uv = new byte[temp.length / 3];
				byteBuffer.position(0);
				byteBuffer.get(v);
				byteBuffer.get(y_uv);

				v = reverseBytes(v, v.length);
				y_uv = reverseBytes(y_uv, y_uv.length);

				byteBuffer.clear();
				byteBuffer.put(v);
				byteBuffer.put(y_uv);
				byteBuffer.clear();
				byteBuffer.get(temp);
				buffer = temp;
			}

			// Reversing the interleaved chroma also reverses each pair, so VU becomes UV; flipping
			// the flag keeps the final swap from undoing that.
			if (ImageFormat.NV21 == this.cameraColorFormat) {
				mirrorHorizontal = !mirrorHorizontal;
			}

		}

		// rotate90 already writes chroma pairs in the order the flag asked for, so the flag is set
		// afterwards to skip the later NV21 swap.
		if (90 == rotation) {
			Logging.log(LogLevel.VERBOSE, "VideoEncoder", "rotate90 +");
			buffer = rotate90(buffer, mirrorHorizontal);
			Logging.log(LogLevel.VERBOSE, "VideoEncoder", "rotate90 - ");
			if (ImageFormat.NV21 == this.cameraColorFormat) {
				mirrorHorizontal = true;
			}
		} else if (270 == rotation) {
			if (Build.DEVICE.equals("shamu") && rotation != 270) {
				Logging.log(LogLevel.VERBOSE, "VideoEncoder", "rotate90 + ");
				buffer = rotate90(buffer, mirrorHorizontal);
				Logging.log(LogLevel.VERBOSE, "VideoEncoder", "rotate90 - ");
			} else {
				Logging.log(LogLevel.VERBOSE, "VideoEncoder", "rotate270 + ");
				buffer = rotate270(buffer, mirrorHorizontal);
				Logging.log(LogLevel.VERBOSE, "VideoEncoder", "rotate270 - ");
			}

			if (ImageFormat.NV21 == this.cameraColorFormat) {
				mirrorHorizontal = true;
			}
		}

		// NV21 into a semi-planar encoder: unless the chroma is already reordered, each byte pair
		// of the chroma plane is swapped, starting at two thirds of the buffer. Example 1280x720:
		// swapping starts at byte 921600.
		if (ImageFormat.NV21 == this.cameraColorFormat //camera is nv21
				&& isInputStreamSemiPlanar) {

			if (!mirrorHorizontal) {
				for (int y = (buffer.length << 1) / 3; y < buffer.length; y += 2) {
					byte swap = buffer[y];
					buffer[y] = buffer[y + 1];
					buffer[(y + 1)] = swap;
				}
			}

		} else {
			byte[] res = new byte[buffer.length];
			if (ImageFormat.YV12 == this.cameraColorFormat //camera is planar
					&& isInputStreamPlanar) {
				// YV12 into a planar encoder: Y is copied, and the two one-sixth chroma planes are
				// swapped unless mirroring. Example 1280x720: chromaSize 230400, second plane at
				// 1152000.
				int chromaSize = buffer.length / 6;
				int ySize = chromaSize << 2;
				int secondPlaneStart = chromaSize * 5;

				System.arraycopy(buffer, 0, res, 0, ySize);

				if (mirrorHorizontal) {
					System.arraycopy(buffer, ySize, res, ySize, chromaSize);
					System.arraycopy(buffer, secondPlaneStart, res, secondPlaneStart, chromaSize);
				} else {
					System.arraycopy(buffer, secondPlaneStart, res, ySize, chromaSize);
					System.arraycopy(buffer, ySize, res, secondPlaneStart, chromaSize);
				}
			} else if (ImageFormat.NV21 == this.cameraColorFormat //camera is semi planar
					&& isInputStreamPlanar) {

				// NV21 into a planar encoder: the interleaved chroma is split into two planes,
				// taking every second byte from one start and then from the other. Without
				// mirroring, the odd-offset bytes come first.
				int ysize = buffer.length / 6 << 2;
				System.arraycopy(buffer, 0, res, 0, ysize);
				int u = 0;
				int v = 0;
				if (mirrorHorizontal) {
					u = ysize;
					v = u + 1;
				} else {
					u = ysize + 1;
					v = ysize;
				}
				int offset = ysize;
				for (; u < buffer.length; offset++) {
					res[offset] = buffer[u];
					u += 2;
				}
				for (; v < buffer.length; offset++) {
					res[offset] = buffer[v];
					v += 2;
				}
			} else if (ImageFormat.YV12 == this.cameraColorFormat //camera is planar
					&& isInputStreamSemiPlanar) {
				// YV12 into a semi-planar encoder: the two planes are interleaved byte by byte;
				// without mirroring, the second plane supplies the first byte of each pair.
				int chromaSize = buffer.length / 6;
				int ySize = chromaSize << 2;
				int secondPlaneStart = chromaSize * 5;
				int firstChroma = mirrorHorizontal ? ySize : secondPlaneStart;
				int secondChroma = mirrorHorizontal ? secondPlaneStart : ySize;

				System.arraycopy(buffer, 0, res, 0, ySize);
				for (int i = 0; i < chromaSize; i++) {
					res[ySize + 2 * i] = buffer[firstChroma + i];
					res[ySize + 2 * i + 1] = buffer[secondChroma + i];
				}
			}
			buffer = res;
		}

		long end = System.nanoTime();
		Logging.log(DEBUG, "preProcessBuffer", "duration : " + (end - start));
		return buffer;
	}

	/**
	 * Raises the flag before starting the task; the task waits until onVideoFrame has captured a
	 * frame and cleared the flag.
	 */
	public final void requestSnapshot(SnapshotCallback snapshotCallback) {
		snapshotRequested = true;
		SnapshotTask task = new SnapshotTask();
		task.execute(snapshotCallback);
	}

	/**
	 * Stores degrees; calculateResolution and preProcessBuffer read it, so call
	 * calculateResolution again after changing it.
	 */
	public final void setRotation(Rotation rotation) {
		Logging.log(INFO, VideoEncoder.class.getName(), "streamRotation - degrees = " + rotation.getDegrees());
		this.rotation = rotation.getDegrees();
	}

	public final void setAspectRatio(AspectRatio aspectratio) {
		this.ratio = aspectratio;
	}

	/**
	 * Only records the camera size; crop offsets and encoder size are updated by the next
	 * calculateResolution.
	 */
	public final void setInputResolution(int width, int height) {
		Logging.log(DEBUG, "VideoEncoder", "SetInputResolution: " + width + "x" + height);

		this.currentWidth = width;
		this.currentHeight = height;
	}




	/**
	 * Requires INITIALIZED. It stores the sync source used for every frame timestamp, resets the
	 * offset, clears the stop flag and starts one output thread if none exists.
	 */
	public final void start(SyncAVStart startSync) {
		if (this.state.equals(EncoderState.CREATED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder is not initialized yet. Call init() before starting."));
		}
		if (this.state.equals(EncoderState.STOPPED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder has been stoped recently. Call init() before starting again."));
		}
		if (this.state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));
		}
		if (this.state.equals(EncoderState.STOPPED)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder has been stoped recently. Call init() before starting again."));
		}
		if (this.state.equals(EncoderState.RUNNING)) {
			throw new RuntimeException(new IllegalStateException("VideoEncoder already started."));
		}

		syncStart = startSync;

		String valueString = "Starting Encoder:";
		valueString += "\n Width: " + this.width;
		valueString += "\n Height: " + this.height;
		valueString += "\n Bitrate: " + this.bitrate;
		valueString += "\n Framerate: " + this.framerate;
		valueString += "\n I Frame Interval: " + this.iFrameInterval;
		valueString += "\n Camera Color Format: " + this.cameraColorFormat;
		valueString += "\n Encoder Color Format: " + this.encoderColorFormat;

		Logging.log(INFO, "VideoEncoder", valueString);

		millisecondTimeOffset = 0;

		if (output == null) {
			this.outputRunnable.allowRun();
			this.output = new Thread(this.outputRunnable);
			this.output.start();
		} else {
			Logging.log(DEBUG, "Output-Thread", "Der Thread wurde bereits gestartet");
		}
		this.state = EncoderState.RUNNING;
		Logging.log(INFO, VideoEncoder.class.getName(), "started");
	}
	
	/**
	 * Requests the output thread to stop and waits for it to exit while holding encoderLock. The
	 * thread only uses tryLock on that lock, so it keeps looping, sees the flag and ends. The
	 * codec is then stopped and released, and firstFrame is reset so the next start
	 * re-synchronises the video start time.
	 */
	public final void stop() {
		stateLock.lock();

		try {
			encoderLock.lock();
			try {
				if (this.state.equals(EncoderState.CREATED)
						|| this.state.equals(EncoderState.INITIALIZED)) {
					throw new IllegalStateException("VideoEncoder is not started yet.");
				}
				if (this.state.equals(EncoderState.STOPPED)) {
					throw new IllegalStateException("VideoEncoder is already stopped.");
				}

				Logging.log(INFO, this.getClass().getName(), "Stopping");
				// Thread stoppen
				this.outputRunnable.requestStop();
				while (output != null && output.isAlive()) {

				}

				if (codec != null) {
					codec.stop();
					codec.release();
				}

				output = null;
				this.firstFrame = true;
				this.state = EncoderState.STOPPED;
				Logging.log(INFO, this.getClass().getName(), "Stopped");
			} finally {
				encoderLock.unlock();
			}

		} finally {
			stateLock.unlock();
		}

	}

	/**
	 * The value stays in effect for every following encoded buffer until it is changed again.
	 */
	public final void requestKeyFrame(Boolean keyFrameRequested) {
		this.keyFrameRequested = keyFrameRequested;
	}

	/**
	 * Allowed in any state: stops or releases as needed, then leaves codec null and the state
	 * STOPPED.
	 */
	public final void release() {
		Logging.log(INFO, VideoEncoder.class.getName(), "Releasing");
		if (this.isState(EncoderState.RUNNING)) {
			this.stop();
		} else if (this.isState(EncoderState.INITIALIZED)) {
			this.releaseEncoder();
		}

		codec = null;
		this.state = EncoderState.STOPPED;

		Logging.log(INFO, VideoEncoder.class.getName(), "Released");
	}

	public final boolean isState(EncoderState state) {
		return this.state.equals(state);
	}




	public final void setDeviceProperties(DeviceProperties properties) {
		deviceProperties = properties;
	}

	public final void setVideoSourceType(nanoStream.VideoSourceType videoSourceType) {
	}

	public final void setSyncEnabled(Boolean enabled) {
		this.syncEnabled = enabled;
	}

	private Boolean rtmpOutput = false;
	private Boolean mp4Output = false;

	public final void setRtmpOutput(Boolean rtmpOutput) {
		this.rtmpOutput = rtmpOutput;
	}

	public final void setMp4Output(Boolean mp4Output) {
		this.mp4Output = mp4Output;
	}

    /**
     * Changes only the non-null arguments. While running, it rebuilds the codec under both locks;
     * initEncoder tries the remembered encoder name and color format first. Errors in each step
     * are logged, not thrown.
     */
    public final void applyBitrate(Integer bitrate, Integer frameRate, Boolean frameDroppingEnabled) {
        if (frameRate != null && framerate != frameRate) {
			Logging.log(INFO, "VideoEncoder", "Change framerate from " + framerate + " into " + frameRate);
            framerate = frameRate;
		}
        if (bitrate != null) {
			Logging.log(INFO, "VideoEncoder", "Change bitrate from " + this.bitrate + " into " + bitrate);
			this.bitrate = bitrate;
		}
        if (frameDroppingEnabled != null) {
			this.dropFrames = frameDroppingEnabled;
		}
        long start = System.nanoTime();
		// Raised before waiting for the locks, so the output thread starts backing off early; it
		// is cleared in the finally block after the locks are released.
		resolutionChanging = true;

		stateLock.lock();
		try {
			encoderLock.lock();
			try {
				if (this.state.equals(EncoderState.RUNNING)) {

					try {
						codec.stop();
						codec.release();
					} catch (Exception e) {
						Logging.log(ERROR, "applyBitrate", "MediaCodec::stop threw exception", e);
					}
					try {
						this.initEncoder();
					} catch (Exception e) {
						Logging.log(ERROR, "applyBitrate", "InitEncoder threw exception", e);
					}
					try {
						codec.start();
					} catch (Exception e) {
						Logging.log(ERROR, "applyBitrate", "MediaCodec::start threw exception", e);
					}
					// Makes the new codec's input timestamps restart near zero; OutputThread adds
					// the offset back so outgoing timestamps continue.
					millisecondTimeOffset = System.currentTimeMillis() - syncStart.getStartTime();
					try {
						inputBuffers = codec.getInputBuffers();
						outputBuffers = codec.getOutputBuffers();
					} catch (Exception e) {
						Logging.log(ERROR, "applyBitrate", "Get buffers threw exception", e);
					}
				}

			} finally {
				encoderLock.unlock();
			}
		} finally {
			stateLock.unlock();
			resolutionChanging = false;
		}
        long end = System.nanoTime();

        Logging.log(DEBUG, "applyBitrate", "duration : " + (end - start) / 1000000);
	}

	/**
	 * Turns an NV21 frame clockwise by 90 degrees while cropping. Each source column from
	 * cropStartWidth to currentWidth - cropStartWidth is read from the bottom crop row up to the
	 * top one, giving one output Y row. After each even column, the chroma pairs of that column
	 * are read bottom-up and written as two bytes in the order the mirror flag picks. Example:
	 * 1280x720 with no crop gives 1280 rows of 720 bytes. Other camera formats return an unfilled
	 * buffer of the output size.
	 */
	private byte[] rotate90(byte[] buffer, boolean mirrorHorizontal) {


		byte[] rotated = new byte[height * width / 2 * 3];
		int mirrorValue = 0;
		int dontMirrorValue = 1;
		int tempMirrorValueA = 0;
		int tempMirrorValueB = 0;
		// Without mirroring, the second byte of each source pair is written first, which swaps VU
		// to UV.
		if (mirrorHorizontal) {
			tempMirrorValueA = mirrorValue;
			tempMirrorValueB = dontMirrorValue;
		} else {
			tempMirrorValueA = dontMirrorValue;
			tempMirrorValueB = mirrorValue;
		}

		if (ImageFormat.NV21 == this.cameraColorFormat) {
			try {
				int convertedFrameIndex = 0;

				int minValueU = (cropStartHeight / 2 + currentHeight) * currentWidth;
				int maxValueU = buffer.length - (currentWidth * (cropStartHeight / 2 + 1));
				int maxY = currentWidth * (currentHeight - 1 - cropStartHeight);
				int minY = currentWidth * cropStartHeight + cropStartWidth - 1;
				int maxWidth = currentWidth - cropStartWidth;
				// Chroma output starts right after the width*height Y plane.
				int uvIndex = width * height;

				for (int x = cropStartWidth; x < maxWidth; x++) {
					for (int y = x + maxY; minY < y; y -= currentWidth) {
						byte yValue = buffer[y];

						rotated[convertedFrameIndex] = yValue;
						convertedFrameIndex++;
					}
					if (x % 2 == 0) {
						for (int u = maxValueU + x; minValueU <= u; u -= currentWidth) {

							rotated[uvIndex] = buffer[u + tempMirrorValueA];
							uvIndex++;
							rotated[uvIndex] = buffer[u + tempMirrorValueB];
							uvIndex++;
						}
					}
				}
			} catch (Exception e) {
				Logging.log(ERROR, e.getClass().toString(), e.getMessage());
				e.printStackTrace();
			}
		}

		return rotated;
	}

	/**
	 * Turns an NV21 frame counter-clockwise by 90 degrees while cropping. Output row x reads
	 * source column currentWidth-1-cropStartWidth-x from the top crop row downward. Odd x selects
	 * an even source column, which starts a chroma pair, and its pairs are written in the order
	 * the mirror flag picks. Example: width 1280 with no crop makes row 1 read column 1278.
	 */
	private byte[] rotate270(byte[] buffer, boolean mirrorHorizontal) {


		byte[] rotated = new byte[width * height / 2 * 3];
		int mirrorValue = 0;
		int dontMirrorValue = 1;
		int tempMirrorValueA = 0;
		int tempMirrorValueB = 0;
		if (mirrorHorizontal) {
			tempMirrorValueA = mirrorValue;
			tempMirrorValueB = dontMirrorValue;
		} else {
			tempMirrorValueA = dontMirrorValue;
			tempMirrorValueB = mirrorValue;
		}

		int lastRowPixelPosition = 0;

		int maxA = currentHeight * currentWidth;
		int maxB = (width * height);
		int startyy = currentWidth - 1 - cropStartWidth;
		int startxx = currentWidth - 1 - cropStartWidth;

		if (ImageFormat.NV21 == cameraColorFormat) {
			try {
				for (int x = 0; x < height; x++) {
					for (int y = startxx - x + cropStartHeight * currentWidth; y < maxA - currentWidth * cropStartHeight; y += currentWidth) {

						byte yPixel = buffer[y];
						rotated[lastRowPixelPosition] = yPixel;
						lastRowPixelPosition++;
					}
					if (x % 2 != 0) {
						for (int u = maxA + startyy - x + (cropStartHeight / 2) * currentWidth; u < buffer.length - (cropStartHeight / 2) * currentWidth; u += currentWidth) {
							rotated[maxB] = buffer[u + tempMirrorValueA];
							maxB++;
							rotated[maxB] = buffer[u + tempMirrorValueB];
							maxB++;
						}
					}
				}
			} catch (Exception e) {
				Logging.log(ERROR, e.getClass().toString(), e.getMessage());
				e.printStackTrace();
			}
		}

		return rotated;
	}

	/**
	 * Drain loop run on its own thread. It takes encoded buffers from the codec and sends them to
	 * the RTMP stream until requestStop is called.
	 */
	public final class OutputThread implements Runnable {
		private VideoEncoder encoder = VideoEncoder.this;
		/**
		 * Volatile so the stop request from stop() is seen by this thread without holding a lock.
		 */
		private volatile boolean stopRequested = false;

		OutputThread() {

		}

		public final void requestStop() {
			this.stopRequested = true;
		}

		public final void allowRun() {
			this.stopRequested = false;
		}

		@Override
		public final void run() {

			while (!this.stopRequested) {

				MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
				int outputBufferIndex = -1;
				boolean error = false;
				// Backs off for 5 ms while applyBitrate is rebuilding the codec.
				if (isResolutionChanging(encoder)) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				try {
					// Waits at most 5 ms for the lock so stop() and applyBitrate can take it;
					// without the lock the loop simply retries.
					if (getEncodeLock(encoder).tryLock(5, TimeUnit.MILLISECONDS)) {

						try {

							try {
								// Waits up to 5000 microseconds (5 ms) for output. Any negative
								// info code marks this pass as producing no data.
								outputBufferIndex = getCodec(encoder).dequeueOutputBuffer(bufferInfo, 5000);
							} catch (IllegalStateException e) {
								error = true;
							}
							if (!error) {
								if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
									error = true;
								} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
									error = true;
									// The cached output buffer array is replaced because earlier
									// indices no longer refer to the codec's current buffers.
									setOutputBuffers(encoder, getCodec(encoder).getOutputBuffers());
									Logging.log(INFO, "VideoEncoder", "INFO_OUTPUT_BUFFERS_CHANGED");
								} else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
									MediaFormat outputFormat = getCodec(encoder).getOutputFormat();
									Logging.log(INFO, "VideoEncoder", "INFO_OUTPUT_FORMAT_CHANGED:  " + outputFormat.toString());
									error = true;
								} else if (outputBufferIndex < 0) {
									error = true;
									Logging.log(INFO, "VideoEncoder", "Unexpected value for output buffer index.");
								}
							}
							if (!error) {
								ByteBuffer outputBuffer = getOutputBufferArray(encoder)[outputBufferIndex];

								outputBuffer.position(bufferInfo.offset);

								if (bufferInfo.size > 0) {
									int bufferInLength = bufferInfo.size;
									byte[] bufferIn = new byte[bufferInLength];
									outputBuffer.get(bufferIn, 0, bufferInLength);

									// Timestamp in milliseconds: presentation time divided by 1000
									// plus the restart offset. Example: 2,500,000 µs with offset 0
									// gives 2500. Key-frame and sync flags are passed as 1 or 0.
									getRtmpStream(encoder).PutVideo(bufferIn, bufferInLength, (bufferInfo.presentationTimeUs / 1000) + VideoEncoder.getTimeOffset(encoder), getKeyFrameRequested(encoder) ? 1 : 0, getSyncEnabled(encoder) ? 1 : 0);

								} else {
									Logging.log(ERROR, "VideoEncoder", "Unexpected value for BufferInfo offset/size. Skipping buffer.");
								}
								outputBuffer.clear();
								// Returned without rendering even when the payload was empty, so
								// the codec can reuse the buffer.
								getCodec(encoder).releaseOutputBuffer(outputBufferIndex, false);
							}
						} finally {
							getEncodeLock(encoder).unlock();
						}
					}
				} catch (Exception e) {
					Logging.log(ERROR, "VideoEncoder", "Caught exception during encoded frame output.");
					e.printStackTrace();
				}

			}
		}
	}

}
