package app.core

class SessionConnectTask(
    private val connector: SessionManager2,
    private val sessionHolder: ConnectionTask,
) {
    
    suspend operator fun invoke() {
        // Throws ClassCastException unless the holder is a DisconnectTask.
        connector.registerSession((sessionHolder as DisconnectTask).session)
    }
}
