package net.lanvarel.nanoStream.streamer;

/**
 * Defines return codes for several nanoStream APIs
 */
public class nanoResults {

    // General results
    /**
     * Operation completed successfully
     */
    public static final int N_OK = 0;
    /**
     * Library not initialized
     */
    public static final int N_NOT_INITIALIZED = 1;
    /**
     * Memory allocation failed
     */
    public static final int N_ALLOCATEDATA_FAILED = 2;
    /**
     * Memory allocation for RTMP Writer failed
     */
    public static final int N_ALLOCATEDATA_FAILED_RTMP = 3;
    /**
     * Memory allocation for MP4 Writer failed
     */
    public static final int N_ALLOCATEDATA_FAILED_MP4 = 4;
    /**
     * Memory allocation for RTMP Source failed
     */
    public static final int N_ALLOCATEDATA_FAILED_RTMP_SRC = 5;
    /**
     * Sending data failed
     */
    public static final int N_SENDING_DATA_FAILED = 6;
    /**
     * Invalid argument in function
     */
    public static final int N_INVALID_ARGUMENT = 7;
    /**
     * Requested media track not found
     */
    public static final int N_TRACK_NOT_FOUND = 8;
    /**
     * Request timed out
     */
    public static final int N_TIMEOUT = 9;
    /**
     * Request failed due to an invalid state
     */
    public static final int N_INVALID_STATE = 10;
    /**
     * Out of memory
     */
    public static final int N_OUT_OF_MEMORY = 11;

    // License result codes
    /**
     * License check failed - License invalid
     */
    public static final int N_LICENSE_INVALID = 100;
    /**
     * License check failed - License does not include feature RTMP Writer
     */
    public static final int N_LICENSE_INVALID_RTMP = 101;
    /**
     * License check failed - License does not include feature MP4 Writer
     */
    public static final int N_LICENSE_INVALID_MP4 = 102;
    /**
     * License check failed - License does not include feature RTMP Source
     */
    public static final int N_LICENSE_INVALID_RTMP_SRC = 103;
    /**
     * License check failed - License expired
     */
    public static final int N_LICENSE_EXPIRED = 104;
    /**
     * License check failed - Server URL not permitted
     */
    public static final int N_LICENSE_URL_NOT_PERMITTED = 105;

    // NetworkSender results

    /**
     * Create TCP connection failed
     */
    public static final int N_TCP_CONNECT_FAILED = 201;
    /**
     * RTMP handshake failed
     */
    public static final int N_RTMP_HANDSHAKE_FAILED = 202;

    /**
     * RTMP connect failed
     */
    public static final int N_RTMP_CONNECT_FAILED = 203;
    /**
     * Rejected during authentication
     */
    public static final int N_RTMP_AUTH_FAILED = 204;
    /**
     * Invalid application part of streaming url
     */
    public static final int N_RTMP_APP_INVALID = 205;
    /**
     * Specified stream to play not found
     */
    public static final int N_RTMP_STATUS_PLAY_STREAM_NOT_FOUND = 206;
    /**
     * Stream Playback completed
     */
    public static final int N_RTMP_STATUS_PLAY_STREAM_COMPLETE = 207;
    /**
     * Stream Seek Notification code
     */
    public static final int N_RTMP_STATUS_PLAY_STREAM_SEEK = 208;
    /**
     * Stream Pause Notification code
     */
    public static final int N_RTMP_STATUS_PLAY_STREAM_PAUSE = 209;
    /**
     * RTMP secure streaming is not available
     */
    public static final int N_RTMP_STATUS_SSL_UNSUPPORTED = 210;
    /**
     * Certificate error
     */
    public static final int N_RTMP_STATUS_SSL_ERROR_CERTIFICATE = 212;
    /**
     * Hostname error
     */
    public static final int N_RTMP_STATUS_SSL_ERROR_HOSTNAME = 213;

    // Seek results
    /**
     * Source does not support seeking
     */
    public static final int N_RTMP_SEEK_NOT_AVAILABLE = 400;
    /**
     * Seeking failed
     */
    public static final int N_RTMP_SEEK_FAILED = 401;
    /**
     * Stream does not support pause
     */
    public static final int N_RTMP_PAUSE_NOT_AVAILABLE = 402;

    // Result codes MP4 Writer
    /**
     * Failed to initialize Mp4 Writer
     */
    public static final int N_MP4_INIT_ERROR = 300;

    // Camera Source

    /**
     * On the fly camera switching is not supported for the current resolution
     */
    public static final int N_ON_THE_FLY_CAMERA_SWITCH_NOT_SUPPORTED_RES = 500;
    /**
     * On the fly camera switching is not supported for the current video source
     */
    public static final int N_NOT_A_INTERNAL_SDK_CAMERA = 501;

    // Generic Metadata interface codes

    /**
     * Failed to send Metadata
     */
    public static final int N_RTMP_SEND_METADATA_FAILD = 600;

    /**
     * Invalid arguments for Metadata Interface
     */
    public static final int N_RTMP_SEND_METADATA_INVALID_ARG = 601;

    // Result codes VideoSource

    /**
     * Invalid preview surface type
     */
    public static final int N_INVALID_PREVIEW_SURFACE_TYPE = 700;

    /**
     * Invalid surface texture listener
     */
    public static final int N_INVALID_SURFACE_TEXTURE_LISTENER = 701;

    /**
     * Device doesn't support a second camera.
     */
    public static final int N_CAMERA_NOSECOND = 20;
    /**
     * Failed to set VideoSource, Video Format not supported.
     */
    public static final int N_WRONG_VIDEO_FORMAT = 21;
    /**
     * Failed to set VideoSource, VideoFormat is null
     */
    public static final int N_VIDEO_FORMAT_NULLPOINTER = 22;
    /**
     * Failed to configure video encoder
     */
    public static final int N_VIDEOENCODER_CONFIGURATION_FAILED = 23;
    /**
     * Failed to start video encoder
     */
    public static final int N_VIDEOENCODER_START_FAILED = 24;

    /**
     * Provides a description for a result code
     *
     * @param code result code returned from a nanoStream API
     */
    public static String GetDescription(int code) {
        // Any code without a case below keeps this text, so a new constant also needs a matching
        // case to get its own description.
        String description = "Unknown error";

        // The result codes are compile-time constants and serve as case labels, so every constant
        // must keep a distinct value. Two labels with the same value do not compile.
        switch (code) {
            case N_LICENSE_EXPIRED:
                description = "License check failed - License expired";
                // Each case ends in break. Without it the switch falls into the next case and
                // returns that description instead.
                break;
            case N_LICENSE_INVALID:
                description = "License check failed - License invalid";
                break;
            case N_LICENSE_INVALID_MP4:
                description = "License check failed - License does not include feature MP4 Writer";
                break;
            case N_LICENSE_INVALID_RTMP:
                description = "License check failed - License does not include feature RTMP Writer";
                break;
            case N_LICENSE_INVALID_RTMP_SRC:
                description = "License chack failed - License does not include feature RTMP Source";
                break;
            case N_LICENSE_URL_NOT_PERMITTED:
                description = "License check failed - Server URL not permitted";
                break;
            case N_ALLOCATEDATA_FAILED:
                description = "Memory allocation failed";
                break;
            case N_ALLOCATEDATA_FAILED_MP4:
                description = "Memory allocation for MP4 Writer failed";
                break;
            case N_ALLOCATEDATA_FAILED_RTMP:
                description = "Memory allocation for RTMP Writer failed";
                break;
            case N_ALLOCATEDATA_FAILED_RTMP_SRC:
                description = "Memory allocation for RTMP Source failed";
                break;
            // The camera and video codes 20 to 24 lie between the general range 0 to 11 and the
            // license range 100 to 105.
            case N_CAMERA_NOSECOND:
                description = "Device doesn't support a second camera.";
                break;
            case N_INVALID_ARGUMENT:
                description = "Invalid argument in function";
                break;
            case N_INVALID_STATE:
                description = "Request failed due to an invalid state";
                break;
            case N_NOT_INITIALIZED:
                description = "Library not initialized";
                break;
            // Success also maps to text, so the result is never null, not even for N_OK.
            case N_OK:
                description = "Operation completed successfully";
                break;
            case N_OUT_OF_MEMORY:
                description = "Out of Memory!";
                break;
            case N_SENDING_DATA_FAILED:
                description = "Sending data failed";
                break;
            case N_TIMEOUT:
                description = "Request timed out";
                break;
            case N_TRACK_NOT_FOUND:
                description = "Requested media track not found";
                break;
            case N_WRONG_VIDEO_FORMAT:
                description = "Failed to set VideoSource, Video Format not supported.";
                break;
            case N_VIDEO_FORMAT_NULLPOINTER:
                description = "Failed to set VideoSource, VideoFormat is null";
                break;
            case N_VIDEOENCODER_CONFIGURATION_FAILED:
                description = "Failed to configure video encoder";
                break;
            case N_VIDEOENCODER_START_FAILED:
                description = "Failed to start video encoder";
                break;
            // NetworkSender
            case N_TCP_CONNECT_FAILED:
                description = "TCP connect failed";
                break;
            case N_RTMP_APP_INVALID:
                description = "Invalid application part of streaming url";
                break;
            case N_RTMP_AUTH_FAILED:
                description = "RTMP authentication failed";
                break;
            case N_RTMP_CONNECT_FAILED:
                description = "RTMP connect failed";
                break;
            case N_RTMP_HANDSHAKE_FAILED:
                description = "RTMP handshake failed";
                break;
            case N_RTMP_STATUS_PLAY_STREAM_COMPLETE:
                description = "Stream playback completed";
                break;
            case N_RTMP_STATUS_PLAY_STREAM_NOT_FOUND:
                description = "Stream to play not found";
                break;
            case N_RTMP_STATUS_PLAY_STREAM_PAUSE:
                description = "Stream pause";
                break;
            case N_RTMP_STATUS_PLAY_STREAM_SEEK:
                description = "Stream seek";
                break;
            case N_RTMP_STATUS_SSL_UNSUPPORTED:
                description = "RTMP secure streaming is not available";
                break;
            case N_RTMP_STATUS_SSL_ERROR_CERTIFICATE:
                description = "RTMPS Certificate error";
                break;
            case N_RTMP_STATUS_SSL_ERROR_HOSTNAME:
                description = "RTMPS Hostanem Error";
                break;
            // The seek codes use the 400 range, the MP4 Writer uses 300, and camera switching uses
            // 500.
            case N_RTMP_SEEK_FAILED:
                description = "RTMP seek failed.";
                break;
            case N_RTMP_SEEK_NOT_AVAILABLE:
                description = "RTMP seek not available.";
                break;
            case N_RTMP_PAUSE_NOT_AVAILABLE:
                description = "Stream does not support pause";
                break;
            case N_MP4_INIT_ERROR:
                description = "Failed to initialize MP4 Writer";
                break;
            case N_ON_THE_FLY_CAMERA_SWITCH_NOT_SUPPORTED_RES:
                description = "On the fly camera switching is not supported for the current resolution";
                break;
            case N_NOT_A_INTERNAL_SDK_CAMERA:
                description = "On the fly camera switching is not supported for the current video source";
                break;
            // The constant names keep their spelling as they stand. Renaming one changes the
            // public API of this class.
            case N_RTMP_SEND_METADATA_FAILD:
                description = "Send MetaData failed!";
                break;
            // This description states that the metadata argument is expected as Json.
            case N_RTMP_SEND_METADATA_INVALID_ARG:
                description = "Send RTMP MetaData invalid Json Argument.";
                break;
            case N_INVALID_PREVIEW_SURFACE_TYPE:
                description = "Invalid preview surface type";
                break;
            case N_INVALID_SURFACE_TEXTURE_LISTENER:
                description = "Invalid surface texture listener";
                break;
        }

        // A description is always returned, either from a matching case or the fallback text.
        return description;
    }

}
