/*
 * Protobuf-lite message carrying a name string, two flags and an integer mode, with a bit mask in
 * zzc recording field presence. The runtime drives it through dynamicMethod, which hands out new
 * instances, builders, the shared default instance and a lazily built parser. The static block
 * registers the default instance so the runtime can find it by class.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class ConfigMessage extends GeneratedMessageLite<ConfigMessage, ConfigMessageBuilder>
        implements ConnectionSession {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private static volatile Parser<ConfigMessage> PARSER;
    /**
     * Presence bits: 0x1 is set by setName and 0x8 is tested by hasMode.
     */
    private int zzc;
    private boolean zze;
    private String zzd = "";
    private int zzg;
    private boolean zzf;

    public static void setNameOn(ConfigMessage message, String name) {
        message.setName(name);
    }

    public final void setName(final String value) {
        // Calling getClass on value throws NullPointerException for a null name before any field
        // changes.
        value.getClass();
        this.zzc |= 0x1;
        this.zzd = value;
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean isEnabled() {
        return zze;
    }

    public final boolean isVisible() {
        return zzf;
    }

    public final boolean hasMode() {
        return (zzc & 0x8) != 0;
    }

    public final int getMode() {
        return this.zzg;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg, Object arg2) {
        // The case number is read from BuilderParams.METHOD_MAP at index method minus one, so
        // method 1 selects entry 0; an index outside the table throws
        // ArrayIndexOutOfBoundsException.
        switch (BuilderParams.METHOD_MAP[method - 1]) {
            case 1:
                return new ConfigMessage();
            case 2:
                return new ConfigMessageBuilder(null);
            case 3: {
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                return newMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                Parser<ConfigMessage> parser = PARSER;
                // Double-checked locking: the volatile field is read again under the class lock so
                // two threads cannot each publish a different parser.
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            // Any mapped value other than 1 to 7 is rejected.
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getName() {
        return this.zzd;
    }

    static {
        DEFAULT_INSTANCE = new ConfigMessage();
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }
}
