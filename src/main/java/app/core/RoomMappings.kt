@file:JvmName("RoomMappings")

package app.core

import com.lorvotix.interprefy.datastore.models.ModelRoom

/** The languages of the room's sessions, in the sessions' order, each once. */
fun ModelRoom.toLanguages(): List<Language> =
    sessions.map { Language(it.language.code, it.language.name) }.distinctBy { it.code }
