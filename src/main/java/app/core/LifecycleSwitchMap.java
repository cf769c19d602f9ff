/*
 * Builds a lookup table from each Lifecycle.Event ordinal to a case number from 1 to 7, so a
 * switch over events can branch on fixed small integers that do not depend on the enum's
 * declaration order; unset slots stay 0.
 */
package app.core;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleSwitchMap {
    // Maps lifecycle event ordinals to switch case indices.
    public static final int[] $SwitchMap$TelraLix$Lifecycle$a = new int[Lifecycle.Event.values().length];

    static {
        // Each assignment has its own try, so an event constant missing at runtime raises
        // NoSuchFieldError for that slot alone, leaving it at 0 while the others still fill in.
        try {
            $SwitchMap$TelraLix$Lifecycle$a[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$Lifecycle$a[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$Lifecycle$a[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$Lifecycle$a[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$Lifecycle$a[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$Lifecycle$a[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$Lifecycle$a[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
