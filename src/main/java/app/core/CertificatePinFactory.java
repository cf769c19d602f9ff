package app.core;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.CertificatePinner.Builder;
import okhttp3.CertificatePinner;
import org.jetbrains.annotations.NotNull;

public final class CertificatePinFactory {

    @NotNull
    public final CertificatePinner buildPinner(@NotNull String pinPattern, @NotNull String pinSha256Fingerprint) {
        Intrinsics.e(pinPattern, "pinPattern");
        Intrinsics.e(pinSha256Fingerprint, "pinSha256Fingerprint");
        CertificatePinner pinner = new Builder()
                .add(pinPattern, Intrinsics.k("sha256/", pinSha256Fingerprint))
                .build();
        Intrinsics.d(pinner, "Builder()\n        .add(pinPattern, \"sha256/$pinSha256Fingerprint\")\n        .build()");
        return pinner;
    }

}
