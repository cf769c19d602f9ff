/*
 * Kotlin observable property delegate that forwards each newly assigned string to an
 * ObservableSettings after the change.
 */
package app.core;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ObservableStringDelegate extends ObservableProperty {

    public final Object owner;

    public final ObservableSettings settings;

    public ObservableStringDelegate(Object obj, Object obj2, ObservableSettings observableSettings) {
        // The second argument is the property's initial value; the first is only kept as owner.
        super(obj2);
        this.owner = obj;
        this.settings = observableSettings;
    }

    @Override
    public void afterChange(@NotNull KProperty property, Object str, Object str2) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(property, "property");
        String newValue = (String) str2;
        String oldValue = (String) str;
        // Only the new value is forwarded.
        this.settings.setValue(newValue);
    }
}
