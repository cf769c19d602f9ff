package app.core

import android.content.Context

/** A subscription change for the session loop (BaseConnectionManager.audioChannel). */
sealed class AudioRequest

/** Subscribes to a stream, with its audio and video on or off. */
data class RendererRequest(
    val context: Context,
    val request: SubscribeRequest,
    val audioEnabled: Boolean,
    val videoEnabled: Boolean,
) : AudioRequest()

/** Ends the subscription to a stream that is gone. */
data class UnsubscribeAction(val streamId: String) : AudioRequest()
