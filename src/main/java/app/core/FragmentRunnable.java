/*
 * Runnable that, when run, starts the enter transition that the given fragment had postponed.
 */
package app.core;

import androidx.fragment.app.Fragment;

public class FragmentRunnable implements Runnable {

    public final Fragment fragment;

    public FragmentRunnable(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startPostponedEnterTransition();
    }

}
