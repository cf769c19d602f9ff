/*
 * Coordinates one atomic step of a select clause. The constructor draws a sequence number from a
 * shared counter and registers the op with its descriptor. perform claims the select's state by
 * swapping the undecided marker for this op, then asks the descriptor to prepare. onComplete
 * writes the outcome back into the select state and lets the descriptor apply it. A null argument
 * to perform marks the first attempt, which is the only case that claims the state and, on
 * failure, releases it.
 */
package app.core;

import kotlinx.coroutines.selects.SelectBuilderImpl;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.AtomicDesc;
import kotlinx.coroutines.internal.AtomicOp;
import kotlinx.coroutines.internal.OpDescriptor;

public final class AtomicSelectOp extends AtomicOp<Object> {
    public final long sequence;

    @NotNull
    public final AtomicDesc parent;

    @NotNull
    public final SelectBuilderImpl<?> select;

    public AtomicSelectOp(@NotNull SelectBuilderImpl<?> selectInstance, @NotNull AtomicDesc atomicOpDescriptor) {
        this.select = selectInstance;
        this.parent = atomicOpDescriptor;
        this.sequence = SelectSymbols.getSequenceCounter().next();
        // Registers the op on the descriptor last, so every field is already set when the
        // descriptor holds the reference.
        atomicOpDescriptor.setAtomicOp(this);
    }

    @Override
    public long getSequence() {
        return this.sequence;
    }

    @Override
    @Nullable
    public Object perform(@Nullable Object obj) {
        // The select state is claimed only when obj is null. A non-null result from prepare, the
        // taken marker, is returned at once and the descriptor is never consulted.
        if (obj == null) {
            Object prepare = prepare();
            if (prepare != null) {
                return prepare;
            }
        }

        try {
            return this.parent.prepareOp(this);
        } catch (Throwable th) {
            // The claim is undone only if this call made it, so the select goes back to undecided
            // before the exception is rethrown.
            if (obj == null) {
                rollback();
            }

            throw th;
        }
    }

    @Override
    public void onComplete(@Nullable Object obj, @Nullable Object obj2) {
        setResult(obj2);
        this.parent.applyOp(this, obj2);
    }

    public final void setResult(Object result) {
        // A null result means success: the state is cleared to null and completion is handled. Any
        // other result puts the select back to undecided. Either way, the compare-and-set acts
        // only while the state still holds this op.
        boolean success = result == null;
        Object newState = success ? null : SelectSymbols.getUndecided();
        if (SelectBuilderImpl.stateUpdater.compareAndSet(this.select, this, newState) && success) {
            SelectBuilderImpl.handleCompletion(this.select);
        }
    }

    public final Object prepare() {
        while (true) {
            Object state = this.select._state;
            // A state already held by this op counts as claimed, so a repeated call succeeds.
            if (state == this) {
                return null;
            }
            // Another op is in progress, so help it finish, then loop to re-read the state.
            if (state instanceof OpDescriptor) {
                ((OpDescriptor) state).applyTo(this.select);
            } else if (state != SelectSymbols.getUndecided()) {
                return SelectSymbols.getTaken();
            } else {
                // The compare-and-set can lose to a concurrent change; the loop then retries with
                // the fresh state.
                if (SelectBuilderImpl.stateUpdater.compareAndSet(this.select, SelectSymbols.getUndecided(), this)) {
                    return null;
                }
            }
        }
    }

    public final void rollback() {
        // Reverts only if the state still points to this op, so a state that has moved on is left
        // alone.
        SelectBuilderImpl.stateUpdater.compareAndSet(this.select, this, SelectSymbols.getUndecided());
    }

    @Override
    @NotNull
    public String toString() {
        return "AtomicSelectOp(sequence=" + getSequence() + ')';
    }
}
