package app.core

/** The state of one network type; a change reaches the session loop as a command. */
enum class NetworkState : ConnectionCommand {
    AVAILABLE,
    UNAVAILABLE,
    UNKNOWN,
}

enum class NetworkType {
    WIFI,
    CELLULAR,
    ALL,
}
