/*
 * Holds a protobuf-lite message with a text string and a millisecond timestamp, each flagged in
 * bitField when set. The static setters forward to the instance setters. newBuilder makes an
 * OptionsBuilder from the registered default instance. dynamicMethod answers the runtime's
 * requests for new instances, builders, schema info and the shared, lazily built parser.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class TimedMessage extends GeneratedMessageLite<TimedMessage, OptionsBuilder> implements ConnectionSession {
    private static volatile Parser<TimedMessage> PARSER;
    private static final TimedMessage DEFAULT_INSTANCE = new TimedMessage();
    /**
     * Presence bits: 1 text, 2 timestamp.
     */
    private int bitField;
    private long timestampMillis;
    private String text = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(TimedMessage.class, DEFAULT_INSTANCE);
    }

    /**
     * Static forwarder to the instance setter below.
     */
    public static void setTimestampMillis(TimedMessage message, long timestampMillis) {
        message.setTimestampMillis(timestampMillis);
    }

    public static void setText(TimedMessage message, String text) {
        message.setText(text);
    }

    public static TimedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static OptionsBuilder newBuilder() {
        // The cast is needed because createBuilder is declared on the generic base type.
        return (OptionsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setTimestampMillis(long timestampMillis) {
        // The bit is set even for a value of 0, so a zero timestamp stays distinct from an unset
        // one.
        this.bitField |= 2;
        this.timestampMillis = timestampMillis;
    }

    public final void setText(String text) {
        // getClass() on a null text throws NullPointerException before any field changes, so a
        // null leaves the message untouched.
        text.getClass();
        this.bitField |= 1;
        this.text = text;
    }

    // Dispatches the generated message operations by their method index.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke is one-based, hence the minus one before the table lookup.
        switch (TimedMessageMethodMap.methodIndex[methodToInvoke - 1]) {
            case 1:
                return new TimedMessage();
            case 2:
                return new OptionsBuilder(null);
            case 3:
                Object[] objects = {"", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<TimedMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (TimedMessage.class) {
                        parser = PARSER;
                        // The second check inside the lock stops two threads from each building a
                        // parser.
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 6:
                // Returns 1 for every instance, so the runtime treats any instance as initialized.
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
