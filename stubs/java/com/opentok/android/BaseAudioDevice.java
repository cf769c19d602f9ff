// Stand-in for the video SDK (com.opentok.android): the device publishers capture sound from.
package com.opentok.android;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Captures while at least one publisher publishes audio; the publishers read its level.
 */
public abstract class BaseAudioDevice {

    /** Capture format; change it before the device is installed and capture starts. */
    public static class AudioSettings {
        private int sampleRate;
        private int numChannels;

        public AudioSettings(int sampleRate, int numChannels) {
            this.sampleRate = sampleRate;
            this.numChannels = numChannels;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        public int getNumChannels() {
            return numChannels;
        }

        public void setNumChannels(int numChannels) {
            this.numChannels = numChannels;
        }
    }

    private final Set<Object> captureUsers = new HashSet<>();

    @NotNull
    public abstract AudioSettings getCaptureSettings();

    /** Returns false when the device cannot capture (no permission, no microphone). */
    abstract boolean startCapturer();

    abstract void stopCapturer();

    /** Loudness of the sound captured since the last call, from 0 (silence) to 1 (full scale). */
    abstract float getCaptureLevel();

    /** Bytes of sound read from the microphone so far. */
    long capturedBytes;

    final void addCaptureUser(@NotNull Object user) {
        if (captureUsers.add(user) && captureUsers.size() == 1) {
            startCapturer();
        }
    }

    final void removeCaptureUser(@NotNull Object user) {
        if (captureUsers.remove(user) && captureUsers.isEmpty()) {
            stopCapturer();
        }
    }
}
