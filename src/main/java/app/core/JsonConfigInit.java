package app.core;

import org.jetbrains.annotations.NotNull;

import TelraLix.aj5;
import TelraLix.bj5;
import TelraLix.cd5;
import TelraLix.k36;
import TelraLix.vh5;

public final class JsonConfigInit extends bj5 implements vh5 {
    public static final JsonConfigInit INSTANCE = new JsonConfigInit();

    public final void configure(@NotNull k36 jsonBuilder) {
        aj5.e(jsonBuilder, "$this$Json");
        // Three flags on the builder are each set to true.
        jsonBuilder.f(true);
        jsonBuilder.e(true);
        jsonBuilder.g(true);
    }

    public JsonConfigInit() {
        super(1);
    }

    @Override
    public Object invoke(Object builder) {
        configure((k36) builder);
        return cd5.a;
    }
}
