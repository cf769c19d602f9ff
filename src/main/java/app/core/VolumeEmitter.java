package app.core;

/**
 * Function1 adapter with arity 1 that forwards each volume value to emitVolume.
 */
public final class VolumeEmitter extends FunctionBase implements Function1 {
    public final CoroutineScope scope;
    public final PublishUseCase<PublisherEvent> chan;

    public VolumeEmitter(CoroutineScope scope, PublishUseCase<? super PublisherEvent> chan) {
        super(1);
        this.scope = scope;
        this.chan = (PublishUseCase<PublisherEvent>) chan;
    }

    public final void emitVolume(float volume) {
        PublisherTasks.emitAudioLevel(this.scope, this.chan, volume);
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a Number, or the cast throws ClassCastException.
        this.emitVolume(((Number)value).floatValue());
        return Unit.INSTANCE;
    }
}
