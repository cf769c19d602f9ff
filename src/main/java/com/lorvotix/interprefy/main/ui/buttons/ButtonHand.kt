/*
 * Turns an image button into a raise/lower-hand control with a separate fullscreen/default mode.
 * The hand state is published as state_handUp or state_handDown in the drawable state, only while
 * the view is enabled, and the mode swaps the circular background and the elevation. Each public
 * setter acts only on a change, updates the view and calls refreshDrawableState. Both states
 * travel in one Bundle with the superclass state and are replayed through the setters on restore,
 * mode first.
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
class ButtonHand @JvmOverloads constructor(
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
    enum class HandState {
        Raised, Lowered
    }
    
    /**
     * One-entry arrays merged into the drawable state; their sizes give the extra slots requested
     * from the superclass.
     */
    private val upStateSet: IntArray = intArrayOf(AttrResources.state_handUp)
    private val downStateSet: IntArray = intArrayOf(AttrResources.state_handDown)
    
    private var fullscreenState: FullscreenState = FullscreenState.Default
    private var handState: HandState = HandState.Lowered
    
    /**
     * Holds the elevation present once the superclass constructor has run, so leaving fullscreen
     * can bring it back after it was set to zero.
     */
    private val defaultElevation: Float = elevation
    
    /**
     * Default restores the circle background and the saved elevation; Fullscreen drops both so the
     * icon draws flat. The refresh at the end rebuilds the drawable state.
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
        // The view starts in Default without this method having applied the background, so calling
        // it first does nothing and the inflated background stays.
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
     * Sets hand down state button's view changes
     */
    fun lowerHand() {
        if (handState == HandState.Raised) {
            handState = HandState.Lowered
            refreshDrawableState()
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = context.getString(StringResources.cd_btn_rise_hand_up)
        }
    }
    
    /**
     * Sets hand up state button's view changes
     */
    fun raiseHand() {
        if (handState != HandState.Raised) {
            handState = HandState.Raised
            refreshDrawableState()
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
            contentDescription = context.getString(StringResources.cd_btn_rise_hand_down)
        }
    }
    
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // A disabled view gets neither hand state, so selectors fall back to their unqualified
        // items; View.setEnabled refreshes the drawable state, so this check runs again on every
        // enable change. If the superclass constructor asks for drawable state before handState is
        // initialised, the field is null, matches neither branch and reaches the final return.
        if (isEnabled) {
            if (handState == HandState.Raised) {
                return super.onCreateDrawableState(extraSpace + upStateSet.size).also {
                    mergeDrawableStates(it, upStateSet)
                }
            }
            if (handState == HandState.Lowered) {
                return super.onCreateDrawableState(extraSpace + downStateSet.size).also {
                    mergeDrawableStates(it, downStateSet)
                }
            }
        }
        return super.onCreateDrawableState(extraSpace)
    }
    
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("superState"))
            
            // Both keys must be present; a null from getSerializable fails the non-null cast with
            // an exception.
            val savedFullscreenState: FullscreenState = state.getSerializable("fullscreenState") as FullscreenState
            val savedHandState: HandState = state.getSerializable("handState") as HandState
            
            if (savedFullscreenState == FullscreenState.Default) {
                setDefaultMode()
            } else {
                setFullscreenMode()
            }
            
            if (savedHandState == HandState.Raised) {
                raiseHand()
            } else {
                lowerHand()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }
    
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
                "superState" to super.onSaveInstanceState(),
                "fullscreenState" to this.fullscreenState,
                "handState" to this.handState
        )
    }
}
