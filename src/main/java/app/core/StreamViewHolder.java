/*
 * Binds one audience stream row in a RecyclerView. It shows the stream's name through a video-on
 * or video-off template and positions or hides that name from a StreamUiState. It then either
 * places the stream's own video View inside videoContainer or shows the waves view instead.
 * Because a View can have only one parent, each path first empties the view's current parent,
 * except in bindVideoContainer when that parent already is this holder's container. bind does a
 * full bind, rebind switches from an old description to a new one, and bindVideoContainer
 * refreshes only the video area.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class StreamViewHolder extends RecyclerView.ViewHolder {
    @NotNull
    public static final StreamViewHolderCompanion Companion = new StreamViewHolderCompanion(null);
    /**
     * Created once in the constructor and used by every method to reach tvStreamName, waves and
     * videoContainer.
     */
    @NotNull
    public final AudienceVideoBinding binding;

    public StreamViewHolder(@NotNull View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        AudienceVideoBinding audienceVideoBinding = AudienceVideoBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(audienceVideoBinding, "bind(itemView)");
        this.binding = audienceVideoBinding;
    }

    /**
     * Moves the row from oldDescription to newDescription: both streams' views are detached and
     * the video area is rebuilt from the new stream and uiState. If old has no video and new has
     * video with uiState expanded, the result is the videoOn name and the new view inside
     * videoContainer.
     */
    public final void rebind(@NotNull StreamDescription oldDescription, @NotNull StreamDescription newDescription, @NotNull StreamUiState streamUiState) {
        Intrinsics.checkNotNullParameter(oldDescription, "oldDescription");
        Intrinsics.checkNotNullParameter(newDescription, "newDescription");
        Intrinsics.checkNotNullParameter(streamUiState, "uiState");
        // Name text is refreshed only when the hasVideo flag differs between the two descriptions.
        if (oldDescription.getHasVideo() != newDescription.getHasVideo()) {
            showStreamName(newDescription.getName(), newDescription.getHasVideo());
        }
        // Detach both video views from whatever container currently holds them
        ViewParent newParent = newDescription.getView().getParent();
        ViewGroup newViewGroup = newParent instanceof ViewGroup ? (ViewGroup) newParent : null;
        if (newViewGroup != null) {
            newViewGroup.removeAllViews();
        }
        // removeAllViews clears every child of that parent, not only the stream view.
        ViewParent oldParent = oldDescription.getView().getParent();
        ViewGroup oldViewGroup = oldParent instanceof ViewGroup ? (ViewGroup) oldParent : null;
        if (oldViewGroup != null) {
            oldViewGroup.removeAllViews();
        }
        applyUiState(streamUiState);
        AudienceVideoBinding audienceVideoBinding = this.binding;
        // Emptied even if a detach above already did so, so the container holds at most the one
        // view added below.
        audienceVideoBinding.videoContainer.removeAllViews();
        // Video shows only when uiState is expanded and the stream has video; if either is false,
        // the waves branch runs.
        if (streamUiState.isVideoExpanded() && newDescription.getHasVideo()) {
            audienceVideoBinding.waves.startWaves();
            ViewExtensionsKt.hideView(audienceVideoBinding.waves);
            ViewExtensionsKt.showView(audienceVideoBinding.videoContainer);
            audienceVideoBinding.videoContainer.addView(newDescription.getView());
            return;
        }
        // Fallback: flat mode off, waves stopped and shown, and the video container hidden.
        audienceVideoBinding.waves.setFlatMode(false);
        audienceVideoBinding.waves.stopWaves();
        ViewExtensionsKt.showView(audienceVideoBinding.waves);
        ViewExtensionsKt.hideView(audienceVideoBinding.videoContainer);
    }

    /**
     * Refreshes the name position and video area without touching the name text. A video view
     * already inside videoContainer stays where it is.
     */
    public final void bindVideoContainer(@NotNull StreamDescription streamDescription, @NotNull StreamUiState streamUiState) {
        Intrinsics.checkNotNullParameter(streamDescription, "description");
        Intrinsics.checkNotNullParameter(streamUiState, "uiState");
        // Only move the video view when it is not already inside this holder's container
        if (!Intrinsics.areEqual(streamDescription.getView().getParent(), this.binding.videoContainer)) {
            ViewParent parent = streamDescription.getView().getParent();
            ViewGroup viewGroup = null;
            if (parent instanceof ViewGroup) {
                viewGroup = (ViewGroup) parent;
            }
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
            // Cleared only on this path, so a container that already holds the view keeps it.
            this.binding.videoContainer.removeAllViews();
        }
        applyUiState(streamUiState);
        AudienceVideoBinding audienceVideoBinding2 = this.binding;
        if (!streamUiState.isVideoExpanded() || !streamDescription.getHasVideo()) {
            audienceVideoBinding2.waves.setFlatMode(false);
            audienceVideoBinding2.waves.stopWaves();
            ViewExtensionsKt.showView(audienceVideoBinding2.waves);
            ViewExtensionsKt.hideView(audienceVideoBinding2.videoContainer);
            return;
        }
        ViewExtensionsKt.showView(audienceVideoBinding2.videoContainer);
        ViewExtensionsKt.hideView(audienceVideoBinding2.waves);
        audienceVideoBinding2.waves.startWaves();
        ViewGroup videoContainer = audienceVideoBinding2.videoContainer;
        Intrinsics.checkNotNullExpressionValue(videoContainer, "videoContainer");
        // Adds the view only into an empty container; when it is already there (childCount 1), a
        // second addView is skipped, since a View may have only one parent.
        if (videoContainer.getChildCount() == 0) {
            audienceVideoBinding2.videoContainer.addView(streamDescription.getView());
        }
    }

    /**
     * Shared by all bind paths; visibility 0 is View.VISIBLE and 8 is View.GONE, so a hidden name
     * takes no layout space.
     */
    public final void applyUiState(StreamUiState streamUiState) {
        this.binding.tvStreamName.setTranslationY(streamUiState.getNameTranslationY());
        View streamTitle = this.binding.tvStreamName;
        Intrinsics.checkNotNullExpressionValue(streamTitle, "binding.tvStreamName");
        streamTitle.setVisibility(streamUiState.isNameVisible() ? 0 : 8);
    }

    /**
     * The boolean picks the videoOn or videoOff template, and the name fills its placeholder using
     * the item view's resources.
     */
    public final void showStreamName(String str, boolean z) {
        int i;
        if (z) {
            i = com.lorvotix.interprefy.R.string.template_videoOn;
        } else {
            i = com.lorvotix.interprefy.R.string.template_videoOff;
        }
        this.binding.tvStreamName.setText(this.itemView.getResources().getString(i, str));
    }

    /**
     * Same VISIBLE/GONE mapping as applyUiState, without changing the translation.
     */
    public final void setStreamNameVisible(boolean z) {
        View streamTitle = this.binding.tvStreamName;
        Intrinsics.checkNotNullExpressionValue(streamTitle, "binding.tvStreamName");
        streamTitle.setVisibility(z ? 0 : 8);
    }

    public final void animateNameTranslation(float f) {
        // Cancelling first makes a new target replace a running move rather than chase it; the
        // move takes 120 ms on a hardware layer.
        this.binding.tvStreamName.animate().cancel();
        this.binding.tvStreamName.animate().translationY(f).setDuration(120L).withLayer().start();
    }

    /**
     * Full bind for a newly shown row: sets the name text and uiState, detaches the stream view
     * from its previous parent, then shows either the video or the waves.
     */
    public final void bind(@NotNull StreamDescription streamDescription, @NotNull StreamUiState streamUiState) {
        Intrinsics.checkNotNullParameter(streamDescription, "description");
        Intrinsics.checkNotNullParameter(streamUiState, "uiState");
        showStreamName(streamDescription.getName(), streamDescription.getHasVideo());
        applyUiState(streamUiState);
        ViewParent parent = streamDescription.getView().getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        AudienceVideoBinding audienceVideoBinding = this.binding;
        // Emptied so a view from an earlier bind of this holder is not left beside the new one.
        audienceVideoBinding.videoContainer.removeAllViews();
        if (streamUiState.isVideoExpanded() && streamDescription.getHasVideo()) {
            ViewExtensionsKt.showView(audienceVideoBinding.videoContainer);
            ViewExtensionsKt.hideView(audienceVideoBinding.waves);
            audienceVideoBinding.waves.startWaves();
            audienceVideoBinding.videoContainer.addView(streamDescription.getView());
            return;
        }
        audienceVideoBinding.waves.setFlatMode(false);
        audienceVideoBinding.waves.stopWaves();
        ViewExtensionsKt.showView(audienceVideoBinding.waves);
        ViewExtensionsKt.hideView(audienceVideoBinding.videoContainer);
    }
}
