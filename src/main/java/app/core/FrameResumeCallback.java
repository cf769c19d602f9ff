package app.core;

public final class FrameResumeCallback extends FunctionBase implements Function1 {

    public final CoroutineScope scope;
    public final PublishUseCase<ConnectionEvent> continuation;
    public FrameResumeCallback(CoroutineScope coroutineScope, PublishUseCase<? super ConnectionEvent> useCase) {
        super(1);
        this.scope = coroutineScope;
        this.continuation = (PublishUseCase<ConnectionEvent>) useCase;
    }

    public final void resume(float f) {
        PublisherTasks.submitAudioLevel(this.scope, this.continuation, f);
    }

    @Override // app.core.Function1
    public Object invoke(Object f) {
        resume(((Number) f).floatValue());
        return Unit.a;
    }
}
