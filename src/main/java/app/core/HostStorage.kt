package app.core

/** Holds the backend host that RestClientFactory builds its base URL from. */
interface HostStorage {
    val host: Host
}
