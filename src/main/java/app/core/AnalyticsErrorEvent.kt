package app.core

/** Login errors that analytics records apart from the plain events. */
enum class AnalyticsErrorEvent {
    LOGIN_ERROR_MODERATOR
}
