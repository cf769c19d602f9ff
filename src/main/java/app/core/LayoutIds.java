package app.core;

import com.lorvotix.interprefy.R;

/**
 * Layouts of the app's generated R whose constraints the audience's video controls clone
 * (AudienceControlsController: windowed, fullscreen portrait, fullscreen landscape).
 */
public abstract class LayoutIds {
    public static final int fragment_audience_audio_video = R.layout.fragment_audience_audio_video;
    public static final int fragment_audience_audio_video_fullscreen_portrait = R.layout.fragment_audience_audio_video_fullscreen_portrait;
    public static final int fragment_audience_audio_video_fullscreen_landscape = R.layout.fragment_audience_audio_video_fullscreen_landscape;
}
