/*
 * A publisher listener that waits for its publisher's stream to end: a destroyed stream or an
 * error detaches it from the publisher and resumes the waiting coroutine; stream creation is
 * ignored.
 */
package app.core

import com.opentok.android.OpentokError
import com.opentok.android.Publisher
import com.opentok.android.PublisherKit
import com.opentok.android.Stream
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/** Resumes PublisherController.unpublish once the publisher's stream is gone (or it failed). */
class PublisherStopListener(
    private val publisher: Publisher,
    private val continuation: CancellableContinuation<Unit>,
) : PublisherKit.PublisherListener {

    override fun onStreamCreated(publisherKit: PublisherKit, stream: Stream) {}

    override fun onStreamDestroyed(publisherKit: PublisherKit, stream: Stream) = done()

    override fun onError(publisherKit: PublisherKit, error: OpentokError) = done()

    private fun done() {
        publisher.setPublisherListener(null)
        // The isActive check keeps a second callback, or one after cancellation, from resuming
        // again.
        if (continuation.isActive) continuation.resume(Unit)
    }
}
