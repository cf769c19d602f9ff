package app.core

import androidx.lifecycle.SavedStateHandle
import com.lorvotix.interprefy.datastore.models.ModelRoom

/** The room a role's screen was opened with: the navigation argument "roomInfo" in its saved state. */
object SavedStateHelper {
    @JvmStatic
    fun create(handle: SavedStateHandle): ModelRoom =
        requireNotNull(handle.get<ModelRoom>("roomInfo")) { "roomInfo argument missing" }
}
