package app.core

import android.content.Context
import com.opentok.android.Session

/** What the user's publisher is to do (RoomConnectionManager.chatChannel). */
sealed class PublishConnection

data class RemoteMuteAction(val isMuted: Boolean) : PublishConnection()

/** Stops publishing. */
object ResetAction : PublishConnection()

/** Stops publishing; the sessions are being reset. */
object ResetTimerAction : PublishConnection()

/** Publishes the user's microphone (and camera) into a session. */
abstract class PublisherAction(
    val context: Context,
    val name: String,
    val session: Session,
    val publishAudio: Boolean,
    val publishVideo: Boolean,
) : PublishConnection()

class ConnectedAction(context: Context, name: String, session: Session, publishAudio: Boolean) :
    PublisherAction(context, name, session, publishAudio, false)

class SecondaryAction(context: Context, name: String, session: Session, publishAudio: Boolean, publishVideo: Boolean) :
    PublisherAction(context, name, session, publishAudio, publishVideo)

class SubscribeAction(context: Context, name: String, session: Session, publishAudio: Boolean, publishVideo: Boolean) :
    PublisherAction(context, name, session, publishAudio, publishVideo)
