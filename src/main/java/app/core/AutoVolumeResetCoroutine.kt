/*
 * After a five-second wait, resubscribes to source audio, clears the shared holder and switches
 * back to the Source channel.
 */
package app.core

import kotlin.jvm.internal.Ref.ObjectRef
import okio.Source

internal class AutoVolumeResetCoroutine(
    private val handler: SessionAudioSwitcher,
    private val sourceHolder: ObjectRef<String?>,
) {
    suspend operator fun invoke() {
        CoroutineDelayer.delay(5000L)
        handler.subscribeSourceAudio()
        sourceHolder.element = null
        handler.setChannel(SourceState.Source)
    }
}
