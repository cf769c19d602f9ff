/*
 * Switches an image button between a circular-background look and a flat fullscreen look, and
 * exposes fullscreen as a custom drawable state. The public setters act only when the mode
 * actually changes. setStateInternal then swaps the background and elevation and calls
 * refreshDrawableState, which makes onCreateDrawableState add state_fullscreen. The mode is saved
 * in a Bundle next to the parent's saved state and reapplied through the same setters on restore.
 */
package app.core

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.core.os.bundleOf
import com.lorvotix.interprefy.R
import com.lorvotix.interprefy.core.ui.ShapedImageView

abstract class BaseControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ShapedImageView(context, attrs) {

    enum class FullscreenState {
        Default, Fullscreen
    }

    private val fullscreenStateSet = intArrayOf(
        R.attr.state_fullscreen
    )

    /**
     * Captured at construction so that leaving fullscreen can restore the elevation that
     * fullscreen sets to zero.
     */
    private val defaultElevation: Float = elevation
    /**
     * Assigning this directly changes no visuals; only the setters below also apply the background
     * and elevation.
     */
    var currentState: FullscreenState = FullscreenState.Default

    private fun setStateInternal(newState: FullscreenState) {
        when (newState) {
            FullscreenState.Default -> {
                setBackgroundResource(R.drawable.bg_btn_circle)
                elevation = defaultElevation
            }
            FullscreenState.Fullscreen -> {
                background = null
                elevation = 0f
            }
        }
        // Makes onCreateDrawableState run again so state_fullscreen is added or dropped.
        refreshDrawableState()
    }

    open fun setDefaultState() {
        // On a fresh view currentState is already Default, so this call leaves the inflated
        // background untouched.
        if (currentState != FullscreenState.Default) {
            currentState = FullscreenState.Default
            setStateInternal(FullscreenState.Default)

        }
    }

    open fun setFullscreenState() {
        if (currentState != FullscreenState.Fullscreen) {
            currentState = FullscreenState.Fullscreen
            setStateInternal(FullscreenState.Fullscreen)
        }
    }

    /** The name the audience's controls call for setFullscreenState. */
    fun applyFullscreenStyle() = setFullscreenState()

    /** The name the audience's controls call for setDefaultState. */
    fun applyDefaultStyle() = setDefaultState()

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one slot for state_fullscreen, since mergeDrawableStates writes into spare room
        // in the array super returns.
        val extra = if (currentState == FullscreenState.Fullscreen) {
            extraSpace + 1
        } else {
            extraSpace
        }

        val drawableState = super.onCreateDrawableState(extra)

        if (currentState == FullscreenState.Fullscreen) {
            View.mergeDrawableStates(drawableState, fullscreenStateSet)
        }

        return drawableState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let {
            super.onRestoreInstanceState(it.getParcelable("superState"))
            val newState = it.getSerializable("currentFullscreenState") as FullscreenState
            when (newState) {
                // Restoring goes through the guarded setters, so restoring Default on a view
                // already in Default applies no styling.
                FullscreenState.Default -> { setDefaultState() }
                else -> { setFullscreenState() }
            }
        } ?: run {
            // Non-Bundle states go to the parent unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
            "superState" to super.onSaveInstanceState(),
            "currentFullscreenState" to currentState
        )
    }

}
