/*
 * Runnable that makes the FragmentManager execute its pending fragment transactions, passing true
 * to execPendingActions.
 */
package app.core;

import androidx.fragment.app.FragmentManager;

public class PendingFragmentActions implements Runnable {
    public final FragmentManager fragmentManager;

    public PendingFragmentActions(FragmentManager fragmentManager2) {
        this.fragmentManager = fragmentManager2;
    }

    @Override
    public void run() {
        this.fragmentManager.execPendingActions(true);
    }
}
