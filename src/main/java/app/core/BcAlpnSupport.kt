/*
 * Adapts BouncyCastle JSSE sockets for OkHttp's socket adapter contract. It recognizes BCSSLSocket
 * instances, writes the ALPN protocol names into their SSL parameters, and reads back the
 * negotiated application protocol.
 */
package app.core

import TelraLix.ag6
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.Protocol
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter
import okhttp3.internal.platform.Platform
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

/**
 * ALPN support for BouncyCastle JSSE provider.
 */
class BcAlpnSupport : SocketAdapter {

    companion object {
        val provider: DeferredSocketAdapter.Factory = ag6()
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    /**
     * An empty negotiated protocol string becomes null, so callers see no selection instead of a
     * blank name.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? = (sslSocket as BCSSLSocket)
        .applicationProtocol?.takeIf { it.isNotEmpty() }

    override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets from other providers are left unchanged.
        if (!matchesSocket(sslSocket)) return
        (sslSocket as BCSSLSocket).apply {
            // The parameters are read, given the ALPN names, and then assigned back through the
            // setter.
            parameters = parameters.apply {
                setApplicationProtocols(Platform.alpnProtocolNames(protocols).toTypedArray())
            }
        }
    }
}
