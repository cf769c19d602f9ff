package app.core

/** The host and host family of the last decoded token; RestClientFactory reads the host. */
class RestApiConfigStorage : HostStorage {
    override var host: Host = HostDefault
    var hostFamily: HostFamily = RtcHostFamily
}
