package app.core

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in a SavedStateHandle under its own name. */
class SavedStateProperty<T>(private val handle: SavedStateHandle, private val default: T) : ReadWriteProperty<Any?, T> {

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): T = handle.get<T>(property.name) ?: default

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = handle.set(property.name, value)
}

object SavedStateDelegates {
    @JvmStatic
    fun <T> savedStateProperty(handle: SavedStateHandle, default: T) = SavedStateProperty(handle, default)

    /** The name VmMFA calls it by: a String kept under the property's name, [default] until set. */
    fun stateProperty(handle: SavedStateHandle, default: String) = SavedStateProperty(handle, default)
}

/** A nullable property kept in a SavedStateHandle under its own name. */
class SavedStateDelegateFactory<T>(handle: SavedStateHandle) : ReadWriteProperty<Any?, T?> by SavedStateProperty<T?>(handle, null)
