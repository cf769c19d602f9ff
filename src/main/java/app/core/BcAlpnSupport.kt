package app.core

import TelraLix.ag6
import TelraLix.df6
import TelraLix.f96
import TelraLix.ig6
import TelraLix.kg6
import TelraLix.pf6
import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket

/**
 * ALPN support for BouncyCastle JSSE provider.
 */
class BcAlpnSupport : kg6 {

    companion object {
        val provider: ig6 = ag6()
    }

    /**
     * Only BouncyCastle sockets are handled by this support.
     */
    override fun a(sslSocket: SSLSocket): Boolean = sslSocket is BCSSLSocket

    /**
     * An empty negotiated protocol is reported as null, the same as none.
     */
    override fun b(sslSocket: SSLSocket): String? = (sslSocket as BCSSLSocket)
        .applicationProtocol?.takeIf { it.isNotEmpty() }

    override fun c(): Boolean = df6.e.b()

    override fun d(sslSocket: SSLSocket, hostname: String?, protocols: List<f96>) {
        // Sockets from other providers are left unchanged.
        if (!a(sslSocket)) return
        (sslSocket as BCSSLSocket).apply {
            parameters = parameters.apply {
                setApplicationProtocols(pf6.c.b(protocols).toTypedArray())
            }
        }
    }
}
