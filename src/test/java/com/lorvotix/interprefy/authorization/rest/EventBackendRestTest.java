package com.lorvotix.interprefy.authorization.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.MfaErrorCode;
import app.core.TransportSerializersModule;

import com.com.lorvotix.interprefy.networking.LeoErrorResponse;
import com.com.lorvotix.interprefy.networking.LeoResponse;
import com.lorvotix.interprefy.authorization.rest.request.RequestLoginNoMfa;
import com.lorvotix.interprefy.qualityanalyzer.rest.QualitySessionData;
import com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

import standin.backend.EventBackend;

/**
 * The app's REST classes, envelopes and Retrofit interface against the event backend stand-in
 * (stubs/backend) on a free loopback port, decoded with RestClientFactory's Json settings.
 */
public class EventBackendRestTest {

    private static final MediaType JSON_TYPE = MediaType.get("application/json");
    private static final Json JSON = JsonKt.Json(Json.Default, builder -> {
        builder.setLenient(true);
        builder.setIgnoreUnknownKeys(true);
        builder.setSerializersModule(TransportSerializersModule.getSerializersModule());
        builder.setClassDiscriminator("type");
        return Unit.INSTANCE;
    });

    private final List<String> backendLog = new CopyOnWriteArrayList<>();
    private final OkHttpClient http = new OkHttpClient();
    private EventBackend backend;

    @Before
    public void startBackend() throws IOException {
        backend = new EventBackend(backendLog::add).start(0);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void knownTokenLogsInAndLoadsItsStreamsAndTestSession() throws Exception {
        String login = JSON.encodeToString(RequestLoginNoMfa.Companion.serializer(), new RequestLoginNoMfa("TH-AUD-LARGE", null));
        EntityLoginInfo info = data(call("events/login-without-mfa-check", login, null, 200), EntityLoginInfo.Companion.serializer());

        EntityLanvarelSessionsList streams = data(call("events/sessions", null, info.token, 200),
                EntityLanvarelSessionsList.Companion.serializer());
        assertEquals(3, streams.sessions.size());
        assertTrue(streams.sessions.get(0).source);
        assertTrue(streams.sessions.get(0).transport.get(2) instanceof EntityLanvarelTransport.Bintu);

        OkHttpClient authorized = http.newBuilder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("Authorization", "Bearer " + info.token).build())).build();
        QualityTestRestApi api = new Retrofit.Builder().baseUrl(backend.baseUrl()).client(authorized)
                .addConverterFactory(KotlinSerializationConverterFactory.create(JSON, JSON_TYPE)).build()
                .create(QualityTestRestApi.class);
        LeoResponse<QualitySessionData> test = BuildersKt.<LeoResponse<QualitySessionData>>runBlocking(
                EmptyCoroutineContext.INSTANCE, (scope, continuation) -> api.getTestSession(continuation));
        assertTrue(test.data.sessionId.startsWith("vs-test-"));
    }

    @Test
    public void unknownTokenIsTokenNotFound() throws IOException {
        assertEquals(MfaErrorCode.TokenNotFound.getValue(), errorCode(call("events/check/anytoken/NO-SUCH-TOKEN", null, null, 404)));
    }

    @Test
    public void passcodeFromTheBackendLogIsTheOnlyOneTakenAndWrongOnesThrottle() throws IOException {
        String request = call("mfa", "{\"method\":\"EMAIL\",\"eventId\":\"evt-board-q3\",\"identifier\":\"chair@example.org\"}", null, 200);
        String requestId = request.replaceAll(".*\"requestId\":\"([^\"]+)\".*", "$1");
        String passcode = backendLog.stream().filter(line -> line.contains("request " + requestId + ")"))
                .findFirst().orElseThrow().replaceAll(".*: ", "");

        assertEquals(MfaErrorCode.MfaInvalidCode.getValue(), errorCode(check(requestId, "wrong", 400)));
        assertTrue(data(check(requestId, passcode, 200), EntityMfaVerifyCodeResponse.Companion.serializer()).successful);
        check(requestId, "wrong", 400);
        assertEquals(MfaErrorCode.MfaWrongCodeThrottled.getValue(), errorCode(check(requestId, "wrong", 429)));
        assertEquals(MfaErrorCode.MfaWrongCodeThrottled.getValue(), errorCode(check(requestId, passcode, 429)));
    }

    private String check(String requestId, String code, int status) throws IOException {
        return call("mfa/check", "{\"mfa\":{\"code\":\"" + code + "\",\"id\":\"chair@example.org\",\"method\":\"EMAIL\",\"requestId\":\""
                + requestId + "\"}}", null, status);
    }

    private String call(String path, String body, String token, int status) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path);
        if (body != null) {
            request.post(RequestBody.create(body, JSON_TYPE));
        }
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            assertEquals(path, status, response.code());
            return response.body().string();
        }
    }

    private static <T> T data(String body, KSerializer<T> serializer) {
        return JSON.decodeFromString(new LeoResponse.Serializer<>(serializer), body).data;
    }

    private static String errorCode(String body) {
        return JSON.decodeFromString(LeoErrorResponse.Companion.serializer(), body).errors.get(0).code;
    }
}
