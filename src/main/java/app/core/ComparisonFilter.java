/*
 * Holds a protobuf-lite message with a comparison type kept as its raw enum number, an enabled
 * flag and three strings (label, description, tag), all exposed read-only. Each field's presence
 * is tracked by one bit in bitField, which the has-methods test; the getters return the stored
 * value whatever that bit says. The protobuf runtime builds instances and builders, reads schema
 * info and gets the parser through dynamicMethod. The static block registers the shared default
 * instance so the runtime can find it by class.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

public final class ComparisonFilter extends GeneratedMessageLite<ComparisonFilter, MessageBuilder> implements ConnectionSession {
    /**
     * Built lazily on the first parser request and then shared by all callers; volatile so the
     * double-checked lock in dynamicMethod publishes a fully built parser.
     */
    private static volatile Parser<ComparisonFilter> PARSER;
    private static final ComparisonFilter DEFAULT_INSTANCE = new ComparisonFilter();
    /**
     * Presence bits: 1 label, 2 comparison type, 4 enabled, 8 description, 16 tag.
     */
    private int bitField;
    /**
     * Kept as the raw wire number, so a number with no matching constant is still stored as read.
     */
    private int comparisonTypeValue;
    private boolean enabled;
    private String label = "";
    private String description = "";
    private String tag = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ComparisonFilter.class, DEFAULT_INSTANCE);
    }

    public static ComparisonFilter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ComparisonFilter getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final ComparisonType getComparisonType() {
        // forNumber gives null for a number with no constant, and that case maps to
        // UNKNOWN_COMPARISON_TYPE below, so callers never receive null.
        ComparisonType comparisonType = ComparisonType.forNumber(this.comparisonTypeValue);
        if (comparisonType == null) {
            return ComparisonType.UNKNOWN_COMPARISON_TYPE;
        }
        return comparisonType;
    }

    public final boolean hasComparisonType() {
        return (this.bitField & 2) != 0;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean hasEnabled() {
        return (this.bitField & 4) != 0;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasDescription() {
        return (this.bitField & 8) != 0;
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean hasTag() {
        return (this.bitField & 16) != 0;
    }

    public final String getTag() {
        return this.tag;
    }

    // Dispatches the generated message operations by their method index.
    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke is one-based, hence the minus one before the table lookup that gives the
        // case number; an index outside the table throws ArrayIndexOutOfBoundsException.
        switch (FilterMethodMap.methodIndex[methodToInvoke - 1]) {
            case 1:
                return new ComparisonFilter();
            case 2:
                return new MessageBuilder(null);
            case 3:
                // ComparisonType.verifier() is handed to the runtime so it can check enum numbers
                // for the comparison type field.
                Object[] objects = {"", "", ComparisonType.verifier(), "", "", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                Parser<ComparisonFilter> parser = PARSER;
                if (parser == null) {
                    synchronized (ComparisonFilter.class) {
                        parser = PARSER;
                        // The second check inside the lock stops two threads that both saw null
                        // from each building a parser.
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

    public final boolean hasLabel() {
        return (this.bitField & 1) != 0;
    }
}
