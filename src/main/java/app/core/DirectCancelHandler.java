package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DirectCancelHandler extends ConditionalAddOp {

    public DirectCancelHandler(@NotNull Descriptor context, @NotNull ConditionOwner job) {
        super(context);
        this.context = context;
        this.owner = job;
    }

    @Override
    @Nullable
    public Object prepare(@NotNull final Descriptor result) {
        // Null lets the operation proceed while the owner is ready; otherwise it returns the
        // condition-false sentinel.
        return owner.isReady() ? null : SelectSentinels.getConditionFalse();
    }


    public final Descriptor context;
    public final ConditionOwner owner;
}
