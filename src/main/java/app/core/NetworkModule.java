/*
 * Builds the networking pieces an HTTP client needs: header and session interceptors, the API
 * configuration chosen by the stored host, and the OkHttpClient itself. provideHttpClient adds the
 * authentication interceptor before the app-version one, then an optional body logger and an
 * optional builder hook, and builds the client. The module is used through its single INSTANCE and
 * holds no mutable state.
 */
package app.core;

import okhttp3.logging.HttpLoggingInterceptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient.Builder;
import okhttp3.OkHttpClient;
import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class NetworkModule {

  /**
   * Compile-time constant false, so provideHttpClient never adds the logging interceptor while it
   * stays false.
   */
  public static final boolean DEBUG = false;
  @NotNull public static final NetworkModule INSTANCE = new NetworkModule();

  /**
   * Returns null, so provideHttpClient applies no extra builder hook; a non-null function would
   * receive the builder before build.
   */
  public final Function1<Builder, Unit> provideDebugHook(DebugLogger debugLogger) {
    return null;
  }

  @NotNull
  public final Interceptor provideHeaderInterceptor(@NotNull Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return new ClientFactory(context);
  }

  @NotNull
  public final Interceptor provideSessionInterceptor(@NotNull AuthStorage sessionStorage) {
    Intrinsics.checkNotNullParameter(sessionStorage, "sessionStorage");
    return new SessionInterceptor(sessionStorage);
  }

  @NotNull
  public final ApiConfig selectEnvironmentConfig(
      @NotNull HostStorage hostStorage, @NotNull EnvStorage envStorage) {
    Intrinsics.checkNotNullParameter(hostStorage, "hostStorage");
    Intrinsics.checkNotNullParameter(envStorage, "envStorage");
    ApiConfig config;
    Host host = hostStorage.getHost();
    // Only the default and reserved hosts are recognised; any other host, including null, throws
    // IllegalStateException naming it.
    if (Intrinsics.areEqual(host, HostDefault.INSTANCE)) {
      config = envStorage.getDefaultConfig();
    } else {
      if (!Intrinsics.areEqual(host, HostReserved.INSTANCE)) {
        throw new IllegalStateException("Unknown parameter: " + hostStorage.getHost());
      }

      config = envStorage.getReserveConfig();
    }

    return config;
  }

  @NotNull
  public final OkHttpClient provideHttpClient(
      @NotNull Interceptor authInterceptor,
      @NotNull Interceptor appVersionInterceptor,
      @NotNull ApiConfig config,
      @NotNull DebugLogger debugLogger) {
    Intrinsics.checkNotNullParameter(authInterceptor, "authInterceptor");
    Intrinsics.checkNotNullParameter(appVersionInterceptor, "appVersionInterceptor");
    Intrinsics.checkNotNullParameter(config, "config");
    Intrinsics.checkNotNullParameter(debugLogger, "debugLogger");
    // OkHttp runs application interceptors in the order they were added, so authInterceptor sees
    // each request before appVersionInterceptor.
    Builder builder =
        new Builder().addInterceptor(authInterceptor).addInterceptor(appVersionInterceptor);
    if (DEBUG) {
      addLoggingInterceptor(builder);
    }
    Function1<Builder, Unit> debugHook =
        provideDebugHook(debugLogger);
    if (debugHook != null) {
      debugHook.invoke(builder);
    }
    return builder.build();
  }

  public final void addLoggingInterceptor(Builder builder) {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // BODY level logs headers and bodies of both requests and responses.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    builder.addInterceptor(loggingInterceptor);
  }
}
