// Stand-in for the video SDK (com.opentok.android): the subscriber with its builder.
package com.opentok.android;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public class Subscriber extends SubscriberKit {

    public static class Builder {
        @NotNull
        private final Context context;
        @NotNull
        private final Stream stream;

        public Builder(@NotNull Context context, @NotNull Stream stream) {
            this.context = context;
            this.stream = stream;
        }

        @NotNull
        public Subscriber build() {
            return new Subscriber(context, stream);
        }
    }

    Subscriber(@NotNull Context context, @NotNull Stream stream) {
        super(context, stream);
    }
}
