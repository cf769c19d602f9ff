/*
 * Base for one step of a multi-node atomic operation on a kotlinx lock-free linked list. prepareOp
 * finds the affected node and swings its next field to a PrepareOp descriptor, helping or yielding
 * to other pending descriptors. applyOp later replaces the op marker on the prev node with either
 * the prepared update or the plain next node. Subclasses supply the nodes, the conflict checks and
 * the update object.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.AbstractAtomicDesc;
import kotlinx.coroutines.internal.AtomicOp;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.OpDescriptor;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp;

public abstract class LockFreeOp extends AbstractAtomicDesc {
    /**
     * A null second argument counts as success. The new value then comes from onPrepare, and
     * onNodeReplaced runs only if the CAS wins; otherwise the plain next node is restored.
     */
    @Override
    public final void applyOp(@NotNull AtomicOp<?> op, @Nullable Object nextOp) {
        boolean containsOp = nextOp == null;
        LockFreeLinkedListNode affected = this.getPrev();
        // A missing prev or next node is only expected when the op failed. With assertions
        // enabled, reaching here on success is an error.
        if (affected == null) {
            if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && containsOp) {
                throw new AssertionError();
            }
            return;
        }
        LockFreeLinkedListNode next = this.getNext();
        if (next == null) {
            if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && containsOp) {
                throw new AssertionError();
            }
            return;
        }
        Object update = containsOp ? onPrepare(affected, next) : next;
        // The CAS expects the op itself in the prev node's next field, so it does nothing if a
        // helper has already completed this step.
        if (LockFreeLinkedListNode.UPDATER.compareAndSet(affected, op, update) && containsOp) {
            this.onNodeReplaced(affected, next);
        }
    }

    @Override
    @Nullable
    public final Object prepareOp(@NotNull AtomicOp<?> op) {
        while (true) {
            LockFreeLinkedListNode node = this.getNextInList(op);
            if (node == null) {
                return NodeResults.FAILURE;
            }
            // The raw next field may hold either a node or a descriptor.
            Object next = node._next;
            // This op is already installed, by this thread or by a helper, so preparation is
            // finished.
            if (next == op) {
                return null;
            }
            // Once the op's outcome is decided, nothing is left to prepare.
            if (op.isDecided()) {
                return null;
            }
            if (next instanceof OpDescriptor) {
                OpDescriptor descriptor = (OpDescriptor) next;
                // If this op comes first in the ordering, it fails instead of helping, so two
                // operations cannot each wait on the other.
                if (op.precedes(descriptor)) {
                    return NodeResults.FAILURE;
                }
                // Help the pending operation finish before retrying.
                descriptor.perform(node);
                continue;
            }
            Object failure = this.onConflict(node);
            if (failure != null) {
                return failure;
            }
            // A true result restarts the loop without installing a descriptor.
            if (this.isValidNext(node, next)) {
                continue;
            }
            PrepareOp desc = new PrepareOp(node, (LockFreeLinkedListNode) next, this);
            // Installs the PrepareOp in place of next. If another thread changed next first, the
            // CAS fails and the loop retries.
            if (LockFreeLinkedListNode.UPDATER.compareAndSet(node, next, desc)) {
                try {
                    Object decision = desc.perform(node);
                    // RETRY from the descriptor restarts the search from the top.
                    if (decision == PrepareResults.RETRY) {
                        continue;
                    }
                    if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && decision != null) {
                        throw new AssertionError();
                    }
                    return null;
                } catch (Throwable e) {
                    // On an exception, the descriptor is swapped back for the original next so the
                    // node is not left holding it.
                    LockFreeLinkedListNode.UPDATER.compareAndSet(node, desc, next);
                    throw e;
                }
            }
        }
    }

    @Nullable
    public abstract Object onConflict(@NotNull LockFreeLinkedListNode node);

    public abstract void onNodeReplaced(@NotNull LockFreeLinkedListNode node, @NotNull LockFreeLinkedListNode next);

    public abstract void onOpAdded(@NotNull PrepareOp desc);

    @Nullable
    public abstract LockFreeLinkedListNode getPrev();

    @Nullable
    public abstract LockFreeLinkedListNode getNext();

    @Nullable
    public Object onOperationStart(@NotNull PrepareOp desc) {
        onOpAdded(desc);
        return null;
    }

    public void onNodeDetached(@NotNull LockFreeLinkedListNode node) {
    }

    public abstract boolean isValidNext(@NotNull LockFreeLinkedListNode node, @NotNull Object next);

    @Nullable
    public abstract LockFreeLinkedListNode getNextInList(@NotNull OpDescriptor op);

    @NotNull
    public abstract Object onPrepare(@NotNull LockFreeLinkedListNode node, @NotNull LockFreeLinkedListNode next);
}
