package app.core

suspend fun SessionManager2.connectionSessionTask(connectionHolder: ConnectionTask) {
    // Throws ClassCastException unless the holder is a DisconnectTask.
    registerSession((connectionHolder as DisconnectTask).session)
}
