package net.lanvarel.nanoStream.streamer;

/**
 * The settings used by the bandwidth check algorithm.
 */
public class BandwidthCheckSettings {
    /**
     * The defaults are a 1 s pre-roll, a 5 s run, a 3000000 bps cap and logging on (1).
     */
    private int prerollSeconds=1,runTimeSeconds=5,maxBitrate=3000000,logEnabled=1;
    /**
     * The credentials, URL and stream ID default to empty strings and are passed to the native
     * check as set.
     */
    private String authPass="",authUser="",rtmpUrl="",streamId="";
    /**
     * The native check receives the ordinal of this level, so reordering LogLevel changes what it
     * gets.
     */
    private Logging.LogLevel logLevel= Logging.LogLevel.INFO;
    /**
     * @return Returns the announced password used for bandwidth check.
     */
    public String getAuthPass() {
        return authPass;
    }
    /**
     * @return Returns the announced username used for bandwidth check.
     */
    public String getAuthUser() {
        return authUser;
    }

    /**
     * @return Returns the log level.
     */
    public Logging.LogLevel getLogLevel() {
        return logLevel;
    }
    /**
     * @return Returns the maximum bitrate to transmit data with within bandwidth check.
     */
    public int getMaxBitrate() {
        return maxBitrate;
    }
    /**
     * @return Returns the length of the pre-roll period within bandwidth check.
     */
    public int getPrerollSeconds() {
        return prerollSeconds;
    }
    /**
     * @return Returns the RTMP URL to connect to.
     */
    public String getRtmpUrl() {
        return rtmpUrl;
    }
    /**
     * @return Returns the runtime within the test phase in seconds.
     */
    public int getRunTimeSeconds() {
        return runTimeSeconds;
    }
    /**
     * @return Returns the stream ID to check for.
     */
    public String getStreamId() {
        return streamId;
    }
    /**
     * @return Returns the state of logging.
     */
    public int isLogEnabled() {
        // This is an int, not a boolean; 0 disables logging, and the value goes to the native
        // check unchanged.
        return logEnabled;
    }
    /**
     * Sets the used password for authorization.
     * @param authPass - The used password for authorization.
     */
    public void setAuthPass(String authPass) {
        this.authPass = authPass;
    }
    /**
     * Sets the used username for authorization.
     * @param authUser - The used username for authorization.
     */
    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }
    /**
     * Sets the state of logging.
     * @param logEnabled - The state of logging, 0 disables it.
     */
    public void setLogEnabled(int logEnabled) {
        this.logEnabled = logEnabled;
    }
    /**
     * Sets the log level.
     * @param ll - The used loglevel.
     */
    public void setLogLevel(Logging.LogLevel ll) {
        this.logLevel = ll;
    }
    /**
     * Sets the maximum bitrate for bandwidth check.
     * @param maxBitrate - The maximum bitrate [Bit/s].
     */
    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }
    /**
     * Sets the length of the pre-roll period in seconds.
     * @param prerollSec - The length of the pre-roll period in seconds.
     */
    public void setPrerollSec(int prerollSec) {
        // The value is stored without validation. Setter names use Sec while the field uses
        // Seconds.
        this.prerollSeconds = prerollSec;
    }
    /**
     * Sets the RTMP URL to connect the bandwidth check to.
     * @param rtmpUrl - RTMP URL to connect the bandwidth check to.
     */
    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }
    /**
     * Sets the length of the runtime in seconds.
     * @param runTimeSec - The length of the runtime in seconds.
     */
    public void setRunTimeSec(int runTimeSec) {
        // The value is stored without validation and read back through getRunTimeSeconds.
        this.runTimeSeconds = runTimeSec;
    }
    /**
     * Sets the used stream ID.
     * @param streamId - The used stream ID.
     */
    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

}
