package app.core;

import org.jetbrains.annotations.Nullable;

/**
 * The stored login data.
 */
public interface AuthStorage {
    /** The login token of the account (the login answer's token), or null before a login. */
    @Nullable
    String getAccountId();

    @Nullable
    String getDeviceId();

    /** The user's display name. */
    @Nullable
    String getName();

    /** The session's authorisation token, or null before a login. */
    @Nullable
    String getSessionId();
}
