package app.core

import kotlin.Unit
import app.core.SubscriberIdHelper as OpenTokHelper
import android.content.Context
import android.view.View
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.ZoomFactory
import com.opentok.android.ZoomHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Controls an OpenTok [Publisher].
 *
 * The [Session] is never stored here — it is always passed in as a parameter.
 */
class PublisherController(
    private val context: Context,
    private val name: String,
    private val audioTrack: Boolean,
    private val videoTrack: Boolean,
) {

    private var publisher: Publisher? = null
    private var audioPublishing: Boolean = false
    private var videoPublishing: Boolean = false
    private var audioLevelCallback: ((Float) -> Unit)? = null

    /**
     * Removes the audio level listener set by [setAudioLevelListener].
     */
    fun detachAudioLevelListener() {
        audioLevelCallback = null
        publisher?.setAudioLevelListener(null)
    }

    private var zoomHelper: ZoomHelper? = null

    val isZoomSupported: Boolean get() = zoomHelper?.isZoomSupported ?: false
    val currentZoom: Float get() = zoomHelper?.currentZoomFactor ?: 1f
    val maxZoom: Float get() = zoomHelper?.maxZoomFactor ?: 1f
    val isFrontCamera: Boolean get() = zoomHelper?.isFrontal ?: false

    fun zoomTo(zoom: Float): Boolean {
        return zoomHelper?.applyZoom(zoom) ?: false
    }

    /**
     * Creates a new [Publisher] and publishes it into [session].
     */
    suspend fun publishTo(session: Session) {
        // The listener is set before session.publish so no publisher callback can arrive before
        // the continuation is wired up.
        suspendCancellableCoroutine<Unit> { continuation ->
            val p = createPublisher()
            publisher = p
            p.setPublisherListener(PublisherContinuationListener(this, p, continuation))
            session.publish(p)
        }
    }

    /**
     * Creates a [Publisher] with the configured audio and video tracks and a zoom helper
     * for its capturer. The publisher is not associated with any [Session].
     */
    fun createPublisher(): Publisher {
        val p = Publisher.Builder(context)
            .audioTrack(audioTrack)
            .videoTrack(videoTrack)
            .name(name)
            .build()
        VideoScaleUtil.applyVideoScale(p, VideoScaleType.VIDEO_FIT)

        // Each call replaces zoomHelper, so the zoom properties always follow the most recently
        // created publisher.
        zoomHelper = ZoomFactory.INSTANCE.createZoomHelper(context.applicationContext, p.capturer)
        return p
    }

    /**
     * Throws until publishTo has assigned a publisher, and again after unpublish clears it.
     */
    val view: View
        get() = publisher?.view ?: throw RuntimeException("Publisher is not ready")

    val isAudioEnabled: Boolean
        get() = audioPublishing

    val isVideoEnabled: Boolean
        get() = videoPublishing

    val isConnected: Boolean
        get() = publisher?.session != null

    fun setAudioLevelListener(onAudioLevelChanged: (Float) -> Unit) {
        audioLevelCallback = onAudioLevelChanged
        // The listener is attached only if a publisher exists now. The callback is kept so that
        // turning audio off can report a level of 0.
        publisher?.setAudioLevelListener { _, f ->
            onAudioLevelChanged(OpenTokHelper.roundToTwoDecimals(f))
        }
    }

    fun switchCamera() {
        // Failures are swallowed. The zoom helper is told about the new facing only after the
        // camera has cycled.
        runCatching { publisher?.cycleCamera(); zoomHelper?.onFacingChanged() }
    }

    /**
     * Unpublishes from the current session and then publishes into [newSession],
     * restoring the previous audio publishing state.
     */
    suspend fun reattach(newSession: Session) {
        // Captured first because unpublish resets audioPublishing to false. Video state is not
        // restored.
        val wasAudioEna = audioPublishing

        unpublish()
        publishTo(newSession)
        // The new publisher reports its level to the kept callback, as the one before did.
        audioLevelCallback?.let { setAudioLevelListener(it) }
        setPublishAudio(wasAudioEna)
    }

    /**
     * Stops audio and video publishing, clears the publisher and its audio level listener
     * and unpublishes its stream from the session.
     */
    suspend fun unpublish(): Unit = suspendCancellableCoroutine { continuation ->
        val pub = publisher
        // Nothing is published, so this returns at once and a repeated unpublish is harmless.
        if (pub == null || pub.session == null) {
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }

        // Installed before unpublishing so the stop callback can resume the continuation.
        pub.setPublisherListener(PublisherStopListener(pub, continuation))
        setPublishAudio(false)
        setPublishVideo(false)

        // Cleared directly because setPublishVideo leaves videoPublishing untouched when there is
        // no video track.
        audioPublishing = false
        videoPublishing = false
        publisher = null

        pub.setAudioLevelListener(null)

        // Without a stream no stop callback is expected, so the continuation resumes here instead.
        if (pub.stream != null) {
            runCatching {
                pub.session?.unpublish(pub)
            }.onFailure { e ->
                "detachSync error: $e"
                if (continuation.isActive) continuation.resumeWithException(e)
            }
        } else {
            continuation.resume(Unit)
        }
    }

    fun setPublishAudio(publish: Boolean) {
        // With no publisher this is a no-op, but audioPublishing still records the requested
        // state.
        if (publisher?.publishAudio != publish) {
            publisher?.publishAudio = publish
        }
        audioPublishing = publish
        if (!publish) {
            // Reports silence so a listener is not left showing the last level.
            audioLevelCallback?.invoke(0.0f)
        }
    }

    fun setPublishVideo(publish: Boolean) {
        if (videoTrack) {
            if (publisher?.publishVideo != publish) {
                publisher?.publishVideo = publish
            }
            videoPublishing = publish
        }
    }

    fun pause() {
        // Pause and resume act only while audio or video is being published.
        if (videoPublishing || audioPublishing) {
            publisher?.onPause()
        }
    }

    fun resume() {
        if (videoPublishing || audioPublishing) {
            publisher?.onResume()
        }
    }
}
