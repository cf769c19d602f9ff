package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SelectParent {
    public final void setAtomicOp(@NotNull SelectBase<?> op) {
        this.atomicOp = op;
    }

    /**
     * Fails rather than returning null when setAtomicOp has not been called.
     */
    @NotNull
    public final SelectBase<?> getAtomicOp() {
        SelectBase<?> selectBase = atomicOp;
        if (selectBase != null) {
            return selectBase;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("atomicOp");
            throw null;
        }
    }

    public SelectBase<?> atomicOp;
    /**
     * The value returned here is what applyOp receives as affected.
     */
    @Nullable
    public abstract Object prepareOp(@NotNull SelectBase<?> op);

    public abstract void applyOp(@NotNull SelectBase<?> op, @Nullable Object affected);
}
