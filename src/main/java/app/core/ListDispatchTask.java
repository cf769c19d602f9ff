/*
 * Runnable that, when run, passes its captured list to yt.A together with the constant 4.
 */
package app.core;

import java.util.ArrayList;

public class ListDispatchTask implements Runnable {
    public final ar host;
    public final ArrayList items;

    public ListDispatchTask(ar host, ArrayList items) {
        this.host = host;
        this.items = items;
    }

    public void run() {
        yt.A(this.items, 4);
    }
}
