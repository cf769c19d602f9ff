package app.core

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

class ConscryptPlatform : SocketAdapter {
    override fun isSupported(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return when {
            // Returns null for sockets that Conscrypt does not own, without touching them.
            isSupported(sslSocket) -> Conscrypt.getApplicationProtocol(sslSocket)
            else -> null
        }
    }

    override val isAvailable: Boolean
        get() = Platform.Companion.isAvailable

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        if (isSupported(sslSocket)) {
            // Session tickets and application protocols are set only on Conscrypt sockets. Any
            // other socket is left unchanged.
            Conscrypt.setUseSessionTickets(sslSocket, true)

            val names =
                Protocols.Companion
                    .toProtocolStrings(protocols)
                    .toTypedArray()
            // The protocol names are offered to the peer. getSelectedProtocol later reads back the
            // chosen one.
            Conscrypt.setApplicationProtocols(sslSocket, names)
        }
    }

    companion object {
        val instance: SocketAdapterFactory = ConscryptSocketAdapterFactory()
    }
}
