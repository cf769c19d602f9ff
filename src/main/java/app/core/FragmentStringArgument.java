/*
 * Property delegate that keeps a fragment's String property in the fragment's arguments Bundle,
 * keyed by the property name. requireArguments throws IllegalStateException when no arguments
 * Bundle is set, so the fragment must have arguments before the first read or write.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentStringArgument implements ReadWriteProperty<Fragment, String> {
    @Override
    @Nullable
    public String getValue(@NotNull Fragment thisRef, @NotNull KProperty<?> property) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Returns null when nothing has been stored under the property's name.
        return thisRef.requireArguments().getString(property.getName());
    }

    @Override
    public void setValue(@NotNull Fragment thisRef, @NotNull KProperty<?> property, @Nullable String value) {
        Intrinsics.checkNotNullParameter(thisRef, "thisRef");
        Intrinsics.checkNotNullParameter(property, "property");
        // Writes into the existing arguments Bundle, so the value is kept wherever that Bundle
        // goes; a null value is stored as null.
        thisRef.requireArguments().putString(property.getName(), value);
    }
}
