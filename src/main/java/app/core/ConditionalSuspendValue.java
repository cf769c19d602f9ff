/*
 * A conditional insert operation for a kotlinx lock-free linked list that lets the pending node go
 * in only while the given condition source reports that it is satisfied.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.CondAddOp;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class ConditionalSuspendValue extends CondAddOp {
    public final LockFreeLinkedListNode parentContext;
    public final ConditionSource condition;

    public ConditionalSuspendValue(LockFreeLinkedListNode parentContext, ConditionSource condition) {
        super(parentContext);
        this.parentContext = parentContext;
        this.condition = condition;
    }

    @Override
    @Nullable
    public Object awaitValue(@NotNull LockFreeLinkedListNode node) {
        // Null lets the operation proceed; otherwise the condition-false sentinel is returned, and
        // it makes the insert fail.
        return condition.isSatisfied() ? null : SelectSentinels.getConditionFalse();
    }
}
