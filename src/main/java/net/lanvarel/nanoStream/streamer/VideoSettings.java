package net.lanvarel.nanoStream.streamer;

/**
 * This class is used to configure the video. It contains all settings losely related to the video
 * source and encoder. In case of using the internal SDK camera it also allows to configure some
 * basic camera parameters.
 */
public class VideoSettings {
    private Resolution resolution;
    private int bitrate;
    private int frameRate;
    private int keyFrameInterval;
    private nanoStream.VideoSourceType videoSourceType;
    private boolean useAutoFocus;
    private boolean useTorch;
    private AspectRatio aspectRatio;

    /**
     * Create VideoSettings with default values:
     * <p>
     * Resolution 640x480, Bitrate 500000, FrameRate 30, KeyFrameInterval 4, VideoSourceType
     * INTERNAL_BACK, useAutofocus true, use Torch false, AspectRatio RATIO_KEEP_INPUT
     */
    public VideoSettings() {
        this.resolution = new Resolution(640, 480);
        // Bitrate is in bits per second. nanoStreamSettings derives its default adaptive maximum
        // from this value once, 500000 * 1.5 = 750000.
        this.bitrate = 500000;
        this.frameRate = 30;
        // Interval is in seconds, so at 30 frames per second a key frame falls every 4 * 30 = 120
        // frames.
        this.keyFrameInterval = 4;
        this.videoSourceType = nanoStream.VideoSourceType.INTERNAL_BACK;
        this.useAutoFocus = true;
        this.useTorch = false;
        this.aspectRatio = AspectRatio.RATIO_KEEP_INPUT;
    }

    /**
     * Create VideoSettings with given Parameters
     * @param resolution Input Resolution from video soure
     * @param bitrate Video bitrate in bits/seconds, e.g. 500000
     * @param frameRate Video frame rate in frames/second, e.g. 30
     * @param keyFrameInterval Interval in seconds between keyframes, e.g. 4
     * @param videoSourceType Video Source type
     * @param useAutoFocus Enable auto focus mode
     * @param useTorch Enable torch
     * @param aspectRatio Target encoding ratio.
     */
    public VideoSettings(Resolution resolution, int bitrate, int frameRate, int keyFrameInterval,
                         nanoStream.VideoSourceType videoSourceType, boolean useAutoFocus,
                         boolean useTorch, AspectRatio aspectRatio) {
        // Values are stored as given, with no range or null checks, so zero, negative or null
        // settings pass through to whoever reads them.
        this.resolution = resolution;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.keyFrameInterval = keyFrameInterval;
        this.videoSourceType = videoSourceType;
        this.useAutoFocus = useAutoFocus;
        this.useTorch = useTorch;
        this.aspectRatio = aspectRatio;
    }

    /**
     * Create VideoSettings with Values from provided VideoSettings
     */
    public VideoSettings(final VideoSettings videoSettings) {
        // The Resolution, source type and aspect ratio references are copied, not cloned, so both
        // objects point to the same instances. A null argument throws NullPointerException on the
        // first getter call.
        this.resolution = videoSettings.getResolution();
        this.bitrate = videoSettings.getBitrate();
        this.frameRate = videoSettings.getFrameRate();
        this.keyFrameInterval = videoSettings.getKeyFrameInterval();
        this.videoSourceType = videoSettings.getVideoSourceType();
        this.useAutoFocus = videoSettings.isUseAutoFocus();
        this.useTorch = videoSettings.isUseTorch();
        this.aspectRatio = videoSettings.getAspectRatio();
    }

    /**
     * Returns the active AspectRatio setting
     */
    public AspectRatio getAspectRatio() {
        return this.aspectRatio;
    }

    /**
     * Returns the active bitrate setting
     */
    public int getBitrate() {
        return this.bitrate;
    }

    /**
     * Returns the active frame rate setting
     */
    public int getFrameRate() {
        return this.frameRate;
    }

    /**
     * Returns the active keyFrame interval
     */
    public int getKeyFrameInterval() {
        return this.keyFrameInterval;
    }

    /**
     * Returns the active Resolution
     */
    public Resolution getResolution() {
        return this.resolution;
    }

    /**
     * Returns the active VideoSource type
     */
    public nanoStream.VideoSourceType getVideoSourceType() {
        return this.videoSourceType;
    }

    /**
     * Returns true if autofocus is enabled
     */
    public boolean isUseAutoFocus() {
        return this.useAutoFocus;
    }

    /**
     * Returns true if torch is enabled
     */
    public boolean isUseTorch() {
        return this.useTorch;
    }

    /**
     * Sets the aspectRatio setting
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Sets the bitrate setting
     */
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    /**
     * Sets the frameRate setting
     */
    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Sets the key frame interval setting
     */
    public void setKeyFrameInterval(int keyFrameInterval) {
        this.keyFrameInterval = keyFrameInterval;
    }

    /**
     * Sets the resolution of the video source.
     */
    public void setResolution(Resolution resolution) {
        // The Resolution object is kept by reference, so later changes made through the caller's
        // reference also show here.
        this.resolution = resolution;
    }

    /**
     * Sets the autofocus
     */
    public void setUseAutoFocus(boolean useAutoFocus) {
        this.useAutoFocus = useAutoFocus;
    }

    /**
     * Sets the torch
     */
    public void setUseTorch(boolean useTorch) {
        this.useTorch = useTorch;
    }

    /**
     * Sets the video source
     */
    public void setVideoSourceType(nanoStream.VideoSourceType videoSourceType) {
        this.videoSourceType = videoSourceType;
    }
}
