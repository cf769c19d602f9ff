/*
 * Turns exceptions and Leo error descriptions into MfaError singletons. mapException forwards to
 * mapAuthException. That method logs the failure and decodes an HTTP error body into a
 * LeoErrorResponse. It then passes the first error to mapErrorDescription, where the code, and for
 * one code the message text, picks the result. Every path that cannot name a specific error
 * returns UnknownError.INSTANCE.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import com.com.lorvotix.interprefy.networking.LeoErrorDescription;
import com.com.lorvotix.interprefy.networking.LeoErrorResponse;

public abstract class ErrorMapper {

    public static final MfaError mapException(Exception exception) {
        return mapAuthException(exception);
    }

    /**
     * Codes are compared with exact, case-sensitive equality against each MfaErrorCode value. A
     * code matching none of them yields UnknownError.
     */
    public static final MfaError mapErrorDescription(LeoErrorDescription errorDescription) {
        Object outcome;
        MfaError mfaError;
        try {
            Intrinsics.stringPlus("error code: ", errorDescription.getCode());
            String code = errorDescription.getCode();
            if (Intrinsics.areEqual(code, MfaErrorCode.TokenNotFound.getValue())) {
                mfaError = InvalidTokenError.INSTANCE;
            } else if (Intrinsics.areEqual(code, MfaErrorCode.AuthenticationError.getValue()) ||
                Intrinsics.areEqual(code, MfaErrorCode.MfaInvalidCode.getValue())) {
                mfaError = IncorrectPasscodeError.INSTANCE;
            } else if (Intrinsics.areEqual(code, MfaErrorCode.MfaWrongCodeThrottled.getValue())) {
                mfaError = ThrottledError.INSTANCE;
            } else if (Intrinsics.areEqual(code, MfaErrorCode.MfaConcurrent.getValue())) {
                mfaError = ConcurrentVerificationError.INSTANCE;
            } else if (Intrinsics.areEqual(code, MfaErrorCode.MfaNotInWhitelist.getValue())) {
                mfaError = IdleState5.instance;
            } else if (Intrinsics.areEqual(code, MfaErrorCode.VerifyError.getValue())) {
                String message = errorDescription.getMessage();
                Intrinsics.stringPlus("error message: ", message);
                if (message == null) {
                    mfaError = ConcurrentVerificationError.INSTANCE;
                } else if (!kotlin.text.StringsKt.contains(message, "whitelist", true)) {
                    if (!kotlin.text.StringsKt.contains(message, "Invalid value for param: number", true)) {
                        mfaError = ConcurrentVerificationError.INSTANCE;
                    } else {
                        mfaError = InvalidPhoneError.INSTANCE;
                    }
                } else {
                    mfaError = IdleState5.instance;
                }
            } else {
                mfaError = UnknownError.INSTANCE;
            }
            outcome = mfaError;
        } catch (Throwable th) {
            outcome = null;
        }
        MfaError mfaError2 = UnknownError.INSTANCE;
        if (outcome == null) {
            outcome = mfaError2;
        }
        return (MfaError) outcome;
    }

    public static final MfaError mapAuthException(Exception exception) {
        Object last;
        Intrinsics.stringPlus("Auth error: ", exception);
        // The exception is logged before the type check, so non-HTTP failures are logged too.
        timber.log.Timber.e(exception);
        if (exception instanceof HttpException) {
            // A new Json instance is built on every call, starting from Json.Default and
            // configured by JsonSetup.INSTANCE.
            Json leoJson = kotlinx.serialization.json.JsonKt.Json(Json.Default, JsonSetup.INSTANCE);

            // A missing response, error body or body text each ends in UnknownError.
            Response errorResponse = ((HttpException) exception).response();
            if (errorResponse == null) {
                return UnknownError.INSTANCE;
            }
            
            ResponseBody errorBody = errorResponse.errorBody();
            if (errorBody == null) {
                return UnknownError.INSTANCE;
            }

            String responseBody = LogErrorKt.readText(errorBody);
            if (responseBody == null) {
                return UnknownError.INSTANCE;
            }

            LeoErrorResponse leoErrorResponse;
            try {
                leoErrorResponse = (LeoErrorResponse) leoJson.decodeFromString(LeoErrorResponse.Companion.serializer(), responseBody);
            } catch (IllegalArgumentException e) {
                return UnknownError.INSTANCE;
            }
            // Only the first reported error is mapped; an empty list gives UnknownError.
            last = kotlin.collections.CollectionsKt.firstOrNull(leoErrorResponse.getErrors());
            if (last == null) {
                return UnknownError.INSTANCE;
            }
            
            MfaError mapped = mapErrorDescription((LeoErrorDescription) last);
            Intrinsics.stringPlus("Error mapped to: ", mapped);
            
            return mapped;
        } else {
            return UnknownError.INSTANCE;
        }
    }
}
