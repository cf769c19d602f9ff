package com.lorvotix.interprefy.main.session

/** A connection of the speaker's session: whether it is the speaker's own publisher. */
data class StreamDataConnectionInfo(val isPublisher: Boolean)
