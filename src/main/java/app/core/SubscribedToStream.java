/*
 * Value pairing an OpenTok Subscriber with the StreamDescription it belongs to, delivered as a
 * Notification2. equals, hashCode and toString are built from both fields, so two instances are
 * interchangeable when both parts are equal.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.opentok.android.Subscriber;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscribedToStream extends Notification2 {
    @NotNull
    public final StreamDescription streamDescription;
    @NotNull
    public final Subscriber subscriber;

    public SubscribedToStream(@NotNull Subscriber subscriber, @NotNull StreamDescription streamDescription) {
        super(null);
        // Null arguments fail here before assignment, so both fields are always non-null and
        // hashCode can call them without checks.
        Intrinsics.checkNotNullParameter(subscriber, "subscriber");
        Intrinsics.checkNotNullParameter(streamDescription, "streamDescription");
        this.subscriber = subscriber;
        this.streamDescription = streamDescription;
    }

    @NotNull
    public final Subscriber getSubscriber() {
        return this.subscriber;
    }

    @NotNull
    public final StreamDescription getStreamDescription() {
        return this.streamDescription;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubscribedToStream)) {
            return false;
        }
        SubscribedToStream subscribedToStream = (SubscribedToStream) other;
        // The subscriber is compared first, then the description; either mismatch returns false.
        if (!Intrinsics.areEqual(this.subscriber, subscribedToStream.subscriber)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.streamDescription, subscribedToStream.streamDescription)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as subscriber*31 + description, using the same fields as equals.
        return (this.subscriber.hashCode() * 31) + this.streamDescription.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "SubscribedToStream(subscriber=" + this.subscriber + ", streamDescription=" + this.streamDescription + ')';
    }
}
