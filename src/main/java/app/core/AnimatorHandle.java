/*
 * Wraps an Animator as a Cancellable, so whoever holds the handle can finish the animation.
 */
package app.core;

import androidx.activity.Cancellable;
import android.animation.Animator;

public class AnimatorHandle implements Cancellable
{
    public final HandleParent parent;

    public final Animator animator;

    public AnimatorHandle(HandleParent parent, Animator animator)
    {
        this.parent = parent;
        this.animator = animator;
    }

    @Override
    public void cancel()
    {
        // end() jumps the animation to its final values and fires the end listeners rather than
        // freezing it mid-way.
        animator.end();
    }
}
