/*
 * Value pair of a numeric session id and a non-null session token. Equality, hashing and the
 * string form are all built from both fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IdTokenPair {
    public final int sessionId;
    @NotNull
    public final String sessionToken;

    public IdTokenPair(int sessionId, @NotNull String sessionToken) {
        // A null token fails here, so equals, hashCode and toString never meet a null token.
        Intrinsics.checkNotNullParameter(sessionToken, "sessionToken");
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
    }

    public final int getSessionId() {
        return this.sessionId;
    }

    @NotNull
    public final String getSessionToken() {
        return this.sessionToken;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof IdTokenPair)) {
            return false;
        }

        IdTokenPair idTokenPair = (IdTokenPair) object;

        if (this.sessionId != idTokenPair.sessionId) {
            return false;
        }

        // Tokens are compared by content, not identity, so two pairs built from equal strings are
        // equal.
        if (!Intrinsics.areEqual(this.sessionToken, idTokenPair.sessionToken)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-based combination: id 2 with a token hash of 5 gives 2*31+5 = 67.
        return ((Integer.hashCode(this.sessionId) * 31) + this.sessionToken.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        // Both fields are printed as they are, the token included.
        return "IdTokenPair(sessionId=" + this.sessionId + ", sessionToken=" + this.sessionToken + ")";
    }
}
