/*
 * Probes the device's AVC encoder by configuring one at the requested size with fixed settings of
 * 500 kbit/s, 30 fps, a one-second keyframe interval and semi-planar YUV input. A successful
 * configure marks the test valid, and an encoder that also takes 1920x1080 adds FLAG_VENC_2K to
 * the DeviceProperties it owns. start must run before getTestIsValid means anything, since it is
 * false until then, and the codec is released whether the probe succeeds or throws.
 */
package net.lanvarel.nanoStream.streamer;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Tests the device's AVC encoder: start(width, height) configures one at that size. The test is
 * valid when that worked; FLAG_VENC_2K is set when the encoder also takes 1920x1080.
 */
public class EncoderTest {
    /**
     * False until a start succeeds; each start overwrites it, so a later failed run invalidates an
     * earlier success.
     */
    private boolean testIsValid = false;
    /**
     * Flags are only ever ORed in, so a repeat run never clears FLAG_VENC_2K once set.
     */
    private final DeviceProperties deviceProperties = new DeviceProperties();

    public void start(int width, int height) {
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 500000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // A size or format the encoder rejects makes configure throw, which lands in the catch
            // and leaves the test invalid.
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            MediaCodecInfo.VideoCapabilities video = codec.getCodecInfo()
                    .getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).getVideoCapabilities();
            // This check ignores the requested size: a 640x480 run on a 1080p-capable encoder
            // still sets the flag.
            if (video != null && video.isSizeSupported(1920, 1080)) {
                deviceProperties.setFlags(deviceProperties.getFlags() | DeviceProperties.FLAG_VENC_2K);
            }
            testIsValid = true;
        } catch (Exception e) {
            Logging.log(Logging.LogLevel.WARN, "EncoderTest", "Encoder test failed", e);
            testIsValid = false;
        } finally {
            // codec stays null when createEncoderByType itself threw, so only a created codec is
            // released.
            if (codec != null) {
                codec.release();
            }
        }
    }

    public boolean getTestIsValid() {
        return testIsValid;
    }

    public DeviceProperties getDeviceProperties() {
        return deviceProperties;
    }
}
