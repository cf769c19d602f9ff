package app.core

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Suspends until the Play task completes: gives its result, or throws its exception. */
suspend fun <T> runTask(task: Task<T>): T = suspendCancellableCoroutine { continuation ->
    task.addOnCompleteListener { done ->
        if (done.isSuccessful) {
            continuation.resume(done.result)
        } else {
            continuation.resumeWithException(done.exception ?: IllegalStateException("task failed"))
        }
    }
}
