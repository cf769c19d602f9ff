/*
 * Adapts Conscrypt sockets to OkHttp's SocketAdapter. Each socket method first checks that the
 * socket is a Conscrypt socket. It then reads or sets the ALPN protocols on that socket, and
 * otherwise does nothing or returns null.
 */
package app.core

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.Protocol
import okhttp3.internal.platform.android.DeferredSocketAdapter.Factory as SocketAdapterFactory
import okhttp3.internal.platform.android.SocketAdapter

class ConscryptPlatform : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return when {
            matchesSocket(sslSocket) -> Conscrypt.getApplicationProtocol(sslSocket)
            else -> null
        }
    }

    /**
     * Support is taken from OkHttp's own Conscrypt platform check rather than from any socket
     * test.
     */
    override fun isSupported(): Boolean
        = okhttp3.internal.platform.ConscryptPlatform.isSupported

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>,
    ) {
        if (matchesSocket(sslSocket)) {
            // Session tickets are enabled only on Conscrypt sockets, before the ALPN names are
            // set.
            Conscrypt.setUseSessionTickets(sslSocket, true)

            // Turns OkHttp Protocol values into ALPN name strings, since Conscrypt takes a String
            // array.
            val names =
                okhttp3.internal.platform.Platform
                    .alpnProtocolNames(protocols)
                    .toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, names)
        }
    }

    companion object {
        val instance: SocketAdapterFactory = ConscryptSocketAdapterFactory()
    }
}
