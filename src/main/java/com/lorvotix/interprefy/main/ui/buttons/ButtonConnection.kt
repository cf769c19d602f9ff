/*
 * Extends the material button with a connected/disconnected state that shows through a custom
 * drawable state, an optional label for each state and a matching content description.
 * setConnected and setDisconnected change the state and call refreshDrawableState, so the
 * framework rebuilds the state array through onCreateDrawableState and state lists keyed on
 * state_connected update. The state is saved in a Bundle next to the superclass state and replayed
 * through the same setters on restore.
 */
package com.lorvotix.interprefy.main.ui.buttons

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.lorvotix.interprefy.R.attr as AttrResources
import com.google.android.material.R.attr as MaterialAttrResources
import com.lorvotix.interprefy.R.string as StringResources
import com.lorvotix.interprefy.R.styleable as StyleableResources
import com.google.android.material.button.MaterialButton

/**
 * App's implementation of [MaterialButton] with extended API to change some view's aspects
 * with possibility of state persisting
 */
open class ButtonConnection @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = MaterialAttrResources.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {
    
    /**
     * Describes local button states
     *
     */
    enum class ConnectedState {
        Connected, Disconnected
    }
    
    /**
     * Single custom state merged into the drawable state while connected; its length of one
     * matches the one extra slot requested in onCreateDrawableState.
     */
    private val connectedStateSet: IntArray = intArrayOf(AttrResources.state_connected)
    private var currentState: ConnectedState = ConnectedState.Disconnected
    
    /**
     * Either label is null when its attribute is absent, and then the matching setter leaves the
     * current text unchanged.
     */
    private val connectedText: String?
    private val disconnectedText: String?
    
    init {
        // Passing defStyleAttr lets a theme style supply the labels too; the TypedArray is
        // recycled right after both reads.
        context.theme.obtainStyledAttributes(attrs, StyleableResources.ButtonConnection, defStyleAttr, 0)
            .apply {
                connectedText = getString(StyleableResources.ButtonConnection_bc_connectedStateText)
                disconnectedText = getString(StyleableResources.ButtonConnection_bc_disconnectedStateText)
            }
            .recycle()
    }
    
    /**
     * Sets connected's state button's view changes
     */
    fun setConnected() {
        // The guard makes repeat calls do nothing, so restoring a state equal to the current one
        // leaves text and description as they are.
        if (currentState != ConnectedState.Connected) {
            currentState = ConnectedState.Connected
            connectedText?.let { text = it }
            refreshDrawableState()
            contentDescription = context.getString(StringResources.cd_btn_disconnect)
        }
    }
    
    /**
     * Sets disconnected's state button's view changes
     */
    fun setDisconnected() {
        if (currentState != ConnectedState.Disconnected) {
            currentState = ConnectedState.Disconnected
            disconnectedText?.let { text = it }
            refreshDrawableState()
            contentDescription = context.getString(StringResources.cd_btn_connect)
        }
    }
    
    /**
     * While connected, one spare slot is requested and mergeDrawableStates fills it, e.g. a base
     * of [enabled] becomes [enabled, state_connected]. If this runs from the superclass
     * constructor, currentState is still null and the else branch applies.
     */
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (currentState == ConnectedState.Connected) {
            super.onCreateDrawableState(extraSpace + 1).also {
                mergeDrawableStates(it, connectedStateSet)
            }
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }
    
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("superState"))
            
            // A missing key yields null, which this non-null cast rejects with an exception.
            val savedState: ConnectedState = state.getSerializable("currentConnectedState") as ConnectedState
            if (savedState == ConnectedState.Connected) {
                setConnected()
            } else {
                setDisconnected()
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }
    
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
                "superState" to super.onSaveInstanceState(),
                "currentConnectedState" to this.currentState
        )
    }
}
