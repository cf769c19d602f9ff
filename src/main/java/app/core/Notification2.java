package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A connection result of the video SDK: sessions connected, a stream came or went, a subscription.
 */
public abstract class Notification2 extends PublisherCommand {
    public Notification2(DefaultConstructorMarker marker) {
        super(null);
    }
}
