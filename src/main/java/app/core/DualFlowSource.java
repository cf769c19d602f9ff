/*
 * A FlowSource that also exposes two non-null Transition objects: a first and a second.
 */
package app.core;

import androidx.transition.Transition;
import org.jetbrains.annotations.NotNull;

public interface DualFlowSource extends FlowSource {
    @NotNull
    Transition getFirstFlow();

    @NotNull
    Transition getSecondFlow();
}
