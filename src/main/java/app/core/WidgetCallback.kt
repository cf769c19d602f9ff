package app.core

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings

/**
 * The session screen's back press while a widget is open: it closes the settings panel or the
 * language list first; with neither open it lets the back press go on to the screen.
 */
class WidgetCallback(
    private val screen: Fragment,
    @Suppress("UNUSED_PARAMETER") vm: BaseRoomViewModel,
    private val settings: WidgetSettings,
    private val languageList: WidgetLanguageList
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when {
            settings.visibility == View.VISIBLE -> settings.visibility = View.GONE
            languageList.visibility == View.VISIBLE -> languageList.visibility = View.GONE
            else -> {
                isEnabled = false
                screen.requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
}
