/*
 * Executor that runs each task synchronously on the calling thread before execute returns.
 */
package app.core;

import java.util.concurrent.Executor;

public class DirectExecutor2 implements Executor {
    public DirectExecutor2() {
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
