package app.core

/** The backend host a token names: the default one or the reserve one (EnvStorage holds both URLs). */
sealed class Host

object HostDefault : Host()

object HostReserved : Host()
