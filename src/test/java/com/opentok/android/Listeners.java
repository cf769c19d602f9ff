package com.opentok.android;

/** What the test rooms' publishers can't tell: whether anyone listens to their stream. */
public final class Listeners {

    private Listeners() {
    }

    /** Someone subscribes to the publisher's stream with its audio on. */
    public static boolean hear(PublisherKit publisher) {
        for (SubscriberKit subscriber : publisher.getStream().subscribers) {
            if (subscriber.getSubscribeToAudio()) {
                return true;
            }
        }
        return false;
    }

    /** Someone subscribes to the publisher's stream with its video on. */
    public static boolean watch(PublisherKit publisher) {
        for (SubscriberKit subscriber : publisher.getStream().subscribers) {
            if (subscriber.getSubscribeToVideo()) {
                return true;
            }
        }
        return false;
    }

    public static int subscribersOf(PublisherKit publisher) {
        return publisher.getStream().subscribers.size();
    }
}
