package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import TelraLix.cq5;
import TelraLix.lv5;
import TelraLix.nv5;
import TelraLix.qv5;

public final class ScopedNode extends nv5 {
    public final cq5 node;
    public final Object expected;
    @Override
    @Nullable
    public Object i(@NotNull qv5 op) {
        // This compares by reference. It returns null when node.g0() is the exact object stored as
        // expected, and lv5.a() otherwise.
        return this.node.g0() == expected ? null : lv5.a();
    }
    public final qv5 source;

    public ScopedNode(
            qv5 queue,
            cq5 node,
            Object expected
    ) {
        super(queue);
        this.source = queue;
        this.node = node;
        this.expected = expected;
    }
}
