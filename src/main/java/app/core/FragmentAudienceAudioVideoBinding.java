package app.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.core.ui.ShapedImageView;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.LevelView;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;
import com.lorvotix.interprefy.subtitles.WidgetSubtitles;

/** View binding of fragment_audience_audio_video, the screen of the audience with video. */
public final class FragmentAudienceAudioVideoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout bgBottomPanel;
    @NonNull
    public final ButtonDisableVideo btnDisableIncomingVideo;
    @NonNull
    public final ShapedImageView btnEnableIncomingVideo;
    @NonNull
    public final ButtonFullscreenMode btnFullscreen;
    @NonNull
    public final ButtonLanguagePicker btnIncomingLanguage;
    @NonNull
    public final ButtonSubtitles btnSubtitles;
    @NonNull
    public final ConstraintLayout controlsBar;
    @NonNull
    public final LevelView inputLevelView;
    @NonNull
    public final CustomCircleIndicator pageIndicator;
    @NonNull
    public final WidgetSubtitles tvSubtitles;
    @NonNull
    public final ViewPager2 videoList;
    @NonNull
    public final WaveVisualization waveVisualization;
    @NonNull
    public final WidgetLanguageList widgetLanguageList;

    private FragmentAudienceAudioVideoBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        bgBottomPanel = rootView.findViewById(R.id.bgBottomPanel);
        btnDisableIncomingVideo = rootView.findViewById(R.id.btnDisableIncomingVideo);
        btnEnableIncomingVideo = rootView.findViewById(R.id.btnEnableIncomingVideo);
        btnFullscreen = rootView.findViewById(R.id.btnFullscreen);
        btnIncomingLanguage = rootView.findViewById(R.id.btnIncomingLanguage);
        btnSubtitles = rootView.findViewById(R.id.btnSubtitles);
        controlsBar = rootView.findViewById(R.id.controlsBar);
        inputLevelView = rootView.findViewById(R.id.inputLevelView);
        pageIndicator = rootView.findViewById(R.id.pageIndicator);
        tvSubtitles = rootView.findViewById(R.id.tvSubtitles);
        videoList = rootView.findViewById(R.id.videoList);
        waveVisualization = rootView.findViewById(R.id.waveVisualization);
        widgetLanguageList = rootView.findViewById(R.id.widgetLanguageList);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAudienceAudioVideoBinding bind(@NonNull View rootView) {
        return new FragmentAudienceAudioVideoBinding((ConstraintLayout) rootView);
    }
}
