/*
 * Transition listener that hides three player control buttons (fullscreen, subtitles and
 * disable-in) while a transition runs and restores them afterwards. onTransitionStart saves each
 * button's visibility into its own CounterValue holder, then hides the buttons. onTransitionEnd
 * starts a short AutoTransition on the root layout and posts applyVisibilities, which writes the
 * saved values back. The holders are shared state between the two callbacks, so start must run
 * before end for the restored values to be the earlier ones.
 */
package app.core;

import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.jetbrains.annotations.NotNull;

public final class VisibilityRestorer
extends TransitionListenerAdapter {
    /**
     * Each holder's value field is overwritten at every transition start.
     */
    public final CounterValue disableInVisibility;
    public final PlayerControls owner;
    public final CounterValue fsVisibility;
    public final CounterValue subsVisibility;

    public VisibilityRestorer(CounterValue fsVisibility2, PlayerControls owner2, CounterValue subsVisibility2, CounterValue disableInVisibility2) {
        this.fsVisibility = fsVisibility2;
        this.owner = owner2;
        this.subsVisibility = subsVisibility2;
        this.disableInVisibility = disableInVisibility2;
    }

    /**
     * Static so the posted lambda can call it with captured values. Each argument is checked for
     * null before any button is touched. Each saved value is applied to the button it was read
     * from.
     */
    public static final void applyVisibilities(PlayerControls fullscreenToggleModes, CounterValue selectedEncoding, CounterValue frame, CounterValue counterValue3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fullscreenToggleModes, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedEncoding, "$fsVisibility");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frame, "$subsVisibility");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(counterValue3, "$disableInVisibility");
        PlayerControls.getBinding(fullscreenToggleModes).fullscreenButton.setVisibility(selectedEncoding.value);
        PlayerControls.getBinding(fullscreenToggleModes).subtitlesButton.setVisibility(frame.value);
        PlayerControls.getBinding(fullscreenToggleModes).disableInButton.setVisibility(counterValue3.value);
    }

    @Override
    public void onTransitionStart(@NotNull Transition transition) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transition, "transition");
        // Values must be read before hiding, or the holders would store the hidden state instead
        // of the original one.
        this.fsVisibility.value = PlayerControls.getBinding(this.owner).fullscreenButton.getVisibility();
        this.subsVisibility.value = PlayerControls.getBinding(this.owner).subtitlesButton.getVisibility();
        this.disableInVisibility.value = PlayerControls.getBinding(this.owner).disableInButton.getVisibility();
        // The array order differs from the order the values are saved in; all three buttons are
        // passed to be hidden.
        View[] arrview = new View[]{PlayerControls.getBinding(this.owner).fullscreenButton, PlayerControls.getBinding(this.owner).disableInButton, PlayerControls.getBinding(this.owner).subtitlesButton};
        ViewExtensionsKt.hideThreeViews(arrview[0], arrview[1], arrview[2]);
    }

    @Override
    public void onTransitionEnd(@NotNull Transition transition) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(transition, "transition");
        Transition transition2 = new AutoTransition();
        // A 100 millisecond animation for the restore.
        transition2.setDuration(100L);
        ConstraintLayout constraintLayout = PlayerControls.getBinding(this.owner).getRoot();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(constraintLayout, "b.root");
        // Starting the delayed transition before the visibilities change lets the restore animate
        // instead of snapping.
        ViewExtensionsKt.beginDelayedTransition(constraintLayout, transition2);
        // Posting runs the restore from the view's message queue after this callback returns,
        // using the holders as they stand at that time.
        PlayerControls.getBinding(this.owner).getRoot().post(() -> applyVisibilities(this.owner, this.fsVisibility, this.subsVisibility, this.disableInVisibility));
    }
}
