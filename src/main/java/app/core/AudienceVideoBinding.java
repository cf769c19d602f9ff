/*
 * A view-binding holder for an audience video item. bind looks up the stream title, video
 * container and waveform children of a root view, which must itself be a FrameLayout. It wraps
 * them, together with the root, in a new instance.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;

import com.lorvotix.interprefy.main.ui.TextViewVideoStreamTitle;
import com.lorvotix.interprefy.main.ui.WaveVisualization;

public final class AudienceVideoBinding implements Marker {
    public final FrameLayout rootView;

    public final TextViewVideoStreamTitle tvStreamName;

    public final FrameLayout videoContainer;

    public final WaveVisualization waves;

    public AudienceVideoBinding(FrameLayout frameLayout, TextViewVideoStreamTitle TextViewVideoStreamTitle, FrameLayout videoFrame, WaveVisualization WaveVisualization) {
        this.rootView = frameLayout;
        this.tvStreamName = TextViewVideoStreamTitle;
        this.videoContainer = videoFrame;
        this.waves = WaveVisualization;
    }

    public static AudienceVideoBinding bind(View view) {
        // i holds the id currently being looked up. When a lookup returns null, the exception
        // names that first missing view and later lookups never run.
        int i = com.lorvotix.interprefy.R.id.tvStreamName;
        TextViewVideoStreamTitle TextViewVideoStreamTitle = (TextViewVideoStreamTitle) view.findViewById(i);
        if (TextViewVideoStreamTitle != null) {
            i = com.lorvotix.interprefy.R.id.videoContainer;
            FrameLayout frameLayout = (FrameLayout) view.findViewById(i);
            if (frameLayout != null) {
                i = com.lorvotix.interprefy.R.id.waves;
                WaveVisualization WaveVisualization = (WaveVisualization) view.findViewById(i);
                if (WaveVisualization != null) {
                    return new AudienceVideoBinding((FrameLayout) view, TextViewVideoStreamTitle, frameLayout, WaveVisualization);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
