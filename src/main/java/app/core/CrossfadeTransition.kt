/*
 * An image-loading transition that fades from the target's current drawable to the result's
 * drawable. A result served from the memory cache, or shown in a view that is not visible, is
 * handed to the target straight away with no animation. Otherwise a CrossfadeDrawable is built and
 * started, and then given to the target as its success or error drawable. The coroutine stays
 * suspended until the fade's listener reports completion. If the coroutine is cancelled or
 * anything throws while it waits, the drawable is stopped before the exception is rethrown.
 */
package app.core

import coil.transition.Transition
import kotlin.Unit
import android.view.View
import android.widget.ImageView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import coil.decode.DataSource
import coil.drawable.CrossfadeDrawable
import coil.request.ErrorResult
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.size.Scale
import coil.transition.TransitionTarget

class CrossfadeTransition(
    val durationMillis: Int = 100,
    val preferExactIntrinsicSize: Boolean = false
) : Transition {


    // Make sure `durationMillis` is positive.
    init {
        // require throws IllegalArgumentException with this message, so
        // CrossfadeTransition(durationMillis = 0) fails when it is constructed.
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override suspend fun transition(target: TransitionTarget, result: ImageResult) {
        // Don't use this transition if the request is satisfied by the memory cache.
        if (result is SuccessResult && DataSource.MEMORY_CACHE == result.metadata.dataSource) {
            target.onSuccess(result.drawable)
            return
        }

        // Skip the animation if the view isn't visible.
        if (target.view.visibility != View.VISIBLE) {
            // A result that is neither SuccessResult nor ErrorResult leaves the target untouched
            // here.
            if (result is SuccessResult) {
                target.onSuccess(result.drawable)
            } else if (result is ErrorResult) {
                target.onError(result.drawable)
            }
            return
        }

        // Create and start the transition.
        var outerCrossfade: CrossfadeDrawable? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                val oldDrawable = target.drawable
                val newDrawable = result.drawable
                // Views that are not an ImageView fall back to Scale.FILL.
                val scale = (target.view as? ImageView)?.scale ?: Scale.FILL
                // The old drawable fades out unless the result is a success whose metadata reports
                // a placeholder memory cache key.
                val crossfadeDrawable = CrossfadeDrawable(
                    start = oldDrawable,
                    end = newDrawable,
                    scale = scale,
                    durationMillis = durationMillis,
                    fadeStart = result !is SuccessResult || !result.metadata.isPlaceholderMemoryCacheKeyPresent,
                    preferExactIntrinsicSize = preferExactIntrinsicSize
                )
                // The drawable is kept outside the lambda so the catch block can stop it when
                // cancellation arrives before onComplete.
                outerCrossfade = crossfadeDrawable
                crossfadeDrawable.start(object: CrossfadeListener {
                    override fun onUpdate() {
                    }

                    // Resuming here is the only normal way transition returns after the animation
                    // starts.
                    override fun onComplete(drawable: CrossfadeDrawable) {
                        drawable.stop()
                        continuation.resume(Unit)
                    }
                })
                if (result is SuccessResult) {
                    target.onSuccess(crossfadeDrawable)
                } else if (result is ErrorResult) {
                    target.onError(crossfadeDrawable)
                }
            }
        } catch (e: Throwable) {
            outerCrossfade?.stop()
            throw e
        }
    }

    /**
     * Only durationMillis is compared, and hashCode uses that same field, so equal instances hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrossfadeTransition) return false
        return durationMillis == other.durationMillis
    }

    override fun hashCode(): Int {
        return Integer.hashCode(durationMillis)
    }

    override fun toString(): String {
        return "CrossfadeTransition(durationMillis=$durationMillis)"
    }
}
