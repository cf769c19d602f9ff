/*
 * Protobuf-lite message holding an audio config, a video config, an enabled flag and a room id,
 * with field presence tracked in bitField0: 1 for audio, 2 for video, 4 for enabled and 8 for room
 * id. A single default instance is created and registered in the static block, and dynamicMethod
 * answers the protobuf runtime's requests for new instances, builders, message info, the default
 * instance and a lazily created parser.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class SessionSettings extends GeneratedMessageLite<SessionSettings, SessionSettingsBuilder> implements ConnectionSession {
    private int bitField0;
    private AudioConfig audioConfig;
    private ComparisonFilter videoConfig;
    private boolean enabled;
    private String roomId = "";
    private static final SessionSettings defaultInstance;
    private static volatile Parser<SessionSettings> parser;

    public static SessionSettings getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * Returns the same shared instance as getDefaultInstance.
     */
    public static SessionSettings getDefaultInstanceCopy() {
        return defaultInstance;
    }

    public static void setRoomIdStatic(SessionSettings instance, String roomId) {
        instance.setRoomId(roomId);
    }

    /**
     * value.getClass() throws NullPointerException on null before the presence bit is set, so a
     * null id leaves the message unchanged.
     */
    public final void setRoomId(String value) {
        value.getClass();
        this.bitField0 |= 8;
        this.roomId = value;
    }

    public final boolean hasAudioConfig() {
        return (bitField0 & 1) != 0;
    }

    /**
     * An unset config reads as that type's default instance rather than null.
     */
    public final AudioConfig getAudioConfig() {
        return this.audioConfig == null ? AudioConfig.getDefaultInstance() : this.audioConfig;
    }

    public final boolean hasVideoConfig() {
        return (bitField0 & 2) != 0;
    }

    public final ComparisonFilter getVideoConfig() {
        return this.videoConfig == null ? ComparisonFilter.getDefaultInstance() : this.videoConfig;
    }

    public final boolean hasEnabled() {
        return (bitField0 & 4) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean hasRoomId() {
        return (this.bitField0 & 8) != 0;
    }

    public final String getRoomId() {
        return this.roomId;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The request code is first mapped through MethodSwitchMap; any mapped value outside 1 to
        // 7 throws UnsupportedOperationException.
        switch (MethodSwitchMap.values[methodToInvoke - 1]) {
            case 1:
                return new SessionSettings();
            case 2:
                return new SessionSettingsBuilder(null);
            case 3:
                Object[] objects = {"", "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(defaultInstance, "", objects);
            case 4:
                return defaultInstance;
            case 5:
                // Double-checked locking on the volatile field means concurrent callers create and
                // share one parser.
                Parser<SessionSettings> parser = SessionSettings.parser;
                if (parser == null) {
                    synchronized (SessionSettings.class) {
                        parser = SessionSettings.parser;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
                            SessionSettings.parser = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();

        }
    }

    static {
        SessionSettings instance = new SessionSettings();
        defaultInstance = instance;
        GeneratedMessageLite.registerDefaultInstance(SessionSettings.class, instance);
    }
}
