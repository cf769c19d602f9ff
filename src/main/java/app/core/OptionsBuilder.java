/*
 * Protobuf lite builder for bq1 with two chained setters, one for a long timestamp and one for a
 * stream name, each running the same guard on h before calling a static bq1 method on g.
 */
package app.core;

import org.jetbrains.annotations.NotNull;

import TelraLix.bq1;
import com.google.protobuf.MessageLiteOrBuilder;
import TelraLix.rq1;
import com.google.protobuf.GeneratedMessageLite.Builder;

public final class OptionsBuilder extends
        Builder<bq1, OptionsBuilder> implements
        MessageLiteOrBuilder {
    public OptionsBuilder() {
        super(bq1.H());
    }

    /**
     * The marker argument is unused; it only forwards to the no-argument constructor.
     */
    public OptionsBuilder(rq1 marker) {
        this();
    }

    public final OptionsBuilder setTimestamp(long value) {
        // Copy the built message before changing it.
        if (h) {
            s();
            h = false;
        }
        bq1.C((bq1) g, value);
        return this;
    }

    public final OptionsBuilder setStreamName(@NotNull String value) {
        if (h) {
            s();
            h = false;
        }
        bq1.D((bq1) g, value);
        return this;
    }
}
