// Stand-in for the video SDK (com.opentok.android): a publisher's stream as the other connections of its room see it.
package com.opentok.android;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Made when a publisher is published into a session; its audio and video state is read live from
 * that publisher.
 */
public class Stream {

    @NotNull
    private final String streamId;
    @NotNull
    private final String name;
    @NotNull
    final PublisherKit publisher;
    /** Subscribers attached to this stream; touched on the main thread only. */
    final List<SubscriberKit> subscribers = new ArrayList<>();

    Stream(@NotNull String streamId, @NotNull String name, @NotNull PublisherKit publisher) {
        this.streamId = streamId;
        this.name = name;
        this.publisher = publisher;
    }

    @NotNull
    public String getStreamId() {
        return streamId;
    }

    @NotNull
    public String getName() {
        return name;
    }

    public boolean hasAudio() {
        return publisher.audioTrack && publisher.getPublishAudio();
    }

    public boolean hasVideo() {
        return publisher.videoTrack && publisher.getPublishVideo();
    }

    @Override
    public String toString() {
        return "Stream(" + streamId + ", " + name + ")";
    }
}
