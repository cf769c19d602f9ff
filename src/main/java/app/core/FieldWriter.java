/*
 * Contract for writing protobuf fields, with each call tagged by a field number. The scalar
 * methods follow protobuf's wire types. Int32, Int64, UInt32, UInt64 and Enum use varints; SInt32
 * and SInt64 use ZigZag varints, which keep small negative numbers short. Fixed32 and SFixed32
 * always take 4 bytes, and Fixed64 and SFixed64 always take 8. Each list method has a packed flag,
 * and messages, groups and maps are written with a schema or entry metadata.
 */
package app.core;

import com.google.protobuf.ByteString;
import java.util.List;
import java.util.Map;

public interface FieldWriter {
    /**
     * Groups are a deprecated protobuf encoding; each writeStartGroup must be closed by a
     * writeEndGroup with the same field number.
     */
    @Deprecated
    void writeEndGroup(int fieldNumber);

    int getFieldNumber();

    void writeBool(int fieldNumber, boolean value);

    /**
     * When packed is true, protobuf puts all elements in one length-delimited record; when false,
     * each element gets its own tag.
     */
    void writeBoolList(int fieldNumber, List<Boolean> value, boolean packed);

    void writeBytes(int fieldNumber, ByteString value);

    void writeBytesList(int fieldNumber, List<ByteString> value);

    void writeDouble(int fieldNumber, double value);

    void writeDoubleList(int fieldNumber, List<Double> value, boolean packed);

    void writeEnum(int fieldNumber, int value);

    void writeEnumList(int fieldNumber, List<Integer> value, boolean packed);

    void writeFixed32(int fieldNumber, int value);

    void writeFixed32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeFixed64(int fieldNumber, long value);

    void writeFixed64List(int fieldNumber, List<Long> value, boolean packed);

    void writeFloat(int fieldNumber, float value);

    void writeFloatList(int fieldNumber, List<Float> value, boolean packed);

    void writeGroup(int fieldNumber, Object value, MessageSchema schema);

    @Deprecated
    void writeGroupList(int fieldNumber, List<?> value, MessageSchema schema);

    @Deprecated
    void writeGroupLegacy(int fieldNumber, Object value, MessageSchema schema);

    void writeInt32(int fieldNumber, int value);

    void writeInt32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeInt64(int fieldNumber, long value);

    void writeInt64List(int fieldNumber, List<Long> value, boolean packed);

    <K, V> void writeMap(int fieldNumber, MapEntryMetadata<K, V> metadata, Map<K, V> value);

    void writeMessage(int fieldNumber, Object value);

    void writeMessageList(int fieldNumber, List<?> value, MessageSchema schema);

    void writeSFixed32(int fieldNumber, int value);

    void writeSFixed32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeSFixed64(int fieldNumber, long value);

    void writeSFixed64List(int fieldNumber, List<Long> value, boolean packed);

    void writeSInt32(int fieldNumber, int value);

    void writeSInt32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeSInt64(int fieldNumber, long value);

    void writeSInt64List(int fieldNumber, List<Long> value, boolean packed);

    @Deprecated
    void writeStartGroup(int fieldNumber);

    void writeString(int fieldNumber, String value);

    void writeStringList(int fieldNumber, List<String> value);

    /**
     * Java has no unsigned types, so the unsigned variants carry their values in int and long.
     */
    void writeUInt32(int fieldNumber, int value);

    void writeUInt32List(int fieldNumber, List<Integer> value, boolean packed);

    void writeUInt64(int fieldNumber, long value);

    void writeUInt64List(int fieldNumber, List<Long> value, boolean packed);
}
