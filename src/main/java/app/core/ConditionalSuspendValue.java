package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConditionalSuspendValue extends SuspendValueBase {
    public final LinkedNode parentContext;
    public final ConditionSource condition;

    public ConditionalSuspendValue(LinkedNode parentContext, ConditionSource condition) {
        super(parentContext);
        this.parentContext = parentContext;
        this.condition = condition;
    }

    @Override
    @Nullable
    public Object awaitValue(@NotNull LinkedNode node) {
        return condition.isSatisfied() ? null : SelectSentinels.getConditionFalse();
    }
}
