/*
 * Sets a publisher's "STYLE_VIDEO_SCALE" style to the scale style from the config. A null
 * publisher is ignored, and applyVideoScale simply forwards to applyVideoScaleStyle.
 */
package app.core;

import com.opentok.android.Publisher;

public abstract class VideoScaleUtil {

    public final static void applyVideoScale(Publisher publisher, VideoScaleConfig config) {
        applyVideoScaleStyle(publisher, config);
    }

    public final static void applyVideoScaleStyle(Publisher publisher, VideoScaleConfig config) {
        if (publisher != null) {
            publisher.setStyle("STYLE_VIDEO_SCALE", config.getScaleStyle());
        }
    }
}
