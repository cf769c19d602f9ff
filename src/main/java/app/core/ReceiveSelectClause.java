/*
 * Registers a channel receive as one clause of a select expression. When an element is offered,
 * tryResume asks the select instance to claim the resume. completeResume then starts the clause
 * block with the element, wrapped as a ReceiveOutcome when receiveMode is 1. If the channel closes
 * first, resumeOnClosed claims the select and either fails it with the close error or starts the
 * block with a closed outcome. dispose unlinks the node and notifies the channel.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.selects.SelectInstance;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.channels.Receive;
import kotlinx.coroutines.channels.AbstractChannel;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.intrinsics.CancellableKt;

public final class ReceiveSelectClause<R, E>  extends Receive<E> implements Disposable {
    @NotNull
    public final AbstractChannel<E> channel;
    @NotNull
    public final SelectInstance<R> select;
    @NotNull
    public final Function2<Object, Continuation<? super R>, Object> block;
    public final int receiveMode;

    public ReceiveSelectClause(@NotNull AbstractChannel<E> channel, @NotNull SelectInstance<? super R> select, @NotNull Function2<Object, ? super Continuation<? super R>, ? extends Object> block, int receiveMode) {
        this.channel = channel;
        this.select = (SelectInstance<R>) select;
        this.block = (Function2<Object, Continuation<? super R>, Object>) block;
        this.receiveMode = receiveMode;
    }

    @Override // ReceiveBase
    @Nullable
    public Function1<Throwable, Unit> createUndeliveredHandler(E value) {
        // No handler is built when the channel has no onUndeliveredElement callback. Otherwise the
        // returned handler hands the value to that callback if the started block is cancelled
        // before taking it.
        Function1<E, Unit> onUndelivered = channel.onUndeliveredElement;
        if (onUndelivered == null) {
            return null;
        }
        return OnUndeliveredElementKt.callUndeliveredElementCatchingException(onUndelivered, value, select.getContext().getEmpty());
    }

    @Override // ReceiveBase
    public void resumeOnClosed(@NotNull Closed<?> closed) {
        // trySelect must succeed so that only one clause of the select completes. If another
        // clause already won, the close is ignored here.
        if (select.trySelect()) {
            int i = receiveMode;
            // Mode 0 resumes the select with the channel's close error. Mode 1 starts the block
            // with a closed ReceiveOutcome carrying closeCause. Any other mode returns without
            // resuming after winning the select.
            if (i != 0) {
                if (i == 1) {
                    CancellableKt.startCoroutineCancellable$default(block, ReceiveOutcome.box(ReceiveOutcome.Companion.closed(closed.closeCause)), select.getContext(), null, 4, null);
                    return;
                }
                return;
            }
            select.resumeWithException(closed.getError());
        }
    }

    @Override // Disposable
    public void dispose() {
        // removeReceiveOnCancel runs only when this call actually unlinked the node. A node that
        // was already removed therefore does not notify the channel a second time.
        if (remove()) {
            channel.removeReceiveOnCancel();
        }
    }

    @Override // ReceiveBase
    public void completeResume(E value) {
        // A fresh undelivered handler is built for each value, so cancellation while starting the
        // block routes exactly this element to the channel's callback.
        CancellableKt.startCoroutineCancellable(block, receiveMode == 1 ? ReceiveOutcome.box(ReceiveOutcome.Companion.success(value)) : value, select.getContext(), createUndeliveredHandler(value));
    }

    @Override // ReceiveBase
    @Nullable
    public Marker tryResume(E value, @Nullable PrepareOp operation) {
        // The element is not used here; it is delivered later by completeResume once the select
        // has been claimed.
        return (Marker) select.tryResumeSelect(operation);
    }

    @Override
    @NotNull
    public String toString() {
        return "ReceiveSelect@" + kotlinx.coroutines.DebugStringsKt.getHexAddress(this) + "[" + select + ",receiveMode=" + receiveMode + "]";
    }
}
