/*
 * Plugs into the lock-free list's remove-first operation to take the first Send node off the list
 * given to the constructor. prepare screens the node at the head. decide asks that Send to
 * tryPrepare and turns its answer into a continue, retry or null decision. complete calls finish
 * on the Send.
 */
package app.core;

import kotlinx.coroutines.internal.Removed;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.RemoveFirstDesc;
import kotlinx.coroutines.channels.Send;
import kotlinx.coroutines.internal.LockFreeLinkedListHead;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp;

public final class AtomicOpImpl<E> extends RemoveFirstDesc<Send> {
    public AtomicOpImpl(@NotNull LockFreeLinkedListHead atomicOp) {
        super(atomicOp);
    }

    @Override
    @Nullable
    public Object prepare(@NotNull LockFreeLinkedListNode descriptor) {
        // A Removed node is returned unchanged, a Send yields null so removal can proceed, and any
        // other node yields NodeSentinels.CLOSED.
        Object obj = descriptor;
        if (!(descriptor instanceof Removed)) {
            if (!(descriptor instanceof Send)) {
                obj = NodeSentinels.CLOSED;
            } else {
                descriptor = null;
                obj = null;
            }
        }
        return obj;
    }

    @Override
    @Nullable
    public Object decide(@NotNull PrepareOp atomicOpContext) {
        Marker marker = ((Send) atomicOpContext.affected).tryPrepare(atomicOpContext);
        // A null marker from tryPrepare means the Send accepted, so the operation continues; RETRY
        // is passed back as is.
        if (marker == null) {
            return Decisions.CONTINUE;
        }
        Object obj = Markers.RETRY;
        if (marker == obj) {
            return obj;
        }
        if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED() && !(marker == Placeholders.UNDECIDED)) {
            throw new AssertionError();
        }
        return null;
    }

    @Override
    public void complete(@NotNull LockFreeLinkedListNode descriptor) {
        ((Send) descriptor).finish();
    }
}
