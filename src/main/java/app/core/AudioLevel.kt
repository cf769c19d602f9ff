package app.core

/** An audio level, 0 to 1 (BaseConnectionManager.frameChannel). */
open class AudioLevel(val level: Float)
