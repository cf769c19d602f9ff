package app.core

/** The interpreter's screen: what its view model tells it (VmInterpreter.viewState). */

/** The languages shown on the incoming and outgoing buttons changed. */
data class LanguagesChangedEvent(val incomingLanguage: String, val outgoingLanguage: String) : AudienceEvent(null)

/** The incoming language could not be changed. */
object IncomingChangeFailed : AudienceEvent(null)

/** The outgoing language could not be changed. */
object OutgoingChangeFailed : AudienceEvent(null)
