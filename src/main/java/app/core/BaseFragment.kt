package app.core

import android.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Base of the app's screens: view models from the app's graph, a cancellable loading dialog, error
 * messages and the name-entry result.
 */
open class BaseFragment(layoutId: Int) : Fragment(layoutId) {

    private var loadingDialog: AlertDialog? = null

    /** The keyboard offset of the screen, for a dialog that opens over it. */
    var scrollOffset = 0
        private set

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = AppViewModelFactory(
        (requireActivity().application as BaseApplication).generatedComponent(), this, arguments,
        super.getDefaultViewModelProviderFactory()
    )

    fun showLoading(message: Int, onCancel: () -> Unit) {
        hideLoading()
        loadingDialog = AlertDialog.Builder(requireContext()).setMessage(message).setOnCancelListener { onCancel() }.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showError(message: String) {
        hideLoading()
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    fun applyToken(token: String) {
        (this as? TokenUpdateListener)?.onTokenUpdated(token)
    }

    /** The name dialog over this screen, which moves up with the keyboard. */
    fun findPresenter(): EnterNameDialogFragment? =
        childFragmentManager.fragments.filterIsInstance<EnterNameDialogFragment>().firstOrNull()

    /** Opens the name dialog with the last name. */
    fun showNameDialog(name: String?) {
        hideLoading()
        EnterNameDialogFragment().apply {
            setPendingName(name)
            setScrollOffset(scrollOffset)
        }.show(childFragmentManager, "enterName")
    }

    fun setScrollOffset(offset: Int) {
        scrollOffset = offset
    }

    fun setOnNameSubmitted(listener: (String) -> Unit) =
        childFragmentManager.setFragmentResultListener("enterNameSave", viewLifecycleOwner) { _, result ->
            listener(result.getString("name")!!)
        }
}
