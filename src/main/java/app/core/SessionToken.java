/*
 * Immutable value wrapper around a session token string. Equality, hash code and text form are all
 * computed from the string by the static helpers. Two wrappers are equal exactly when the other
 * object is a SessionToken with an equal string, and the hash is the string's own hash code.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SessionToken {
    @NotNull
    public final String sessionToken;

    public static final SessionToken create(@NotNull String str) {
        return new SessionToken(str);
    }

    /**
     * Returns its argument unchanged once the null check passes.
     */
    @NotNull
    public static String checkToken(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "sessionToken");
        return str;
    }

    public boolean equals(Object obj) {
        return equalsToken(this.sessionToken, obj);
    }

    public SessionToken(@NotNull String str) {
        this.sessionToken = str;
    }

    @NotNull
    public final String getSessionToken() {
        return this.sessionToken;
    }

    public int hashCode() {
        return hashToken(this.sessionToken);
    }

    public String toString() {
        return toStringToken(this.sessionToken);
    }

    public static boolean equalsToken(@NotNull String str, Object obj) {
        if (!(obj instanceof SessionToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(str, ((SessionToken) obj).getSessionToken())) {
            return false;
        }
        return true;
    }

    public static int hashToken(@NotNull String str) {
        return str.hashCode();
    }

    @NotNull
    public static String toStringToken(@NotNull String str) {
        // For example, the token abc prints as SessionToken(sessionToken=abc).
        return "SessionToken(sessionToken=" + str + ")";
    }
}
