package app.core

/** The interpreter's screen: what its view model tells it (VmInterpreter.viewState). */

/** The languages shown on the incoming and outgoing buttons changed. */
data class LanguagesChangedEvent(val incomingLanguage: String, val outgoingLanguage: String) : AudienceEvent(null)

/** The incoming language could not be changed. */
object IncomingChangeFailed : AudienceEvent(null)

/** The outgoing language could not be changed. */
object OutgoingChangeFailed : AudienceEvent(null)

/** The interpreter connected: it listens to [incomingLanguage] and speaks into [outgoingLanguage]. */
data class ConnectedEvent(val incomingLanguage: String, val outgoingLanguage: String) : AudienceEvent(null)

/** A stream of the incoming session came (its video can be shown). */
data class StreamAddedEvent(val stream: StreamDescription) : AudienceEvent(null)

/** The incoming session has no streams left. */
object NoStreamsEvent : AudienceEvent(null)

/** The interpreter's sessions are being changed to other languages. */
object LanguageChanging : AudienceEvent(null)
