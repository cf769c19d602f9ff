/*
 * Immutable notification pairing an incoming session id with the OpenTok Session it came from.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.opentok.android.Session;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionReconnected extends Notification2 {

  @NotNull
  public final String incomingSessionId;
  @NotNull
  public final Session sourceSession;

  public SessionReconnected(@NotNull String incomingSessionId, @NotNull Session sourceSession) {
    // Passes null to the base constructor before the non-null checks on the arguments run.
    super(null);
    Intrinsics.checkNotNullParameter(incomingSessionId, "incomingSessionId");
    Intrinsics.checkNotNullParameter(sourceSession, "sourceSession");
    this.incomingSessionId = incomingSessionId;
    this.sourceSession = sourceSession;
  }

  @NotNull
  public final String getIncomingSessionId() {
    return this.incomingSessionId;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof SessionReconnected)) {
      return false;
    } else {
      SessionReconnected that = (SessionReconnected) other;
      // Both fields take part, so the same id with a different Session compares unequal; Session's
      // own equals decides the second field.
      if (!Intrinsics.areEqual(this.incomingSessionId, that.incomingSessionId)) {
        return false;
      } else {
        return Intrinsics.areEqual(this.sourceSession, that.sourceSession);
      }
    }
  }

  @Override
  public int hashCode() {
    // Id hash times 31 plus session hash, wrapping on int overflow; it agrees with equals because
    // it uses the same two fields.
    return this.incomingSessionId.hashCode() * 31 + this.sourceSession.hashCode();
  }

  @Override
  @NotNull
  public String toString() {
    // The printed label is ReconnectedInterpreterNoOut rather than the class name, so logs show
    // that label.
    return "ReconnectedInterpreterNoOut(incomingSessionId=" + this.incomingSessionId
        + ", sourceSession=" + this.sourceSession + ')';
  }
}
