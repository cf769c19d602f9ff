/*
 * Immutable configuration for a stats tracker. It holds login and auth credentials, the endpoint,
 * a pin pattern and SHA-256 fingerprint, pinning and logging switches, and a function that
 * receives an OkHttp client builder. The constructor rejects null for every reference field.
 * equals, hashCode and toString all use the same nine fields, so two configs are equal only when
 * every field matches.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import okhttp3.OkHttpClient.Builder;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StatTrackerConfig {
    @NotNull
    public final String loginToken;
    @NotNull
    public final String loginUuid;
    @NotNull
    public final String authToken;
    @NotNull
    public final String endPoint;
    @NotNull
    public final String pinPattern;
    @NotNull
    public final String pinSha256Fingerprint;
    public final boolean pinningEnabled;
    public final boolean showLogs;
    /**
     * Takes an OkHttpClient.Builder and returns Unit, so it can affect the builder only by
     * changing it in place.
     */
    @NotNull
    public final Function1<Builder, Unit> httpClientBuildInterceptor;

    public StatTrackerConfig(@NotNull String loginToken, @NotNull String loginUuid, @NotNull String authToken, @NotNull String endPoint, @NotNull String pinPattern, @NotNull String pinSha256Fingerprint, boolean pinningEnabled, boolean showLogs, @NotNull Function1<? super Builder, Unit> httpClientBuildInterceptor) {
        // Each Kotlin null check throws before any field is assigned.
        Intrinsics.checkNotNullParameter(loginToken, "loginToken");
        Intrinsics.checkNotNullParameter(loginUuid, "loginUuid");
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        Intrinsics.checkNotNullParameter(endPoint, "endPoint");
        Intrinsics.checkNotNullParameter(pinPattern, "pinPattern");
        Intrinsics.checkNotNullParameter(pinSha256Fingerprint, "pinSha256Fingerprint");
        Intrinsics.checkNotNullParameter(httpClientBuildInterceptor, "httpClientBuildInterceptor");
        this.loginToken = loginToken;
        this.loginUuid = loginUuid;
        this.authToken = authToken;
        this.endPoint = endPoint;
        this.pinPattern = pinPattern;
        this.pinSha256Fingerprint = pinSha256Fingerprint;
        this.pinningEnabled = pinningEnabled;
        this.showLogs = showLogs;
        // The cast only narrows the wildcard type. The same function object is stored.
        this.httpClientBuildInterceptor = (Function1<Builder, Unit>) httpClientBuildInterceptor;
    }

    @NotNull
    public final String getAuthToken() {
        return this.authToken;
    }

    @NotNull
    public final String getEndPoint() {
        return this.endPoint;
    }

    @NotNull
    public final String getLoginToken() {
        return this.loginToken;
    }

    @NotNull
    public final String getLoginUuid() {
        return this.loginUuid;
    }

    @NotNull
    public final String getPinPattern() {
        return this.pinPattern;
    }

    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StatTrackerConfig)) {
            return false;
        }
        StatTrackerConfig statTrackerConfig = (StatTrackerConfig)object;
        // Intrinsics.areEqual tolerates null and otherwise uses String.equals. The checks stop at
        // the first field that differs.
        if (!Intrinsics.areEqual((Object)this.loginToken, (Object)statTrackerConfig.loginToken)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.loginUuid, (Object)statTrackerConfig.loginUuid)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.authToken, (Object)statTrackerConfig.authToken)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.endPoint, (Object)statTrackerConfig.endPoint)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.pinPattern, (Object)statTrackerConfig.pinPattern)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.pinSha256Fingerprint, (Object)statTrackerConfig.pinSha256Fingerprint)) {
            return false;
        }
        if (this.pinningEnabled != statTrackerConfig.pinningEnabled) {
            return false;
        }
        if (this.showLogs != statTrackerConfig.showLogs) {
            return false;
        }
        // The interceptor is compared with its own equals. Two separately created lambdas usually
        // compare by identity, so configs built with distinct but identical lambdas are unequal.
        return Intrinsics.areEqual(this.httpClientBuildInterceptor, statTrackerConfig.httpClientBuildInterceptor);
    }

    @NotNull
    public final String getPinSha256Fingerprint() {
        return this.pinSha256Fingerprint;
    }

    public final boolean isPinningEnabled() {
        return this.pinningEnabled;
    }

    public int hashCode() {
        // Uses a 31-multiplier chain over the fields in declaration order, where each boolean adds
        // 1 or 0. For example, if the hash is r after the fingerprint, the steps give
        // ((r*31+p)*31+l)*31+h for pinning p, logs l and interceptor hash h.
        int result = this.loginToken.hashCode();
        result = (result * 31 + this.loginUuid.hashCode()) * 31 + this.authToken.hashCode();
        result = (result * 31 + this.endPoint.hashCode()) * 31 + this.pinPattern.hashCode();
        result = (result * 31 + this.pinSha256Fingerprint.hashCode()) * 31;
        int pinning = this.pinningEnabled ? 1 : 0;
        result = (result + pinning) * 31;
        int logs = this.showLogs ? 1 : 0;
        return (result + logs) * 31 + this.httpClientBuildInterceptor.hashCode();
    }

    @NotNull
    public String toString() {
        // Lists all nine fields in declaration order, each as name=value.
        return "StatTrackerConfig(loginToken=" + this.loginToken + ", " + "loginUuid=" + this.loginUuid + ", authToken=" + this.authToken + ", endPoint=" + this.endPoint + ", " + "pinPattern=" + this.pinPattern + ", pinSha256Fingerprint=" + this.pinSha256Fingerprint + ", " + "pinningEnabled=" + this.pinningEnabled + ", showLogs=" + this.showLogs + ", " + "httpClientBuildInterceptor=" + this.httpClientBuildInterceptor + ')';
    }
}
