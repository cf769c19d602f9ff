/*
 * Animator listener that finishes a fragment view's removal transition from its container when the
 * animation ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentTransitionListener extends AnimatorListenerAdapter {
    public final ViewGroup container;
    public final FragmentManager fragmentManager;
    public final Fragment fragment;
    public final View view;

    public FragmentTransitionListener(FragmentManager fragmentManager, ViewGroup viewGroup, View view2, Fragment fragment2) {
        this.fragmentManager = fragmentManager;
        this.container = viewGroup;
        this.view = view2;
        this.fragment = fragment2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Ends the container's transition hold on the view, then detaches this listener so that a
        // reused animator does not run it again.
        this.container.endViewTransition(this.view);
        animator.removeListener(this);
        View mView = this.fragment.mView;
        // A fragment that became hidden while the animation ran gets its view set to GONE; a
        // fragment without a view is skipped.
        if (mView != null && this.fragment.mHidden) {
            mView.setVisibility(View.GONE);
        }
    }
}
