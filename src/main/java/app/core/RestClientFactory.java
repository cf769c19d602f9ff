/*
 * Singleton factory that builds the API's Retrofit instance and, from it, the RestClient service
 * proxy. createRetrofit picks the API config from the stored host, Default or Reserved, and
 * records in envStorage whether the reserve host is in use. It also wires a JSON converter and a
 * call factory around the lazily held OkHttpClient.
 */
package app.core;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit.Builder;
import retrofit2.Retrofit;
import com.lorvotix.interprefy.authorization.rest.RestClient;

import org.jetbrains.annotations.NotNull;

public final class RestClientFactory {
    @NotNull
    public static final RestClientFactory INSTANCE = new RestClientFactory();

    @NotNull
    public final Retrofit createRetrofit(@NotNull HostStorage hostStorage, @NotNull EnvStorage envStorage,
                                         @NotNull Lazy<OkHttpClient> httpClient) {
        Intrinsics.checkNotNullParameter(hostStorage, "hostStorage");
        Intrinsics.checkNotNullParameter(envStorage, "envStorage");
        Intrinsics.checkNotNullParameter(httpClient, "httpClient");
        ApiConfig apiConfig;
        Host host = hostStorage.getHost();
        // Hosts are compared by equality with the two singleton values; any other host throws
        // IllegalStateException before envStorage is touched.
        if (Intrinsics.areEqual(host, HostDefault.INSTANCE)) {
            apiConfig = envStorage.getDefaultConfig();
        }
        else if (Intrinsics.areEqual(host, HostReserved.INSTANCE)) {
            apiConfig = envStorage.getReserveConfig();
        }
        else {
            throw new IllegalStateException("Unknown parameter: " + hostStorage.getHost());
        }
        final String baseUrl = apiConfig.getServiceApiUrl();
        // The reserve flag is set on every build, reading the host again rather than reusing the
        // value checked above.
        envStorage.setReserve(hostStorage.getHost() instanceof HostReserved);
        // Starts from Json.Default and applies JsonSetup.INSTANCE as the builder block that sets
        // the remaining options.
        final var json = kotlinx.serialization.json.JsonKt.Json(kotlinx.serialization.json.Json.Default, JsonSetup.INSTANCE);
        final var retrofit = new Builder()
                .callFactory(
                        new LazyClientInterceptor(httpClient::getValue))
                .baseUrl(baseUrl)
                .addConverterFactory(retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory.create(json, okhttp3.MediaType.get("application/json")))
                .build();
        // Throws if build returned null; the long text is only the failure message.
        Intrinsics.checkNotNullExpressionValue(retrofit,
                "httpClient: Lazy<OkHttpClient>): Retrofit {\n        val baseUrl = when (hostStorage.host) {\n            Host.Default -> envStorage.getDefaultConfig().sampleServiceApiUrl\n            Host.Reserved -> envStorage.getReserveConfig().sampleServiceApiUrl\n            else -> error(\"Unknown parameter: ${hostStorage.host}\")\n        }\n        envStorage.isReserve = hostStorage.host is Host.Reserved\n        val json = Json {\n            isLenient = true\n            ignoreUnknownKeys = true\n            serializersModule = transportModule\n            classDiscriminator = \"type\"\n        }\n        return Retrofit.Builder()\n            .callFactory(object : Call.Factory {\n                override fun newCall(request: Request): Call = httpClient.get().newCall(request)\n            })\n            .baseUrl(baseUrl)\n            .addConverterFactory(json.asConverterFactory(\"application/json\".toMediaType()))\n            .build()");
        return retrofit;
    }

    @NotNull
    public final RestClient createRestClient(@NotNull Retrofit retrofit) {
        Intrinsics.checkNotNullParameter(retrofit, "retrofit");
        // Retrofit builds a dynamic proxy implementing RestClient; the cast is needed because the
        // result is held as Object.
        final Object restClient = retrofit.create(RestClient.class);
        Intrinsics.checkNotNullExpressionValue(restClient, "retrofit.create(RestClient::class.java)");
        return (RestClient) restClient;
    }
}
