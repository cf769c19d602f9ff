/*
 * Builds an OkHttp certificate pinner holding a single pin: a host pattern matched to one SHA-256
 * public-key fingerprint.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.CertificatePinner.Builder;
import okhttp3.CertificatePinner;
import org.jetbrains.annotations.NotNull;

public final class CertificatePinFactory {

    @NotNull
    public final CertificatePinner buildPinner(@NotNull String pinPattern, @NotNull String pinSha256Fingerprint) {
        Intrinsics.checkNotNullParameter(pinPattern, "pinPattern");
        Intrinsics.checkNotNullParameter(pinSha256Fingerprint, "pinSha256Fingerprint");
        // The fingerprint is expected bare, because the "sha256/" prefix that OkHttp pin strings
        // need is added here; a value that already carries the prefix would end up with it twice.
        CertificatePinner pinner = new Builder()
                .add(pinPattern, Intrinsics.stringPlus("sha256/", pinSha256Fingerprint))
                .build();
        Intrinsics.checkNotNullExpressionValue(pinner, "Builder()\n        .add(pinPattern, \"sha256/$pinSha256Fingerprint\")\n        .build()");
        return pinner;
    }

}
