/*
 * Protocol-buffer lite message holding a repeated list of TimedMessage entries. The library drives
 * it through dynamicMethod, which maps a method code to creating instances or builders, building
 * message info, returning the shared default instance or a lazily built parser. Items are appended
 * through the static addItem helper, which copies the list on its first write.
 */
package app.core;

import com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.Parser;

public final class BatchedItemList extends GeneratedMessageLite<BatchedItemList, BatchedItemListBuilder> implements ConnectionSession {
    /**
     * Created once in the static block and registered by class, so the library can look it up; it
     * is also the template for builders and the parser.
     */
    private static final BatchedItemList DEFAULT_INSTANCE;
    /**
     * volatile, so the double-checked locking in dynamicMethod hands other threads a fully built
     * parser.
     */
    private static volatile Parser<BatchedItemList> PARSER;
    // Field names are resolved reflectively from the message info.
    private int zzc;
    private int zzd = 1;
    /**
     * Starts as the shared immutable empty list; addItemInternal swaps in a mutable copy before
     * the first add.
     */
    private ProtobufList<TimedMessage> zze = GeneratedMessageLite.emptyList();

    static {
        BatchedItemList defaultInstance = new BatchedItemList();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefault(BatchedItemList.class, defaultInstance);
    }

    public static BatchedItemList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static BatchedItemListBuilder newBuilder() {
        return (BatchedItemListBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addItemInternal(TimedMessage value) {
        // A null item throws NullPointerException here, before the list is touched.
        value.getClass();
        ProtobufList<TimedMessage> list = this.zze;
        if (!list.isModifiable()) {
            this.zze = GeneratedMessageLite.mutableCopy(list);
        }
        zze.add(value);
    }

    public static void addItem(BatchedItemList batchedItemList, TimedMessage timedMessage) {
        batchedItemList.addItemInternal(timedMessage);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The code is shifted by one because INDEX is zero-based; a code of 5, for example, reads
        // INDEX[4].
        int index = MessageMethodMap.INDEX[method - 1];
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index != 6) {
                                if (index == 7) {
                                    return null;
                                }
                                // Any index outside 1 to 7 is rejected here.
                                throw new UnsupportedOperationException();
                            }
                            return (byte) 1;
                        }
                        Parser<BatchedItemList> parser = PARSER;
                        if (parser == null) {
                            synchronized (BatchedItemList.class) {
                                // The second read inside the lock keeps two threads from each
                                // building their own parser.
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    return DEFAULT_INSTANCE;
                }
                Object[] objArr = {"", "", BatchedItemListInfo.getInfo(), "", TimedMessage.class};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            return new BatchedItemListBuilder(null);
        }
        return new BatchedItemList();
    }
}
