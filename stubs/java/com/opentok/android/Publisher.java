// Stand-in for the video SDK (com.opentok.android): the camera-and-microphone publisher and its builder.
package com.opentok.android;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public class Publisher extends PublisherKit {

    public static class Builder {
        @NotNull
        private final Context context;
        private boolean audioTrack = true;
        private boolean videoTrack = true;
        @NotNull
        private String name = "";

        public Builder(@NotNull Context context) {
            this.context = context;
        }

        @NotNull
        public Builder audioTrack(boolean audioTrack) {
            this.audioTrack = audioTrack;
            return this;
        }

        @NotNull
        public Builder videoTrack(boolean videoTrack) {
            this.videoTrack = videoTrack;
            return this;
        }

        @NotNull
        public Builder name(@NotNull String name) {
            this.name = name;
            return this;
        }

        @NotNull
        public Publisher build() {
            return new Publisher(context, name, audioTrack, videoTrack);
        }
    }

    Publisher(@NotNull Context context, @NotNull String name, boolean audioTrack, boolean videoTrack) {
        super(context, name, audioTrack, videoTrack);
    }

    /** Switches to the next camera of the device, at once, so a zoom helper can read the new facing. */
    public void cycleCamera() {
        getCapturer().cycleCamera();
    }
}
