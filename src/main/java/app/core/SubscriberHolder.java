/*
 * Pairs a session id with an OpenTok Subscriber as a value object. equals, hashCode and toString
 * all use both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import com.opentok.android.Subscriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscriberHolder {
    @NotNull
    public final String sessionId;
    @NotNull
    public final Subscriber subscriber;

    public SubscriberHolder(@NotNull String sessionId, @NotNull Subscriber subscriber) {
        // Passing null for either argument throws before any field is set.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        this.sessionId = sessionId;
        this.subscriber = subscriber;
    }

    @NotNull
    public final String getSessionId() {
        return this.sessionId;
    }

    @NotNull
    public final Subscriber getSubscriber() {
        return this.subscriber;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscriberHolder)) {
            return false;
        }
        SubscriberHolder that = (SubscriberHolder) other;
        // Session ids compare by content, and subscribers compare through their own equals.
        if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subscriber, that.subscriber)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as id hash times 31 plus subscriber hash, with overflow wrapping
        // silently. Because equals also checks both fields, equal holders always hash alike.
        return (this.sessionId.hashCode() * 31) + this.subscriber.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "SubscriberHolder(sessionId=" + this.sessionId + ", subscriber=" + this.subscriber + ")";
    }
}
