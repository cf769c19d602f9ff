/*
 * Base for screens that show a subtitles view and two incoming-video buttons. It tracks whether
 * subtitles are available and whether the subtitles view is showing. It writes visibility into
 * three ConstraintSets (subtitles, enable-video, disable-video) alongside the live views, so
 * applying any set later keeps the same visibility. showSubtitles and applyVideoState do nothing
 * unless enableSubtitles has marked subtitles Available, and disableSubtitles resets that. Margins
 * are only stored here, and refresh just calls the subclass's onRefresh.
 */
package app.core;

import androidx.constraintlayout.widget.ConstraintSet;
import android.content.res.Resources;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public abstract class SubtitlesViewController {
    @NotNull
    public final ConstraintSet disableVideoSet;
    @NotNull
    public final ConstraintSet enableVideoSet;
    /**
     * Becomes true in showSubtitles and false in applyVideoState, whatever that method's enabled
     * argument is.
     */
    public boolean incomingVideoEnabled;
    public int topMargin;
    public int bottomMargin;
    @NotNull
    public final ConstraintSet subtitlesSet;
    public int sideMargin;
    @NotNull
    public AvailabilityState subtitleState = AvailabilityState.Unavailable;

    public abstract void onRefresh();

    public SubtitlesViewController() {
        ConstraintSet constraintSet = new ConstraintSet();
        this.subtitlesSet = constraintSet;
        ConstraintSet constraintSet2 = new ConstraintSet();
        this.enableVideoSet = constraintSet2;
        ConstraintSet constraintSet3 = new ConstraintSet();
        this.disableVideoSet = constraintSet3;
    }

    /**
     * Changes only the constraint sets, not the live view. The button becomes visible in the
     * subtitles and enable-video sets, while the disable-video set is left as it was.
     */
    public final void enableSubtitles(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "btnSubtitles");
        this.subtitleState = AvailabilityState.Available;
        setVisible(this.subtitlesSet, view);
        setVisible(this.enableVideoSet, view);
    }

    /**
     * Sets the button gone in all three sets without touching the live view. Later show and apply
     * calls become no-ops.
     */
    public final void disableSubtitles(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "btnSubtitles");
        this.subtitleState = AvailabilityState.Unavailable;
        setGone(this.disableVideoSet, view);
        setGone(this.subtitlesSet, view);
        setGone(this.enableVideoSet, view);
    }

    public final void setSideMargin(int i) {
        this.sideMargin = i;
    }

    public final void setTopMargin(int i) {
        this.topMargin = i;
    }

    public final void setBottomMargin(int i) {
        this.bottomMargin = i;
    }

    /**
     * Shows the subtitles and hides both video buttons, on the views themselves and in every set.
     * With subtitleState Unavailable nothing changes, and incomingVideoEnabled keeps its previous
     * value.
     */
    public final void showSubtitles(@NotNull View subtitles, @NotNull View enableVideoBtn, @NotNull View disableVideoBtn) {
        Intrinsics.checkNotNullParameter(subtitles, "tvSubtitles");
        Intrinsics.checkNotNullParameter(enableVideoBtn, "btnEnableIncomingVideo");
        Intrinsics.checkNotNullParameter(disableVideoBtn, "btnDisableIncomingVideo");
        if (!(this.subtitleState == AvailabilityState.Available)) {
            return;
        }
        this.incomingVideoEnabled = true;
        ViewExtensionsKt.showView(subtitles);
        setVisible(this.disableVideoSet, subtitles);
        setVisible(this.subtitlesSet, subtitles);
        setVisible(this.enableVideoSet, subtitles);
        ViewExtensionsKt.hideView(enableVideoBtn);
        setGone(this.disableVideoSet, enableVideoBtn);
        setGone(this.subtitlesSet, enableVideoBtn);
        setGone(this.enableVideoSet, enableVideoBtn);
        ViewExtensionsKt.hideView(disableVideoBtn);
        setGone(this.disableVideoSet, disableVideoBtn);
        setGone(this.subtitlesSet, disableVideoBtn);
        setGone(this.enableVideoSet, disableVideoBtn);
    }

    /**
     * Hides the subtitles and then chooses the buttons. If enabled is true, the disable button is
     * shown and the enable button hidden. Otherwise the disable button is hidden and the enable
     * button is shown only when showEnableVideoBtn is true. Example: enabled false and
     * showEnableVideoBtn false hide all three views.
     */
    public final void applyVideoState(@NotNull View subtitles, @NotNull View enableVideoBtn, @NotNull View disableVideoBtn, boolean enabled, boolean showEnableVideoBtn) {
        Intrinsics.checkNotNullParameter(subtitles, "tvSubtitles");
        Intrinsics.checkNotNullParameter(enableVideoBtn, "btnEnableIncomingVideo");
        Intrinsics.checkNotNullParameter(disableVideoBtn, "btnDisableIncomingVideo");
        if (!(this.subtitleState == AvailabilityState.Available)) {
            return;
        }
        this.incomingVideoEnabled = false;
        ViewExtensionsKt.hideView(subtitles);
        setGone(this.disableVideoSet, subtitles);
        setGone(this.subtitlesSet, subtitles);
        setGone(this.enableVideoSet, subtitles);
        if (enabled) {
            ViewExtensionsKt.hideView(enableVideoBtn);
            setGone(this.disableVideoSet, enableVideoBtn);
            setGone(this.subtitlesSet, enableVideoBtn);
            setGone(this.enableVideoSet, enableVideoBtn);
            ViewExtensionsKt.showView(disableVideoBtn);
            setVisible(this.disableVideoSet, disableVideoBtn);
            setVisible(this.subtitlesSet, disableVideoBtn);
            setVisible(this.enableVideoSet, disableVideoBtn);
            return;
        }
        if (showEnableVideoBtn) {
            ViewExtensionsKt.showView(enableVideoBtn);
            setVisible(this.disableVideoSet, enableVideoBtn);
            setVisible(this.subtitlesSet, enableVideoBtn);
            setVisible(this.enableVideoSet, enableVideoBtn);
        } else {
            ViewExtensionsKt.hideView(enableVideoBtn);
            setGone(this.disableVideoSet, enableVideoBtn);
            setGone(this.subtitlesSet, enableVideoBtn);
            setGone(this.enableVideoSet, enableVideoBtn);
        }
        ViewExtensionsKt.hideView(disableVideoBtn);
        setGone(this.disableVideoSet, disableVideoBtn);
        setGone(this.subtitlesSet, disableVideoBtn);
        setGone(this.enableVideoSet, disableVideoBtn);
    }

    @NotNull
    public final ConstraintSet getSubtitlesSet() {
        return this.subtitlesSet;
    }

    @NotNull
    public final ConstraintSet getEnableVideoSet() {
        return this.enableVideoSet;
    }

    @NotNull
    public final ConstraintSet getDisableVideoSet() {
        return this.disableVideoSet;
    }

    public final int getTopMargin() {
        return this.topMargin;
    }

    public final int getBottomMargin() {
        return this.bottomMargin;
    }

    public final int getSideMargin() {
        return this.sideMargin;
    }

    /**
     * Reads the system Resources configuration, where orientation 2 is
     * Configuration.ORIENTATION_LANDSCAPE. This is the system-wide configuration, not that of a
     * particular activity.
     */
    public final boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == 2;
    }

    public final boolean isSubtitlesAvailable() {
        return this.subtitleState == AvailabilityState.Available;
    }

    public final boolean isIncomingVideoEnabled() {
        return this.incomingVideoEnabled;
    }

    public final void setIncomingVideoEnabled(boolean enabled) {
        this.incomingVideoEnabled = enabled;
    }

    public final void refresh() {
        onRefresh();
    }

    /**
     * Visibility values 0, 4 and 8 are View.VISIBLE, INVISIBLE and GONE. Constraints are keyed by
     * view id, so the view needs the id used in the layout the set is applied to.
     */
    public final void setVisible(@NotNull ConstraintSet $this$setVisible, @NotNull View view) {
        Intrinsics.checkNotNullParameter($this$setVisible, "<this>");
        Intrinsics.checkNotNullParameter(view, "v");
        $this$setVisible.setVisibility(view.getId(), 0);
    }

    public final void setInvisible(@NotNull ConstraintSet $this$setInvisible, @NotNull View view) {
        Intrinsics.checkNotNullParameter($this$setInvisible, "<this>");
        Intrinsics.checkNotNullParameter(view, "v");
        $this$setInvisible.setVisibility(view.getId(), 4);
    }

    public final void setGone(@NotNull ConstraintSet $this$setGone, @NotNull View view) {
        Intrinsics.checkNotNullParameter($this$setGone, "<this>");
        Intrinsics.checkNotNullParameter(view, "v");
        $this$setGone.setVisibility(view.getId(), 8);
    }
}
