/*
 * Protobuf-lite message that carries a session id and a device id, both empty strings by default
 * and readable only through getters here. The static block builds a single default instance and
 * registers it with GeneratedMessageLite. dynamicMethod answers the runtime's requests for a new
 * instance, a builder, schema info, the default instance and the parser.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class EventInfoMessage extends GeneratedMessageLite<EventInfoMessage, DefaultInstanceBuilder> implements ConnectionSession {
    private int bitField;

    private String sessionId = "";
    private String deviceId = "";
    private static final EventInfoMessage DEFAULT_INSTANCE;
    /**
     * Created lazily with double-checked locking; volatile makes a published parser visible to
     * other threads.
     */
    private static volatile Parser<EventInfoMessage> PARSER;

    static {
        EventInfoMessage EventInfoMessage = new EventInfoMessage();
        DEFAULT_INSTANCE = EventInfoMessage;
        GeneratedMessageLite.registerDefaultInstance(EventInfoMessage.class, EventInfoMessage);
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The runtime's method code is mapped through BuilderParams.ORDINALS, indexed from 1, to a
        // case number; any unmapped case throws UnsupportedOperationException.
        switch (BuilderParams.ORDINALS[i - 1]) {
            case 1: {
                return new EventInfoMessage();
            }
            case 2: {
                return new DefaultInstanceBuilder(null);
            }
            case 3: {
                Object[] objArr = {"", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                Parser<EventInfoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EventInfoMessage.class) {
                        // The second read inside the lock stops two racing threads from each
                        // creating a parser.
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                // Case 6 returns the byte 1, and case 7 does nothing and returns null.
                return (byte) 1;
            }
            case 7: {
                return null;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static EventInfoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
