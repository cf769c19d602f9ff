// Stand-in for the video SDK (com.opentok.android): holds the audio device the publishers use.
package com.opentok.android;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class AudioDeviceManager {

    private static BaseAudioDevice audioDevice;

    private AudioDeviceManager() {
    }

    /** Install before the first publisher publishes audio; later publishers use it. */
    public static synchronized void setAudioDevice(@NotNull BaseAudioDevice device) {
        audioDevice = device;
    }

    /** The installed device, or a DefaultAudioDevice when none was installed. */
    @NotNull
    static synchronized BaseAudioDevice getAudioDevice(@NotNull Context context) {
        if (audioDevice == null) {
            audioDevice = new DefaultAudioDevice(context);
        }
        return audioDevice;
    }
}
