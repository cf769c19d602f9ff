/*
 * Adapts image-request callbacks for a Coil target, picking a plain path or a counted path by
 * whether referenceCounter is an EmptyReferenceCounter. Both paths share one transition dispatch:
 * with Transition.NONE the target is called directly, a TransitionTarget runs the transition
 * between the event listener's start and end events, and any other target is called directly after
 * an optional debug log. On the counted path, every callback ends with applyTransformations, which
 * passes a bitmap or null to the view's TransformationRegistry and decrements whatever bitmap
 * comes back.
 */
package app.core

import coil.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import coil.EventListener
import coil.request.ImageResult
import coil.request.SuccessResult
import coil.target.Target
import coil.transition.TransitionTarget
import coil.util.Logger

/**
 * Forwards request events to target. With a real reference counter, each event is bracketed by
 * acquiring the new bitmap's count and releasing whatever bitmap the view's transformation
 * registry returns.
 */
internal class ImageRequestTarget(
    override val target: Target<*>,
    private val referenceCounter: ReferenceCounter,
    private val eventListener: EventListener,
    private val logger: Logger?,
) : RequestTarget() {

    /**
     * Both branches call target.onStart; the counted branch then calls applyTransformations(null),
     * so the registry is still consulted and any bitmap it returns is released.
     */
    override fun onStart() {
        if (referenceCounter is EmptyReferenceCounter) {
            target.onStart()
        } else {
            decrementBitmapCount(null)
            target.onStart()
            applyTransformations(null)
        }
    }

    /**
     * Runs the request's transition for a result; when the transition is NONE or the target cannot
     * animate, result.drawable goes to target.onError instead.
     */
    override suspend fun executeTransition(result: ImageResult) {
        // The local val gives the TransitionTarget check a stable value to smart-cast for the
        // transition call.
        val target = target

        if (referenceCounter is EmptyReferenceCounter) {
            val transition = result.request.transition
            // Identity comparison, so only the shared Transition.NONE instance skips the
            // transition.
            if (transition === Transition.NONE) {
                target.onError(result.drawable)
            } else if (target is TransitionTarget) {
                eventListener.onTransitionStart(result.request)
                transition.transition(target, result)
                eventListener.onTransitionEnd(result.request)
            } else {
                // Logging needs a listener in the request parameters, a logger, and a logger level
                // at or below Log.DEBUG (3), so VERBOSE (2) also logs.
                if (result.request.parameters.listener != null && logger != null && logger.level <= Log.DEBUG) {
                    logger.log("TargetDelegate", Log.DEBUG,
                        "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                }

                target.onError(result.drawable)
            }
        } else {
            decrementBitmapCount(null)
            val transition = result.request.transition
            if (transition === Transition.NONE) {
                target.onError(result.drawable)
            } else if (target is TransitionTarget) {
                eventListener.onTransitionStart(result.request)
                transition.transition(target, result)
                eventListener.onTransitionEnd(result.request)
            } else {
                if (result.request.parameters.listener != null && logger != null && logger.level <= Log.DEBUG) {
                    logger.log("TargetDelegate", Log.DEBUG,
                        "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                }

                target.onError(result.drawable)
            }
            // Runs after the target is updated and passes null, so the only bitmap released is one
            // the registry returns.
            applyTransformations(null)
        }
    }

    /**
     * On the counted path, a non-null bitmap is acquired before showDrawable, and that same
     * bitmap, or null, then goes to the registry.
     */
    override fun onSuccess(drawable: Drawable?, bitmap: Bitmap?) {
        if (referenceCounter is EmptyReferenceCounter) {
            target.showDrawable(drawable)
        } else {
            if (bitmap != null) referenceCounter.acquire(bitmap)
            target.showDrawable(drawable)
            applyTransformations(bitmap)
        }
    }

    /**
     * Same dispatch as executeTransition, but it ends in target.onSuccess rather than onError.
     */
    override suspend fun executeOnSuccess(result: SuccessResult) {
        // This is null unless the result drawable is a BitmapDrawable. Its count is acquired
        // before display, and it is then handed to the registry.
        val oldDrawable = (result.drawable as? BitmapDrawable)?.bitmap
        val target = target

        // Without counting, the result is shown and nothing is acquired or released.
        if (referenceCounter is EmptyReferenceCounter) {
            val transition = result.request.transition
            if (transition === Transition.NONE) {
                target.onSuccess(result.drawable)
            } else if (target is TransitionTarget) {
                eventListener.onTransitionStart(result.request)
                transition.transition(target, result)
                eventListener.onTransitionEnd(result.request)
            } else {
                if (result.request.parameters.listener != null && logger != null && logger.level <= Log.DEBUG) {
                    logger.log("TargetDelegate", Log.DEBUG,
                        "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                }

                target.onSuccess(result.drawable)
            }
        } else {
            // Example: a BitmapDrawable result holding bitmap B acquires B here; if the registry
            // then returns bitmap A, A is decremented and B stays counted.
            if (oldDrawable != null) referenceCounter.acquire(oldDrawable)
            val transition = result.request.transition
            if (transition === Transition.NONE) {
                target.onSuccess(result.drawable)
            } else if (target is TransitionTarget) {
                eventListener.onTransitionStart(result.request)
                transition.transition(target, result)
                eventListener.onTransitionEnd(result.request)
            } else {
                if (result.request.parameters.listener != null && logger != null && logger.level <= Log.DEBUG) {
                    logger.log("TargetDelegate", Log.DEBUG,
                        "Ignoring '$transition' as '$target' does not implement coil.transition.TransitionTarget.", null)
                }

                target.onSuccess(result.drawable)
            }
            // The order is: acquire the count, show the result, then let the registry return a
            // bitmap to release.
            applyTransformations(oldDrawable)
        }
    }

    /** Hands [oldDrawable] to the registry of the target's view and releases the bitmap it returns. */
    private fun applyTransformations(oldDrawable: Bitmap?) {
        // The registry comes from the target's view and receives this object together with the
        // bitmap.
        val registry = TransformationRegistry.forView(target.view)
        val newDrawable = registry.transform(this, oldDrawable)
        // A null from the registry means there is nothing to release.
        if (newDrawable != null) {
            referenceCounter.decrement(newDrawable)
        }
    }

    /** Decrement [oldBitmap]'s counter if it exists. */
    private fun decrementBitmapCount(oldBitmap: Bitmap?) {
        // Null is ignored, so callers may pass an absent bitmap.
        if (oldBitmap != null) referenceCounter.decrement(oldBitmap)
    }
}
