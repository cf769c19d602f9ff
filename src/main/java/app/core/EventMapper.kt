package app.core

import com.lorvotix.interprefy.authorization.rest.EntityEvent

/** The event of a room from the backend's event (GET events). */
object EventMapper {
    fun toRoomInfo(event: EntityEvent): ModelEvent =
        ModelEvent(event.id, event.publicName ?: event.internalName, null, event.toggles?.transcriptAccess == true,
            event.audienceAccessToAutoVolume != false, event.floorToLanguageOnInterpreterSilence != false)
}
