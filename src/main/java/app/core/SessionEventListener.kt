package app.core

import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream

/** A session listener that handles only some of the session's callbacks (ConnectSyncListener). */
interface SessionEventListener : Session.SessionListener

/** The callbacks that a session listener leaves alone: nothing happens. */
object SessionEventListenerDefaults {
    @JvmStatic
    fun onConnected(listener: Session.SessionListener, session: Session) = Unit

    @JvmStatic
    fun onDisconnected(listener: Session.SessionListener, session: Session) = Unit

    @JvmStatic
    fun onStreamReceived(listener: Session.SessionListener, session: Session, stream: Stream) = Unit

    @JvmStatic
    fun onStreamDropped(listener: Session.SessionListener, session: Session, stream: Stream) = Unit

    @JvmStatic
    fun onError(listener: Session.SessionListener, session: Session, error: OpentokError) = Unit
}

/** The kind of a video-SDK error, by its code. */
object SessionErrorMapper {
    @JvmStatic
    fun map(error: OpentokError): SessionErrorType = when (error.errorCode) {
        OpentokError.ErrorCode.AuthorizationFailure -> SessionErrorType.ConnectionError
        OpentokError.ErrorCode.SessionDisconnected -> SessionErrorType.SessionError
        OpentokError.ErrorCode.StreamNotFound -> SessionErrorType.SubscriberError
        OpentokError.ErrorCode.PublisherAlreadyPublished -> SessionErrorType.PublisherError
    }
}

/** A session's connect failed with a video-SDK error of this kind. */
class SessionException(val type: SessionErrorType, message: String) : Exception(message)
