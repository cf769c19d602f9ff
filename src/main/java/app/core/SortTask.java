/*
 * Runnable that passes its stored list to ListOps.process with the argument 4 when run.
 */
package app.core;

import java.util.ArrayList;

public class SortTask implements Runnable {

    public final ArrayList items;

    public SortTask(ArrayList items) {
        this.items = items;
    }

    @Override
    public void run() {
        ListOps.process(items, 4);
    }
}
