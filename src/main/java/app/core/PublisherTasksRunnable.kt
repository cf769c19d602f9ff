/*
 * Consumes publisher commands from a channel one at a time, keeping a single Publisher2 in a local
 * holder that every branch reads or replaces. Attach tasks create the publisher lazily and publish
 * it to a session, Reconnect tears it down and rebuilds it with the old audio, video and camera
 * settings, and Release clears it. Results and errors go out as notifications through
 * PublisherTasks to the publisher dispatcher, while audio-level listeners and state updates can
 * also reach the session dispatcher. Because the loop is sequential, tasks are handled in the
 * order they arrive.
 */
package app.core

import app.core.ChannelHandle as ObjectRef
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

suspend fun runPublisherTasks(taskChannel: ReceiveChannel<PublisherTask>,
                              coroutineScope: CoroutineScope,
                              publisherTaskDispatcher: SendChannel<Notification2>,
                              sessionTaskDispatcher: SendChannel<ConnectionEvent>) {
    // Lives only as long as this loop; a null value means no publisher has been created yet or it
    // was released.
    val publisherWrap = ObjectRef<Publisher2>()

    // The loop ends only when the channel is closed and drained.
    for (task in taskChannel) {
        trclog { "publisher task: $task" }
        when (task) {
            is AttachAudio -> {
                // An existing publisher is reused, so a later attach keeps the first task's
                // context and name; if it is already connected, the task does nothing and no
                // notification is sent.
                if (publisherWrap.value == null)
                    publisherWrap.value = Publisher2(task.context, task.name, task.forAudio, false)
                val publisher = publisherWrap.value!!
                if (!publisher.isConnected()) {
                    try {
                        publisher.publishTo(task.session)
                        PublisherTasks.submitTask(AudioAttached, coroutineScope, publisherTaskDispatcher)
                    } catch (e: Exception) {
                        trclog { "Task.Publisher.AttachAudio. caught exception: $e" }
                        // When the exception wraps a cause, the cause is reported instead of the
                        // wrapper.
                        val result = if (e.cause != null) e.cause!! else e
                        PublisherTasks.submitTask(PublisherError(result), coroutineScope, publisherTaskDispatcher)
                    }
                }
            }

            is AttachAudioVideo -> {
                if (publisherWrap.value == null)
                    publisherWrap.value = Publisher2(task.context, task.name, task.forAudio, task.forVideo)
                val publisher = publisherWrap.value!!
                if (!publisher.isConnected()) {
                    try {
                        publisher.publishTo(task.session)
                        PublisherTasks.submitTask(AudioVideoAttached(publisher.getView(), publisher.isFrontCamera(),
                                publisher.isZoomSupported(), publisher.getMaxZoom()), coroutineScope, publisherTaskDispatcher)
                    } catch (e: Exception) {
                        trclog { "Task.Publisher.AttachAudioVideo. caught exception: $e" }
                        val result = if (e.cause != null) e.cause!! else e
                        PublisherTasks.submitTask(PublisherError(result), coroutineScope, publisherTaskDispatcher)
                    }
                }
            }

            is ReAttach -> {
                // With no publisher, PublisherReattached is still sent, so the receiver gets the
                // same reply either way.
                val publisher = publisherWrap.value
                if (publisher != null) {
                    // Read before reattaching; the audio-level listener is reinstalled only if
                    // audio was enabled beforehand.
                    val audioEnabled = publisher.isAudioEnabled()
                    try {
                        publisher.reattach(task.session)
                        if (audioEnabled)
                            publisher.setAudioLevelListener(ReattachAudioLevelListener(coroutineScope, sessionTaskDispatcher))
                        PublisherTasks.submitTask(PublisherReattached, coroutineScope, publisherTaskDispatcher)
                    } catch (e: Exception) {
                        trclog { "Task.Publisher.ReAttach. caught exception: $e" }
                        val result = if (e.cause != null) e.cause!! else e
                        PublisherTasks.submitTask(PublisherError(result), coroutineScope, publisherTaskDispatcher)
                    }
                } else
                    PublisherTasks.submitTask(PublisherReattached, coroutineScope, publisherTaskDispatcher)
            }

            is Reconnect -> {
                // The old publisher's settings are captured before it is unpublished and replaced.
                val existing = publisherWrap.value
                val needPublishAudio = existing?.isAudioEnabled() == true
                val needPublishVideo = task.forVideo && existing?.isVideoEnabled() == true
                // Example: forVideo true and no existing publisher gives audio false, video false
                // and front camera true, so the camera is never switched.
                val needFrontCamera = (task.forVideo && (existing?.isFrontCamera() ?: true))

                // A failure while tearing down the old publisher is swallowed so the rebuild still
                // proceeds.
                try {
                    existing?.unpublish()
                } catch (t: Throwable) {
                    // ignore
                }

                val recreatedPublisher = Publisher2(task.context, task.name, task.forAudio, task.forVideo)
                // Stored before publishTo, so if publishing fails the holder still keeps the new,
                // unconnected publisher.
                publisherWrap.value = recreatedPublisher
                try {
                    val publisher = recreatedPublisher

                    publisher.publishTo(task.session)

                    publisher.setPublishAudio(needPublishAudio)
                    if (needPublishAudio)
                        publisher.setAudioLevelListener(ReconnectAudioLevelListener(coroutineScope, sessionTaskDispatcher))
                    if (task.forVideo) {
                        publisher.setPublishVideo(needPublishVideo)
                        if (needPublishVideo) {
                            // The camera is switched once when the old publisher was not on the
                            // front camera.
                            if (!needFrontCamera)
                                publisher.switchCamera()
                        }
                    }
                    PublisherTasks.submitTask(PublisherReconnected(publisher.getView()), coroutineScope, publisherTaskDispatcher)
                } catch (e: Exception) {
                    trclog { "Task.Publisher.Reconnect. caught exception: $e" }
                    val result = if (e.cause != null) e.cause!! else e
                    PublisherTasks.submitTask(PublisherError(result), coroutineScope, publisherTaskDispatcher)
                }
            }

            is SetAudioEnabled -> {
                // The state is reported even when there is no publisher to change.
                publisherWrap.value?.setPublishAudio(task.enabled)
                PublisherTasks.setPublisherState(publisherWrap, coroutineScope, publisherTaskDispatcher, sessionTaskDispatcher, task.enabled)
            }

            is SetVideoEnabled -> {
                publisherWrap.value?.setPublishVideo(task.enabled)
                PublisherTasks.setVideoView(publisherWrap, coroutineScope, publisherTaskDispatcher, task.enabled)
            }

            // Ignored unless a connected publisher exists; the reported state is read back after
            // flipping it.
            ToggleAudio -> {
                val publisher = publisherWrap.value
                if (publisher != null && publisher.isConnected()) {
                    publisher.setPublishAudio(!publisher.isAudioEnabled())
                    PublisherTasks.setPublisherState(publisherWrap, coroutineScope, publisherTaskDispatcher, sessionTaskDispatcher, publisher.isAudioEnabled())
                }
            }

            ToggleVideo -> {
                val publisher = publisherWrap.value
                if (publisher != null && publisher.isConnected()) {
                    publisher.setPublishVideo(!publisher.isVideoEnabled())
                    PublisherTasks.setVideoView(publisherWrap, coroutineScope, publisherTaskDispatcher, publisher.isVideoEnabled())
                }
            }

            SwitchCamera -> {  // SwitchCamera
                val publisher = publisherWrap.value
                if (publisher != null) {
                    publisher.switchCamera()
                    PublisherTasks.submitTask(CameraChanged(publisher.isFrontCamera(),
                            publisher.isZoomSupported(), publisher.getCurrentZoom(), publisher.getMaxZoom()), coroutineScope, publisherTaskDispatcher)
                }
            }

            is ZoomTo -> {  // ZoomTo
                val publisher = publisherWrap.value
                // ZoomChanged is sent only when zoomTo returns true.
                if (publisher != null && publisher.zoomTo(task.zoom))
                    PublisherTasks.submitTask(ZoomChanged(publisher.getCurrentZoom()), coroutineScope, publisherTaskDispatcher)
            }

            is Pause -> {
                publisherWrap.value?.pause()
            }

            is Resume -> {
                publisherWrap.value?.resume()
            }

            Unpublish -> {
                val publisher = publisherWrap.value
                if (publisher != null && publisher.isConnected()) {
                    // Audio is turned off and that state reported before unpublishing, so
                    // listeners see audio stop first.
                    if (publisher.isAudioEnabled()) {
                        publisher.setPublishAudio(false)
                        PublisherTasks.setPublisherState(publisherWrap, coroutineScope, publisherTaskDispatcher, sessionTaskDispatcher, publisher.isAudioEnabled())
                    }
                    try {
                        publisher.unpublish()
                    } catch (t: Throwable) {
                        // ignore
                    }
                }
            }

            Release -> {
                try {
                    publisherWrap.value?.unpublish()
                } catch (t: Throwable) {
                    // ignore
                }
                // Cleared even if unpublish threw, so the next attach task creates a fresh
                // publisher.
                publisherWrap.value = null
            }
        }
    }
}
