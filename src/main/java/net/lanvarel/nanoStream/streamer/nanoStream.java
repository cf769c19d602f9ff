/*
 * Runs one capture-and-publish session. It turns a settings object into a native RTMPStream, an
 * audio encoder, a video encoder, a second video encoder when MP4 recording is on, and either a
 * camera or a video source supplied by the caller. The encoders, the video source and the native
 * stream are static fields, so only one session can exist at a time, and release() must null them
 * before another instance is built. The expected order is construction, init(), start(), stop()
 * and finally release(); encoderState records this, and several setters refuse to act while
 * RUNNING. Frames flow from the video source to the encoders registered as its frame callbacks,
 * and native events come back through onNanostreamEvent, which drives adaptive bitrate control and
 * passes statistics on to the caller's listener.
 */
package net.lanvarel.nanoStream.streamer;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import net.lanvarel.nanoStream.util.MultiSurfaceTextureListenerInterface;
import net.dortavo.rtmp.jni.RTMPStream;

/**
 * Implements the event listener itself because applySettings passes this as the callback to
 * RTMPStream.Prepare, so every native event passes through onNanostreamEvent before the
 * application listener sees it.
 */
public class nanoStream implements NanostreamEventListener {
    /**
     * The encoders and the video source are static and are read through static getters by
     * BitrateChangeTask and Capabilities; applySettings refuses to build a second instance while
     * any of them, or rtmpStream, is non-null.
     */
    private static AudioEncoder audioEncoder;
    private static VideoEncoder videoEncoder;
    // native output stream
    public static RTMPStream rtmpStream;
    // video source
    private static NanostreamVideoSource videoSource;
    // eventListener
    private NanostreamEventListener eventListener;
    // encoder state
    private nanoStream.EncoderState encoderState;
    /**
     * Set from the settings, and both cleared again if the native stream cannot be created; most
     * methods check them before touching the matching encoder.
     */
    private boolean haveAudio;
    private boolean haveVideo;
    /**
     * True only when ABC settings exist and enable audio ABC; it decides whether bitrate change
     * tasks also carry an audio bitrate.
     */
    private boolean audioAbcEnabled = false;
    private boolean focusEnabled = true;
    private boolean rotationAllowed = true;
    private nanoStream.VideoSourceType videoSourceType = VideoSourceType.INTERNAL_BACK;
    /**
     * Defaults that stay in effect only when the settings carry no VideoSettings; otherwise
     * applySettings overwrites every one of them.
     */
    private int width = 640;
    private int height = 480;
    private int frameRate = 15;
    /**
     * Audio defaults, replaced only when AudioSettings are supplied; the bitrate is also handed to
     * the ABC controller as its starting audio bitrate.
     */
    private int audioBitrateSetting = 64000;
    private int bitrate = 500000;
    private int keyFrameInterval = 5;
    private boolean useAutoFocus = false;
    private boolean useTorch = false;
    private AspectRatio aspectRatio = AspectRatio.RATIO_KEEP_INPUT;
    /**
     * The last requested stream and preview rotations; rotateCamera applies both again after
     * switching cameras, because the mapped angle depends on which camera faces the scene.
     */
    private Rotation rotation = Rotation.ROTATION_0;
    private Rotation previewRotation = Rotation.ROTATION_0;
    private nanoStream.Capabilities capabilities;
    private int channels = 1;
    private int sampleRate = 44100;
    private String streamUrl = "";
    private String streamName = "";
    private String authUser = "";
    private String authPassword = "";
    private Boolean sendRtmp = Boolean.TRUE;
    private Boolean recordMp4 = Boolean.FALSE;
    private String mp4Path = "";
    private String license = "";
    private Object previewSurface;
    private AdaptiveBitrateControlSettings abcSettings;
    private AdaptiveBitrateControl adaptiveBitrateControl;
    /**
     * Passed to both encoders' start() and to the default camera; it gets a stream type in
     * applySettings, and stop() clears its start time.
     */
    private SyncAVStart syncStart = null;
    private static Logging.LogSettings logSettings;
    /**
     * Second encoder, created only when MP4 recording is on; it takes frames from the same source
     * as videoEncoder but encodes at the MP4 bitrate computed in applySettings.
     */
    private static VideoEncoder mp4VideoEncoder;

    /**
     * Copied into an array for the native Prepare call; with verifySSLCert false, Prepare receives
     * 1, and with it true, 0.
     */
    private List<String> certificates;
    private boolean verifySSLCert = false;
    /**
     * Packs the positional arguments into a nanoStreamSettings with fixed audio values, bitrate
     * 64000 and sample rate 44100, plus the given channel count. It sets neither haveVideo nor
     * haveAudio, so those come from the settings object's own defaults.
     */
    @Deprecated
    public nanoStream(nanoStream.VideoSourceType videoSourceType, int width, int height, int bitrate, int framerate,
                      SurfaceHolder surfaceHolder, int channels, String licenseKey, String url, String streamName,
                      String user, String password, NanostreamEventListener streamListener,
                      AdaptiveBitrateControlSettings abcSettings, Logging.LogSettings logSettings)
            throws NanostreamException {

        VideoSettings videoSettings = new VideoSettings();
        videoSettings.setVideoSourceType(videoSourceType);
        videoSettings.setResolution(new Resolution(width, height));
        videoSettings.setBitrate(bitrate);
        videoSettings.setFrameRate(framerate);
        AudioSettings audioSettings = new AudioSettings(channels, 64000, 44100);
        nanoStreamSettings settings = new nanoStreamSettings();
        settings.setVideoSettings(videoSettings);
        settings.setPreviewHolder(surfaceHolder);
        settings.setAudioSettings(audioSettings);
        settings.setLicense(licenseKey);
        settings.setStreamUrl(url);
        settings.setStreamName(streamName);
        settings.setAuthUser(user);
        settings.setAuthPassword(password);
        settings.setEventListener(streamListener);
        settings.setAbcSettings(abcSettings);
        settings.setLogSettings(logSettings);
        applySettings(settings);
    }

    /**
     * Every other constructor ends here as well; all fields, native resources and encoders are set
     * up by applySettings.
     */
    public nanoStream(nanoStreamSettings settings)
            throws NanostreamException {

        applySettings(settings);
    }

    /**
     * Unlike the other legacy constructors, this one stores the holder through setPreviewSurface
     * and passes whole VideoSettings and AudioSettings objects through unchanged, together with
     * the RTMP and MP4 output switches.
     */
    @Deprecated
    public nanoStream (boolean haveVideo, VideoSettings videoSettings, SurfaceHolder surfaceHolder, boolean haveAudio,
                       AudioSettings audioSettings, String licenseKey, String streamUrl,
                       String streamName, String userName, String userPass, NanostreamEventListener listener,
                       AdaptiveBitrateControlSettings abcSettings, Logging.LogSettings logSettings, boolean sendRtmp, boolean recordMp4, String mp4Path)
            throws NanostreamException {

        nanoStreamSettings output =  new nanoStreamSettings();
        output.setHaveVideo(haveVideo);
        output.setVideoSettings(videoSettings);
        output.setPreviewSurface(surfaceHolder);
        output.setHaveAudio(haveAudio);
        output.setAudioSettings(audioSettings);
        output.setLicense(licenseKey);
        output.setStreamUrl(streamUrl);
        output.setStreamName(streamName);
        output.setAuthUser(userName);
        output.setAuthPassword(userPass);
        output.setEventListener(listener);
        output.setAbcSettings(abcSettings);
        output.setLogSettings(logSettings);
        output.setSendRtmp(sendRtmp);
        output.setRecordMp4(recordMp4);
        output.setMp4Path(mp4Path);

        applySettings(output);
    }

    /**
     * Builds the VideoSettings field by field, including key frame interval, focus, torch and
     * aspect ratio, which the shortest legacy constructor leaves at their defaults.
     */
    @Deprecated
    public nanoStream(boolean haveVideo, nanoStream.VideoSourceType videoSourceType, int width, int height, int bitrate,
                      int framerate, int keyFrameInterval,
                      boolean useAutoFocus, boolean useTorch, AspectRatio aspectRatio,
                      SurfaceHolder surfaceHolder, boolean haveAudio, int audioChannels, int audioBitrate,
                      int audioSamplerate, String licenseKey, String streamUrl, String streamName,
                      String authUser, String authPassword, NanostreamEventListener streamListener,
                      AdaptiveBitrateControlSettings abcSettings,
                      Logging.LogSettings logSettings)
            throws NanostreamException {

        nanoStreamSettings settings = new nanoStreamSettings();
        VideoSettings videoSettings = new VideoSettings();
        videoSettings.setVideoSourceType(videoSourceType);
        videoSettings.setResolution(new Resolution(width, height));
        videoSettings.setBitrate(bitrate);
        videoSettings.setFrameRate(framerate);
        videoSettings.setKeyFrameInterval(keyFrameInterval);
        videoSettings.setUseAutoFocus(useAutoFocus);
        videoSettings.setUseTorch(useTorch);
        videoSettings.setAspectRatio(aspectRatio);
        settings.setHaveVideo(haveVideo);
        settings.setVideoSettings(videoSettings);
        settings.setPreviewHolder(surfaceHolder);
        AudioSettings audioSettings = new AudioSettings(audioChannels, audioBitrate, audioSamplerate);
        settings.setHaveAudio(haveAudio);
        settings.setAudioSettings(audioSettings);
        settings.setLicense(licenseKey);
        settings.setStreamUrl(streamUrl);
        settings.setStreamName(streamName);
        settings.setAuthUser(authUser);
        settings.setAuthPassword(authPassword);
        settings.setEventListener(streamListener);
        settings.setAbcSettings(abcSettings);
        settings.setLogSettings(logSettings);
        applySettings(settings);
    }

    /**
     * Same as the previous constructor plus the RTMP switch, the MP4 switch and the MP4 file path.
     */
    @Deprecated
    public nanoStream(boolean haveVideo, nanoStream.VideoSourceType videoSourceType, int width, int height, int bitrate,
                      int framerate, int keyFrameInterval,
                      boolean useAutoFocus, boolean useTorch, AspectRatio aspectRatio,
                      SurfaceHolder surfaceHolder, boolean haveAudio, int audioChannels, int audioBitrate,
                      int audioSamplerate, String licenseKey, String streamUrl, String streamName,
                      String authUser, String authPassword, NanostreamEventListener streamListener,
                      AdaptiveBitrateControlSettings abcSettings,
                      Logging.LogSettings logSettings, boolean sendRtmp, boolean recordMp4, String mp4Path)
            throws NanostreamException {

        nanoStreamSettings settings = new nanoStreamSettings();
        VideoSettings videoSettings = new VideoSettings();
        videoSettings.setVideoSourceType(videoSourceType);
        videoSettings.setResolution(new Resolution(width, height));
        videoSettings.setBitrate(bitrate);
        videoSettings.setFrameRate(framerate);
        videoSettings.setKeyFrameInterval(keyFrameInterval);
        videoSettings.setUseAutoFocus(useAutoFocus);
        videoSettings.setUseTorch(useTorch);
        videoSettings.setAspectRatio(aspectRatio);
        settings.setHaveVideo(haveVideo);
        settings.setVideoSettings(videoSettings);
        settings.setPreviewHolder(surfaceHolder);
        AudioSettings audioSettings = new AudioSettings(audioChannels, audioBitrate, audioSamplerate);
        settings.setHaveAudio(haveAudio);
        settings.setAudioSettings(audioSettings);
        settings.setLicense(licenseKey);
        settings.setStreamUrl(streamUrl);
        settings.setStreamName(streamName);
        settings.setAuthUser(authUser);
        settings.setAuthPassword(authPassword);
        settings.setEventListener(streamListener);
        settings.setAbcSettings(abcSettings);
        settings.setLogSettings(logSettings);
        settings.setSendRtmp(sendRtmp);
        settings.setRecordMp4(recordMp4);
        settings.setMp4Path(mp4Path);
        applySettings(settings);
    }

    /**
     * Same as the long legacy constructor but without log settings, so logSettings ends up as
     * whatever nanoStreamSettings returns by default.
     */
    @Deprecated
    public nanoStream(boolean haveVideo, nanoStream.VideoSourceType videoSourceType, int width, int height, int bitrate,
                      int framerate, int keyFrameInterval,
                      boolean useAutoFocus, boolean useTorch, AspectRatio aspectRatio,
                      SurfaceHolder surfaceHolder, boolean haveAudio, int audioChannels, int audioBitrate,
                      int audioSamplerate, String licenseKey, String streamUrl, String streamName,
                      String authUser, String authPassword, NanostreamEventListener streamListener,
                      AdaptiveBitrateControlSettings abcSettings)
            throws NanostreamException {
        nanoStreamSettings settings = new nanoStreamSettings();
        VideoSettings videoSettings = new VideoSettings();
        videoSettings.setVideoSourceType(videoSourceType);
        videoSettings.setResolution(new Resolution(width, height));
        videoSettings.setBitrate(bitrate);
        videoSettings.setFrameRate(framerate);
        videoSettings.setKeyFrameInterval(keyFrameInterval);
        videoSettings.setUseAutoFocus(useAutoFocus);
        videoSettings.setUseTorch(useTorch);
        videoSettings.setAspectRatio(aspectRatio);
        settings.setHaveVideo(haveVideo);
        settings.setVideoSettings(videoSettings);
        settings.setPreviewHolder(surfaceHolder);
        AudioSettings audioSettings = new AudioSettings(audioChannels, audioBitrate, audioSamplerate);
        settings.setHaveAudio(haveAudio);
        settings.setAudioSettings(audioSettings);
        settings.setLicense(licenseKey);
        settings.setStreamUrl(streamUrl);
        settings.setStreamName(streamName);
        settings.setAuthUser(authUser);
        settings.setAuthPassword(authPassword);
        settings.setEventListener(streamListener);
        settings.setAbcSettings(abcSettings);
        applySettings(settings);
    }

    /**
     * Copies the settings into fields, checks the preview target, logs the configuration and
     * enforces the one-instance rule. It then creates, in this order, the native stream, the
     * encoders, the ABC controller and the default camera, and ends in state CREATED.
     */
    private void applySettings(nanoStreamSettings settings) throws NanostreamException {
        this.haveVideo = settings.isHaveVideo();
        // Without VideoSettings the field defaults stay in place, for example 640x480 at 15 fps
        // with bitrate 500000.
        if (settings.getVideoSettings() != null) {
            this.videoSourceType = settings.getVideoSettings().getVideoSourceType();
            this.useAutoFocus = settings.getVideoSettings().isUseAutoFocus();
            this.useTorch = settings.getVideoSettings().isUseTorch();
            this.width = settings.getVideoSettings().getResolution().getWidth();
            this.height = settings.getVideoSettings().getResolution().getHeight();
            this.frameRate = settings.getVideoSettings().getFrameRate();
            this.bitrate = settings.getVideoSettings().getBitrate();
            this.keyFrameInterval = settings.getVideoSettings().getKeyFrameInterval();
            this.aspectRatio = settings.getVideoSettings().getAspectRatio();
        }

        Object surface = settings.getPreviewSurface();
        // With video on, the preview target must be a TextureView or a SurfaceHolder, otherwise
        // code 700 is thrown. A TextureView must also already carry a listener implementing
        // MultiSurfaceTextureListenerInterface, otherwise code 701. A null surface fails the first
        // test, because instanceof is false for null.
        if (this.haveVideo) {
            boolean isTextureView = surface instanceof TextureView;
            if (!isTextureView && !(surface instanceof SurfaceHolder)) {
                throw new NanostreamException(700, nanoResults.GetDescription(700));
            }
            this.previewSurface = surface;
            if (isTextureView && !(((TextureView) surface).getSurfaceTextureListener() instanceof MultiSurfaceTextureListenerInterface)) {
                throw new NanostreamException(701, nanoResults.GetDescription(701));
            }
        }

        // MP4 bitrate is width times height times frame rate times 0.15, truncated to int. For
        // 640x480 at 15 fps that is 307200 × 0.15 × 15 = 691200. It does not depend on the RTMP
        // video bitrate.
        int mp4Bitrate = (int) (this.width * 0.15 * this.height * this.frameRate);

        this.haveAudio = settings.isHaveAudio();
        if (settings.getAudioSettings() != null) {
            this.audioBitrateSetting = settings.getAudioSettings().getBitrate();
            this.channels = settings.getAudioSettings().getChannels();
            this.sampleRate = settings.getAudioSettings().getSamplerate();
        }
        // Without ABC settings, audio ABC stays disabled.
        this.audioAbcEnabled = settings.getAbcSettings() != null && settings.getAbcSettings().isAudioABCEnabled();
        // logSettings is static, so getLogSettings() returns the settings of the most recently
        // constructed instance, even one whose construction throws further down.
        logSettings = settings.getLogSettings();
        this.abcSettings = settings.getAbcSettings();
        this.eventListener = settings.getEventListener();
        // Capabilities reads the static video source on every call, so its answers follow
        // whichever source is current at that moment.
        this.capabilities = new Capabilities();
        this.streamUrl = settings.getStreamUrl();
        this.streamName = settings.getStreamName();
        this.authUser = settings.getAuthUser();
        this.authPassword = settings.getAuthPassword();
        this.sendRtmp = settings.isSendRtmp();
        this.recordMp4 = settings.isRecordMp4();
        this.mp4Path = settings.getMp4Path();
        this.license = settings.getLicense();
        this.verifySSLCert = settings.verifySSLCert();
        this.certificates = settings.getCertificates();

        // system info logging is best effort only
        try {
            // If logSettings is null, this first call throws, and the whole system info block is
            // skipped without any message.
            Logging.setApplicationLogLevel(logSettings.getLogLevel());
            Logging.enableLog(logSettings.getMode());
            String systemInfo = "System Info: \n Manufacturer: " + Build.MANUFACTURER
                    + "\n Brand: " + Build.BRAND
                    + "\n Android: " + Build.VERSION.RELEASE
                    + "\n OS: " + System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")"
                    + "\n API Level: " + Build.VERSION.SDK
                    + "\n Model: " + Build.MODEL
                    + "\n Device: " + Build.DEVICE
                    + "\n Product: " + Build.PRODUCT
                    + "\n CPU: " + Build.CPU_ABI + " / " + Build.CPU_ABI2
                    + "\n Board: " + Build.BOARD
                    + "\n Id: " + Build.ID
                    + "\n Hardware: " + Build.HARDWARE
                    + "\n Serial: " + Build.SERIAL
                    + "\n Fingerprint: " + Build.FINGERPRINT
                    + "\n Display: " + Build.DISPLAY
                    + "\n Stream SDK: " + Version.fullVersion;
            Logging.log(Logging.LogLevel.ERROR, getClass().getName(), systemInfo);
        } catch (Exception e) {
        }

        // Builds one multi-line summary of the effective settings and logs it at ERROR level,
        // after the fields are final but before any native object exists.
        StringBuilder info = new StringBuilder("nanoStream Initial Settings: ");
        info.append("\n Video Settings:");
        info.append("\n  Has Video: ").append(this.haveVideo);
        if (this.haveVideo) {
            info.append("\n  Source Type: ").append(this.videoSourceType.toString());
            info.append("\n  Width: ").append(this.width);
            info.append("\n  Height: ").append(this.height);
            info.append("\n  Bitrate: ").append(this.bitrate);
            info.append("\n  Framerate: ").append(this.frameRate);
            info.append("\n  Key Framerate: ").append(this.keyFrameInterval);
            info.append("\n  use Autofocus: ").append(this.useAutoFocus);
            info.append("\n  use Torch: ").append(this.useTorch);
            info.append("\n  aspect ratio: ").append(this.aspectRatio.toString());
            if (this.previewSurface != null) {
                info.append("\n  preview Holder: ").append(this.previewSurface.toString());
            } else {
                info.append("\n  preview Holder: null");
            }
        }
        info.append("\n Audio Settings:");
        info.append("\n  Has Audio: ").append(this.haveAudio);
        if (this.haveAudio) {
            info.append("\n  Channels: ").append(this.channels);
            info.append("\n  Bitrate: ").append(this.audioBitrateSetting);
            info.append("\n  Samplerate: ").append(this.sampleRate);
        }
        info.append("\n Stream Settings:");
        info.append("\n  Url: ").append(this.streamUrl);
        info.append("\n  Name: ").append(this.streamName);
        info.append("\n  User: ").append(this.authUser);
        // new char[n] holds n NUL characters, and replacing them with '*' turns a five-character
        // password into "*****", so only its length appears in the log.
        if (this.authPassword != null && !this.authPassword.isEmpty()) {
            // the password is only logged masked
            info.append("\n  Passowrd: ").append(new String(new char[this.authPassword.length()]).replace("\0", "*"));
        }
        if (this.abcSettings != null) {
            info.append("\n Adaptive Bitrate Settings:");
            info.append("\n  Mode: ").append(this.abcSettings.GetMode().toString());
            info.append("\n  Minimum Bitrate: ").append(this.abcSettings.GetMinimumBitrate());
            info.append("\n  Maximum Bitrate: ").append(this.abcSettings.GetMaximumBitrate());
            info.append("\n  Minimum Framerate: ").append(this.abcSettings.GetMinimumFramerate());
            info.append("\n  Flush Buffer Threshold: ").append(this.abcSettings.GetFlushBufferThreshold());
        }
        if (logSettings != null) {
            info.append("\n LogSettings:");
            info.append("\n  Enabled: ").append(logSettings.getMode());
            info.append("\n  DebugMode: ").append(logSettings.getFlags());
            info.append("\n  LogLevel: ").append(logSettings.getLogLevel());
            info.append("\n  Native LogLevel: ").append(logSettings.getNativeLogLevel());
            info.append("\n  FileName: ").append(logSettings.getFileName());
            info.append("\n  Path: ").append(logSettings.getFolder());
        }
        info.append("\n Send RTMP: ").append(this.sendRtmp);
        info.append("\n Record Mp4: ").append(this.recordMp4);
        info.append("\n \tPath: ").append(this.mp4Path);
        Logging.log(Logging.LogLevel.ERROR, getClass().getName(), info.toString());

        // Checked after logging but before any native resource is created, so a second instance
        // fails without touching the first one's static encoders, source or stream. The exception
        // is an unchecked RuntimeException, unlike the NanostreamException thrown elsewhere.
        if (videoEncoder != null || audioEncoder != null || rtmpStream != null || videoSource != null) {
            throw new RuntimeException(new IllegalAccessException("Cannot create more than one instance!"));
        }

        // With neither audio nor video, no stream type is set, and no native stream or encoder is
        // created below.
        this.syncStart = new SyncAVStart();
        if (this.haveVideo && this.haveAudio) {
            this.syncStart.setStreamType(SyncAVStart.StreamType.AV);
        } else if (this.haveVideo) {
            this.syncStart.setStreamType(SyncAVStart.StreamType.VideoOnly);
        } else if (this.haveAudio) {
            this.syncStart.setStreamType(SyncAVStart.StreamType.AudioOnly);
        }

        if (this.haveVideo || this.haveAudio) {
            rtmpStream = new RTMPStream();
            int createResult = 0;
            // Any exception while building the log path or inside Create leaves createResult at 0,
            // so construction goes on as if creation had worked.
            try {
                String logFile = logSettings.getFolder() + "/" + logSettings.getFileName();
                createResult = rtmpStream.Create(this.license, logFile, logSettings.getNativeLogLevel(), logSettings.getMode(),
                        this.sendRtmp.booleanValue() ? 1 : 0, this.recordMp4.booleanValue() ? 1 : 0);
            } catch (Exception e) {
            }
            // Result 102 keeps the stream but switches MP4 recording off for the rest of the
            // session, and 101 is accepted unchanged. Any other non-zero result clears both media
            // flags, drops the stream and throws with that code.
            if (createResult == 102) {
                this.recordMp4 = Boolean.FALSE;
            }
            if (createResult != 0 && createResult != 102 && createResult != 101) {
                this.haveVideo = false;
                this.haveAudio = false;
                rtmpStream = null;
                throw new NanostreamException(createResult, nanoResults.GetDescription(createResult));
            }

            // With RATIO_16_9 the native stream gets the cropped height, while PrepareMp4 below
            // gets the raw height. start() replaces both sizes once the source format is known,
            // whenever an encoder calculates a resolution.
            int streamHeight = this.aspectRatio.compare(AspectRatio.RATIO_16_9)
                    ? VideoEncoder.heightFor16x9(this.width, this.height) : this.height;
            String[] certificateArray = new String[this.certificates.size()];
            for (int i = 0; i < this.certificates.size(); i++) {
                certificateArray[i] = this.certificates.get(i);
            }
            // this is passed as the listener so native events reach onNanostreamEvent. The
            // recordMp4 value passed here may already have been cleared by the 102 result above.
            rtmpStream.Prepare(this.streamUrl, this.streamName, this.haveVideo, this.width, streamHeight, this.frameRate,
                    this.bitrate, this.haveAudio, this.sampleRate, this.audioBitrateSetting, this.channels, this.authUser,
                    this.authPassword, this.sendRtmp, this.recordMp4, this.mp4Path, this, !this.verifySSLCert ? 1 : 0,
                    certificateArray);
            // Prepares recording with the uncropped height and the bitrate derived earlier, only
            // while recordMp4 is still true after the Create result.
            if (this.recordMp4) {
                rtmpStream.PrepareMp4(this.mp4Path, this.width, this.height, this.frameRate, mp4Bitrate);
            }
        }

        // The encoders are only constructed here; init() attaches them to the native stream, and
        // start() initializes and starts them.
        if (this.haveAudio) {
            audioEncoder = new AudioEncoder(this.channels, this.audioBitrateSetting, this.sampleRate);
        }

        if (this.haveVideo) {
            videoEncoder = new VideoEncoder(this.width, this.height, this.bitrate, this.frameRate, this.keyFrameInterval, this.aspectRatio);
            // The stream encoder is marked for RTMP output and the recording encoder for MP4
            // output. Both share size, frame rate, key frame interval and aspect ratio, but the
            // recording encoder uses the computed MP4 bitrate.
            videoEncoder.setRtmpOutput(Boolean.TRUE);
            if (this.recordMp4) {
                mp4VideoEncoder = new VideoEncoder(this.width, this.height, mp4Bitrate, this.frameRate, this.keyFrameInterval, this.aspectRatio);
                mp4VideoEncoder.setMp4Output(Boolean.TRUE);
            }
        }

        // An ABC controller exists only with video and ABC settings; without audio it is given 0
        // as the starting audio bitrate.
        if (this.haveVideo && this.abcSettings != null) {
            this.adaptiveBitrateControl = new AdaptiveBitrateControl(this.abcSettings, this.bitrate,
                    this.haveAudio ? this.audioBitrateSetting : 0, this.frameRate);
        }

        // Only the internal camera types get a camera here. EXTERNAL leaves videoSource null until
        // setVideoSource is called, and start() then drops the video encoders if it is still null.
        if (this.haveVideo) {
            if (this.videoSourceType == VideoSourceType.INTERNAL_BACK || this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                setDefaultVideoSource();
            }
        }

        this.encoderState = EncoderState.CREATED;
    }

    /**
     * Static so that BitrateChangeTask can read the flag of the instance that created it.
     */
    public static boolean isAudioAbcEnabled(nanoStream stream) {
        return stream.audioAbcEnabled;
    }

    public static NanostreamPlayer createNanostreamPlayer() {
        return new NanostreamPlayerImpl();
    }

    /**
     * Logs the input size and delegates, giving callers the same height the constructor sends to
     * the native stream for RATIO_16_9.
     */
    public static int getCroppedHeight(int width, int height) {
        Logging.log(Logging.LogLevel.DEBUG, "getCroppedHeight", "old : " + width + "x" + height);
        return VideoEncoder.heightFor16x9(width, height);
    }

    /**
     * Runs a 320x240 encoder test in the calling thread. Any exception from the test, or a test
     * that reports itself invalid, ends in a RuntimeException without a message instead of a null
     * return.
     */
    public static DeviceProperties getDeviceProperties() {
        DeviceProperties deviceProperties = null;
        try {
            EncoderTest encoderTest = new EncoderTest();
            encoderTest.start(320, 240);
            if (encoderTest.getTestIsValid()) {
                deviceProperties = encoderTest.getDeviceProperties();
            }
        } catch (Exception e) {

        }
        if (deviceProperties != null) {
            return deviceProperties;
        } else {
            throw new RuntimeException();
        }
    }

    public static Logging.LogSettings getLogSettings() {
        return logSettings;
    }

    public static nanoStream.Version getVersion() {
        return new nanoStream.Version();
    }

    /**
     * Pure delegation to nanoCamera, using the preferences and storage alias the caller gives.
     */
    public static void loadCameraCapabilities(SharedPreferences prefs, String storageAlias, String captureDeviceId) {
        nanoCamera.loadCameraCapabilities(prefs, storageAlias, captureDeviceId);
    }

    /**
     * Returns false when no audio encoder exists, for example in a video-only session or after
     * release().
     */
    public boolean addAudioBufferCallback(NanostreamAudioSource.AudioBufferCallback audioBufferCallback) {
        if (audioEncoder != null) {
            audioEncoder.addAudioBufferCallback(audioBufferCallback);
            return true;
        }
        return false;
    }

    public boolean addAudioLevelCallback(NanostreamAudioSource.AudioLevelCallback audioLevelCallback) {
        if (audioEncoder != null) {
            audioEncoder.addAudioLevelCallback(audioLevelCallback);
            return true;
        } else{
            return false;
        }
    }

    /**
     * Focus callbacks are attached only when the current source is a nanoCamera; for any other
     * source the call does nothing.
     */
    public void addFocusCalback(FocusCallback focusCalback) {
        if(videoSource != null && videoSource instanceof nanoCamera)
            ((nanoCamera) videoSource).addFocusCallback(focusCalback);
    }

    /**
     * Returns Boolean.FALSE when no source is set, for example with EXTERNAL before
     * setVideoSource.
     */
    public Boolean addVideoFrameCallback(NanostreamVideoSource.VideoFrameCallback videoFrameCallback) {
        if (videoSource != null) {
            videoSource.addVideoFrameCallback(videoFrameCallback);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public NanostreamAudioSource.nanoAudioFormat getAudioSourceFormat() {
        if (audioEncoder != null) {
            return audioEncoder.getAudioFormat();
        }
        return null;
    }

    public nanoStream.Capabilities getCapabilities() {
        return this.capabilities;
    }

    /**
     * This and the other camera queries below return 0, null or false when the current source is
     * not a NanostreamCameraVideoSource.
     */
    public int getMaxZoomFactor() {
        if (videoSource != null  && videoSource instanceof NanostreamCameraVideoSource)
            return ((NanostreamCameraVideoSource) videoSource).getMaxZoomFactor();
        return 0;
    }

    public NanostreamVideoSource.VideoFormat getVideoSourceFormat() {
        if (videoSource != null) {
            return videoSource.getVideoFormat();
        }
        return null;
    }

    public int getZoom() {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource)
            return ((NanostreamCameraVideoSource) videoSource).getZoom();
        return 0;
    }

    public List<Integer> getZoomRatios() {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource)
            return ((NanostreamCameraVideoSource) videoSource).getZoomRatios();
        return null;
    }

    /**
     * Compares the argument against the current state, so passing the state just set by init(),
     * start() or stop() returns true.
     */
    public boolean hasState(nanoStream.EncoderState encoderState) {
        return encoderState.equals(this.encoderState);
    }

    public boolean hasZoom() {
        if (videoSource != null  && videoSource instanceof NanostreamCameraVideoSource)
            return ((NanostreamCameraVideoSource) videoSource).isZoomSupported();
        return false;
    }

    /**
     * Attaches each encoder that the media flags enable to the native stream and marks the session
     * INITIALIZED, the state that updateAudioParameter and updateVideoParameter check before
     * attaching encoders again.
     */
    public void init() {
        if(this.haveVideo)
            videoEncoder.initWithStream(rtmpStream);
        if(this.haveVideo && this.recordMp4) {
            mp4VideoEncoder.initWithStream(rtmpStream);
        }
        if(this.haveAudio) {
            audioEncoder.initialize(rtmpStream);
        }
        encoderState = EncoderState.INITIALIZED;
    }

    /**
     * Reports the encoder's silent flag; returns false without audio even if muteAudio was called.
     */
    public boolean isAudioMuted() {
        if (this.haveAudio && audioEncoder != null) {
            return audioEncoder.isSilent();
        }
        return false;
    }

    /**
     * Focus counts as supported only when a camera source reports at least one focus area and
     * focusEnabled is set.
     */
    public boolean isFocusSupported() {
        if(!this.focusEnabled) return false;
        return videoSource != null && videoSource instanceof NanostreamCameraVideoSource
                && ((NanostreamCameraVideoSource) videoSource).getMaxNumberOfFocusAreas() > 0;
    }

    /**
     * Only internal camera types backed by a nanoCamera can answer true; external sources always
     * give false.
     */
    public boolean isOnTheFlyCameraSwitchingAllowed() {
        if(this.videoSourceType.equals(VideoSourceType.INTERNAL_BACK) || this.videoSourceType.equals(VideoSourceType.INTERNAL_FRONT)) {
            if(videoSource != null && videoSource instanceof nanoCamera)
                return ((nanoCamera) videoSource).isOnTheFlyCameraSwitchingAllowed();
        }
        return false;
    }

    public boolean isTorchEnabled() {
        if (videoSource != null && videoSource instanceof NanostreamCameraVideoSource)
            return ((NanostreamCameraVideoSource) videoSource).isTorchEnabled();
        return  false;
    }

    /**
     * Muting only sets the encoder's silent flag; the encoder keeps running, and unmuteAudio
     * clears the flag.
     */
    public void muteAudio() {
        if (this.haveAudio) {
            if(audioEncoder != null)
                audioEncoder.setSilent(true);
        }
    }

    /**
     * Type 1 events first drive adaptive bitrate control when a controller exists, and are then
     * rewritten into a type 2 event for the application listener. Every other event type is passed
     * on unchanged.
     */
    @Override
    @SuppressLint("UseValueOf")
    public void onNanostreamEvent(NanostreamEvent event) {
        if (event.GetType() == 1 && this.abcSettings != null && this.adaptiveBitrateControl != null) {
            int recommendedBitrate;
            switch (this.abcSettings.GetMode()) {
                // Acts only when both recommendations are non-zero, and flushes the native buffer
                // first if the controller asks for it. With audio ABC the task changes the video
                // and audio bitrate but leaves the frame rate alone; otherwise it changes bitrate
                // and frame rate with frame drop on.
                case QUALITY_DEGRADE_AND_FRAME_DROP: {
                    recommendedBitrate = adaptiveBitrateControl.GetRecommendedBitrate(event);
                    int recommendedFps = adaptiveBitrateControl.GetRecommendedFramerate(recommendedBitrate);
                    if (recommendedFps != 0 && recommendedBitrate != 0) {
                        Logging.LogLevel logLevel = Logging.LogLevel.ERROR;
                        Logging.log(logLevel, getClass().getName(), this.abcSettings.GetMode().name() + ": RecBitrate: " + String.valueOf(recommendedBitrate));
                        Logging.log(logLevel, getClass().getName(), this.abcSettings.GetMode().name() + ": RecFramerate:" + String.valueOf(recommendedFps));
                        if (recommendedFps > 0) {
                            if ((rtmpStream != null) && this.adaptiveBitrateControl.GetFlushBuffer()) {
                                rtmpStream.FlushBuffer();
                            }
                            if (this.audioAbcEnabled) {
                                int recommendedAudioBitrate = adaptiveBitrateControl.GetRecommendedAudioBitrate(event);
                                // Each change runs on a new thread, so this event callback returns
                                // without waiting for encoder reconfiguration; the thread looks up
                                // the static encoders only when it runs.
                                Thread worker = new Thread(new BitrateChangeTask(recommendedBitrate, 0, false, recommendedAudioBitrate));
                                worker.start();
                            } else {
                                Thread worker = new Thread(new BitrateChangeTask(recommendedBitrate, recommendedFps, true));
                                worker.start();
                            }
                        }
                    }
                    break;
                }
                // Changes only the bitrate: the task gets frame rate 0, which is stored as null,
                // and frame drop off. With audio ABC an audio bitrate is added.
                case QUALITY_DEGRADE:
                    recommendedBitrate = adaptiveBitrateControl.GetRecommendedBitrate(event);
                    if (recommendedBitrate != 0) {
                        Logging.log(Logging.LogLevel.ERROR, getClass().getName(), this.abcSettings.GetMode().name() + ": RecBitrate: " + String.valueOf(recommendedBitrate));
                        if (recommendedBitrate > 0) {
                            if (rtmpStream != null) {
                                if (adaptiveBitrateControl.GetFlushBuffer()) {
                                    rtmpStream.FlushBuffer();
                                }
                            }
                            Thread worker;
                            if (audioAbcEnabled) {
                                int recommendedAudioBitrate = adaptiveBitrateControl.GetRecommendedAudioBitrate(event);
                                worker = new Thread(new BitrateChangeTask(recommendedBitrate, 0, false, recommendedAudioBitrate));
                                worker.start();
                            } else {
                                worker = new Thread(new BitrateChangeTask(recommendedBitrate, 0, false));
                                worker.start();
                            }
                        }
                    }
                    break;
                case FRAME_DROP: {
                    recommendedBitrate = adaptiveBitrateControl.GetRecommendedBitrate(event);
                    adaptiveBitrateControl.GetRecommendedFramerate(recommendedBitrate);
                    break;
                }
                default:
                    break;
            }
        }

        if (event.GetType() != 1) {

            this.eventListener.onNanostreamEvent(event);
        } else {
            // The new event keeps param3 as bytes sent. It reports param2 divided by param1,
            // scaled by 10000, and adds the video encoder's current bitrate and frame rate, or 0
            // without a video encoder. Example: param1 500000 and param2 450000 give 0.9 × 10000 =
            // 9000. With param1 0 the double division gives infinity or NaN, which longValue turns
            // into a long limit or 0.
            long bytesSent = event.GetParam3();

            long codecBandwidth = new Double((double) event.GetParam2() / event.GetParam1() * 100.0 * 100.0).longValue();
            long currentVideoBitrate = 0L;
            long currentVideoFramerate = 0L;
            if (videoEncoder != null) {
                currentVideoBitrate = videoEncoder.bitrate;
                currentVideoFramerate = videoEncoder.framerate;
            }
            eventListener.onNanostreamEvent(new NanostreamEvent(2, 0, bytesSent, codecBandwidth, currentVideoBitrate, currentVideoFramerate));
        }
    }

    /**
     * Stops a running session first, then releases encoders, source and native stream, calling
     * Close before Release. It nulls every static so a new nanoStream can be constructed; a second
     * call finds them null and does nothing more.
     */
    public void release() {
        if(this.encoderState.equals(EncoderState.RUNNING)) {
            this.stop();
        }

        if(videoEncoder != null) {
            videoEncoder.release();
        }

        if(mp4VideoEncoder != null) {
            mp4VideoEncoder.release();
        }

        if(audioEncoder != null) {
            audioEncoder.release();
        }

        if(videoSource != null) {
            videoSource.release();
        }

        if(rtmpStream != null) {
            rtmpStream.Close();
            rtmpStream.Release();
        }

        videoEncoder = mp4VideoEncoder = null;
        audioEncoder = null;
        videoSource = null;
        rtmpStream = null;
    }

    /**
     * Unregisters both encoders from the source before releasing it, then clears the static so
     * setDefaultVideoSource or setVideoSource can install a new source.
     */
    public void releaseVideoSource() {
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "releaseVideoSource");
        videoSource.removeVideoFrameCallback(videoEncoder);
        videoSource.removeVideoFrameCallback(mp4VideoEncoder);
        videoSource.release();
        nanoStream.videoSource = null;
    }

    public void removeAudioBufferCallback(NanostreamAudioSource.AudioBufferCallback audioBufferCallback) {
        if(audioEncoder != null) {
            audioEncoder.removeAudioBufferCallback(audioBufferCallback);
        }
    }

    public void removeAudioLevelCallback(NanostreamAudioSource.AudioLevelCallback audioLevelCallback) {
        if(audioEncoder != null)
            audioEncoder.removeAudioLevelCallback( audioLevelCallback);
    }

    public void removeFocusCalback(FocusCallback focusCallback) {
        if(videoSource != null && videoSource instanceof nanoCamera)
            ((nanoCamera) videoSource).removeFocusCallback(focusCallback);
    }

    public void removeVideoFrameCallback(NanostreamVideoSource.VideoFrameCallback videoFrameCallback) {
        if(videoSource != null) {
            videoSource.removeVideoFrameCallback(videoFrameCallback);
        }
    }

    /**
     * Throws 500 when a RUNNING session's camera cannot switch while streaming, and 501 without
     * video or without a nanoCamera source. Otherwise it flips between back and front, then
     * recomputes preview and stream rotation and tells the encoders the new type.
     */
    public void rotateCamera() throws NanostreamException {
        if(this.haveVideo && videoSource != null && videoSource instanceof nanoCamera) {
            if (!((nanoCamera) videoSource).isOnTheFlyCameraSwitchingAllowed() && this.hasState(EncoderState.RUNNING)) {
                throw new NanostreamException(500, nanoResults.GetDescription(500));
            }

            if (this.videoSourceType == VideoSourceType.INTERNAL_BACK) {
                this.videoSourceType = VideoSourceType.INTERNAL_FRONT;
            } else if (this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                this.videoSourceType = VideoSourceType.INTERNAL_BACK;
            }

            ((nanoCamera) videoSource).rotateCamera();
            // Both rotations are applied again from the stored values because mapRotation's result
            // depends on videoSourceType, which has just changed.
            this.setPreviewRotation(previewRotation);
            this.applyStreamRotation(rotation);
            videoEncoder.setVideoSourceType(this.videoSourceType);
            if (this.recordMp4) {
                mp4VideoEncoder.setVideoSourceType(this.videoSourceType);
            }
        }
        else {
            throw new NanostreamException(501, nanoResults.GetDescription(501));
        }
    }

    /**
     * Returns -1 without a native stream or outside RUNNING; otherwise it returns the native
     * result.
     */
    public int sendMetaData(String streamName, String streamUrl, String streamKey, boolean res) {
        int ret = (rtmpStream == null || !this.hasState(EncoderState.RUNNING)) ? -1:
                rtmpStream.SendMetaData(streamName, streamUrl, streamKey, res);
        return ret;
    }

    /**
     * Refused while RUNNING. Only RATIO_4_3 is passed to the encoders and reported as true; any
     * other ratio returns false and changes nothing.
     */
    public boolean setAspectRatio(AspectRatio aspectRatio) {
        if (this.hasState(EncoderState.RUNNING)) {
            return false;
        }
        boolean res = false;
        if (aspectRatio == AspectRatio.RATIO_4_3) {
            videoEncoder.setAspectRatio(aspectRatio);
            res = true;
            if (this.recordMp4) {
                mp4VideoEncoder.setAspectRatio(aspectRatio);
            }
        }
        return res;
    }

    /**
     * Same as setRotation with a preview rotation of 0.
     */
    @Deprecated
    public boolean setCameraRotation(Rotation rotation) {
        return this.setRotation(rotation, Rotation.ROTATION_0);
    }

    /**
     * Returns -1 when no native stream exists, for example after release().
     */
    public int setConnectInfo(String connectInfo) {
        return rtmpStream != null ? rtmpStream.SetConnectInfo(connectInfo) : -1;
    }

    /**
     * Builds and prepares a nanoCamera only when no source is set, so an existing source is kept.
     * It always pushes the current source type to any encoders that exist.
     */
    public void setDefaultVideoSource() {
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "setDefaultVideoSource");
        if (videoSource == null) {
            nanoCamera camera = new nanoCamera(this.videoSourceType, this.width, this.height, this.frameRate,
                    this.previewSurface, this.useAutoFocus, this.useTorch, this.syncStart);
            videoSource = camera;
            camera.prepareVideoSource();
        }
        if (videoEncoder!= null) {
            videoEncoder.setVideoSourceType(this.videoSourceType);
        }
        if (mp4VideoEncoder != null) {
            mp4VideoEncoder.setVideoSourceType(videoSourceType);
        }
    }

    /**
     * Does nothing without video, and throws when video is on but the encoder is gone, for example
     * after release() or after start() dropped it.
     */
    public void setDeviceProperties(DeviceProperties deviceProperties){
        if (this.haveVideo) {
            if (videoEncoder != null) {
                videoEncoder.setDeviceProperties(deviceProperties);
            } else {
                throw new IllegalStateException(new NullPointerException("Encoder not initialized"));
            }
        }
    }

    /**
     * Forwarded only to camera sources; the coordinates and weight are passed through unchanged.
     */
    public void setFocusArea(int x, int y, float size, int left, int top, int right, int bottom, int weight) {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource)
            ((NanostreamCameraVideoSource)videoSource).setFocusArea(x, y, size, left, top, right, bottom, weight);
    }

    public void setFocusLockArea(int x, int y, float size, int left, int top, int right, int bottom, int weight) {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource)
            ((NanostreamCameraVideoSource)videoSource).setFocusLockArea(x, y, size, left, top, right, bottom, weight);
    }

    /**
     * Stores the requested preview rotation even when it cannot be applied. It converts the
     * rotation with the table 0→90, 90→0, 180→270, 270→180, then through mapRotation into a camera
     * orientation. Example: back camera mounted at 90 with ROTATION_0 gives 90, then (90 − 90 +
     * 360) % 360 = 0. Returns false when the source is not a camera.
     */
    public boolean setPreviewRotation(Rotation previewRotation) {
        this.previewRotation = previewRotation;
        int deviceRotation;
        switch (previewRotation) {
            case ROTATION_0: deviceRotation = 90; break;
            case ROTATION_90: deviceRotation = 0; break;
            case ROTATION_180: deviceRotation = 270; break;
            case ROTATION_270: deviceRotation = 180; break;
            default: deviceRotation = 0; break;
        }
        Logging.LogLevel logLevel = Logging.LogLevel.DEBUG;
        Logging.log(logLevel, "nanoStream", "input Rotation: " + previewRotation.getDegrees());
        Logging.log(logLevel, "nanoStream", "device Rotation: " + deviceRotation);
        int newRotation = this.mapRotation(deviceRotation);
        Logging.log(logLevel, "nanoStream", "new Rotation: " + newRotation);
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource ) {
            ((NanostreamCameraVideoSource) videoSource).setCameraOrientation(newRotation);
        } else {
            return false;
        }

        return true;
    }

    @Deprecated
    public boolean setRotation (Rotation rotation) {
        return this.setRotation(rotation, Rotation.ROTATION_0);
    }

    /**
     * Refused without video, while RUNNING, and for 90 or 270 when rotation is not allowed.
     * this.rotation keeps the requested value, while the local rotation, possibly swapped for the
     * front camera or the special-cased device, goes to the encoders.
     */
    @Deprecated
    public boolean setRotation(Rotation rotation, Rotation previewRotation) {
        boolean res = false;
        if (!this.haveVideo) {
            return false;
        }
        if (this.hasState(EncoderState.RUNNING)) {
            return false;
        }
        if (!this.rotationAllowed && (rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_270)) {
            return false;
        }

        if (Rotation.ROTATION_0 == rotation || rotation == Rotation.ROTATION_90 || rotation == Rotation.ROTATION_180 || rotation == Rotation.ROTATION_270){
            this.rotation = rotation;
            this.previewRotation = previewRotation;
            int i = previewRotation.getDegrees();
            // device specific orientation handling
            if (Build.DEVICE.equals("shamu")) {
                // On this device a front camera at 0 streams as 180 and the preview turns by 180.
                // At 180 the front camera streams 0, while the back camera streams 180 with the
                // preview turned. At 90 or 270 a front camera only turns the preview.
                if (this.rotation == Rotation.ROTATION_0) {
                    if (this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                        rotation = Rotation.ROTATION_180;
                        i += rotation.getDegrees();
                    }
                } else if (this.rotation == Rotation.ROTATION_180) {
                    if (this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                        rotation = Rotation.ROTATION_0;
                    } else {
                        i += Rotation.ROTATION_180.getDegrees();
                        rotation = Rotation.ROTATION_180;
                    }
                } else if ((this.rotation == Rotation.ROTATION_90 || this.rotation == Rotation.ROTATION_270)
                        && this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                    i += Rotation.ROTATION_180.getDegrees();
                }
            } else {
                // Elsewhere the front camera swaps 90 and 270 for the stream, so a requested 90
                // becomes 270; 0 and 180 pass through. The encoders are set here and again below
                // with the same value.
                if (this.rotation == Rotation.ROTATION_90) {
                    if(this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                        rotation = Rotation.ROTATION_270;
                    }
                    videoEncoder.setRotation(rotation);
                    if(recordMp4) {
                        mp4VideoEncoder.setRotation(rotation);
                    }
                } else {
                    if(this.rotation == Rotation.ROTATION_270) {
                        if(this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                            rotation = Rotation.ROTATION_90;
                        }

                        videoEncoder.setRotation(rotation);
                        if(this.recordMp4) {
                            mp4VideoEncoder.setRotation(rotation);
                        }
                    }
                }
            }

            // The camera orientation is the preview degrees plus any 180 correction, modulo 360;
            // for example 270 + 180 = 450 gives 90. res becomes true if the camera or either
            // encoder received the change.
            if (videoSource != null && videoSource instanceof NanostreamCameraVideoSource) {
                ((NanostreamCameraVideoSource) videoSource).setCameraOrientation(i % 360);
                res = true;
            }

            if (videoEncoder != null) {
                videoEncoder.setRotation(rotation);
                res = true;
            }

            if (this.recordMp4 && mp4VideoEncoder != null) {
                mp4VideoEncoder.setRotation(rotation);
                res = true;
            }
        }

        return res;
    }

    /**
     * Applies only with video and outside RUNNING; every other case returns false.
     */
    public boolean setStreamRotation(Rotation rotation) {
        if (this.haveVideo) {
            if (!this.hasState(EncoderState.RUNNING)) {
                return applyStreamRotation(rotation);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Has no state check, which lets rotateCamera call it during streaming. Example: a back camera
     * mounted at 90 with ROTATION_90 maps to device angle 0, then (90 − 0 + 360) % 360 = 90,
     * giving ROTATION_90. A front camera mounted at 270 gives (360 − 270) % 360 = 90, swapped to
     * ROTATION_270. An angle that is not a multiple of 90 matches no case, so the input rotation
     * is passed on unchanged.
     */
    private boolean applyStreamRotation(Rotation rotation){
        this.rotation = rotation;
        int deviceRotation;
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "input Rotation: " + rotation.getDegrees());
        switch (rotation) {
            case ROTATION_0:
                deviceRotation = 90;
                break;
            case ROTATION_90:
                deviceRotation = 0;
                break;
            case ROTATION_180:
                deviceRotation = 270;
                break;
            case ROTATION_270:
                deviceRotation = 180;
                break;
            default:
                deviceRotation = 0;
                break;
        }

        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "Device Rotation: " + deviceRotation);
        deviceRotation = this.mapRotation(deviceRotation);
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "Calculated Rotation: " + deviceRotation);
        switch (deviceRotation) {
            case 0:
                rotation = Rotation.ROTATION_0;
                break;
            case 90:
                if(this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                    rotation = Rotation.ROTATION_270;
                } else {
                    rotation = Rotation.ROTATION_90;
                }
                break;
            case 180:
                rotation = Rotation.ROTATION_180;
                break;
            case 270:
                if(this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                    rotation = Rotation.ROTATION_90;
                } else {
                    rotation = Rotation.ROTATION_270;
                }
                break;
        }
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "Stream Rotation: " + rotation.getDegrees());
        if (videoEncoder != null) {
            videoEncoder.setRotation(rotation);
        }

        if (this.recordMp4 && mp4VideoEncoder != null) {
                mp4VideoEncoder.setRotation(rotation);
        }

        return true;
    }

    /**
     * Accepts only sources reporting raw NV21 frames: code 21 for other encodings, 22 when the
     * format is null. The source is stored only when none is set and a video encoder exists;
     * otherwise the current source stays, but the encoders still get the source type.
     */
    public void setVideoSource(NanostreamCameraVideoSource nanostreamCameraVideoSource) throws NanostreamException {
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "setVideoSource NanostreamCameraVideoSource");
        if (nanostreamCameraVideoSource.getVideoFormat() != null) {
            if (nanostreamCameraVideoSource.getVideoFormat().getEncoding() == NanostreamVideoSource.VideoEncoding.VIDEO_ENCODING_RAW_NV21) {
                if (videoSource == null && videoEncoder != null) {
                    videoSource = nanostreamCameraVideoSource;
                }
            } else {
                throw new NanostreamException(21, nanoResults.GetDescription(21));
            }
        } else {
            throw new NanostreamException(22, nanoResults.GetDescription(22));
        }

        if (videoEncoder != null) {
            videoEncoder.setVideoSourceType(this.videoSourceType);
        }
        if (mp4VideoEncoder != null) {
            mp4VideoEncoder.setVideoSourceType(this.videoSourceType);
        }
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "VideoSource Format: " + nanostreamCameraVideoSource.getVideoFormat().toString());
    }

    /**
     * Same format checks as the camera variant, but the source is stored whenever none is set,
     * even without a video encoder.
     */
    public void setVideoSource(NanostreamVideoSource nanostreamVideoSource) throws NanostreamException {
        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "setVideoSource NanostreamVideoSource");
        if (nanostreamVideoSource.getVideoFormat() != null) {
            if (nanostreamVideoSource.getVideoFormat().getEncoding() == NanostreamVideoSource.VideoEncoding.VIDEO_ENCODING_RAW_NV21) {
                if (videoSource == null) {
                    videoSource = nanostreamVideoSource;
                }
            } else {
                throw new NanostreamException(21, nanoResults.GetDescription(21));
            }
        } else {
            throw new NanostreamException(22, nanoResults.GetDescription(22));
        }

        if (videoEncoder != null) {
            videoEncoder.setVideoSourceType(this.videoSourceType);
        }
        if (mp4VideoEncoder != null) {
            mp4VideoEncoder.setVideoSourceType(this.videoSourceType);
        }

        Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "VideoSource Format: " + nanostreamVideoSource.getVideoFormat().toString());

    }

    /**
     * Returns the camera's own result, or 0 when the source is not a camera.
     */
    public int setZoom(int zoom) {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource) {
            return ((NanostreamCameraVideoSource) videoSource).setZoom(zoom);
        }
        return 0;
    }

    /**
     * Resets ABC, sizes the encoders from the real source format and calls Init on the native
     * stream. It then starts encoders and source and sets RUNNING; any failure throws before the
     * state changes.
     */
    public void start() throws NanostreamException {
        if(adaptiveBitrateControl != null) {
            adaptiveBitrateControl.Reset(this.abcSettings);
        }

        // The internal camera is stopped here and only started again at the end, after the
        // encoders are registered as its frame callbacks.
        if (haveVideo && videoSource != null) {
            if (videoSourceType == VideoSourceType.INTERNAL_BACK || videoSourceType == VideoSourceType.INTERNAL_FRONT) {
                videoSource.stopVideoSource();
            }
        }

        if (haveVideo && videoSource != null && videoEncoder != null && rtmpStream != null) {
            Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "Prepare VideoEncoder and RTMPStream");
            NanostreamVideoSource.VideoFormat videoFormat = videoSource.getVideoFormat();
            if (videoFormat == null){
                throw new NanostreamException(22, nanoResults.GetDescription(22));
            }

            // The encoders learn the real input size from the source format. The resolution each
            // one calculates replaces the size the constructor gave the native stream, separately
            // for RTMP and MP4.
            videoEncoder.setInputResolution(videoFormat.getWidth(), videoFormat.getHeight());
            Resolution resolution = videoEncoder.calculateResolution(videoFormat.getWidth(), videoFormat.getHeight());
            if (resolution != null) {
                rtmpStream.setWidth(resolution.getWidth());
                rtmpStream.setHeight(resolution.getHeight());
            }
                if (mp4VideoEncoder != null) {
                    mp4VideoEncoder.setInputResolution(videoFormat.getWidth(), videoFormat.getHeight());
                    resolution = mp4VideoEncoder.calculateResolution(videoFormat.getWidth(), videoFormat.getHeight());
                    if (resolution != null) {
                        rtmpStream.setWidthMp4(resolution.getWidth());
                        rtmpStream.setHeightMp4(resolution.getHeight());
                    }
                }
            } else {
                // When video, source, encoder or native stream is missing, both video encoders are
                // released and nulled, so the rest of this call and later calls skip video work.
                if (videoEncoder != null) {
                    videoEncoder.release();
                    videoEncoder = null;
                }
                if (mp4VideoEncoder != null) {
                    mp4VideoEncoder.release();
                    mp4VideoEncoder = null;
                }
            }

        // initCode starts at 1, so a session without a native stream throws with code 1 instead of
        // starting.
        int initCode = 1;
        if(rtmpStream != null) {
            initCode = rtmpStream.Init();
        }

        if (initCode != 0) {
            throw new NanostreamException(initCode, nanoResults.GetDescription(initCode));
        } else {
            System.currentTimeMillis();


            // Each encoder is initialized with the source format and started with syncStart before
            // it is registered for frames, and the source starts last; audio starts after video.
            if(haveVideo && videoSource != null && videoEncoder != null) {
                NanostreamVideoSource.VideoFormat videoFormat = videoSource.getVideoFormat();
                if (videoFormat == null) {
                    throw new NanostreamException(22, nanoResults.GetDescription(22));
                }
                Logging.log(Logging.LogLevel.DEBUG, "nanoStream", "Start VideoEncoder and VideoSource");
                videoEncoder.initialize(videoFormat);
                videoEncoder.start(syncStart);
                videoSource.addVideoFrameCallback(videoEncoder);
                if(recordMp4) {
                    mp4VideoEncoder.initialize(videoFormat);
                    mp4VideoEncoder.start(syncStart);
                    videoSource.addVideoFrameCallback(mp4VideoEncoder);
                }
                videoSource.startVideoSource();
            }
            if (haveAudio && audioEncoder != null) {
                audioEncoder.start(syncStart);
            }
            encoderState = EncoderState.RUNNING;
        }
    }

    /**
     * Stops the encoders before detaching them from the source, then stops the source and audio,
     * closes the native stream and clears syncStart's start time. The native stream object is
     * kept, and start() calls Init on it again.
     */
    public void stop() {
        if (haveVideo && videoEncoder != null) {
            videoEncoder.stop();
        }

        if (haveVideo && recordMp4 && mp4VideoEncoder != null) {
            mp4VideoEncoder.stop();
        }

        if (haveVideo && videoSource != null) {
            videoSource.removeVideoFrameCallback(videoEncoder);
            videoSource.removeVideoFrameCallback(mp4VideoEncoder);
            videoSource.stopVideoSource();
        }

            if (haveAudio && audioEncoder != null) {
                audioEncoder.stop();
            }

        rtmpStream.Close();
        encoderState = EncoderState.STOPPED;
        this.syncStart.clearStartTime();
    }

    /**
     * These surface callbacks are empty, so surface changes do not reach the camera or the
     * encoders through this class.
     */
    public void surfaceChanged(Surface surface, int i, int j) {

    }

    public void surfaceCreated(Surface surface) {

    }

    public void surfaceDestroyed(Surface surface) {

    }

    /**
     * While the stream encoder is RUNNING, the snapshot comes from it. Otherwise a nanoCamera
     * source takes it directly, and with neither this call does nothing.
     */
    public void takeSnapshot(SnapshotCallback snapshotEventListener) {
        if(videoEncoder != null && videoEncoder.isState(net.lanvarel.nanoStream.streamer.EncoderState.RUNNING)) {
            if(videoEncoder != null) {
                videoEncoder.requestSnapshot(snapshotEventListener);
            } else if(mp4VideoEncoder != null) {
                mp4VideoEncoder.requestSnapshot(snapshotEventListener);
            }
        } else if(videoSource != null && videoSource instanceof nanoCamera) {
            ((nanoCamera)videoSource).takeSnapshot(snapshotEventListener);
        }
    }

    /**
     * The torch is switched only on camera sources; other sources ignore the request.
     */
    public void toggleTorch(boolean enable) {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource) {
            ((NanostreamCameraVideoSource) videoSource).enableTorch(enable);
        }
    }

    public void unmuteAudio() {
        if (haveAudio) {
            if (audioEncoder != null) {
                audioEncoder.setSilent(false);}
        }
    }

    /**
     * Resets the controller with new limits and starting values. The controller exists only when
     * video and ABC settings were present at construction.
     */
    public void updateAdaptiveBitrateParameter(AdaptiveBitrateControlSettings abcSettings, int initialVideobitrate,
                                               int initialAudiobitrate, int initialFramerate) {
        this.adaptiveBitrateControl.Reset(abcSettings, initialVideobitrate, initialAudiobitrate, initialFramerate);
    }

    /**
     * A RUNNING session is stopped and stays STOPPED, with only the new bitrate stored. An
     * INITIALIZED one releases the encoder, takes the bitrate and is initialized on the same
     * native stream again. In CREATED or STOPPED only the bitrate is stored.
     */
    public void updateAudioParameter(int bitrate) {
        if (haveAudio && audioEncoder != null) {
            if (encoderState == EncoderState.RUNNING) {
                this.stop();
            } else if (encoderState == EncoderState.INITIALIZED) {
                audioEncoder.release();
            }
            audioEncoder.setBitrate(bitrate);
            if(this.encoderState == EncoderState.INITIALIZED) {
                audioEncoder.initialize(rtmpStream);
            }
        }
    }

    /**
     * Only bitrate and frame rate reach the encoder. A running session is stopped and left
     * STOPPED, while an INITIALIZED one is attached to the native stream again.
     */
    public void updateVideoParameter(int width, int height, int videobitrate, int videoframerate) {
        if (haveVideo && videoEncoder != null) {
            if(encoderState == EncoderState.RUNNING) {
                this.stop();
            }

            videoEncoder.setBitrateAndFramerate(videobitrate, videoframerate);
            if (encoderState == EncoderState.INITIALIZED) {
                videoEncoder.initWithStream(rtmpStream);
            }
        }
    }

    /**
     * Moves the zoom by one step from the camera's current value; any limit is left to the
     * camera's setZoom.
     */
    public void zoomIn() {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource) {
            ((NanostreamCameraVideoSource) videoSource).setZoom(((NanostreamCameraVideoSource) videoSource).getZoom() + 1);
        }
    }

    public void zoomOut() {
        if(videoSource != null && videoSource instanceof NanostreamCameraVideoSource) {
            ((NanostreamCameraVideoSource) videoSource).setZoom(((NanostreamCameraVideoSource) videoSource).getZoom() - 1);
        }
    }


    /**
     * The numeric code is exposed by getVideoSource and drives toString, so each constant has its
     * own display name.
     */
    public enum VideoSourceType {
        INTERNAL_BACK(0),
        INTERNAL_FRONT(1),
        EXTERNAL(2);

        private int sourceCode;
        VideoSourceType(int code) {
            this.sourceCode = code;
        }
        @Override
        public final String toString() {
            switch (this.sourceCode) {
                case 0:
                    return "Internal Back";

                case 1:
                    return "Internal Front";

                case 2:
                    return "External";

                default:
                    return "unknown";
            }
        }
        public final int getVideoSource() {
            return this.sourceCode;
        }
    }


    /**
     * applySettings sets CREATED, init sets INITIALIZED, start sets RUNNING and stop sets STOPPED.
     */
    public enum EncoderState {
        CREATED,
        INITIALIZED,
        RUNNING,
        STOPPED,
        VOID
    }

    /**
     * For a front camera the result is (360 − (mount + angle) % 360) % 360; for any other type it
     * is (mount − angle + 360) % 360. A source that is not a nanoCamera counts as mounted at 0.
     * Example: front camera mounted at 270 with angle 0 gives 90; back camera mounted at 90 with
     * angle 90 gives 0.
     */
    private int mapRotation(int defaultRotation) {
        int mountDegrees = 0;
        if (videoSource instanceof nanoCamera) {
            mountDegrees = ((nanoCamera) videoSource).getCameraMountOrientation();
        }

        if (this.videoSourceType == VideoSourceType.INTERNAL_FRONT) {
            defaultRotation = (360 - (mountDegrees + defaultRotation) % 360) % 360;
        } else {
            defaultRotation = (mountDegrees - defaultRotation + 360) % 360;
        }

        return defaultRotation;
    }

    /**
     * <p>
     *    Class to compare the given version with the current version
     *    from this SDK.
     * </p>
     */
    public static final class Version {
        public static final String majorVersion = "4.13";
        public static final String fullVersion = "4.13.0";

        private Version() {
        }

        /**
         * Overloads Object.equals rather than overriding it. It returns true for the major
         * version, the full version, or any prefix of the full version: "4" and "4.13.0" match,
         * "5" does not.
         */
        public final boolean equals(String version) {
            if (majorVersion.equals(version) || fullVersion.startsWith(version) || fullVersion.equals(version)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Inner class with a private constructor, so only the owning nanoStream creates it. Both lists
     * come from the static source current at call time, empty when there is none.
     */
    public class Capabilities {
        private Capabilities() {
        }

        public List<Integer> listAvailableVideoFramerates() {
            NanostreamVideoSource videoSource = nanoStream.getVideoSource();
            return videoSource != null ? videoSource.getSupportedFramerates() : new ArrayList<>();
        }

        public Resolution[] listAvailableVideoResolutions() {
            NanostreamVideoSource videoSource = nanoStream.getVideoSource();
            return videoSource != null ? videoSource.getSupportedResolutions():new Resolution[0];
        }
    }

    /**
     * Static getters used by Capabilities and BitrateChangeTask; they return null between
     * release() and the next construction.
     */
    public static NanostreamVideoSource getVideoSource() {
        return videoSource;
    }

    public static VideoEncoder getVideoEncoder() {
        return videoEncoder;
    }

    public static AudioEncoder getAudioEncoder() {
        return audioEncoder;
    }

    /**
     * Carries one set of ABC recommendations to the encoders on a worker thread; null fields mean
     * no value was recommended.
     */
    public final class BitrateChangeTask implements Runnable {
        private nanoStream owner;
        private Integer frameRate;
        private Integer videoBitrate;
        private Integer audioBitrate;
        private boolean frameDropEnabled;

        /**
         * A zero bitrate or frame rate is stored as null, so applyBitrate receives null for it;
         * the audio bitrate is always null here.
         */
        public BitrateChangeTask(int videobitrate, int framerate, boolean frameDropEnabled) {
            this.owner = nanoStream.this;
            this.frameRate = null;
            this.videoBitrate = null;
            this.audioBitrate = null;
            if (framerate != 0) {
                this.frameRate = framerate;
            }
            if (videobitrate != 0) {
                this.videoBitrate = videobitrate;
            }
            this.frameDropEnabled = frameDropEnabled;
        }

        /**
         * The frame rate stays null and frame drop stays false whatever framerate and
         * frameDropEnabled were passed; only the video and audio bitrates are kept, each null when
         * zero.
         */
        public BitrateChangeTask(int videobitrate, int framerate, boolean frameDropEnabled, int audiobitrate) {
            this.owner = nanoStream.this;
            this.frameRate = null;
            this.videoBitrate = null;
            this.audioBitrate = null;
            if (videobitrate != 0) {
                this.videoBitrate = videobitrate;
            }

            if (audiobitrate != 0) {
                this.audioBitrate = audiobitrate;
            }
            this.frameDropEnabled = false;
        }

    /**
     * Looks the encoders up through the static getters only when the thread runs, so a session
     * released in the meantime is skipped. Audio changes only when the owner has audio ABC
     * enabled.
     */
    @Override
    public final void run() {
            VideoEncoder encoder = nanoStream.getVideoEncoder();
            if(encoder != null) {
                    encoder.applyBitrate(this.videoBitrate, this.frameRate, Boolean.valueOf(frameDropEnabled));
                    }
            AudioEncoder audioEncoder = nanoStream.getAudioEncoder();
            if (isAudioAbcEnabled(this.owner) && audioEncoder != null) {
                audioEncoder.applyBitrate(this.audioBitrate);
            }
        }
    }
}
