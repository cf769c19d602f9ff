package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Two-phase update of a linked node. prepareOp places a descriptor in a node's _next, and applyOp
 * replaces op with the final value by CAS.
 */
public abstract class LockFreeOp extends AtomicOpDescriptor {
    @Override
    public final void applyOp(@NotNull AtomicOperation<?> op, @Nullable Object nextOp) {
        // A null nextOp means the operation succeeded. Otherwise the link is put back to next.
        boolean containsOp = nextOp == null;
        LinkedNode affected = this.getPrev();
        // A missing node is allowed only on the failure path. Assertions reject it on success.
        if (affected == null) {
            if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && containsOp) {
                throw new AssertionError();
            }
            return;
        }
        LinkedNode next = this.getNext();
        if (next == null) {
            if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && containsOp) {
                throw new AssertionError();
            }
            return;
        }
        Object update = containsOp ? onPrepare(affected, next) : next;
        // The CAS expects op still in place. onNodeReplaced runs only when a successful commit
        // wins.
        if (LinkedNode.UPDATER.compareAndSet(affected, op, update) && containsOp) {
            this.onNodeReplaced(affected, next);
        }
    }

    @Override
    @Nullable
    public final Object prepareOp(@NotNull AtomicOperation<?> op) {
        // Loops until a descriptor is placed, the op is decided elsewhere, or a failure value is
        // returned.
        while (true) {
            LinkedNode node = this.getNextInList(op);
            if (node == null) {
                return NodeResults.FAILURE;
            }
            Object next = node._next;
            // Another thread already placed this op, so preparing it again is not needed.
            if (next == op) {
                return null;
            }
            if (op.isDecided()) {
                return null;
            }
            if (next instanceof Descriptor) {
                Descriptor descriptor = (Descriptor) next;
                // When op comes before the pending descriptor, it fails instead of helping it.
                if (op.precedes(descriptor)) {
                    return NodeResults.FAILURE;
                }
                // Help the pending operation finish before retrying.
                descriptor.perform(node);
                continue;
            }
            // A non-null value from the subclass aborts the prepare with that value.
            Object failure = this.onConflict(node);
            if (failure != null) {
                return failure;
            }
            if (this.isValidNext(node, next)) {
                continue;
            }
            OperationDescriptor desc = new OperationDescriptor(node, (LinkedNode) next, this);
            // If the CAS loses, the loop reads the node again.
            if (LinkedNode.UPDATER.compareAndSet(node, next, desc)) {
                try {
                    Object decision = desc.perform(node);
                    if (decision == PrepareResults.RETRY) {
                        continue;
                    }
                    if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && decision != null) {
                        throw new AssertionError();
                    }
                    return null;
                } catch (Throwable e) {
                    // Put next back before rethrowing, so the node does not keep a descriptor that
                    // will never finish.
                    LinkedNode.UPDATER.compareAndSet(node, desc, next);
                    throw e;
                }
            }
        }
    }

    @Nullable
    public abstract Object onConflict(@NotNull LinkedNode node);

    public abstract void onNodeReplaced(@NotNull LinkedNode node, @NotNull LinkedNode next);

    public abstract void onOpAdded(@NotNull OperationDescriptor desc);

    @Nullable
    public abstract LinkedNode getPrev();

    @Nullable
    public abstract LinkedNode getNext();

    @Nullable
    public Object onOperationStart(@NotNull OperationDescriptor desc) {
        onOpAdded(desc);
        return null;
    }

    public void onNodeDetached(@NotNull LinkedNode node) {
    }

    public abstract boolean isValidNext(@NotNull LinkedNode node, @NotNull Object next);

    @Nullable
    public abstract LinkedNode getNextInList(@NotNull Descriptor op);

    @NotNull
    public abstract Object onPrepare(@NotNull LinkedNode node, @NotNull LinkedNode next);
}
