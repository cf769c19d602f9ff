package app.core

import kotlinx.coroutines.CoroutineExceptionHandler
import java.io.IOException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Turns an uncaught failure of a login job into the no-internet or unknown error of the view model. */
class ViewModelExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: BaseLoginViewModel
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (exception is IOException) viewModel.onNoInternet() else viewModel.onUnknownError()
    }
}
