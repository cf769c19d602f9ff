package app.core

import android.view.View
import android.widget.TextView
import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList

/**
 * The interpreter's language picker: when the view model posts the languages for one side
 * (postInLanguages / postOutLanguages), the list opens with that side's language selected and the
 * other side's marked; a tap goes to that side's listener. Lives as long as the screen's view.
 */
class LanguagePickerController(
    private val btnInLanguage: TextView,
    private val btnOutLanguage: TextView,
    private val picker: WidgetLanguageList,
    fragment: FragmentInterpreter,
    private val vm: VmInterpreter,
    private val onIncomingLangSelected: (Language) -> Unit,
    private val onOutgoingLangSelected: (Language) -> Unit,
    private val onPickerShown: () -> Unit,
) {
    init {
        vm.inLanguages.observe(fragment.viewLifecycleOwner) { languages ->
            picker.title = btnInLanguage.contentDescription?.toString().orEmpty()
            picker.showLanguageListWithOutLanguage(languages, vm.inLanguage, vm.outLanguage, onIncomingLangSelected)
            show()
        }
        vm.outLanguages.observe(fragment.viewLifecycleOwner) { languages ->
            picker.title = btnOutLanguage.contentDescription?.toString().orEmpty()
            picker.showLanguageListWithInLanguage(languages, vm.outLanguage, vm.inLanguage, onOutgoingLangSelected)
            show()
        }
    }

    private fun show() {
        picker.visibility = View.VISIBLE
        onPickerShown()
    }
}
