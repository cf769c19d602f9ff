/*
 * Receive node that parks a channel iterator's hasNext call until an element arrives or the
 * channel closes. A sender first calls tryResumeReceive, which attempts to resume the waiting
 * continuation with true and returns a token, or null if the continuation can no longer be
 * resumed. Only after a token is returned does resumeReceive store the element in the iterator and
 * complete the resume. On close, resumeReceiveClosed resumes with false or with the close
 * exception and stores the closed marker as the iterator's result.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlinx.coroutines.channels.Receive;
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp;
import kotlinx.coroutines.channels.Closed;
import kotlinx.coroutines.channels.AbstractChannel.Itr;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;

public class HasNextReceive<E> extends Receive<E> {
    /**
     * Iterator whose result slot receives the element or closed marker and whose channel supplies
     * the undelivered-element handler.
     */
    @NotNull
    public final Itr<E> channel;

    /**
     * The suspended hasNext call; it is resumed with true when an element is ready and false on a
     * clean close.
     */
    @NotNull
    public final CancellableContinuation<Boolean> continuation;

    @Override
    // app.core.ReceiveNode
    @Nullable
    public Function1<Throwable, Unit> getOnUndeliveredElement(E element) {
        // Channels without an undelivered-element handler need no cancellation hook, so null is
        // returned.
        Function1<E, Unit> function1 = this.channel.channel.onUndeliveredElement;
        if (function1 == null) {
            return null;
        }
        // Binds the handler to this element and the continuation's context so the element reaches
        // the handler if the receiver is cancelled before delivery.
        return OnUndeliveredElementKt.bindCancellation(function1, element, this.continuation.getContext());
    }

    @Override
    // app.core.ReceiveNode
    public void resumeReceiveClosed(@NotNull Closed<?> closed) {
        Object token;
        // A close without a cause ends iteration normally with false; a close with a cause makes
        // hasNext throw the channel's receive exception instead.
        if (closed.closeCause == null) {
            token = DefaultArgsBridge.resumeWithDefault$default(this.continuation, Boolean.FALSE, null, 2, null);
        } else {
            token = this.continuation.tryResumeWithException(closed.getReceiveException());
        }
        // A null token means the continuation was already cancelled or resumed, so neither the
        // iterator result nor the completion is touched.
        if (token != null) {
            this.channel.setResult(closed);
            this.continuation.completeResume(token);
        }
    }

    @Override
    // app.core.ReceiveNode
    public void resumeReceive(E element) {
        // Runs only after tryResumeReceive returned a token, so the element is stored before
        // completeResume lets hasNext return and next read it.
        this.channel.setResult(element);
        this.continuation.completeResume(ResumeTokens.RESUME_TOKEN);
    }

    @Override
    // app.core.ReceiveNode
    @Nullable
    public Marker tryResumeReceive(E element, @Nullable PrepareOp otherOp) {
        CancellableContinuation<Boolean> cont = this.continuation;
        Boolean bool = Boolean.TRUE;
        Object desc = null;
        // When the resume is part of a prepare operation, its descriptor is passed so the resume
        // is tied to that operation.
        if (otherOp != null) {
            desc = otherOp.desc;
        }
        Object token = cont.tryResume(bool, desc, getOnUndeliveredElement(element));
        if (token == null) {
            return null;
        }
        if (kotlinx.coroutines.DebugKt.getASSERTIONS_ENABLED()) {
            // Assertion builds check that a successful tryResume always yields the shared resume
            // token.
            boolean isResumeToken = token == ResumeTokens.RESUME_TOKEN;
            if (!isResumeToken) {
                throw new AssertionError();
            }
        }
        // The prepare step is finished only after the resume succeeded; on a null token it is left
        // unfinished.
        if (otherOp != null) {
            otherOp.finishPrepare();
        }
        return ResumeTokens.RESUME_TOKEN;
    }

    @Override
    @NotNull
    public String toString() {
        String text;
        text = kotlin.jvm.internal.Intrinsics.stringPlus("ReceiveHasNext@", kotlinx.coroutines.DebugStringsKt.getHexAddress(this));
        return text;
    }

    public HasNextReceive(@NotNull Itr<E> channel, @NotNull CancellableContinuation<? super Boolean> continuation) {
        this.channel = channel;
        this.continuation = (CancellableContinuation<Boolean>) continuation;
    }
}
