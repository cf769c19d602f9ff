package app.core;

public final class ResultNotifier implements Runnable {
	public final ResultDispatcher owner;
	public final Task result;

	public ResultNotifier(ResultDispatcher owner, Task result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public final void run() {
		// The listener is checked and called while holding the owner's lock, so it cannot be
		// swapped between the check and the call. The listener also runs under that lock.
		synchronized (ResultDispatcher.getLock(owner)) {
			if (ResultDispatcher.getListener(owner) != null) {
				ResultDispatcher.getListener(owner).onComplete(result.getResult());
			}
		}
	}
}
