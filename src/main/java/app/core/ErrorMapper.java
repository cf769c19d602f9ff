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
     * Maps a single server error code to an MfaError. Unknown codes, and any Throwable raised
     * while mapping, become UnknownError.
     */
    public static final MfaError mapErrorDescription(LeoErrorDescription errorDescription) {
        Object outcome;
        MfaError mfaError;
        try {
            kotlin.Result.Companion companion = Outcome.COMPANION;
            Intrinsics.concat("error code: ", errorDescription.getCode());
            String code = errorDescription.getCode();
            if (Intrinsics.isEqual(code, MfaErrorCode.TokenNotFound.getValue())) {
                mfaError = TokenNotFoundError.INSTANCE;
            } else if (Intrinsics.isEqual(code, MfaErrorCode.AuthenticationError.getValue()) ||
                Intrinsics.isEqual(code, MfaErrorCode.MfaInvalidCode.getValue())) {
                mfaError = IncorrectPasscodeError.INSTANCE;
            } else if (Intrinsics.isEqual(code, MfaErrorCode.MfaWrongCodeThrottled.getValue())) {
                mfaError = ThrottledError.INSTANCE;
            } else if (Intrinsics.isEqual(code, MfaErrorCode.MfaConcurrent.getValue())) {
                mfaError = ConcurrentVerificationError.INSTANCE;
            } else if (Intrinsics.isEqual(code, MfaErrorCode.MfaNotInWhitelist.getValue())) {
                mfaError = IdleState5.INSTANCE;
            } else if (Intrinsics.isEqual(code, MfaErrorCode.VerifyError.getValue())) {
                // VerifyError is told apart only by its message text. A null message maps to
                // ConcurrentVerificationError.
                String message = errorDescription.getMessage();
                Intrinsics.concat("error message: ", message);
                if (message == null) {
                    mfaError = ConcurrentVerificationError.INSTANCE;
                } else if (!StringUtils.hasSubstring(message, "whitelist", true)) {
                    if (!StringUtils.hasSubstring(message, "Invalid value for param: number", true)) {
                        mfaError = ConcurrentVerificationError.INSTANCE;
                    } else {
                        mfaError = InvalidPhoneError.INSTANCE;
                    }
                } else {
                    mfaError = IdleState5.INSTANCE;
                }
            } else {
                mfaError = UnknownError.INSTANCE;
            }
            outcome = Outcome.wrap(mfaError);
        } catch (Throwable th) {
            kotlin.Result.Companion companion2 = Outcome.COMPANION;
            outcome = Outcome.wrap(Outcomes.failure(th));
        }
        MfaError mfaError2 = UnknownError.INSTANCE;
        // A failed outcome is replaced by UnknownError, so the cast below only ever sees an
        // MfaError.
        if (Outcome.failed(outcome)) {
            outcome = mfaError2;
        }
        return (MfaError) outcome;
    }

    /**
     * Every exception is reported before mapping. Only HttpErrorException bodies are parsed;
     * anything else is UnknownError.
     */
    public static final MfaError mapAuthException(Exception exception) {
        Object last;
        Intrinsics.concat("Auth error: ", exception);
        ErrorReporter.report(exception);
        if (exception instanceof HttpException) {
            Json leoJson = JsonSetup.createDefault(null, LeoJsonConfig.INSTANCE, 1, null);

            Response errorResponse = ((HttpException) exception).errorResponse();
            // Each missing piece of the response (response, body, text, error list) returns
            // UnknownError and does not throw.
            if (errorResponse == null) {
                return UnknownError.INSTANCE;
            }
            
            ResponseBody errorBody = errorResponse.errorBody();
            if (errorBody == null) {
                return UnknownError.INSTANCE;
            }

            String responseBody = errorBody.readText();
            if (responseBody == null) {
                return UnknownError.INSTANCE;
            }

            LeoErrorResponse leoErrorResponse = (LeoErrorResponse) leoJson.decode(LeoErrorResponse.Companion.serializer(), responseBody);
            // Only the first error in the list is mapped. Any later errors are ignored.
            last = CollectionUtils.firstItem(leoErrorResponse.getErrors());
            if (last == null) {
                return UnknownError.INSTANCE;
            }
            
            MfaError mapped = mapErrorDescription((LeoErrorDescription) last);
            Intrinsics.concat("Error mapped to: ", mapped);
            
            return mapped;
        } else {
            return UnknownError.INSTANCE;
        }
    }
}
