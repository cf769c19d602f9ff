package app.core

import com.opentok.android.InterprefyOpenTokSession
import com.opentok.android.Session
import com.opentok.android.Subscriber

/** On a cancelled connect: the listener goes and the session is disconnected again. */
class ConnectCancelHandler(
    private val session: InterprefyOpenTokSession,
    private val listener: Session.SessionListener,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        session.sessionListeners.remove(listener)
        session.disconnect()
    }
}

/** On a cancelled disconnect: the listener goes. */
class DisconnectCancelHandler(
    private val session: InterprefyOpenTokSession,
    private val listener: Session.SessionListener,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        session.sessionListeners.remove(listener)
    }
}

/** On a cancelled subscribe: the subscriber reports to nobody. */
class SubscribeCancelHandler(private val subscriber: Subscriber) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        subscriber.setSubscriberListener(null)
    }
}
