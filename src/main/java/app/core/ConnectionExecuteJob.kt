package app.core

import com.lorvotix.interprefy.main.session.BaseConnectionManager

// Передаёт событие в канал соединения
internal suspend fun connectionExecuteJob(connection: BaseConnectionManager, action: AudioListenerEvent) {
    // Each event goes to the connection's stream channel unchanged.
    connection.streamChannel.send(action)
}
