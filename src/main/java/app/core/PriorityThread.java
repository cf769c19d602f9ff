/*
 * Thread that applies its stored Android priority from inside run, so the setting affects this
 * thread itself, then runs the target.
 */
package app.core;

import android.os.Process;

public class PriorityThread extends Thread {
    public final int priority;

    public PriorityThread(Runnable target, String name, int priority) {
        super(target, name);
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(this.priority);
        super.run();
    }
}
