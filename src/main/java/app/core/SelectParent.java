/*
 * Base for work done against a kotlinx AtomicOp. Subclasses supply prepareOp and applyOp, and the
 * op is held in a field that is set later.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.AtomicOp;

public abstract class SelectParent {
    public final void setAtomicOp(@NotNull AtomicOp<?> op) {
        this.atomicOp = op;
    }

    @NotNull
    public final AtomicOp<?> getAtomicOp() {
        AtomicOp<?> selectBase = atomicOp;
        if (selectBase != null) {
            return selectBase;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("atomicOp");
            throw null;
        }
    }

    public AtomicOp<?> atomicOp;
    @Nullable
    public abstract Object prepareOp(@NotNull AtomicOp<?> op);

    public abstract void applyOp(@NotNull AtomicOp<?> op, @Nullable Object affected);
}
