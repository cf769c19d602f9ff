/*
 * Adds a fullscreen/default flag to the material button that shows only as the state_fullscreen
 * drawable state, so the look changes through state-list resources, not code. The setters and
 * their applyFullscreenStyle and applyDefaultStyle aliases change the flag only when it differs
 * and then call refreshDrawableState. The flag is saved and restored through a Bundle next to the
 * superclass state.
 */
package com.lorvotix.interprefy.main.ui.buttons

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.lorvotix.interprefy.R.attr as AttrResources
import com.google.android.material.R.attr as MaterialAttrResources
import com.google.android.material.button.MaterialButton

/**
 * App's implementation of [MaterialButton] with extended API to change some view's aspects
 * with possibility of state persisting
 */
class ButtonLanguagePicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = MaterialAttrResources.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {
    
    /**
     * Describes local button states
     *
     */
    enum class FullscreenState {
        Fullscreen, Default
    }
    
    private val fullscreenStateSet: IntArray = intArrayOf(AttrResources.state_fullscreen)
    private var fullscreenState: FullscreenState = FullscreenState.Default
    
    /**
     * The argument is not read: the new value is already in fullscreenState, which
     * onCreateDrawableState reads during the refresh.
     */
    private fun setStateInternal(state: FullscreenState) {
        refreshDrawableState()
    }
    
    /**
     * Sets Default's state button's view changes
     */
    fun setDefaultState() {
        if (fullscreenState != FullscreenState.Default) {
            fullscreenState = FullscreenState.Default
            setStateInternal(fullscreenState)
        }
    }
    
    /**
     * Sets Fullscreen's state button's view changes
     */
    fun setFullscreenState() {
        if (fullscreenState != FullscreenState.Fullscreen) {
            fullscreenState = FullscreenState.Fullscreen
            setStateInternal(fullscreenState)
        }
    }

    fun applyFullscreenStyle() = setFullscreenState()

    fun applyDefaultStyle() = setDefaultState()
    
    /**
     * In fullscreen one extra slot is reserved and state_fullscreen merged into it; in default the
     * superclass state comes back unchanged, so selectors match their items without
     * state_fullscreen.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (fullscreenState == FullscreenState.Fullscreen) {
            return super.onCreateDrawableState(extraSpace + 1).also {
                mergeDrawableStates(it, fullscreenStateSet)
            }
        }
        return super.onCreateDrawableState(extraSpace)
    }
    
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("superState"))
            
            // Restoring Default into a newly created view does nothing, because Default is the
            // starting value.
            val savedState: FullscreenState = state.getSerializable("currentFullscreenState") as FullscreenState
            if (savedState == FullscreenState.Default) {
                setDefaultState()
            } else {
                setFullscreenState()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }
    
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
                "superState" to super.onSaveInstanceState(),
                "currentFullscreenState" to this.fullscreenState
        )
    }
}
