/*
 * Receives MediaCodec frame-rendered callbacks for a video renderer. Construction registers the
 * listener on the codec, and callbacks are forwarded only while this listener is still the
 * renderer's current one.
 */
package app.core;

import androidx.media2.exoplayer.external.video.MediaCodecVideoRenderer;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Handler;

@TargetApi(23)
public final class FrameRenderListener implements MediaCodec.OnFrameRenderedListener {
    public final MediaCodecVideoRenderer owner;

    public FrameRenderListener(MediaCodecVideoRenderer videoRenderer, MediaCodec mediaCodec) {
        this.owner = videoRenderer;
        // new Handler() binds to the constructing thread's Looper, so callbacks arrive on that
        // thread and that thread must have a Looper.
        mediaCodec.setOnFrameRenderedListener(this, new Handler());
    }

    public FrameRenderListener(MediaCodecVideoRenderer videoRenderer, MediaCodec mediaCodec, AccessMarker marker) {
        this(videoRenderer, mediaCodec);
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // A listener left on a replaced codec fails this identity test, so its late callbacks are
        // dropped.
        if (this == this.owner.currentFrameRenderListener) {
            this.owner.onFrameRenderedAt(presentationTimeUs);
        }
    }
}
