package app.core

import java.util.UUID

/** A new random device id. */
class IdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
