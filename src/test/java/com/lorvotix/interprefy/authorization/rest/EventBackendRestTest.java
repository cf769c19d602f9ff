/*
 * Builds the application's REST client through RestClientFactory, over an OkHttp client, and calls
 * it against the backend the rule serves. call() runs a suspend endpoint inside runBlocking and
 * unwraps the data of the response envelope. errorCode() instead expects an HttpException and
 * decodes the error body into the error envelope. The interceptor adds an Authorization header
 * only once bearer is set, so a test must log in before calling endpoints that need it.
 */
package com.lorvotix.interprefy.authorization.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.EnvStorage;
import app.core.HostDefault;
import app.core.JsonSetup;
import app.core.MfaErrorCode;
import app.core.MfaRequest;
import app.core.RestClientFactory;

import com.com.lorvotix.interprefy.networking.LeoErrorResponse;
import com.com.lorvotix.interprefy.networking.LeoResponse;
import com.lorvotix.interprefy.authorization.rest.request.RequestLoginNoMfa;
import com.lorvotix.interprefy.qualityanalyzer.rest.QualitySessionData;
import com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi;

import java.io.IOException;
import java.util.List;

import kotlin.LazyKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import okhttp3.OkHttpClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.HttpException;
import retrofit2.Retrofit;

import standin.backend.EventBackendRule;

/**
 * The app's RestClient, built by RestClientFactory from the backend.url setting, against the event
 * backend stand-in (stubs/backend) on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBackendRestTest {

    /**
     * Error bodies are decoded with the default configuration plus the application's JsonSetup, so
     * they parse the same way the application does.
     */
    private static final Json JSON = JsonKt.Json(Json.Default, JsonSetup.INSTANCE);

    @Rule
    public final EventBackendRule backend = new EventBackendRule();
    /**
     * Null until a test logs in, and the interceptor sends requests unchanged while it stays null.
     */
    private String bearer;
    private Retrofit retrofit;
    private RestClient client;

    @Before
    public void start() {
        // The lambda reads bearer on every request, so a token assigned after the client is built
        // still applies to later calls.
        OkHttpClient http = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(bearer == null ? chain.request()
                : chain.request().newBuilder().header("Authorization", "Bearer " + bearer).build())).build();
        // The host provider always returns the default host. EnvStorage over the test application
        // supplies settings such as the backend URL, and the HTTP client is handed over lazily.
        retrofit = RestClientFactory.INSTANCE.createRetrofit(() -> HostDefault.INSTANCE,
                new EnvStorage(RuntimeEnvironment.getApplication()), LazyKt.lazy(() -> http));
        client = RestClientFactory.INSTANCE.createRestClient(retrofit);
    }

    @Test
    public void knownTokenLogsInAndLoadsItsStreamsAndTestSession() {
        assertTrue(this.<EntityCheckTokenInfo>call(c -> client.checkToken("AUD-LD-TH01", c)).tokenIsValid);
        // The login token becomes the bearer for every call below.
        bearer = this.<EntityLoginInfo>call(c -> client.loginNoMfa(new RequestLoginNoMfa("AUD-LD-TH01", null), c)).token;

        EntityLanvarelSessionsList streams = call(client::getSessions);
        assertEquals(3, streams.sessions.size());
        // The third transport of the first stream must decode to the Bintu subtype, which checks
        // polymorphic decoding.
        assertTrue(streams.sessions.get(0).transport.get(2) instanceof EntityLanvarelTransport.Bintu);
        QualityTestRestApi quality = retrofit.create(QualityTestRestApi.class);
        // Created from the same Retrofit instance, this API shares the base URL and the bearer
        // interceptor.
        assertTrue(this.<QualitySessionData>call(quality::getTestSession).sessionId.startsWith("vs-test-"));
    }

    @Test
    public void unknownTokenIsTokenNotFound() {
        assertEquals(MfaErrorCode.TokenNotFound.getValue(), errorCode(c -> client.checkToken("AUD-RD-NONE", c)));
    }

    @Test
    public void passcodeFromTheBackendLogIsTheOnlyOneTakenAndWrongOnesThrottle() {
        String requestId = this.<EntityMfaGetCodeResponse>call(c -> client.requestMfaCode(
                new RequestMfaGetCode(MfaRequest.EMAIL, "evt-board-q3", "chair@example.org"), c)).requestId;
        // Matching "request <id>)" with the closing parenthesis keeps an id from matching another
        // id that begins with it. The replaceAll then keeps only the text after the last ": ".
        String passcode = backend.log.stream().filter(line -> line.contains("request " + requestId + ")"))
                .findFirst().orElseThrow().replaceAll(".*: ", "");

        // Order matters. A wrong code is refused as invalid, the issued code succeeds, and a
        // further wrong code is refused. By the next wrong attempt the throttle is in effect, and
        // after that even the issued code is refused.
        assertEquals(MfaErrorCode.MfaInvalidCode.getValue(), errorCode(check(requestId, "wrong")));
        assertTrue(this.<EntityMfaVerifyCodeResponse>call(check(requestId, passcode)).successful);
        errorCode(check(requestId, "wrong"));
        assertEquals(MfaErrorCode.MfaWrongCodeThrottled.getValue(), errorCode(check(requestId, "wrong")));
        assertEquals(MfaErrorCode.MfaWrongCodeThrottled.getValue(), errorCode(check(requestId, passcode)));
    }

    private Function1<Continuation<Object>, Object> check(String requestId, String code) {
        // Returns the request as a function of its continuation, so both call() and errorCode()
        // can run the same check.
        return c -> client.checkMfaCode(new RequestMfaCheckCode(
                new MfaCodeRequestData(code, "chair@example.org", MfaRequest.EMAIL, requestId), "SPK-RD-BRD01"), c);
    }

    @SuppressWarnings("unchecked")
    private <T> T call(Function1<? super Continuation<Object>, Object> request) {
        try {
            return ((LeoResponse<T>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> request.invoke((Continuation<Object>) (Continuation<?>) continuation))).data;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Retrofit throws HttpException for non-2xx responses. The first entry of the decoded errors
     * list supplies the code.
     */
    private String errorCode(Function1<? super Continuation<Object>, Object> request) {
        try {
            call(request);
            // AssertionError is not an HttpException, so a call that succeeds fails the test
            // instead of being caught below.
            throw new AssertionError("no error");
        } catch (HttpException e) {
            try {
                return JSON.decodeFromString(LeoErrorResponse.Companion.serializer(), e.response().errorBody().string()).errors.get(0).code;
            } catch (IOException io) {
                throw new AssertionError(io);
            }
        }
    }
}
