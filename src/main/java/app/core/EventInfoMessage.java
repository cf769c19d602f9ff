package app.core;

public final class EventInfoMessage extends LiteMessage<EventInfoMessage, DefaultInstanceBuilder> implements ConnectionSession {
    private int bitField;

    private String sessionId = "";
    private String deviceId = "";
    private static final EventInfoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<EventInfoMessage> PARSER;

    static {
        EventInfoMessage EventInfoMessage = new EventInfoMessage();
        DEFAULT_INSTANCE = EventInfoMessage;
        LiteMessage.registerDefaultInstance(EventInfoMessage.class, EventInfoMessage);
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        switch (BuilderParams.ORDINALS[i - 1]) {
            case 1: {
                return new EventInfoMessage();
            }
            case 2: {
                return new DefaultInstanceBuilder(null);
            }
            case 3: {
                Object[] objArr = {"", "", ""};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 4: {
                return DEFAULT_INSTANCE;
            }
            case 5: {
                MessageParser<EventInfoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EventInfoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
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
