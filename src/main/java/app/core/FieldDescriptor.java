package app.core;

/**
 * Self-typed, so each implementation is compared only with descriptors of its own kind.
 */
public interface FieldDescriptor<T extends FieldDescriptor<T>> extends Comparable<T> {
    int getNumber();

    boolean isRepeated();

    boolean isPacked();

    LiteType getLiteType();

    JavaType getJavaType();

    MessageLiteBuilder internalMergeFrom(MessageLiteBuilder builder, ProtoMessage message);
}
