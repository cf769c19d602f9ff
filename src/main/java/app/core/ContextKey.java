package app.core;

import TelraLix.bo5;
import TelraLix.si5;
import TelraLix.zf5;

public final class ContextKey implements zf5<bo5> {
    public ContextKey() {
    }

    /**
     * The si5 argument is ignored; this builds the same key as the no-arg form.
     */
    public ContextKey(si5 marker) {
        this();
    }
}
