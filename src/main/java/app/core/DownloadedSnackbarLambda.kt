package app.core

import androidx.lifecycle.viewModelScope
import com.lorvotix.interprefy.app.VmMain
import kotlinx.coroutines.launch

/** Action of the "update downloaded" snackbar: installs the downloaded update. */
class DownloadedSnackbarLambda(private val main: VmMain) : () -> Unit {
    override fun invoke() {
        main.viewModelScope.launch { main.updateManager.completeUpdate() }
    }
}
