/*
 * Function reference to the handler's video-item-click method: invoking it calls that method on
 * the bound receiver and returns Unit.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class VideoItemClickedReference extends FunctionReferenceImpl implements Function0 {
    public VideoItemClickedReference(VideoItemHandler videoItemHandler) {
        // The name and signature strings describe the referenced method for reflection and
        // reference equality; arity 0 matches the no-argument invoke.
        super(0, videoItemHandler, VideoItemHandler.class, "onVideoItemClicked", "onVideoItemClicked()V", 0);
    }

    public final void onVideoItemClicked() {
        ((VideoItemHandler) this.receiver).onVideoItemClicked();
    }

    @Override
    public Object invoke() {
        onVideoItemClicked();
        return Unit.INSTANCE;
    }
}
