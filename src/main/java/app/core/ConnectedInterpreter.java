/*
 * Immutable value holding two session ids and two OpenTok sessions, passed around as a
 * Notification2. Equality, hashing and the text form all use the same four fields, so two
 * instances built from equal ids and equal sessions compare equal and hash alike.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.opentok.android.Session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConnectedInterpreter extends Notification2 {
    @NotNull
    public final String incomingSessionId;
    @NotNull
    public final Session outgoingSession;
    @NotNull
    public final String outgoingSessionId;
    @NotNull
    public final Session sourceSession;

    public ConnectedInterpreter(@NotNull String incomingSessionId, @NotNull String outgoingSessionId, @NotNull Session sourceSession, @NotNull Session outgoingSession) {
        super(null);
        // Each check throws before any assignment when its argument is null, naming the parameter,
        // so the four fields are never null after construction.
        Intrinsics.checkNotNullParameter(incomingSessionId, "incomingSessionId");
        Intrinsics.checkNotNullParameter(outgoingSessionId, "outgoingSessionId");
        Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
        Intrinsics.checkNotNullParameter(outgoingSession, "outgoingSession");
        this.incomingSessionId = incomingSessionId;
        this.outgoingSessionId = outgoingSessionId;
        this.sourceSession = sourceSession;
        this.outgoingSession = outgoingSession;
    }

    @NotNull
    public final String getIncomingSessionId() {
        return this.incomingSessionId;
    }

    @NotNull
    public final Session getOutgoingSession() {
        return this.outgoingSession;
    }

    @NotNull
    public final String getOutgoingSessionId() {
        return this.outgoingSessionId;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Identity short-circuits the field comparisons.
        if (this == other) {
            return true;
        }
        // The class is final, so this rejects null and every other Notification2 subtype.
        if (!(other instanceof ConnectedInterpreter)) {
            return false;
        }
        ConnectedInterpreter connectedInterpreter = (ConnectedInterpreter) other;
        // Fields are compared in constructor order and the first difference returns false;
        // areEqual delegates to equals, so session equality is whatever Session.equals decides.
        if (!Intrinsics.areEqual(this.incomingSessionId, connectedInterpreter.incomingSessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outgoingSessionId, connectedInterpreter.outgoingSessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sourceSession, connectedInterpreter.sourceSession)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outgoingSession, connectedInterpreter.outgoingSession)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes with multiplier 31 as ((a*31+b)*31+c)*31+d, using the same
        // fields as equals; int overflow simply wraps.
        return (((((this.incomingSessionId.hashCode() * 31) + this.outgoingSessionId.hashCode()) * 31) + this.sourceSession.hashCode()) * 31) + this.outgoingSession.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        // Prints all four fields, with the sessions rendered by their own toString.
        return "ConnectedInterpreter(incomingSessionId=" + this.incomingSessionId + ", outgoingSessionId=" + this.outgoingSessionId + ", sourceSession=" + this.sourceSession + ", outgoingSession=" + this.outgoingSession + ')';
    }
}
