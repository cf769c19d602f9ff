package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.CondAddOp;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.JobSupport;

/**
 * Conditional add for a lock-free linked list: the node is linked only if the owning job passes
 * the check in prepare.
 */
public final class DirectCancelHandler extends CondAddOp {

    public DirectCancelHandler(@NotNull LockFreeLinkedListNode context, @NotNull JobSupport job) {
        super(context);
        this.context = context;
        this.owner = job;
    }

    @Override
    @Nullable
    public Object prepare(@NotNull final LockFreeLinkedListNode result) {
        // Null lets the add proceed. The condition-false sentinel aborts it, so nothing is linked
        // while the job is not ready.
        return owner.isReady() ? null : SelectSentinels.getConditionFalse();
    }


    public final LockFreeLinkedListNode context;
    public final JobSupport owner;
}
