package app.core

/** The screens analytics records. */
enum class AnalyticsScreen {
    SCREEN_ENTER_TOKEN, SCREEN_ENTER_NAME, SCREEN_MFA_REQUEST_CODE, SCREEN_MFA_CHECK_CODE
}
