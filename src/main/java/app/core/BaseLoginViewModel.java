/*
 * Base view model for login screens. It maps each known MFA error singleton to a localized message
 * and to an analytics event, and it builds a coroutine exception handler tied to this view model.
 * getErrorMessage and reportLoginError test the same four singletons in the same order. A new
 * error type therefore needs a branch in both, or it falls through to the unknown message and the
 * LOGIN_ERROR_UNKNOWN event.
 */
package app.core;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public abstract class BaseLoginViewModel extends AndroidViewModel {
    public BaseLoginViewModel(@NotNull Application application) {
        super(application);
        // The null check runs only after super(application) has already received the argument.
        Intrinsics.checkNotNullParameter(application, "app");
    }

    @NotNull
    public final CoroutineExceptionHandler createExceptionHandler() {
        // Each call builds a new handler under the standard CoroutineExceptionHandler key,
        // constructed with this view model, so it can be added to a coroutine context.
        return new ViewModelExceptionHandler(CoroutineExceptionHandler.Key, this);
    }

    @NotNull
    public final String getErrorMessage(@NotNull MfaError mfaError) {
        int messageId;
        Intrinsics.checkNotNullParameter(mfaError, "error");
        if (Intrinsics.areEqual(mfaError, MobileAccessBlockedError.INSTANCE)) {
            messageId = ErrorStringIds.error_mobile_access_blocked;
        } else if (Intrinsics.areEqual(mfaError, InvalidTokenError.INSTANCE)) {
            messageId = ErrorStringIds.error_invalid_token;
        } else if (Intrinsics.areEqual(mfaError, EventDisabledError.INSTANCE)) {
            messageId = ErrorStringIds.event_is_disabled;
        } else if (Intrinsics.areEqual(mfaError, IdleState4.INSTANCE)) {
            messageId = ErrorStringIds.error_mfa_required;
        } else {
            Intrinsics.areEqual(mfaError, UnknownError.INSTANCE);
            return getUnknownErrorMessage();
        }
        // The chosen resource id is turned into text by the extension helper, which works from
        // this view model.
        return ViewExtensionsKt.getApplicationString(this, messageId);
    }

    @NotNull
    public final String getUnknownErrorMessage() {
        return ViewExtensionsKt.getApplicationString(this, ErrorStringIds.error_unknown);
    }

    public final void reportLoginError(@NotNull MfaError mfaError) {
        AnalyticsEvent event;
        Intrinsics.checkNotNullParameter(mfaError, "error");
        if (Intrinsics.areEqual(mfaError, MobileAccessBlockedError.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_MOBILE_ACCESS_BLOCKED;
        } else if (Intrinsics.areEqual(mfaError, InvalidTokenError.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_INVALID_TOKEN;
        } else if (Intrinsics.areEqual(mfaError, EventDisabledError.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_EVENT_DISABLED;
        } else if (Intrinsics.areEqual(mfaError, IdleState4.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_2FA_REQUIRED;
        } else {
            Intrinsics.areEqual(mfaError, UnknownError.INSTANCE);
            event = AnalyticsEvent.LOGIN_ERROR_UNKNOWN;
        }
        // The event is tracked once, after the branch, so each call reports exactly one event.
        AnalyticsTracker.INSTANCE.track(event);
    }

    /**
     * Open for subclasses; the base version only records the no-internet event and shows nothing.
     */
    public void onNoInternet() {
        AnalyticsTracker.INSTANCE.track(AnalyticsEvent.LOGIN_ERROR_NO_INTERNET);
    }

    public void onUnknownError() {
        AnalyticsTracker.INSTANCE.track(AnalyticsEvent.LOGIN_ERROR_UNKNOWN);
    }
}
