package app.core

import androidx.lifecycle.SavedStateHandle
import kotlin.reflect.KProperty

/** A property kept in a SavedStateHandle under its own name. */
class SavedStateProperty<T>(private val handle: SavedStateHandle, private val default: T) {

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = handle.get<T>(property.name) ?: default

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = handle.set(property.name, value)
}

object SavedStateDelegates {
    @JvmStatic
    fun <T> savedStateProperty(handle: SavedStateHandle, default: T) = SavedStateProperty(handle, default)
}
