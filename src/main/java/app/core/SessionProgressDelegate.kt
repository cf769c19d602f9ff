package app.core

import androidx.lifecycle.LiveData

/** A progress dialog over a session screen (disconnecting), gone with the screen's next state. */
class SessionProgressDelegate(private val fragment: BaseFragment) {

    private var shown = false

    fun show(textRes: Int, cancelable: Boolean, onCancel: (() -> Unit)? = null) {
        shown = true
        fragment.showLoading(textRes) { if (cancelable) onCancel?.invoke() }
    }

    fun hide() {
        if (shown) {
            shown = false
            fragment.hideLoading()
        }
    }
}

object ProgressDelegateFactory {
    /** The delegate of [fragment]; any new [viewState] hides its progress. */
    @JvmStatic
    fun create(fragment: BaseFragment, viewState: LiveData<AudienceEvent>, vm: Any): SessionProgressDelegate {
        val delegate = SessionProgressDelegate(fragment)
        viewState.observe(fragment.viewLifecycleOwner) { delegate.hide() }
        return delegate
    }
}
