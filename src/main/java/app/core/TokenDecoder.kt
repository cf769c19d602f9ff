package app.core

/**
 * Reads a token of the form ROLE-FH-ID: ROLE is AUD, VID, SPK, INT or MOD; F the host family,
 * R (regular) or L (large events); H the host, D (default) or R (reserve); ID letters and digits.
 */
class TokenDecoder {

    fun decode(token: String): DecodedToken {
        if (token.any { it.isWhitespace() }) throw WhitespaceTokenException()
        val parts = FORMAT.matchEntire(token)?.groupValues ?: throw InvalidTokenException(token)
        val family = if (parts[2] == "L") EventHostFamily else RtcHostFamily
        val host = if (parts[3] == "R") HostReserved else HostDefault
        return DecodedToken(token, ROLES.getValue(parts[1]), host, family)
    }

    private companion object {
        val ROLES = mapOf(
            "AUD" to UserRole.PARTICIPANT_AUDIO_ONLY, "VID" to UserRole.PARTICIPANT_HAS_VIDEO,
            "SPK" to UserRole.SPEAKER, "INT" to UserRole.INTERPRETER, "MOD" to UserRole.MODERATOR
        )
        val FORMAT = Regex("(AUD|VID|SPK|INT|MOD)-([RL])([DR])-[A-Za-z0-9]+")
    }
}
