package app.core;

import TelraLix.sv;

public abstract class LifecycleSwitchMap {
    // Maps lifecycle event ordinals to switch case indices.
    public static final int[] $SwitchMap$TelraLix$sv$a = new int[sv.a.values().length];

    static {
        // Each slot is set in its own try, so a constant that is missing at run time leaves only
        // that slot at 0 and the rest of the table still loads.
        try {
            $SwitchMap$TelraLix$sv$a[sv.a.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$sv$a[sv.a.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$sv$a[sv.a.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$sv$a[sv.a.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$sv$a[sv.a.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$sv$a[sv.a.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$TelraLix$sv$a[sv.a.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
