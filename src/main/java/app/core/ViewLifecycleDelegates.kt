package app.core

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Values that live as long as a fragment's view: dropped when the view is destroyed. */
object ViewLifecycleDelegates {

    /** Created by [initializer] on the first read while the view exists. */
    @JvmStatic
    fun <T : Any> viewLifecycleLazy(fragment: Fragment, initializer: () -> T): ReadOnlyProperty<Fragment, T> {
        val holder = ViewLifecycleValue<T>(fragment)
        return ReadOnlyProperty { _, _ -> holder.value ?: initializer().also { holder.set(it) } }
    }

    /** Set while the view exists; reading it before, or after the view is gone, throws. */
    @JvmStatic
    fun <T : Any> viewLifecycleProperty(fragment: Fragment): ReadWriteProperty<Fragment, T> =
        object : ReadWriteProperty<Fragment, T> {
            private val holder = ViewLifecycleValue<T>(fragment)

            override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
                holder.value ?: throw IllegalStateException("${property.name} is read outside the view's lifecycle")

            override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) = holder.set(value)
        }

    private class ViewLifecycleValue<T : Any>(private val fragment: Fragment) : LifecycleEventObserver {
        var value: T? = null
            private set

        fun set(value: T) {
            if (this.value == null) {
                fragment.viewLifecycleOwner.lifecycle.addObserver(this)
            }
            this.value = value
        }

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                value = null
            }
        }
    }
}
