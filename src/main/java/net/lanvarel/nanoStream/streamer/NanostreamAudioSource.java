package net.lanvarel.nanoStream.streamer;

import java.nio.ByteBuffer;

/**
 * The base class for all audio sources, e.g. microphone or file.
 */
public abstract class NanostreamAudioSource
{
    /**
     * Enclosing class around the most important audio format information.
     */
    public class nanoAudioFormat
    {
        /**
         * An inner, non-static class, so creating one needs an enclosing NanostreamAudioSource
         * instance. Values are stored unchecked.
         */
        private int samplerate;
        private int channelCount;
        private AudioEncoding encoding;

        public nanoAudioFormat(AudioEncoding encoding, int samplerate, int channelCount)
        {
            this.encoding = encoding;
            this.samplerate = samplerate;
            this.channelCount = channelCount;
        }

        /**
         * @return the number of audio channels
         */
        public int getChannelCount() { return channelCount; }

        /**
         * @return the encoding used
         * @see AudioEncoding
         */
        public AudioEncoding getEncoding() { return encoding; }

        /**
         * @return the audio sample rate used
         */
        public int getSamplerate() { return samplerate; }

        /**
         * @param channelCount the number of audio channels to use
         */
        public void setChannelCount(int channelCount) {
            this.channelCount = channelCount;
        }

        /**
         * @param encoding the encoding used for audio
         * @see AudioEncoding
         */
        public void setEncoding(AudioEncoding encoding) {
            this.encoding = encoding;
        }

        /**
         * @param samplerate the audio sample rate to use
         */
        public void setSamplerate(int samplerate) {
            this.samplerate = samplerate;
        }

        /* (non-Javadoc)
         * @see java.lang.Object#toString()
         */
        @Override
        public String toString() {
            // Throws NullPointerException when encoding is null.
            return "Samplerate: " + samplerate + " Channle count: " + channelCount + " Encoding: " + encoding.toString();
        }
    };

    /**
     * Enumerates all available audio encoding modes.
     */
    public enum AudioEncoding {
        /**
         * Bytes per sample per channel. A stereo 16-bit frame is 2 * 2 = 4 bytes, so 44100 Hz
         * stereo is 176400 bytes per second.
         */
        ENCODING_PCM_16BIT(2);

        private int bytesPerSample;

        private AudioEncoding(int bytesPerSample)
        {
            this.bytesPerSample = bytesPerSample;
        }

        /**
         * @return the bytes per sample for this audio encoding
         */
        public final int toInt() { return bytesPerSample; }

        @Override
        public final String toString() {
            // Switches on the byte width, not the constant, so any constant added with 2 bytes
            // would also print as PCM 16 bit.
            switch (bytesPerSample)
            {
                case 2:
                    return "PCM 16 bit";

                default:
                    return "unknown";
            }
        }
    }

    /**
     * Interface which has to be implemented to provide a listener and enable / disable the client notification functionality.
     */
    public interface AudioLevelCallback
    {
        /**
         * Callback for client notification. Will reflect the volume of the input stream in dB.
         * @param db the input level in dB
         */
        public void onAudioLevel(double db);
    }

    /**
     * Callback which has to be implemented for receiving audio buffers.
     */
    public interface AudioBufferCallback
    {
        public void onAudioBuffer(ByteBuffer byteBuf, int dataLen, long timestamp);
    }
}
