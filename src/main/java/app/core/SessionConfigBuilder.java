/*
 * AutoValue builder declaration: AutoValue generates the implementation, each setter returns the
 * builder for chaining, and build() produces a SessionConfig from the incoming and outgoing ids
 * and tokens.
 */
package app.core;

import com.google.auto.value.AutoValue;

@AutoValue.Builder
public abstract class SessionConfigBuilder {

    public abstract SessionConfigBuilder setIncomingSessionId(String incomingId);

    public abstract SessionConfigBuilder setIncomingSessionToken(String token);

    public abstract SessionConfigBuilder setOutgoingSessionId(String outgoingId);

    public abstract SessionConfigBuilder setOutgoingSessionToken(String token);

    public abstract SessionConfig build();
}
