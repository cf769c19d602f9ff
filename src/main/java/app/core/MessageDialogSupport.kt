package app.core

import android.view.View
import com.lorvotix.interprefy.core.ui.databinding.DialogMessageCommonBinding

/** Binds the common message dialog's views (the binder the dialog's binding property takes). */
class MessageDialogBindingFactory : (View) -> DialogMessageCommonBinding {
    override fun invoke(view: View) = DialogMessageCommonBinding.bind(view)
}
