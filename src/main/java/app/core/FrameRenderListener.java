package app.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Handler;

@TargetApi(23)
public final class FrameRenderListener implements MediaCodec.OnFrameRenderedListener {
    public final VideoRenderer owner;

    public FrameRenderListener(VideoRenderer videoRenderer, MediaCodec mediaCodec) {
        this.owner = videoRenderer;
        mediaCodec.setOnFrameRenderedListener(this, new Handler());
    }

    public FrameRenderListener(VideoRenderer videoRenderer, MediaCodec mediaCodec, AccessMarker marker) {
        this(videoRenderer, mediaCodec);
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        if (this == this.owner.currentFrameRenderListener) {
            this.owner.onFrameRenderedAt(presentationTimeUs);
        }
    }
}
