package app.core

suspend fun SessionConnector.connectionSessionTask(connectionHolder: ConnectionHolder) {
    // Throws ClassCastException unless the holder is a SessionConnectionHolder.
    registerSession((connectionHolder as SessionConnectionHolder).session)
}
