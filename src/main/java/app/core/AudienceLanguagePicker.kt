package app.core

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.lorvotix.interprefy.R
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList

/**
 * The audience screens' incoming language: the button shows the language listened to; a tap opens
 * the room's languages (LanguageSelectViewModel.updateSelectedSession), a pick switches to it and
 * closes the list, back closes it. Lives as long as the screen's view.
 */
class AudienceLanguagePicker(
    private val button: TextView,
    private val list: WidgetLanguageList,
    private val vm: LanguageSelectViewModel,
    owner: LifecycleOwner,
) {
    init {
        vm.subscribeState.observe(owner) { show(it.displayName) }
        button.setOnClickListener { vm.updateSelectedSession() }
        list.onCancelClicked = { list.visibility = View.GONE }
        vm.sessionState.observe(owner) { state ->
            if (state is LanguageListContent && state.isOpen) {
                list.title = list.context.getString(R.string.language_mark_in)
                list.showLanguageList(state.languages, state.selected) { language ->
                    list.visibility = View.GONE
                    vm.switchIncomingLanguage(language)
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
