package net.lanvarel.nanoStream.streamer;

import android.media.MediaFormat;
import android.view.Surface;
import android.widget.MediaController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Base class for handling the mobile video / audio playback.
 * Base class handling the video / audio playback for mobile devices. Provides basic
 * methods for controlling the playback.
 *
 */
@SuppressWarnings("unused")
public abstract class NanostreamPlayer
        implements MediaController.MediaPlayerControl
{
    /**
     * Aspect ratio width key for getVideoFormat()
     * If an aspect ratio key exists this indicates that the video dimensions have to be
     * scaled by (width / height) to get a correct aspect ratio.
     *
     */
    public static final String KEY_ASPECT_RATIO_WIDTH  = "aspect-ratio-width";

    /**
     * Aspect ratio height key for getVideoFormat()
     * If an aspect ratio key exists this indicates that the video dimensions have to be
     * scaled by (width / height) to get a correct aspect ratio.
     *
     */
    public static final String KEY_ASPECT_RATIO_HEIGHT = "aspect-ratio-height";

    /**
     * Frame dropping modes of the player.
     *
     */
    public enum FrameDroppingMode {
        /**
         * The player will not drop any frames even when queues overrun. This is the default mode.
         */
        DROP_NO_FRAMES,
        /**
         * The player will drop unreferenced P-Frames when queues overrun.
         */
        DROP_UNREFERENCED_P_FRAMES,
        /**
         * The player will drop all unreferenced frames when queues overrun.
         */
        DROP_ALL_UNREFERENCED_FRAMES
    }

    /**
     * Percentage on the 0 to 100 scale that setAudioVolume uses.
     */
    public static final int    DEFAULT_AUDIO_VOLUME    = 80;
    /**
     * Milliseconds. 5000 is above the 1000 ms floor that setTimeout enforces, so reset can assign
     * it directly.
     */
    public static final long   DEFAULT_TIMEOUT         = 5000;
    /**
     * Milliseconds; per setTrackTimeout, this decides when a complete decoder reset is needed.
     */
    public static final long   DEFAULT_TRACK_TIMEOUT   = 10000;
    public static final boolean DEFAULT_ENDLESS_MODE    = false;
    /**
     * Both playback defaults are true, which keeps the rule that at least one of video and audio
     * stays enabled.
     */
    public static final boolean DEFAULT_VIDEO_PLAYBACK  = true;
    public static final boolean DEFAULT_AUDIO_PLAYBACK  = true;

    /**
     * Class representing properties of a nanoPlayer including the definition of default values.
     *
     */
    public class PlayerSettings {

        /**
         * Milliseconds, applied by reset(). setBufferTimeMs does no range check, so 0 or negative
         * values are stored as given.
         */
        public final static int DEFAULT_BUFFER_TIME = 2000;

        /**
         * PlayerSettings is an inner, non-static class, so it can only be created through an
         * enclosing NanostreamPlayer instance. reset() sets every string to empty; the setters
         * store null if given it.
         */
        private String license;
        private String url;
        private String streamname;
        private String authUsername;
        private String authPassword;
        private int bufferTimeMs;
        private FrameDroppingMode frameDroppingMode;
        private long trackTimeout;
        private boolean endlessMode;
        private boolean videoPlayback;
        private boolean audioPlayback;
        private long timeout;
        /**
         * Always a list after construction, since reset() creates an empty ArrayList.
         * getCertificates returns this live list, so changes made through it change the settings.
         */
        private List<String> certificates;
        private boolean certificateVerification;

        /**
         * Constructs a new nanoPlayer settings object without any parameters.
         */
        public PlayerSettings()
        {
            trackTimeout = DEFAULT_TRACK_TIMEOUT;
            endlessMode = false;
            videoPlayback = true;
            audioPlayback = true;

            // Brings every field, including the certificate list, to its default; without it the
            // strings and timeout would keep Java defaults and setCertificates would hit a null
            // list.
            reset();

        }

        /**
         * Constructs a new nanoPlayer settings object with another settings object as the parameters. Copies the parameters.
         * @param settings another settings object holding the parameters which should be copied.
         */
        public PlayerSettings(PlayerSettings settings)
        {
            // Must run before copy: copy() appends certificates to the existing list, and reset()
            // supplies the empty list to append to. A null source leaves these defaults.
            reset();
            copy(settings);
        }

        /**
         * Copies all the properties from the given settings instance into this instance.
         * @param settings properties to be copied
         */
        public void copy(PlayerSettings settings)
        {
            if(null == settings)
                return;

            setLicense(settings.getLicense());
            setUrl(settings.getUrl());
            setStreamname(settings.getStreamname());
            setAuthUsername( settings.getAuthUsername());
            setAuthPassword( settings.getAuthPassword());
            setBufferTimeMs(settings.getBufferTimeMs());
            setFrameDroppingMode(settings.getFrameDroppingMode());
            setTrackTimeout(settings.getTrackTimeout());
            setEndlessMode(settings.getEndlessMode());
            // The source always has at least one flag true, so this call is never refused.
            setStreamPlayback(settings.getVideoPlayback(), settings.getAudioPlayback());
            setTimeout(settings.getTimeout());
            verifyCertificate(settings.verifyCertificate());
            // Appends rather than replaces, so copying into an instance that already holds
            // certificates keeps the old entries and can duplicate them.
            setCertificates(settings.getCertificates());
        }

        /**
         * Never false together with getVideoPlayback: both start true and only setStreamPlayback
         * writes them, refusing the both-false case.
         */
        public boolean getAudioPlayback() { return audioPlayback; }

        /**
         * @return the authPassword for the settings object.
         */
        public String getAuthPassword() { return authPassword; }

        /**
         * @return the authUsername for the settings object.
         */
        public String getAuthUsername() { return authUsername; }

        /**
         * @return the buffer time for the settings object.
         */
        public int getBufferTimeMs() { return bufferTimeMs; }

        /**
         * @return the list of certificates used for verification.
         */
        public List<String> getCertificates() { return certificates; }

        /**
         * @return the endless mode setting for the settings object.
         */
        public boolean getEndlessMode() { return endlessMode; }

        /**
         * @return the frame dropping mode for the settings object.
         */
        public FrameDroppingMode getFrameDroppingMode() { return frameDroppingMode; }

        /**
         * @return the license code for the settings object.
         */
        public String getLicense() { return license; }

        /**
         * @return the stream name specified by the currently set settings.
         */
        public String getStreamname() { return streamname; }

        /**
         * @return the timeout in ms.
         */
        public long getTimeout() { return timeout; }

        /**
         * @return the tracktimeout value for the settings object.
         */
        public long getTrackTimeout() { return trackTimeout; }

        /**
         * @return the URL for the settings object.
         */
        public String getUrl() { return url; }

        /**
         * @return the video playback mode mor the stream specified by the currently set settings.
         */
        public boolean getVideoPlayback() { return videoPlayback; }

        /**
         * Resets the settings to their default values.
         */
        public void reset()
        {
            setLicense("");
            setUrl("");
            setStreamname("");
            setAuthUsername( "");
            setAuthPassword( "");
            setBufferTimeMs( DEFAULT_BUFFER_TIME );
            setFrameDroppingMode( FrameDroppingMode.DROP_NO_FRAMES );
            setTrackTimeout(DEFAULT_TRACK_TIMEOUT);
            setEndlessMode(DEFAULT_ENDLESS_MODE);
            setStreamPlayback(DEFAULT_VIDEO_PLAYBACK, DEFAULT_AUDIO_PLAYBACK);
            // Assigned directly without the 1000 ms floor of setTimeout; DEFAULT_TIMEOUT is
            // already above it.
            timeout = DEFAULT_TIMEOUT;
            certificateVerification = false;
            // A fresh list on every reset, so earlier certificates are dropped and lists returned
            // by getCertificates before the reset no longer belong to these settings.
            certificates = new ArrayList<String>();
        }

        /**
         * @param authPassword the password for the authentication.
         */
        public void setAuthPassword(String authPassword) { this.authPassword = authPassword; }

        /**
         * @param authUsername the user name for the authentication.
         */
        public void setAuthUsername(String authUsername) { this.authUsername = authUsername; }

        /**
         * @param bufferTimeMs the buffer time value to be set.
         */
        public void setBufferTimeMs(int bufferTimeMs) { this.bufferTimeMs = bufferTimeMs; }

        /**
         * Accepts a list of strings which is used for the certificate check during connections via the RTMPS protocol.
         * The given certificates are appended to the already stored certificate list.
         * @param certificates a list of certificates to be verified when using RTMPS
         */
        public void setCertificates(List<String> certificates)
        {
            // Adds each entry in order and keeps duplicates; a null list throws
            // NullPointerException, and an empty list changes nothing.
            for (String cert : certificates)
                this.certificates.add(cert);
        }

        /**
         * Defines the mode, how the nanoStream library should treat continuous streams. Set to <code>true</code>
         * in case the nanoStream and the nanoPlayer should not stop once the stream is done.
         *
         * @param endlessMode <code>true</code> to set endless mode, <code>false</code> to unset it.
         */
        public void setEndlessMode(boolean endlessMode)
        {
            this.endlessMode = endlessMode;
        }

        /**
         * @param mode the mode for frame dropping.
         */
        public void setFrameDroppingMode(FrameDroppingMode mode) { this.frameDroppingMode = mode; }

        /**
         * @param license the license code to be used.
         */
        public void setLicense(String license) { this.license = license; }

        /**
         * Sets only the audio or video or both stream parameters. If both parameters are set to <code>false</code>, no playback has been defined to continue and the settings will not be set.
         * @param video a flag setting video playback to true when being <code>true</code> and false when being <code>false</code>.
         * @param audio a flag setting audio playback to true when being <code>true</code> and false when being <code>false</code>.
         * @return <code>false</code> if both flags are <code>false</code> and nothing was set, <code>true</code> otherwise.
         */
        public boolean setStreamPlayback(boolean video, boolean audio)
        {
            // Refusing both-false keeps at least one of video and audio playback on; the previous
            // flags remain in place.
            if( !video && !audio )
                return false;

            videoPlayback = video;
            audioPlayback = audio;

            return true;
        }

        /**
         * @param streamname the stream name to be set.
         */
        public void setStreamname(String streamname) { this.streamname = streamname; }

        /**
         * @param timeout a new timeout value of the player. Values below 1000 are raised to 1000.
         * @return currently set timeout value
         */
        public long setTimeout(long timeout)
        {
            // Floor of 1000 ms: 500 and negative values become 1000, while 5000 stays 5000. The
            // stored value after clamping is returned.
            if(timeout < 1000)
                this.timeout = 1000;
            else
                this.timeout = timeout;

            return this.timeout;
        }

        /**
         * <code>trackTimeout</code> is used to detect when a complete reset of the decoder is needed during playback.
         * @param trackTimeout the new timeout value in in milliseconds
         */
        public void setTrackTimeout(long trackTimeout) { this.trackTimeout = trackTimeout; }

        /**
         * URL definition for the stream to be played.
         * @param url the URL to be set
         */
        public void setUrl(String url) { this.url = url; }

        /**
         * @param verify if true, the certificate will be checked at SSL connection establishment.
         *
         * @see #setCertificates(List)
         */
        public void verifyCertificate(boolean verify) { certificateVerification = verify; }

        /**
         * @return <code>true</code> if the certificate has to be checked, <code>false</code> otherwise.
         *
         * @see #setCertificates(List)
         */
        public boolean verifyCertificate() { return certificateVerification; }
    }

    /**
     * The player specific status and error handling interface to be implemented by the user when needed.
     * Callback method for the player specific status and error handling.
     *
     */
    public interface PlayerEventListener {
        /**
         * Callback implemented by users for the streamer to be able to react to player related status updates during playback.
         * @param event the event to react to
         * @param streamReceiver the nanoPlayer which caused this events
         */
        public void onPlayerEvent(final NanostreamEvent event, final NanostreamPlayer streamReceiver);
    }

    /**
     * This callback interface is used to provide metadata information to the user.
     *
     */
    public interface MetadataListener {
        /**
         * Callback for metadata events while decoding.
         * @param metadataObject the metadata object
         */
        public void onMetadata(JSONObject metadataObject);
    }

    /**
     * Per the constant docs, playback passes through IDLE, INITIALIZED and PREPARED before
     * STARTED, and INITIALIZED can only go back to IDLE.
     */
    public enum PlayerState {
        /**
         * Idle state of the player, i.e. after resetting, before initializing and
         * right before the video is closed again.
         * This is the default state of the player.
         *
         */
        IDLE,

        /**
         * In INITIALIZED state, the user should be able to set required data such as
         * the URL or the player view for the video.
         * It is possible to only return to the IDLE state (i.e. reset) from this point.
         *
         */
        INITIALIZED,

        /**
         * After preparation of the player, i.e. connecting to the server, fetching the
         * stream item and information about the video, the player is set to this
         * state. All audio / video formats are set and available at this point.
         *
         */
        PREPARED,

        /**
         * During active playback (i.e. after start() and resume()), the player is set to
         * this state.
         *
         */
        STARTED,

        /**
         * During paused playback, the player is set to this state.
         *
         */
        PAUSED,

        /**
         * After seek() and while the player is seeking, it is set to this state.
         *
         */
        SEEKING,

        /**
         * While the player is buffering to have enough buffered data available to
         * smoothly play back the video,
         * the player is set to this state.
         *
         */
        BUFFERING,

        RECONNECTING,

        /**
         * When the playback has completed and the client has received all the data which
         * had been sent by the server,
         * the client is set to this state.
         */
        PLAYBACKCOMPLETED,

        /**
         * The state when the player is just stopping, but not stopped, yet.
         */
        STOPPING,

        /**
         * Right after stopping the player(i.e. when reaching stop()), the player is set
         * to this state.
         *
         */
        STOPPED
    }

    /**
     * Retrieves the audio stream metadata.
     * @return the current audio metadata as MediaFormat
     */
    public abstract MediaFormat getAudioFormat();

    /**
     * Returns th current audio volume from 0 to 100.
     * @return the current volume in percentage (0 to 100)
     */
    public abstract int getAudioVolume();

    /**
     * Retrieves the video stream metadata.
     * @return the current video metadata as MediaFormat
     */
    public abstract MediaFormat getVideoFormat();

    /**
     * Closes the video, i.e. stops buffering, releases the player for creating a new
     * player instance etc.
     */
    public abstract void close();

    /**
     * Released the player and clears all references and connections, except for the
     * context.
     */
    public abstract void release();

    /**
     * Prepares the player in a synchronous manner.
     */
    public abstract void prepare();

    /**
     * Retrieves the state of the player to make sure that the upcoming prepare call can be made.
     * @return True if it is save to call <code>prepare</code>, <code>false</code> otherwise.
     */
    public abstract Boolean canPrepare();

	/**
	 * Prepares the player in an asynchronous manner.
	 *
	 */
	public abstract void prepareAsync();

    /**
     * Retrieves the state of the player to make sure that the upcoming prepareAsync call can be made.
     * @return True if it is save to call <code>prepareAsync</code>, <code>false</code> otherwise.
     */
    public abstract Boolean canPrepareAsync();

    /**
     * Starts the video's playback (if the player is in prepared or paused state), i.e.
     * starts the timer and begins to take
     * the buffered data and pass it on to the user.
     *
     */
    public abstract void start();

    /**
     * Pauses the video's playback (if the player is in started state)
     */
    public abstract void pause();

    /**
     * Stops the video's playback and closes the user connection.
     */
    public abstract void stop();

    /**
     * Adds a listener to be notified when the nanoPlayer receives metadata during playback.
     * @param listener the listener to attach
     */
    public abstract void addMetaDataListener(MetadataListener listener);

    /**
     * Removes an metadata event listener from the current manager.
     * @param listener the listener to remove
     */
    public abstract void removeMetaDataListener(MetadataListener listener);

    /**
     * Retrieves the current context of the player.
     * @return the current context of the player
     */
    public abstract Object getContext();

    /**
     * Sets the log settings to use.
     * @param logSettings log settings to apply
     */
    public abstract void setLogSettings(Logging.LogSettings logSettings);

    /**
     * Sets a new audio volume to the player.
     * @param volume the volume to set, i.e. a percentage between 0 and 100 (inclusive)
     */
    public abstract void setAudioVolume(int volume);

    /**
     * Sets the player's context which is essential when decoding data as the context is
     * the actual container the player is added to.
     * @param context the context which should be used as the player's container
     */
    public abstract void setContext(Object context);

    /**
     * Sets the player's event listener to allow progress / state callbacks.
     * @param listener the listener to attach
     */
    public abstract void setPlayerEventListener(PlayerEventListener listener);

    /**
     * Sets the nanoPlayer's current settings.
     * @param settings the settings to be set.
     */
    public abstract void setSettings(PlayerSettings settings);

    /**
     * Provides the current player settings.
     * @return the currently used settings.
     */
    public abstract PlayerSettings getSettings();

    /**
     * Retrieves the current state of the player.
     *
     * @return the player's state
     */
    public abstract PlayerState getState();

    /**
     * Callback for surface creation, i.e. when the activity returns from background to
     * foreground.
     * Sets the custom surface which should be used by the user.
     * @param surface the surface to attach
     */
    public abstract void surfaceCreated(Surface surface);

    /**
     * Callback for being notified when the surface changes, i.e. size has
     * to be updated internally.
     * @param surface the surface which has changed
     * @param width the new width of the changed surface
     * @param height the new height of the changed surface
     */
    public abstract void surfaceChanged(Surface surface, int width, int height);

    /**
     * Callback for surface destruction, i.e. when the activity pushes into the
     * background.
     * @param surface the surface which is destroyed
     */
    public abstract void surfaceDestroyed(Surface surface);
}
