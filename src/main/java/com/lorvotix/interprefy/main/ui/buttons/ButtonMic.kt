/*
 * Turns an image button into a microphone toggle with a separate fullscreen/default mode. Once
 * initialised, the mic state is published as state_micEnabled or state_micDisabled whether or not
 * the view is enabled, while the mode swaps the circular background and the elevation. Setters
 * change state only on a real change, refresh the drawable state and update the accessibility
 * description. Both states are saved in one Bundle with the superclass state and reapplied through
 * the setters on restore, mode before mic.
 */
package com.lorvotix.interprefy.main.ui.buttons

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.lorvotix.interprefy.R.attr as AttrResources
import com.lorvotix.interprefy.R.drawable as DrawableResources
import com.lorvotix.interprefy.R.string as StringResources
import com.lorvotix.interprefy.core.ui.ShapedImageView

/**
 * App's implementation of [ShapedImageView] with extended API to change some view's aspects
 * with possibility of state persisting
 */
class ButtonMic @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : ShapedImageView(context, attrs) {
    
    /**
     * Describes local button states
     *
     */
    enum class FullscreenState {
        Fullscreen, Default
    }
    
    /**
     * Describes local button states
     *
     */
    enum class MicState {
        Enabled, Disabled
    }
    
    /**
     * One-entry arrays merged into the drawable state; their sizes set the extra slots requested
     * from the superclass.
     */
    private val enabledStateSet: IntArray = intArrayOf(AttrResources.state_micEnabled)
    private val disabledStateSet: IntArray = intArrayOf(AttrResources.state_micDisabled)
    
    private var fullscreenState: FullscreenState = FullscreenState.Default
    /**
     * Starts Disabled, so a first disableMic call does nothing and the description stays as
     * inflated until the first real change.
     */
    private var micState: MicState = MicState.Disabled
    
    /**
     * Elevation read after the superclass constructor has run, put back by setStateInternal when
     * leaving fullscreen.
     */
    private val defaultElevation: Float = elevation
    
    /**
     * Fullscreen clears the background and elevation, Default restores bg_btn_circle and the saved
     * elevation; the refresh afterwards lets state lists follow the new mode.
     */
    private fun setStateInternal(state: FullscreenState) {
        when (state) {
            FullscreenState.Default -> {
                setBackgroundResource(DrawableResources.bg_btn_circle)
                elevation = defaultElevation
            }
            FullscreenState.Fullscreen -> {
                background = null
                elevation = 0f
            }
        }
        refreshDrawableState()
    }
    
    /**
     * Sets Default's state button's view changes
     */
    fun setDefaultMode() {
        if (fullscreenState != FullscreenState.Default) {
            fullscreenState = FullscreenState.Default
            setStateInternal(fullscreenState)
        }
    }
    
    /**
     * Sets Fullscreen's state button's view changes
     */
    fun setFullscreenMode() {
        if (fullscreenState != FullscreenState.Fullscreen) {
            fullscreenState = FullscreenState.Fullscreen
            setStateInternal(fullscreenState)
        }
    }
    
    /**
     * Sets mic disabled state button's view changes
     */
    fun disableMic() {
        if (micState == MicState.Enabled) {
            micState = MicState.Disabled
            refreshDrawableState()
            // Each change keeps the view exposed to accessibility services and takes its
            // description from the resource named for the opposite action.
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = context.getString(StringResources.cd_btn_enable_mic)
        }
    }
    
    /**
     * Sets mic enabled state button's view changes
     */
    fun enableMic() {
        if (micState != MicState.Enabled) {
            micState = MicState.Enabled
            refreshDrawableState()
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = context.getString(StringResources.cd_btn_disable_mic)
        }
    }
    
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // With micState initialised, exactly one of the first two branches matches and one extra
        // slot holds its state, e.g. enabled gives the base states plus state_micEnabled. The else
        // branch is reached only when the superclass constructor asks for drawable state before
        // micState is assigned and it is still null; both of its arms return the plain superclass
        // state.
        return when {
            micState == MicState.Enabled -> {
                super.onCreateDrawableState(extraSpace + enabledStateSet.size).also {
                    mergeDrawableStates(it, enabledStateSet)
                }
            }
            micState == MicState.Disabled -> {
                super.onCreateDrawableState(extraSpace + disabledStateSet.size).also {
                    mergeDrawableStates(it, disabledStateSet)
                }
            }
            else -> {
                if (isEnabled) {
                    super.onCreateDrawableState(extraSpace)
                } else {
                    super.onCreateDrawableState(extraSpace)
                }
            }
        }
    }
    
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("superState"))
            
            // The keys match onSaveInstanceState; a missing one gives null, which the non-null
            // cast rejects with an exception.
            val savedFullscreenState: FullscreenState = state.getSerializable("fullscreenState") as FullscreenState
            val savedMicState: MicState = state.getSerializable("micState") as MicState
            
            if (savedFullscreenState == FullscreenState.Default) {
                setDefaultMode()
            } else {
                setFullscreenMode()
            }
            
            if (savedMicState == MicState.Enabled) {
                enableMic()
            } else {
                disableMic()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }
    
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
                "superState" to super.onSaveInstanceState(),
                "fullscreenState" to this.fullscreenState,
                "micState" to this.micState
        )
    }
}
