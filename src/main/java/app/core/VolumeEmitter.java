/*
 * A one-argument function that takes a number, converts it to float and submits it through
 * PublisherTasks.submitAudioLevel with the stored scope and channel, then returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.SendChannel;

public final class VolumeEmitter extends Lambda implements Function1 {
    public final CoroutineScope scope;
    public final SendChannel<PublisherEvent> chan;

    public VolumeEmitter(CoroutineScope scope, SendChannel<? super PublisherEvent> chan) {
        super(1);
        this.scope = scope;
        this.chan = (SendChannel<PublisherEvent>) chan;
    }

    public final void emitVolume(float volume) {
        PublisherTasks.submitAudioLevel(this.scope, this.chan, volume);
    }

    @Override
    public Object invoke(Object value) {
        // Any Number subtype is accepted. A non-Number argument fails the cast with
        // ClassCastException, and null fails with NullPointerException.
        this.emitVolume(((Number)value).floatValue());
        return Unit.INSTANCE;
    }
}
