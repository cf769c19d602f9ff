/*
 * Protobuf lite message holding a number, two mq1 sub-messages and an enabled flag; each setter
 * records the field's presence in bitField0_. The static block creates and registers a single
 * default instance. newBuilder and the operation dispatcher p both work from that instance. p also
 * creates new instances and builders, and it builds one parser that is then shared. The static
 * apply methods let other code reach the instance setters.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;

public final class MediaSettings extends GeneratedMessageLite<MediaSettings, up1> implements ConnectionSession {
    private static final MediaSettings DEFAULT_INSTANCE;
    private static volatile Parser<MediaSettings> PARSER;
    /**
     * Presence bits are 1 for number, 2 for primary, 4 for secondary and 8 for enabled; each has
     * method reads its matching bit.
     */
    private int bitField0_;
    private boolean enabled_;
    private int number_;
    private mq1 primary_;
    private mq1 secondary_;

    static {
        MediaSettings mediaSettings = new MediaSettings();
        DEFAULT_INSTANCE = mediaSettings;
        GeneratedMessageLite.s(MediaSettings.class, mediaSettings);
    }

    public static void applyNumber(MediaSettings settings, int value) {
        settings.setNumber(value);
    }

    public static void applyPrimary(MediaSettings settings, mq1 value) {
        settings.setPrimary(value);
    }

    public static void applyEnabled(MediaSettings settings, boolean value) {
        settings.setEnabled(value);
    }

    public static void applySecondary(MediaSettings settings, mq1 value) {
        settings.setSecondary(value);
    }

    public static up1 newBuilder() {
        return (up1) DEFAULT_INSTANCE.u();
    }

    public final void setEnabled(boolean value) {
        this.bitField0_ |= 8;
        this.enabled_ = value;
    }

    public final void setNumber(int value) {
        this.bitField0_ |= 1;
        this.number_ = value;
    }

    public final void setPrimary(mq1 value) {
        // getClass() throws NullPointerException on null, so a null sub-message is rejected before
        // the field or its bit changes.
        value.getClass();
        this.primary_ = value;
        this.bitField0_ |= 2;
    }

    public final void setSecondary(mq1 value) {
        value.getClass();
        this.secondary_ = value;
        this.bitField0_ |= 4;
    }

    public final boolean hasEnabled() {
        return (this.bitField0_ & 8) != 0;
    }

    public final boolean hasNumber() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasSecondary() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final int getNumber() {
        return this.number_;
    }

    public final mq1 getPrimary() {
        mq1 primary = this.primary_;
        // An unset sub-message reads as the mq1 default instance rather than null, so callers need
        // no null check.
        return primary == null ? mq1.b0() : primary;
    }

    public final mq1 getSecondary() {
        mq1 secondary = this.secondary_;
        return secondary == null ? mq1.b0() : secondary;
    }

    public static MediaSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final Object p(int i, Object obj, Object obj2) {
        // The operation code is i shifted down by one and looked up in rq1.a; the value found
        // picks which of the seven branches runs.
        int operation = rq1.a[i - 1];
        String str = "";
        if (operation == 1) {
            return new MediaSettings();
        }
        if (operation == 2) {
            return new up1(null);
        }
        if (operation == 3) {
            return GeneratedMessageLite.q(DEFAULT_INSTANCE, str, new Object[]{str, str, str, str, str});
        }
        if (operation == 4) {
            return DEFAULT_INSTANCE;
        }
        if (operation == 5) {
            // Double-checked creation: the volatile field is re-read inside the lock, so
            // concurrent callers end up sharing one parser.
            Parser<MediaSettings> parser = PARSER;
            if (parser == null) {
                synchronized (MediaSettings.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        } else if (operation == 6) {
            return Byte.valueOf((byte) 1);
        } else {
            if (operation == 7) {
                return null;
            }
            // Any other operation code is rejected.
            throw new UnsupportedOperationException();
        }
    }
}
