package app.core

class VolumeHandlerExecuteJob(private val handler: AutoVolumeHandler, private val volumeState: VolumeState) {
    /**
     * Hands one volume state to the handler's event flow and returns the result of send.
     */
    suspend fun execute() = AutoVolumeHandler.getEventFlow(handler).send(volumeState)
}
