/*
 * Kinds of session failure. getAll builds a new array on each call, listing the values in
 * declaration order.
 */
package app.core;

public enum SessionErrorType {
    UnknownError,
    SessionError,
    ConnectionError,
    PublisherError,
    SubscriberLimitExceeded,
    SubscriberError;

    SessionErrorType() {
    }

    public static final SessionErrorType[] getAll() {
        return new SessionErrorType[]{UnknownError, SessionError, ConnectionError, PublisherError, SubscriberLimitExceeded, SubscriberError};
    }
}
