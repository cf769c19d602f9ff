package app.core

/** The role a token gives its holder; the two participant roles are the audience. */
enum class UserRole {
    MODERATOR, INTERPRETER, SPEAKER, PARTICIPANT_HAS_VIDEO, PARTICIPANT_AUDIO_ONLY;

    fun isAudience() = this == PARTICIPANT_HAS_VIDEO || this == PARTICIPANT_AUDIO_ONLY

    /** The audience signs in without a display name, so its passcode is sent at once. */
    fun isVerifiedRole() = isAudience()
}

/** The name ModelRoom and ModelMfaScreenParams give the role. */
typealias TokenRequest = UserRole
