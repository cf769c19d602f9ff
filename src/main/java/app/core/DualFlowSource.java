package app.core;

import org.jetbrains.annotations.NotNull;

/**
 * Both transitions are non-null.
 */
public interface DualFlowSource extends FlowSource {
    @NotNull
    FlowTransition getFirstFlow();

    @NotNull
    FlowTransition getSecondFlow();
}
