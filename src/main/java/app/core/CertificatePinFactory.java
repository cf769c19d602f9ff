package app.core;

import org.jetbrains.annotations.NotNull;

public final class CertificatePinFactory {

    @NotNull
    public final CertificatePinSet buildPinner(@NotNull String pinPattern, @NotNull String pinSha256Fingerprint) {
        Intrinsics.e(pinPattern, "pinPattern");
        Intrinsics.e(pinSha256Fingerprint, "pinSha256Fingerprint");
        CertificatePinSet pinner = new CertificatePinSetBuilder()
                .add(pinPattern, Intrinsics.k("sha256/", pinSha256Fingerprint))
                .build();
        Intrinsics.d(pinner, "Builder()\n        .add(pinPattern, \"sha256/$pinSha256Fingerprint\")\n        .build()");
        return pinner;
    }

}
