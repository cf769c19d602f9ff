package app.core

import android.view.View
import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter
import com.lorvotix.interprefy.main.roles.interpreter.interaction.VmInterpreter
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings

/** The interpreter's settings panel: an open panel closes when the session connects or ends. */
object SettingsBinder {
    @JvmStatic
    fun bind(fragment: FragmentInterpreter, vm: VmInterpreter, settings: WidgetSettings) {
        vm.viewState.observe(fragment.viewLifecycleOwner) { event ->
            if (event is ConnectedEvent || event === IdleState2.INSTANCE) {
                settings.visibility = View.GONE
            }
        }
    }
}
