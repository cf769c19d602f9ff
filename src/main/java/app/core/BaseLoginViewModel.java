package app.core;

import android.app.Application;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

public abstract class BaseLoginViewModel extends ev {
    public BaseLoginViewModel(@NotNull Application application) {
        super(application);
        aj5.e(application, "app");
    }

    @NotNull
    public final CoroutineExceptionHandler createExceptionHandler() {
        return new ViewModelExceptionHandler(CoroutineExceptionHandler.d, this);
    }

    @NotNull
    public final String getErrorMessage(@NotNull MfaError mfaError) {
        int messageId;
        aj5.e(mfaError, "error");
        if (aj5.a(mfaError, MobileAccessBlockedError.INSTANCE)) {
            messageId = ErrorStringIds.error_mobile_access_blocked;
        } else if (aj5.a(mfaError, InvalidTokenError.INSTANCE)) {
            messageId = ErrorStringIds.error_invalid_token;
        } else if (aj5.a(mfaError, EventDisabledError.INSTANCE)) {
            messageId = ErrorStringIds.event_is_disabled;
        } else if (aj5.a(mfaError, IdleState4.INSTANCE)) {
            messageId = ErrorStringIds.error_mfa_required;
        } else {
            aj5.a(mfaError, UnknownError.INSTANCE);
            return getUnknownErrorMessage();
        }
        return ViewExtensionsKt.getApplicationString(this, messageId);
    }

    @NotNull
    public final String getUnknownErrorMessage() {
        return ViewExtensionsKt.getApplicationString(this, ErrorStringIds.error_unknown);
    }

    public final void reportLoginError(@NotNull MfaError mfaError) {
        AnalyticsEvent event;
        aj5.e(mfaError, "error");
        if (aj5.a(mfaError, MobileAccessBlockedError.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_MOBILE_ACCESS_BLOCKED;
        } else if (aj5.a(mfaError, InvalidTokenError.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_INVALID_TOKEN;
        } else if (aj5.a(mfaError, EventDisabledError.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_EVENT_DISABLED;
        } else if (aj5.a(mfaError, IdleState4.INSTANCE)) {
            event = AnalyticsEvent.LOGIN_ERROR_2FA_REQUIRED;
        } else {
            aj5.a(mfaError, UnknownError.INSTANCE);
            event = AnalyticsEvent.LOGIN_ERROR_UNKNOWN;
        }
        AnalyticsTracker.INSTANCE.track(event);
    }

    public void onNoInternet() {
        AnalyticsTracker.INSTANCE.track(AnalyticsEvent.LOGIN_ERROR_NO_INTERNET);
    }

    public void onUnknownError() {
        AnalyticsTracker.INSTANCE.track(AnalyticsEvent.LOGIN_ERROR_UNKNOWN);
    }
}
