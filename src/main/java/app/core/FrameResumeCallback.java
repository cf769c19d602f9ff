/*
 * Kotlin one-argument function object that unboxes each Number it receives to a float and forwards
 * it, with the stored scope and channel, to PublisherTasks.submitAudioLevel. It always returns
 * Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;

public final class FrameResumeCallback extends Lambda implements Function1 {

    public final CoroutineScope scope;
    public final SendChannel<ConnectionEvent> continuation;
    public FrameResumeCallback(CoroutineScope coroutineScope, SendChannel<? super ConnectionEvent> useCase) {
        super(1);
        this.scope = coroutineScope;
        this.continuation = (SendChannel<ConnectionEvent>) useCase;
    }

    public final void resume(float f) {
        PublisherTasks.submitAudioLevel(this.scope, this.continuation, f);
    }

    @Override // app.core.Function1
    public Object invoke(Object f) {
        // An argument that is not a Number fails here with ClassCastException.
        resume(((Number) f).floatValue());
        return Unit.INSTANCE;
    }
}
