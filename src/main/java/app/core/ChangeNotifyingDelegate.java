/*
 * Kotlin observable property delegate that calls SessionAudioSwitcher.refreshRouting after every
 * assignment to the delegated property, whatever the old and new values are. Both values are cast
 * to String, so a non-null value of any other type throws ClassCastException in afterChange.
 */
package app.core;

import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class ChangeNotifyingDelegate extends ObservableProperty {
    public final SessionAudioSwitcher changeHandler;
    public final Object value;

    public ChangeNotifyingDelegate(Object obj, Object initialValue, SessionAudioSwitcher switcher) {
        super(initialValue);
        this.value = obj;
        this.changeHandler = switcher;
    }

    @Override
    public void afterChange(@NotNull KProperty property, Object oldValue, Object newValue) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(property, "property");
        String newText = (String) newValue;
        String oldText = (String) oldValue;
        this.changeHandler.refreshRouting();
    }
}
