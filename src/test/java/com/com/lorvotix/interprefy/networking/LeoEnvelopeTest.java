/*
 * Decodes backend JSON envelopes with a Json instance set up here: lenient, unknown keys ignored,
 * and type as the class discriminator. Each envelope is decoded with its own generated serializer.
 * One test reads a data envelope and an error envelope with a nested error list. The other shows
 * that an error envelope without its required fields fails to decode.
 */
package com.com.lorvotix.interprefy.networking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import kotlin.Unit;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlin.jvm.internal.StringCompanionObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend's envelopes, decoded through their own serializers with RestClientFactory's Json settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LeoEnvelopeTest {

    /**
     * Unknown keys are ignored, so the extra field in the response body below does not fail
     * decoding.
     */
    private static final Json JSON = JsonKt.Json(Json.Default, builder -> {
        builder.setLenient(true);
        builder.setIgnoreUnknownKeys(true);
        builder.setClassDiscriminator("type");
        return Unit.INSTANCE;
    });

    @Test
    public void decodesResponseAndErrorEnvelopes() {
        // LeoResponse is generic, so its serializer is built around the String serializer for the
        // data field.
        LeoResponse<String> response = JSON.decodeFromString(
                new LeoResponse.Serializer<>(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE)),
                "{\"data\":\"room\",\"extra\":1}");
        assertEquals("room", response.data);
        // A field absent from the JSON decodes to null, as message does in the error envelope
        // below.
        assertNull(response.code);

        LeoErrorResponse error = JSON.decodeFromString(LeoErrorResponse.Serializer.INSTANCE,
                "{\"code\":\"interprefy.mfa_invalid_code_error\",\"errors\":[{\"code\":\"c\",\"message\":\"bad code\",\"field\":\"code\"}]}");
        assertEquals("interprefy.mfa_invalid_code_error", error.code);
        assertEquals(1, error.errors.size());
        assertEquals("bad code", error.errors.get(0).message);
        assertEquals("code", error.errors.get(0).field);
        assertNull(error.message);
    }

    @Test
    public void errorEnvelopeWithoutItsRequiredFieldsIsRefused() {
        // Only code is given, so decodeFromString throws MissingFieldException rather than
        // returning a partly filled envelope.
        assertThrows(MissingFieldException.class,
                () -> JSON.decodeFromString(LeoErrorResponse.Serializer.INSTANCE, "{\"code\":\"x\"}"));
    }
}
