/*
 * Protobuf-lite builder for EventInfoMessage that starts from the message's default instance. The
 * BuilderParams constructor ignores its argument.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class DefaultInstanceBuilder extends Builder<EventInfoMessage, DefaultInstanceBuilder> implements ConnectionSession {
    public DefaultInstanceBuilder() {
        super(EventInfoMessage.getDefaultInstance());
    }

    public DefaultInstanceBuilder(BuilderParams builderParams) {
        this();
    }
}
