/*
 * Wraps a ClientAccessor as a Kotlin function of an OkHttp client builder, so code that takes a
 * builder-configuring lambda can apply the accessor's settings.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * The statistics client's build interceptor: hands the builder to the app's ClientAccessor.
 */
public final class ClientInfoProvider implements Function1<OkHttpClient.Builder, Unit> {
    @NotNull
    public final ClientAccessor clientAccessor;

    public ClientInfoProvider(@NotNull ClientAccessor clientAccessor) {
        Intrinsics.checkNotNullParameter(clientAccessor, "clientAccessor");
        this.clientAccessor = clientAccessor;
    }

    @Override
    public Unit invoke(@NotNull OkHttpClient.Builder builder) {
        // The builder is changed in place; the Unit result exists only because Function1 needs a
        // return value.
        clientAccessor.configure(builder);
        return Unit.INSTANCE;
    }
}
