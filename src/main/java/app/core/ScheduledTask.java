/*
 * Task that wraps a Runnable together with its submission time and TaskContext.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import kotlinx.coroutines.scheduling.TaskContext;

public final class ScheduledTask extends Task {
	@NotNull
	public final Runnable block;

	public ScheduledTask(@NotNull Runnable block, long submissionTime, @NotNull TaskContext taskContext) {
		super(submissionTime, taskContext);
		this.block = block;
	}

	@Override
	public void run() {
		try {
			block.run();
		} finally {
			// Placed in finally so that afterTask runs even when block throws.
			taskContext.afterTask();
		}
	}

	@Override
	@NotNull
	public String toString() {
		// Produces Task[simple class name@hex address, submission time, context].
		return "Task[" + kotlinx.coroutines.DebugStringsKt.getClassSimpleName(block) + '@' + kotlinx.coroutines.DebugStringsKt.getHexAddress(block) + ", " + super.submissionTime + ", " + super.taskContext + ']';
	}
}
