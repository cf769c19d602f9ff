package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.internal.LockFreeLinkedListKt;
import TelraLix.nv5;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class ScopedNode extends nv5 {
    public final JobSupport node;
    public final Object expected;
    @Override
    @Nullable
    public Object i(@NotNull LockFreeLinkedListNode op) {
        // This compares by reference. It returns null when node.g0() is the exact object stored as
        // expected, and lv5.a() otherwise.
        return this.node.g0() == expected ? null : LockFreeLinkedListKt.getCONDITION_FALSE();
    }
    public final LockFreeLinkedListNode source;

    public ScopedNode(
            LockFreeLinkedListNode queue,
            JobSupport node,
            Object expected
    ) {
        super(queue);
        this.source = queue;
        this.node = node;
        this.expected = expected;
    }
}
