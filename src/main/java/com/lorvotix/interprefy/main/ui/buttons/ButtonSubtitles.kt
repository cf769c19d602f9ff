package com.lorvotix.interprefy.main.ui.buttons

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.core.os.bundleOf
import com.lorvotix.interprefy.R.attr as AttrResources
import app.core.BaseControlButton
import com.lorvotix.interprefy.R.string as StringResources

/**
 * App's implementation of [BaseControlButton] with extended API to change some view's aspects
 * with possibility of state persisting
 */
class ButtonSubtitles(
        context: Context,
        attrs: AttributeSet?
) : BaseControlButton(context, attrs) {
    
    /**
     * Describes local button states
     *
     */
    enum class SubtitlesState {
        On, Off
    }
    
    /**
     * Sets subtitles on state listener
     */
    var onToggleSubtitlesOn: (() -> Unit)? = null
    /**
     * Sets subtitles off state listener
     */
    var onToggleSubtitlesOff: (() -> Unit)? = null
    
    private val subtitlesOnStateSet: IntArray = intArrayOf(AttrResources.state_subtitles_on)
    private val subtitlesOffStateSet: IntArray = intArrayOf(AttrResources.state_subtitles_off)
    
    /**
     * Starts Off, so the first click calls enableSubtitles.
     */
    private var subtitlesState: SubtitlesState = SubtitlesState.Off
    
    /**
     * Sets subtitles disabled state button's view changes
     */
    fun disableSubtitles() {
        if (subtitlesState == SubtitlesState.On) {
            // The listener fires before the state changes, so subtitlesState still reads On inside
            // the callback.
            onToggleSubtitlesOff?.invoke()
            subtitlesState = SubtitlesState.Off
            refreshDrawableState()
            // While off, the description uses the cd_btn_subtitles_subtitles_on string.
            contentDescription = context.getString(StringResources.cd_btn_subtitles_subtitles_on)
        }
    }
    
    /**
     * Sets subtitles enabled state button's view changes
     */
    fun enableSubtitles() {
        if (subtitlesState == SubtitlesState.Off) {
            // The listener fires before the state changes, so subtitlesState still reads Off
            // inside the callback.
            onToggleSubtitlesOn?.invoke()
            subtitlesState = SubtitlesState.On
            refreshDrawableState()
            // While on, the description uses the cd_btn_subtitles_subtitles_off string.
            contentDescription = context.getString(StringResources.cd_btn_subtitles_subtitles_off)
        }
    }
    
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // The superclass constructor asks for the state of a stateful image before subtitlesState
        // is set: it gets no subtitles state then, as ButtonMic does.
        return when {
            subtitlesState == SubtitlesState.On -> {
                super.onCreateDrawableState(extraSpace + subtitlesOffStateSet.size).also {
                    mergeDrawableStates(it, subtitlesOffStateSet)
                }
            }
            subtitlesState == SubtitlesState.Off -> {
                super.onCreateDrawableState(extraSpace + subtitlesOnStateSet.size).also {
                    mergeDrawableStates(it, subtitlesOnStateSet)
                }
            }
            else -> super.onCreateDrawableState(extraSpace)
        }
    }
    
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("superState"))
            
            val savedState: SubtitlesState = state.getSerializable("currentSubtitlesState") as SubtitlesState
            setSubtitlesState(savedState)
        } else {
            super.onRestoreInstanceState(state)
        }
    }
    
    /**
     * These keys must match the ones read in onRestoreInstanceState.
     */
    override fun onSaveInstanceState(): Parcelable {
        return bundleOf(
                "superState" to super.onSaveInstanceState(),
                "currentSubtitlesState" to this.subtitlesState
        )
    }
    
    init {
        // A click toggles through enableSubtitles/disableSubtitles, so user taps fire the on/off
        // listeners.
        setOnClickListener {
            if (subtitlesState == SubtitlesState.Off) enableSubtitles() else disableSubtitles()
        }
    }
    
    /**
     * Sets new subtitles state button's view changes
     *
     * @param state
     */
    fun setSubtitlesState(state: SubtitlesState) {
        // There is no change guard and no listener call here. A state pushed in from elsewhere
        // updates drawable state and description without firing onToggleSubtitlesOn/Off.
        subtitlesState = state
        refreshDrawableState()
        contentDescription = when (state) {
            SubtitlesState.On -> context.getString(StringResources.cd_btn_subtitles_subtitles_off)
            SubtitlesState.Off -> context.getString(StringResources.cd_btn_subtitles_subtitles_on)
        }
    }
}
