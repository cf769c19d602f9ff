/*
 * Audio processor that turns high-resolution integer PCM into 32-bit float samples. configure
 * accepts only encodings that AudioUtil.isHighResolutionPcm approves. queueInput then reads each
 * little-endian sample, left-aligns it in a 32-bit int, scales it into float range and writes it
 * to a fresh output buffer. The input is marked fully consumed and the output is flipped, ready to
 * be read.
 */
package app.core;

import androidx.media2.exoplayer.external.audio.AudioProcessor.UnhandledFormatException;
import androidx.media2.exoplayer.external.audio.BaseAudioProcessor;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Transforms 24/32-bit signed PCM data to PCM float (32-bit samples).
 */
public final class PcmFloatEncoder
extends BaseAudioProcessor {
    /**
     * Bit pattern of the NaN that 0/0 produces. putFloatSample compares against it to spot a NaN
     * result.
     */
    public static final int NAN_BITS = Float.floatToIntBits(0.0f / 0.0f);

    /**
     * Example: Integer.MIN_VALUE maps to -1.0f and 0x40000000 maps to 0.5f. Integer.MAX_VALUE
     * rounds to 1.0f in float, so every output lies in [-1, 1].
     */
    public static void putFloatSample(int value, ByteBuffer buf) {
        // Scales the sample by 1 / 2^31; a NaN result is written as 0.
        int bits = Float.floatToIntBits((float)((double)value * 4.656612875245797E-10));
        buf.putInt(bits == NAN_BITS ? Float.floatToIntBits(0.0f) : bits);
    }

    /*
     * Converts samples from the input PCM encoding to PCM float.
     */
    @Override
    public void queueInput(ByteBuffer inputBuffer) {
        // Input encoding 1073741824 takes the 4-byte path. Every other accepted encoding takes the
        // 3-byte path.
        final boolean is32bit = inputEncoding == 1073741824;
        final int start = inputBuffer.position();
        final int limit = inputBuffer.limit();
        final int size = limit - start;

        // Output holds 4 bytes per sample. For 32-bit input that is the same size. For 24-bit
        // input it is size/3*4, so 12 input bytes (4 samples) give 16 output bytes.
        ByteBuffer buf = replaceOutputBuffer(is32bit ? size : size / 3 * 4);

        if (is32bit) {
            int index;
            for(index = start; index < limit; index += 4) {
                // Builds a signed int from four little-endian bytes. For example, bytes 00 00 00
                // 80 give Integer.MIN_VALUE.
                int y = inputBuffer.get(index) & 0xFF
                        | (inputBuffer.get(index + 1) & 0xFF) << 8
                        | (inputBuffer.get(index + 2) & 0xFF) << 16
                        | (inputBuffer.get(index + 3) & 0xFF) << 24;
                PcmFloatEncoder.putFloatSample(y, buf);
            }
        } else {
            int i;
            for(i = start; i < limit; i += 3) {
                // The three little-endian bytes fill the top 24 bits and the low byte stays zero,
                // which puts the sign in bit 31. This lets one 1/2^31 scale serve both widths; for
                // example, 00 00 80 becomes 0x80000000, which is -1.0f.
                int y = (inputBuffer.get(i) & 0xFF) << 8
                        | (inputBuffer.get(i + 1) & 0xFF) << 16
                        | (inputBuffer.get(i + 2) & 0xFF) << 24;
                PcmFloatEncoder.putFloatSample(y, buf);
            }

        }

        ((Buffer) inputBuffer).position(inputBuffer.limit());
        ((Buffer) buf).flip();
    }

    @Override
    public boolean configure(int sampleRate, int channelCount, int pcmEncoding) throws UnhandledFormatException {
        // Any other encoding throws, so a successfully configured processor always has a
        // high-resolution input encoding.
        if (!AudioUtil.isHighResolutionPcm(pcmEncoding)) {
            throw new UnhandledFormatException(sampleRate, channelCount, pcmEncoding);
        }
        return setInputFormat(sampleRate, channelCount, pcmEncoding);
    }

    @Override
    public int getOutputSampleSize() {
        // Each output sample is one 4-byte float.
        return 4;
    }

    @Override
    public boolean isActive() {
        // Reports active only while the stored input encoding is high-resolution PCM, the same
        // test configure uses.
        return AudioUtil.isHighResolutionPcm(inputEncoding);
    }
}
