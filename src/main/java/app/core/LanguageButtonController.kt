package app.core

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorvotix.interprefy.R
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList

/**
 * The audience screens' incoming language (LanguagePickerBindingKt.bindLanguagePicker): the button
 * shows the language listened to; a tap opens the room's languages
 * (LanguageSelectViewModel.updateSelectedSession), a pick closes the list and goes to
 * onLangSelected (the screens switch to it), back closes it. Lives as long as the screen's view.
 */
class LanguageButtonController(
    private val button: TextView,
    private val list: WidgetLanguageList,
    screen: Fragment,
    private val vm: LanguageSelectViewModel,
    onLangSelected: (Language) -> Unit,
) {
    init {
        val owner = screen.viewLifecycleOwner
        vm.subscribeState.observe(owner) { show(it.displayName) }
        button.setOnClickListener { vm.updateSelectedSession() }
        list.onCancelClicked = { list.visibility = View.GONE }
        vm.sessionState.observe(owner) { state ->
            if (state is LanguageListContent && state.isOpen) {
                list.title = list.context.getString(R.string.language_mark_in)
                list.showLanguageList(state.languages, state.selected) { language ->
                    list.visibility = View.GONE
                    onLangSelected(language)
                    show(vm.selectedIncomingLangInfo.displayName)
                }
                list.visibility = View.VISIBLE
            }
        }
    }

    private fun show(name: String) {
        button.text = name
        button.contentDescription = button.context.getString(R.string.cd_btn_change_in_lang, name)
    }
}
