// Stand-in for the video SDK (com.opentok.android): the microphone, read with android.media.AudioRecord.
package com.opentok.android;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Records 16-bit PCM at the capture settings (44100 Hz mono unless changed) and measures the peak
 * of what it has read, without blocking.
 */
public class DefaultAudioDevice extends BaseAudioDevice {

    @NotNull
    private final Context context;
    private final AudioSettings captureSettings = new AudioSettings(44100, 1);
    @Nullable
    private AudioRecord recorder;
    private short[] samples = new short[0];

    public DefaultAudioDevice(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    @Override
    public AudioSettings getCaptureSettings() {
        return captureSettings;
    }

    @Override
    boolean startCapturer() {
        if (recorder != null) {
            return true;
        }
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        int channels = captureSettings.getNumChannels() == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int rate = captureSettings.getSampleRate();
        int minBytes = AudioRecord.getMinBufferSize(rate, channels, AudioFormat.ENCODING_PCM_16BIT);
        if (minBytes <= 0) {
            return false;
        }
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, rate, channels,
                AudioFormat.ENCODING_PCM_16BIT, minBytes * 2);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return false;
        }
        record.startRecording();
        recorder = record;
        samples = new short[minBytes / 2];
        return true;
    }

    @Override
    void stopCapturer() {
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    @Override
    float getCaptureLevel() {
        if (recorder == null) {
            return 0f;
        }
        int peak = 0;
        // the recorder holds two reads' worth of sound; a third catches what came in meanwhile
        for (int pass = 0; pass < 3; pass++) {
            // The samples read here only feed the peak level and the byte count, and the next read
            // overwrites them. The SDK's device instead writes its captured sound to its audio bus
            // for the publisher to send.
            int read = recorder.read(samples, 0, samples.length, AudioRecord.READ_NON_BLOCKING);
            capturedBytes += Math.max(0, read) * 2L;
            for (int i = 0; i < read; i++) {
                peak = Math.max(peak, Math.abs((int) samples[i]));
            }
            if (read < samples.length) {
                break;
            }
        }
        return Math.min(1f, peak / 32767f);
    }
}
