/*
 * Protobuf lite builder for wq1, seeded from wq1.z(); the uq1 constructor ignores its argument.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.Builder;

public final class MessageBuilder6 extends Builder<wq1, MessageBuilder6> implements ConnectionSession {
    public MessageBuilder6() {
        super(wq1.z());
    }

    public MessageBuilder6(uq1 marker) {
        this();
    }
}
