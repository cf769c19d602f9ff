package app.core;

/**
 * Finishes a task's handle: complete sets its result, release wakes whoever waits on it.
 */
public abstract class TaskHelper {
    public static void complete(Holder handle, Object result) {
        handle.content = result;
    }

    public static void release(Holder handle) {
        synchronized (handle) {
            handle.notifyAll();
        }
    }
}
