package app.core

/** A language of the room as the pickers and view models show it: its code and its label. */
data class Language(val code: String, val label: String)
