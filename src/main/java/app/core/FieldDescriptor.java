/*
 * Describes a lite protobuf field: its number, repetition, packing, wire and Java types, and how a
 * message merges into a builder. Descriptors are comparable with each other.
 */
package app.core;

import com.google.protobuf.MessageLite.Builder;
import com.google.protobuf.MessageLite;
import com.google.protobuf.WireFormat.FieldType;
import com.google.protobuf.WireFormat.JavaType;

public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
    int getNumber();

    boolean isRepeated();

    boolean isPacked();

    FieldType getLiteType();

    JavaType getJavaType();

    Builder internalMergeFrom(Builder builder, MessageLite message);
}
