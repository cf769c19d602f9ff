package app.core

/** The role a login token gives its user in the event. */
enum class TokenRequest {
    PARTICIPANT_AUDIO_ONLY,
    PARTICIPANT_HAS_VIDEO,
    INTERPRETER,
    SPEAKER,
    MODERATOR,
}
