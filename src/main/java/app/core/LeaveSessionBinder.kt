package app.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * At a session screen: when its view model says the session ended for the user and was left
 * (reset events, e.g. after a moderator's forced logout), [onReset] leaves the screen (the back
 * press that returns to the token screen). Taken while the screen's view lives.
 */
fun bindLeaveSession(fragment: Fragment, viewModel: ViewModel, onReset: Runnable, resetEvents: LiveData<Unit>) {
    resetEvents.observe(fragment.viewLifecycleOwner) { onReset.run() }
}
