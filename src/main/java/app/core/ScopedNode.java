/*
 * Condition for a lock-free list add in kotlinx coroutines: the add goes ahead only while the job
 * still holds an expected value.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.JobSupport;
import kotlinx.coroutines.internal.LockFreeLinkedListKt;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.CondAddOp;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class ScopedNode extends CondAddOp {
    public final JobSupport node;
    public final Object expected;
    @Override
    @Nullable
    public Object prepare(@NotNull LockFreeLinkedListNode op) {
        // Returning null lets the add commit; returning CONDITION_FALSE makes it fail, which
        // happens whenever node.g0() is no longer the same reference as expected.
        return this.node.g0() == expected ? null : LockFreeLinkedListKt.getCONDITION_FALSE();
    }
    public final LockFreeLinkedListNode source;

    public ScopedNode(
            LockFreeLinkedListNode queue,
            JobSupport node,
            Object expected
    ) {
        super(queue);
        // Keeps the queue that was also passed to the superclass.
        this.source = queue;
        this.node = node;
        this.expected = expected;
    }
}
