package net.lanvarel.nanoStream.streamer;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * The base class for all video source, e.g. camera or file.
 */
public abstract class NanostreamVideoSource
{
    /**
     * value indication that no time stamp is used
     */
    public static final long NO_TIME = Long.MIN_VALUE;

    /**
     * Container class around the most important video format information.
     */
    public class VideoFormat
    {
        /**
         * An inner, non-static class, so creating one needs an enclosing NanostreamVideoSource
         * instance. Values are stored unchecked.
         */
        private int width;
        private int height;
        /**
         * A float, so fractional rates such as 29.97 are kept.
         */
        private float framerate;
        private VideoEncoding encoding;

        public VideoFormat(VideoEncoding encoding, int width, int height, float framerate)
        {
            this.encoding = encoding;
            this.width = width;
            this.height = height;
            this.framerate = framerate;
        }

        /**
         * @return the encoding used
         * @see VideoEncoding
         */
        public VideoEncoding getEncoding() { return encoding; }

        /**
         * @return the framerate used
         */
        public float getFramerate() { return framerate; }

        /**
         * @return the height of the video
         */
        public int getHeight() { return height; }

        /**
         * @return the width of the video
         */
        public int getWidth() { return width; }

        /**
         * @param encoding the encoding used for video
         * @see VideoEncoding
         */
        public void setEncoding(VideoEncoding encoding) {
            this.encoding = encoding;
        }

        /**
         * @param framerate the framerate used
         */
        public void setFramerate(float framerate) {
            this.framerate = framerate;
        }

        /**
         * @param height the height of the video
         */
        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * @param width the new width of the video
         */
        public void setWidth(int width) {
            this.width = width;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString()
        {
            // Throws NullPointerException when encoding is null.
            return "Resolution: " + width + "x" + height + " framerate: " + framerate + " encoding: " + encoding.toString();
        }
    };

    /**
     * Enumeration which glues the enum's name with the integer telling which raw video encoding is used.
     */
    public enum VideoEncoding {
        /**
         * The integer is what toInt returns and what toString switches on, so each value must stay
         * unique and match its case there. NV21 is a 4:2:0 layout at 12 bits per pixel, so a
         * 640x480 frame holds 640 * 480 * 3 / 2 = 460800 bytes.
         */
        VIDEO_ENCODING_RAW_NV21(0),
        VIDEO_ENCODING_RAW_YV12(1);

        private int value;

        private VideoEncoding(int mode)
        {
            this.value = mode;
        }

        /**
         * @return the integer value of this video encoding
         */
        public final int toInt() { return value; }

        @Override
        public final String toString() {
            switch (value)
            {
                case 0:
                    return "NV21";
                case 1:
                    return "YV12";

                default:
                    // Reached only if a constant is added without a matching case.
                    return "unknown";
            }
        }
    }

    /**
     * Interface which has to be implemented to provide a listener and enable / disable the video buffer callback functionality.
     */
    public interface VideoFrameCallback
    {
        /**
         * Callback for providing the user with the newly grabbed video frame.
         * @param byteBuf the container for the video buffer
         * @param length the length of the video buffer
         * @param timestamp the timestamp for the identification, i.e. synchronization, of a buffer within the video stream
         */
        public void onVideoFrame(ByteBuffer byteBuf, int length, long timestamp);
    }

    /**
     * Adds a source's listener for client notification.
     * @param listener the listener to attach
     */
    public abstract void addVideoFrameCallback(VideoFrameCallback listener);

    /**
     * Returns the video format for the given stream / source.
     * @return the current video format
     */
    public abstract VideoFormat getVideoFormat();

    /**
     * @return a list of all supported framerates for this specific stream / source
     */
    public abstract List<Integer> getSupportedFramerates();

    /**
     * @return an array of all supported resolutions for this specific stream / source
     */
    public abstract Resolution[] getSupportedResolutions();

    /**
     * Release the source's internals and detach all listeners and processors.
     */
    public abstract void release();

    /**
     * Removes the given listener to disable client notifications for this listener.
     * @param listener the listener to remove
     */
    public abstract void removeVideoFrameCallback(VideoFrameCallback listener);

    /**
     * Starts the source.
     */
    public abstract void startVideoSource();

    /**
     * Stops the source if running.
     */
    public abstract void stopVideoSource();
}
