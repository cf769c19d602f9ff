package app.core

/** What the in-app update check found (InAppUpdateHelper), which VmMain acts on. */
sealed class UpdateResult

/** Google Play has no newer version. */
object NoUpdate : UpdateResult()

object NoUpdateResult : UpdateResult()

object UpdateNotAvailableResult : UpdateResult()

object UnknownUpdateResult : UpdateResult()

/** An update to offer in the flow of [type]. */
data class AvailableUpdateResult(val type: AppUpdateType) : UpdateResult()

/** An update that is downloaded already and waits to be installed. */
data class InstallUpdateResult(val type: AppUpdateType) : UpdateResult()

/** How the update flow started for a result (request code 10) ended. */
enum class UpdateStatus { Success, Cancelled, Unknown }
