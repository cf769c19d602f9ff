/*
 * Runnable that delivers a Task's result to the listener held by an ExecutorCompletionListener.
 */
package app.core;

public final class ResultNotifier implements Runnable {
	public final ExecutorCompletionListener owner;
	public final Task result;

	public ResultNotifier(ExecutorCompletionListener owner, Task result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void run() {
		// The null check and the call both run under the owner's lock. When no listener is set,
		// the result is dropped and getResult is never read.
		synchronized (ExecutorCompletionListener.getLock(owner)) {
			if (ExecutorCompletionListener.getListener(owner) != null) {
				ExecutorCompletionListener.getListener(owner).onComplete(result.getResult());
			}
		}
	}
}
