/*
 * Protobuf-lite message holding an optional int value and a repeated list of longs. Presence of
 * value is tracked in bit 0 of bitField0, which setValue sets and hasValue reads. The list starts
 * as the shared empty LongList and is replaced by a mutable copy before the first append.
 * dynamicMethod answers the runtime's requests for a new instance, a builder, message info, the
 * default instance and a lazily created parser.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.LongList;
import com.google.protobuf.Parser;
import java.util.List;

public final class ValueListMessage extends GeneratedMessageLite<ValueListMessage, ValueListBuilder> implements ConnectionSession {
    /**
     * Created on first request in dynamicMethod; volatile, so the double-checked locking there
     * publishes a fully built parser.
     */
    private static volatile Parser<ValueListMessage> PARSER;
    private static final ValueListMessage DEFAULT_INSTANCE = new ValueListMessage();
    private int bitField0;
    private int value;
    /**
     * Starts as the shared immutable empty list, which addAllValues copies before writing.
     */
    private LongList values = GeneratedMessageLite.emptyLongList();

    static {
        GeneratedMessageLite.registerDefaultInstance(ValueListMessage.class, DEFAULT_INSTANCE);
    }

    public static void applyValue(ValueListMessage message, int i) {
        message.setValue(i);
    }

    public static void applyAllValues(ValueListMessage message, Iterable iterable) {
        message.addAllValues(iterable);
    }

    public final void addAllValues(Iterable<? extends Long> iterable) {
        LongList list = this.values;
        // An unmodifiable list, such as the shared empty one, is replaced with a mutable copy of
        // the same elements before anything is appended.
        if (!list.isModifiable()) {
            this.values = GeneratedMessageLite.mutableCopy(list);
        }
        ListAppender.addAll(iterable, this.values);
    }

    public final void setValue(int i) {
        // The presence bit is set even for 0, so after setValue(0) getValue returns 0 and hasValue
        // returns true.
        this.bitField0 |= 1;
        this.value = i;
    }

    public static ValueListBuilder newBuilder() {
        return (ValueListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final boolean hasValue() {
        // Tests only bit 0; for example, bitField0 = 1 gives true and bitField0 = 0 gives false.
        return (this.bitField0 & 1) != 0;
    }

    public final int getValue() {
        return this.value;
    }

    public final List<Long> getValuesList() {
        return this.values;
    }

    public final int getValuesCount() {
        return this.values.size();
    }

    public final long getValues(int i) {
        return this.values.getLong(i);
    }

    public static ValueListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // i is looked up as METHOD_CASES[i - 1], so i must be at least 1. An index outside the
        // table throws ArrayIndexOutOfBoundsException, and an entry outside 1 to 7 throws
        // UnsupportedOperationException.
        switch (ValueListSwitchMap.METHOD_CASES[i - 1]) {
            case 1:
                return new ValueListMessage();
            case 2:
                return new ValueListBuilder(null);
            case 3: {
                Object[] objArr = {"", "", ""};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking: the field is read once without the lock and again inside
                // it, so only one parser is created even when threads race.
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ValueListMessage.class) {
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
            default:
                throw new UnsupportedOperationException();
        }
    }
}
