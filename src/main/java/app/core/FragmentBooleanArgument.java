/*
 * A Kotlin property delegate that keeps a Boolean in a fragment's arguments Bundle, keyed by the
 * property's name. Reads and writes go through requireArguments, which throws
 * IllegalStateException when the fragment has no arguments. A key that was never written reads as
 * false, Bundle.getBoolean's default. The untyped overrides cast their inputs and forward to the
 * typed methods.
 */
package app.core;

import kotlin.properties.ReadWriteProperty;
import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class FragmentBooleanArgument implements ReadWriteProperty {
    @Override
    public Object getValue(Object thisRef, KProperty property) {
        return getValue((Fragment) thisRef, (KProperty<?>) property);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // A null value throws NullPointerException on unboxing, and a non-Boolean value throws
        // ClassCastException.
        setValue((Fragment) thisRef, (KProperty<?>) property, ((Boolean) value).booleanValue());
    }

    @NotNull
    public Boolean getValue(@NotNull Fragment thisRef, @NotNull KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        return thisRef.requireArguments().getBoolean(property.getName());
    }

    public void setValue(@NotNull Fragment thisRef, @NotNull KProperty<?> property, boolean value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // For example, setting a property named isMuted to true stores the key "isMuted" with the
        // value true, and the next getValue reads it back.
        thisRef.requireArguments().putBoolean(property.getName(), value);
    }
}
