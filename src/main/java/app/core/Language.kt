package app.core

import java.io.Serializable

/** A language of the room as the pickers and view models show it: its code and its label. */
data class Language(val code: String, val label: String) : Serializable {

    /** The code the room's sessions are found by. */
    val id: String get() = code

    val displayName: String get() = label
}
