/*
 * Supplies, on each call, the certificates of the holder's chain as a fresh list of
 * X509Certificate.
 */
package app.core

import kotlin.jvm.functions.Function0
import java.security.cert.X509Certificate

internal class CertificateListProvider(
    private val holder: CertificateHolder
) : Function0<List<X509Certificate>> {
    override fun invoke(): List<X509Certificate> {
        // Throws if the chain is null, and each element is cast, so a non-X.509 certificate throws
        // ClassCastException.
        return holder.chain!!.certificates.asSequence()
            .map { it as X509Certificate }
            .toList()
    }
}
