package app.core;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The stored login data (AuthPrefsStore keeps it in preferences). The device id is the stored uuid.
 */
public interface AuthStorage {

    @Nullable String getAuthToken();

    void setAuthToken(@Nullable String token);

    @Nullable String getName();

    void setName(@Nullable String name);

    @Nullable String getToken();

    void setToken(@Nullable String token);

    @Nullable String getUuid();

    void setUuid(@Nullable String uuid);

    void setRefreshToken(@Nullable String token);

    @NotNull Map<String, Boolean> getMobAndroidFlags();

    void setMobAndroidFlags(@NotNull Map<String, Boolean> map);

    @Nullable
    default String getDeviceId() {
        return getUuid();
    }

    default void setDeviceId(@Nullable String deviceId) {
        setUuid(deviceId);
    }

    /** The login token of the account (the login answer's token), or null before a login. */
    @Nullable
    default String getAccountId() {
        return getAuthToken();
    }

    /** The session's authorisation token, or null before a login. */
    @Nullable
    default String getSessionId() {
        return getAuthToken();
    }

    @Nullable
    default String loadToken() {
        return getToken();
    }
}
