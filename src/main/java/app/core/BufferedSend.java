/*
 * Coroutine channel Send node for an element that was already placed in a buffer, so there is no
 * suspended sender behind it to wake. tryResume always succeeds by returning the resume token, and
 * onResumed therefore does nothing. onClosed throws AssertionError when coroutine debug assertions
 * are enabled and otherwise does nothing.
 */
package app.core;

import kotlinx.coroutines.internal.Symbol;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.channels.Send;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp;

public final class BufferedSend<E> extends Send {
    public final E element;

    public BufferedSend(E e) {
        this.element = e;
    }

    @Override
    public void onResumed() {
    }

    @Override
    @Nullable
    public Object getElement() {
        return this.element;
    }

    @Override
    public void onClosed(@NotNull Closed<?> closed) {
        if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED()) {
            throw new AssertionError();
        }
    }

    @Override
    @Nullable
    public Symbol tryResume(@Nullable PrepareOp operation) {
        Symbol symbol = ResumeTokens.RESUME_TOKEN;
        // A non-null PrepareOp is finished before the token is returned, so the list operation it
        // belongs to can complete.
        if (operation != null) {
            operation.finishPrepare();
        }
        return symbol;
    }

    @Override
    @NotNull
    public String toString() {
        return "SendBuffered@" + kotlinx.coroutines.DebugStringsKt.getHexAddress(this) + '(' + this.element + ')';
    }
}
