/*
 * Merges protobuf repeated fields by reading and writing list references directly at a field
 * offset through UnsafeAccess.
 */
package app.core;

import com.google.protobuf.Internal.ProtobufList;

public final class ListFieldMerger extends ListFieldSchema {

    public ListFieldMerger() {
        super(null);
    }

    @Override
    public final <L> void mergeList(Object target, Object source, long fieldOffset) {
        ProtobufList<L> targetList = getListField(target, fieldOffset);
        ProtobufList<L> sourceList = getListField(source, fieldOffset);
        int targetSize = targetList.size();
        int sourceSize = sourceList.size();
        ProtobufList<L> result = targetList;
        // The lists are combined only when both have elements. If targetList.a() is false,
        // targetList.c is called with room for both sizes. For example, 2 target and 3 source
        // elements yield 5.
        if (targetSize > 0 && sourceSize > 0) {
            if (!targetList.a()) {
                result = targetList.c(sourceSize + targetSize);
            }
            result.addAll(sourceList);
        }
        // An empty target receives the source list object itself. A non-empty target keeps its own
        // list, which is unchanged when the source is empty.
        if (targetSize > 0) {
            sourceList = result;
        }
        UnsafeAccess.putObject(target, fieldOffset, sourceList);
    }

    @Override
    public final void makeImmutableList(Object message, long field) {
        getListField(message, field).o();
    }

    public static <E> ProtobufList<E> getListField(Object message, long offset) {
        return (ProtobufList<E>) UnsafeAccess.getObject(message, offset);
    }
}
