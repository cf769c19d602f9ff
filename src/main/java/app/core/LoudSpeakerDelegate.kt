package app.core

import android.content.Context
import android.media.AudioManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A service's useLoudSpeaker: a change routes the call audio to the loudspeaker or the earpiece. */
class LoudSpeakerDelegate(private val service: BaseInterpretationService) : ReadWriteProperty<Any, Boolean> {

    private var value = false

    override fun getValue(thisRef: Any, property: KProperty<*>): Boolean = value

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        this.value = value
        (service.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isSpeakerphoneOn = value
        service.onLoudSpeakerChanged(value)
    }
}
