/*
 * Keeps at most one launched video subscription job per key. The map changes only in response to
 * subscribe, unsubscribe and clear events, which are read in order from the event flow.
 */
package app.core

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Обрабатывает задачи видео: для каждой подписки запускает отдельную корутину
internal suspend fun videoTasksCollector(
    events: EventFlow<VideoTaskEvent>,
    scope: CoroutineScope,
    sender: SendChannel<in PublisherCommand>,
) {
    val activeJobs = LinkedHashMap<String, Job>()
    for (event in events) {
        when (event) {
            is SubscribeEvent -> {
                // A subscribe for a key already in the map is ignored, so the existing job keeps
                // running.
                if (!activeJobs.containsKey(event.key)) {
                    val (key, subscriber) = event
                    activeJobs[key] = scope.launch {
                        subscribeVideoJob(subscriber, scope, sender, key)
                    }
                }
            }
            is UnsubscribeEvent -> {
                // The job is removed before it is cancelled, so an unknown key does nothing.
                activeJobs.remove(event.key)?.cancel()
            }
            ClearSubscriptionsEvent -> {
                activeJobs.values.forEach { it.cancel() }
                activeJobs.clear()
            }
        }
    }
}
