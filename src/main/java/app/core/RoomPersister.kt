package app.core

import android.app.Application
import com.lorvotix.interprefy.datastore.models.ModelRoom

/**
 * Keeps the loaded room for the screens and services of the session, and the event id in the
 * preferences.
 */
class RoomPersister(private val app: Application, private val room: ModelRoom) {

    fun persist() {
        current = room
        app.getSharedPreferences("interprefy_room", 0).edit().putString("event_id", room.event.id).apply()
    }

    companion object {
        @JvmStatic
        var current: ModelRoom? = null
            private set
    }
}
