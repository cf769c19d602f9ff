/*
 * Reads the speaker screen's room from its navigation bundle.
 */
package app.core

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lorvotix.interprefy.datastore.models.ModelRoom

/** The speaker screen's navigation arguments: the room, under "roomInfo". */
data class FragmentSpeakerArgs(val session: ModelRoom) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FragmentSpeakerArgs {
            // Setting the class loader first lets the bundle unmarshal the ModelRoom Parcelable
            // with a loader that knows its class.
            bundle.classLoader = ModelRoom::class.java.classLoader
            val room = bundle.getParcelable<ModelRoom>("roomInfo")
                ?: throw IllegalArgumentException("Required argument \"roomInfo\" is missing")
            return FragmentSpeakerArgs(room)
        }
    }
}
