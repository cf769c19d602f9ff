package app.core

import android.view.View

/** A subscribed stream: where it comes from, its media and its view. */
data class StreamDescription(
    val streamId: String,
    val sessionId: String,
    val name: String?,
    val hasAudio: Boolean,
    val hasVideo: Boolean,
    val view: View?,
    val isSource: Boolean,
    val enabled: Boolean,
)
