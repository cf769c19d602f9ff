package net.lanvarel.nanoStream.streamer;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to represent the configuration values necessary to initialize nanoStreamWriter.
 * The following values are necessary to characterize the stream itself:
 * Stream URL, Stream Name, Authentication
 * VideoSettings and Audio Settings are used to control the Video and Audio encoder. Is is possible
 * to specify the resolution , bit rate, frame rate, ab rate ect.
 * NanostreamEventListener is used for callbacks.
 */
public class nanoStreamSettings {
    private boolean haveVideo; // flag if a video track shall be added
    private VideoSettings videoSettings; // object with video settings
    private boolean haveAudio; // flag if an audio track shall be added
    private AudioSettings audioSettings; // object with audio settings

    /**
     * Kept as a plain Object so different surface kinds can be stored. The full constructors take
     * a SurfaceTexture, while getPreviewHolder only returns values that are a SurfaceHolder.
     */
    private Object previewSurface; // object that defines where to render preview

    private String license; // license
    private String streamUrl; // rtmp stream url (server)
    private String streamName; // the stream name
    private String authUser; // auth user
    private String authPassword; // auth password

    private NanostreamEventListener eventListener; // custom callback listener

    private AdaptiveBitrateControlSettings abcSettings; // object to specify adaptive bit rate control
    private Logging.LogSettings logSettings; // log settings for internal log file

    private boolean sendRtmp;
    private boolean recordMp4;
    private String mp4Path;

    /**
     * Every constructor sets this to true. Only verifySSLCert(boolean) turns it off.
     */
    private boolean sslVerify;
    /**
     * Every constructor starts with an empty, mutable ArrayList, so getCertificates never returns
     * null unless setCertificates stores null.
     */
    private List<String> certificates;

    /**
     * Default Constructor
     */
    public nanoStreamSettings() {
        this.haveVideo = true;
        this.videoSettings = new VideoSettings();
        this.haveAudio = true;
        this.audioSettings = new AudioSettings();
        this.previewSurface = null;
        // The default constructor leaves no String field null. The full constructors store their
        // arguments as given, so their getters may return null.
        this.license = "";
        this.streamUrl = "";
        this.streamName = "";
        this.authUser = "";
        this.authPassword = "";
        this.eventListener = null;

        this.abcSettings = new AdaptiveBitrateControlSettings(AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE_AND_FRAME_DROP);

        // The maximum is derived from the video bitrate at construction only, e.g. 500000 * 1.5 =
        // 750000. The cast drops any fraction, e.g. 333333 * 1.5 = 499999.5 becomes 499999. Later
        // calls to setBitrate or setVideoSettings do not update it.
        int maxrate = (int)(this.videoSettings.getBitrate() * 1.5);
        this.abcSettings.SetMaximumBitrate(maxrate);
        this.logSettings = new Logging.LogSettings();

        this.sendRtmp = true;
        this.recordMp4 = false;
        this.mp4Path = "";

        this.sslVerify = true;
        this.certificates = new ArrayList<>();
    }

    /**
     * Full Constructor
     * @param haveVideo If true video track will be added
     * @param videoSettings Video Settings
     * @param haveAudio If true audio track will be added
     * @param audioSettings Audio Settings
     * @param previewSurface Preview surface
     * @param license nanoStream license
     * @param streamUrl RTMP URL to stream to
     * @param streamName Stream name to be used
     * @param authUser Username to be used when connecting to servere
     * @param authPassword Password to be used when connecting to server.
     * @param eventListener Nanostream Event listener
     * @param abcSettings Adaptive bitrate control Settings
     * @param logSettings Log Settings
     */
    public nanoStreamSettings(boolean haveVideo, VideoSettings videoSettings, boolean haveAudio, AudioSettings audioSettings,
                              SurfaceTexture previewSurface, String license, String streamUrl,
                              String streamName, String authUser, String authPassword,
                              NanostreamEventListener eventListener, AdaptiveBitrateControlSettings abcSettings,
                              Logging.LogSettings logSettings) {
        // All objects are stored by reference and shared with the caller. No maximum bitrate is
        // derived here, so abcSettings is used exactly as passed.
        this.haveVideo = haveVideo;
        this.videoSettings = videoSettings;
        this.haveAudio = haveAudio;
        this.audioSettings = audioSettings;
        this.previewSurface = previewSurface;
        this.license = license;
        this.streamUrl = streamUrl;
        this.streamName = streamName;
        this.authUser = authUser;
        this.authPassword = authPassword;
        this.eventListener = eventListener;
        this.abcSettings = abcSettings;
        this.logSettings = logSettings;

        // This constructor always enables RTMP sending and disables MP4 recording, with an empty
        // MP4 path.
        this.sendRtmp = true;
        this.recordMp4 = false;
        this.mp4Path = "";

        this.sslVerify = true;
        this.certificates = new ArrayList<>();
    }

    /**
     * Full Constructor
     * @param haveVideo If true video track will be added
     * @param videoSettings Video Settings
     * @param haveAudio If true audio track will be added
     * @param audioSettings Audio Settings
     * @param previewSurface Preview surface
     * @param license nanoStream license
     * @param streamUrl RTMP URL to stream to
     * @param streamName Stream name to be used
     * @param authUser Username to be used when connecting to servere
     * @param authPassword Password to be used when connecting to server.
     * @param eventListener Nanostream Event listener
     * @param abcSettings Adaptive bitrate control Settings
     * @param logSettings Log Settings
     * @param sendRtmp If true data will be streamed via RTMP
     * @param recordMp4 If true a MP4 file will be created locally.
     * @param mp4Path Path to store MP4 file locally.
     */
    public nanoStreamSettings(boolean haveVideo, VideoSettings videoSettings, boolean haveAudio, AudioSettings audioSettings,
                              SurfaceTexture previewSurface, String license, String streamUrl,
                              String streamName, String authUser, String authPassword,
                              NanostreamEventListener eventListener, AdaptiveBitrateControlSettings abcSettings,
                              Logging.LogSettings logSettings, boolean sendRtmp, boolean recordMp4,
                              String mp4Path) {
        this.haveVideo = haveVideo;
        this.videoSettings = videoSettings;
        this.haveAudio = haveAudio;
        this.audioSettings = audioSettings;
        this.previewSurface = previewSurface;
        this.license = license;
        this.streamUrl = streamUrl;
        this.streamName = streamName;
        this.authUser = authUser;
        this.authPassword = authPassword;
        this.eventListener = eventListener;
        this.abcSettings = abcSettings;
        this.logSettings = logSettings;

        this.sendRtmp = sendRtmp;
        this.recordMp4 = recordMp4;
        this.mp4Path = mp4Path;

        // SSL verification and the certificate list are not parameters here, so they take the same
        // defaults as in the other constructors.
        this.sslVerify = true;
        this.certificates = new ArrayList<>();
    }

    /**
     * Returns active adaptive bitrate control settings
     */
    public AdaptiveBitrateControlSettings getAbcSettings() {
        return abcSettings;
    }

    /**
     * Returns active audio settings
     */
    public AudioSettings getAudioSettings() {
        return audioSettings;
    }

    /**
     * Returns active auth password setting
     */
    public String getAuthPassword() {
        return authPassword;
    }

    /**
     * Returns active username
     */
    public String getAuthUser() {
        return authUser;
    }

    /**
     * Returns the live list, so entries a caller adds or removes change this settings object.
     */
    public List<String> getCertificates() {
        return certificates;
    }

    /**
     * Returns active event listener
     */
    public NanostreamEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Returns active license
     */
    public String getLicense() {
        return license;
    }

    /**
     * Returns active log settings
     */
    public Logging.LogSettings getLogSettings() {
        return logSettings;
    }

    public String getMp4Path() {
        return mp4Path;
    }

    /**
     * Returns the SurfaceHolder that is set using this settings object.
     * @deprecated Please set a surface object via setPreviewSurface().
     */
    @Deprecated
    public SurfaceHolder getPreviewHolder() {
        // Returns null when no surface is set or when the stored surface is not a SurfaceHolder,
        // such as a SurfaceTexture.
        if(previewSurface instanceof SurfaceHolder) {
            return (SurfaceHolder)previewSurface;
        }

        return null;
    }

    /**
     * Returns the SurfaceObject that is set using this settings object.
     * Look at {@link #setPreviewSurface(Object)} for further details.
     */
    public Object getPreviewSurface() {
        return previewSurface;
    }

    /**
     * Returns active stream name
     */
    public String getStreamName() {
        return streamName;
    }

    /**
     * Returns active stream URL
     */
    public String getStreamUrl() {
        return streamUrl;
    }

    /**
     * Returns active Video Settings
     */
    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    /**
     * Returns true if audio track shall be added
     */
    public boolean isHaveAudio() {
        return haveAudio;
    }

    /**
     * Returns true if video track shall be added
     */
    public boolean isHaveVideo() {
        return haveVideo;
    }

    public boolean isRecordMp4() {
        return recordMp4;
    }

    public boolean isSendRtmp() {
        return sendRtmp;
    }

    /**
     * Sets the adaptive bitrate control settings
     */
    public void setAbcSettings(AdaptiveBitrateControlSettings abcSettings) {
        this.abcSettings = abcSettings;
    }

    /**
     * Sets the audio settings
     */
    public void setAudioSettings(AudioSettings audioSettings) {
        this.audioSettings = audioSettings;
    }

    /**
     * Sets Auth password used to login to RTMP server
     */
    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    /**
     * Sets auth user to login to RTMP server
     */
    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    /**
     * Keeps the caller's list by reference, and null is accepted.
     */
    public void setCertificates(List<String> certificates) {
        this.certificates = certificates;
    }

    /**
     * Sets event listener to be used for callbacks (Events/Stream Info)
     */
    public void setEventListener(NanostreamEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Sets if audio encoding and sending shall be active
     */
    public void setHaveAudio(boolean haveAudio) {
        this.haveAudio = haveAudio;
    }

    /**
     * Sets haveVideo values
     */
    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    /**
     * Sets nanoStream Android License
     */
    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * Sets Log Settings.
     */
    public void setLogSettings(Logging.LogSettings logSettings) {
        this.logSettings = logSettings;
    }

    public void setMp4Path(String mp4Path) {
        this.mp4Path = mp4Path;
    }

    /**
     * Sets the SurfaceHolder that will be used to preview the camera frames.
     * @deprecated Please set a surface object via setPreviewSurface().
     * @see {@link #setPreviewSurface(Object)} for further details.
     */
    @Deprecated
    public void setPreviewHolder(SurfaceHolder holder) {
        // Delegates to setPreviewSurface, so both setters write the same field and the last call
        // wins.
        setPreviewSurface(holder);
    }

    /**
     * Sets surface object that will be used to preview the camera frames.
     * @param previewSurface surface object for the preview
     */
    public void setPreviewSurface(Object previewSurface) {
        this.previewSurface = previewSurface;
    }

    public void setRecordMp4(boolean recordMp4) {
        this.recordMp4 = recordMp4;
    }

    public void setSendRtmp(boolean sendRtmp) {
        this.sendRtmp = sendRtmp;
    }

    /**
     * Sets Video Settings
     */
    public void setVideoSettings(VideoSettings videoSettings) {
        this.videoSettings = videoSettings;
    }

    /**
     * Sets the Stream Name
     */
    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    /**
     * Sets the Stream URL (RTMP Server address)
     */
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * The setter and the getter share the name verifySSLCert and differ only by their parameter.
     */
    public void verifySSLCert(boolean verifySSL) {
        this.sslVerify = verifySSL;
    }

    public boolean verifySSLCert() {
        return this.sslVerify;
    }
}
