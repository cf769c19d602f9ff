/*
 * Runs a connection test over a test session of the video SDK. start connects the session;
 * onConnected publishes an audio-only publisher; onStreamCreated subscribes to that same stream
 * without video, starts a main-thread scope that forwards progress to the score listeners and runs
 * the disconnector. Audio stats are sampled while subscribed, and onDisconnected turns the first
 * and last samples into a bandwidth, a loss ratio and a verdict for the result listener. Errors
 * stop the test and go to the error listener instead. The remaining classes adapt these callbacks
 * and coroutines to QualityCheckController.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.opentok.android.SubscriberKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.function.Consumer

typealias TestingOpenTokSession = QualityAnalyzer

enum class ConnectionQuality { ACCEPTABLE, POOR }

/**
 * bandwidth is in bits per second; packetLossRatio is a fraction from 0 to 1.
 */
class ConnectionQualityResult(val quality: ConnectionQuality, val bandwidth: Double, val packetLossRatio: Double)

/** The test's progress in percent as it goes. */
class ScoreStream {
    /**
     * Listeners are called in the order they subscribed, on the thread that emits, which is the
     * main thread for the test scope's collector.
     */
    private val listeners = mutableListOf<Consumer<Int>>()

    fun subscribe(listener: Consumer<Int>) {
        listeners += listener
    }

    internal fun emit(score: Int) = listeners.forEach { it.accept(score) }
}

/**
 * The connection test over a test session of the video SDK: publishes the microphone, takes
 * its own stream back for 20 s (TestingSessionDisconnector) and judges the audio that came back.
 * Audio passes from 25 kbit/s with at most 5 % of its packets lost.
 */
class QualityAnalyzer(private val context: Context, private val apiKey: String) :
    Session.SessionListener, PublisherKit.PublisherListener, SubscriberKit.AudioStatsListener {

    private var loadingListener: (() -> Unit)? = null
    private var resultListener: ((ConnectionQualityResult) -> Unit)? = null
    private var errorListener: ((Throwable) -> Unit)? = null
    val scores = ScoreStream()
    /**
     * A StateFlow: starting at 0, it passes on only the latest distinct value, so a repeated score
     * reaches the listeners once.
     */
    private val progress = MutableStateFlow(0)
    private var session: Session? = null
    private var scope: CoroutineScope? = null
    /**
     * Only the first and last samples are kept; the result is the difference between them.
     */
    private var firstStats: SubscriberKit.SubscriberAudioStats? = null
    private var lastStats: SubscriberKit.SubscriberAudioStats? = null

    fun setLoadingListener(listener: () -> Unit) { loadingListener = listener }
    fun setResultListener(listener: (ConnectionQualityResult) -> Unit) { resultListener = listener }
    fun setErrorListener(listener: (Throwable) -> Unit) { errorListener = listener }

    fun progressState() = progress

    /**
     * Stats are reset so samples from an earlier run cannot enter this run's result.
     */
    fun start(sessionId: String, token: String) {
        loadingListener?.invoke()
        firstStats = null
        lastStats = null
        session = Session.Builder(context, apiKey, sessionId).build().also {
            it.setSessionListener(this)
            it.connect(token)
        }
    }

    /** Ends the test without a result. */
    fun stop() {
        // Clearing the session before disconnecting makes onDisconnected's identity check fail, so
        // a stopped test reports no result.
        val current = session ?: return
        session = null
        scope?.cancel()
        current.disconnect()
    }

    override fun onConnected(session: Session) {
        val publisher = Publisher.Builder(context).audioTrack(true).videoTrack(false).name("connection test").build()
        publisher.setPublisherListener(this)
        session.publish(publisher)
    }

    override fun onStreamCreated(publisher: PublisherKit, stream: Stream) {
        // A stream created after stop finds no session and subscribes nothing.
        val current = session ?: return
        val subscriber = Subscriber.Builder(context, stream).build()
        subscriber.subscribeToVideo = false
        subscriber.setAudioStatsListener(this)
        current.subscribe(subscriber)
        // The disconnector and the progress collector share this scope, so stop and onDisconnected
        // cancel both.
        scope = MainScope().also {
            it.launch { progress.collect { score -> scores.emit(score) } }
            it.launch(Dispatchers.Main) { TestingSessionDisconnector(this@QualityAnalyzer)(this) }
        }
    }

    override fun onAudioStats(subscriber: SubscriberKit, stats: SubscriberKit.SubscriberAudioStats) {
        if (firstStats == null) firstStats = stats
        lastStats = stats
    }

    override fun onDisconnected(session: Session) {
        // Ignores a stopped test or a session other than the current one.
        if (this.session !== session) return
        this.session = null
        scope?.cancel()
        val first = firstStats
        val last = lastStats
        // Timestamps are in milliseconds; first at 1,000 ms and last at 21,000 ms give 20 s, and
        // 75,000 more bytes then give 75,000 × 8 / 20 = 30,000 bit/s. With one sample the span is
        // 0 and bandwidth 0.
        val seconds = if (first != null && last != null) (last.timeStamp - first.timeStamp) / 1000 else 0.0
        val bandwidth = if (first != null && last != null && seconds > 0) (last.audioBytesReceived - first.audioBytesReceived) * 8 / seconds else 0.0
        // The packet counts are cumulative, so the last sample alone is used: 3 lost and 97
        // received give 0.03. No sample or no packets makes the ratio 1.0, a failure.
        val packets = (last?.audioPacketsLost ?: 0) + (last?.audioPacketsReceived ?: 0)
        val lossRatio = if (packets > 0) last!!.audioPacketsLost.toDouble() / packets else 1.0
        // Both limits are inclusive: exactly 25,000 bit/s with exactly 5 % loss passes; 30,000
        // bit/s with 0.03 is ACCEPTABLE.
        val quality = if (bandwidth >= 25_000 && lossRatio <= 0.05) ConnectionQuality.ACCEPTABLE else ConnectionQuality.POOR
        resultListener?.invoke(ConnectionQualityResult(quality, bandwidth, lossRatio))
    }

    override fun onError(session: Session, error: OpentokError) {
        // stop runs first, so the disconnect that follows reports no result and only the error is
        // delivered.
        stop()
        // An error without an exception is wrapped in a plain Exception carrying its message.
        errorListener?.invoke(error.exception ?: Exception(error.message))
    }

    override fun onError(publisher: PublisherKit, error: OpentokError) {
        stop()
        // A publisher error ends the test the same way as a session error.
        errorListener?.invoke(error.exception ?: Exception(error.message))
    }

    override fun onStreamDestroyed(publisher: PublisherKit, stream: Stream) = Unit
    override fun onStreamReceived(session: Session, stream: Stream) = Unit
    override fun onStreamDropped(session: Session, stream: Stream) = Unit

    companion object {
        /**
         * Gives callers outside the class the current session, null once stopped or disconnected.
         */
        fun getSession(owner: TestingOpenTokSession): Session? = owner.session
    }
}

class LoadingCallback(private val controller: QualityCheckController) : () -> Unit {
    override fun invoke() = controller.postLoading()
}

/**
 * The throwable is ignored; every test error is shown as a connection error.
 */
class ErrorCallback(private val controller: QualityCheckController) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = controller.postConnectionError()
}

/** A failure of the test's coroutine is an unknown error on the screen. */
class QualityExceptionHandler(key: kotlin.coroutines.CoroutineContext.Key<*>, private val controller: QualityCheckController) :
    kotlin.coroutines.AbstractCoroutineContextElement(kotlinx.coroutines.CoroutineExceptionHandler), kotlinx.coroutines.CoroutineExceptionHandler {
    /**
     * Any exception escaping the test coroutine is posted as an unknown error with that exception.
     */
    override fun handleException(context: kotlin.coroutines.CoroutineContext, exception: Throwable) = controller.postUnknownError(exception)
}

class OutgoingQualityTestCoroutine(private val controller: QualityCheckController, @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * The coroutine body only runs testOutgoingQuality for its controller.
     */
    override suspend fun invoke(scope: CoroutineScope) = testOutgoingQuality(controller)
}

/** The connection test's states as QualityCheckController posts them. */
interface StreamState

object InitialState : StreamState

/** The test was cancelled (RoomLifecycle.cancel): the screen closes its dialog. */
object CancelledState : StreamState

class ResultState(val result: ConnectionQualityResult) : StreamState

/** GET events/test: the session the connection test runs in. */
class QualityClient(val api: com.lorvotix.interprefy.qualityanalyzer.rest.QualityTestRestApi) {
    suspend fun requestSessionData() = testSessionCoroutine(this)
}

typealias QualityCheckClient = QualityClient

object ConnectivityChecker {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Uses the deprecated active-network info; no active network counts as not connected.
        return connectivity.activeNetworkInfo?.isConnected == true
    }
}
