// Stand-in for the video SDK (com.opentok.android): the error handed to session, publisher and subscriber listeners.
package com.opentok.android;

import org.jetbrains.annotations.NotNull;

public class OpentokError {

    /**
     * The failures this in-process stand-in can meet; there is no network, so none is a timeout.
     */
    public enum ErrorCode {
        /** connect without an API key or token */
        AuthorizationFailure,
        /** publish, subscribe or signal on a session that is not connected */
        SessionDisconnected,
        /** subscribe to a stream that is no longer published in the session's room */
        StreamNotFound,
        /** publish a publisher that is already published */
        PublisherAlreadyPublished
    }

    @NotNull
    public final ErrorCode errorCode;
    @NotNull
    public final String errorMessage;
    @NotNull
    private final Exception exception;

    OpentokError(@NotNull ErrorCode errorCode, @NotNull String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = new IllegalStateException(errorCode + ": " + errorMessage);
    }

    @NotNull
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @NotNull
    public String getMessage() {
        return errorMessage;
    }

    @NotNull
    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "OpentokError(" + errorCode + ", " + errorMessage + ")";
    }
}
