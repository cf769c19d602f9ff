/*
 * View binding for the speaker screen. bind wraps an inflated ConstraintLayout root, and the
 * private constructor resolves each field by id once, including a nested toolbar binding. Besides
 * the shared video pager, subtitle, language and settings widgets, it exposes the speaker's own
 * controls: the watch and stream tabs, the outgoing-video and camera-switch buttons, the zoomable
 * camera view, and the start, stop and next-stream buttons. Four fields are aliases that share a
 * view with another field rather than being looked up.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.core.ui.ShapedImageView;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.GestureDetectionView;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.WidgetStreamMessage;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableOutgoingVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSwitchCamera;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings;
import com.lorvotix.interprefy.subtitles.WidgetSubtitles;

/**
 * View binding of fragment_speaker (and its fullscreen layouts, which keep the same ids). The
 * bottom controls are bound apart, by SpeakerControlsBinding.
 */
public final class FragmentSpeakerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout bgTopPanel;
    @NonNull
    public final FrameLayout bgBottomPanel;
    @NonNull
    public final IncludeToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivEventLogo;
    /**
     * tabWatch and tabStream are looked up on their own, beside the RadioGroup, which gives direct
     * access to each button's checked state.
     */
    @NonNull
    public final RadioGroup tabs;
    @NonNull
    public final RadioButton tabWatch;
    @NonNull
    public final RadioButton tabStream;
    @NonNull
    public final WaveVisualization waveVisualization;
    @NonNull
    public final ViewPager2 videoList;
    @NonNull
    public final CustomCircleIndicator pageIndicator;
    /**
     * streamVideoContainer and gestureView hold the same object, as do tvScaleFactor and
     * tvZoomLevel. A click listener set through one name replaces one set through the other,
     * because a view keeps a single click listener.
     */
    @NonNull
    public final GestureDetectionView streamVideoContainer;
    @NonNull
    public final GestureDetectionView gestureView;
    @NonNull
    public final TextView tvZoomLevel;
    @NonNull
    public final TextView tvScaleFactor;
    @NonNull
    public final ShapedImageView btnEnableIncomingVideo;
    @NonNull
    public final ButtonDisableVideo btnDisableIncomingVideo;
    @NonNull
    public final ShapedImageView btnEnableOutgoingVideo;
    @NonNull
    public final ButtonDisableOutgoingVideo btnDisableOutgoingVideo;
    @NonNull
    public final ButtonSwitchCamera btnSwitchCamera;
    @NonNull
    public final ButtonFullscreenMode btnFullscreen;
    @NonNull
    public final ButtonSubtitles btnSubtitles;
    @NonNull
    public final WidgetSubtitles tvSubtitles;
    @NonNull
    public final WidgetStreamMessage tvInformMessage;
    /** The screen's Join/Leave stream are the incoming-video buttons that the layout presenter shows and hides. */
    @NonNull
    public final View btnJoinStream;
    /**
     * Both are typed as plain View, although the objects behind them are a ShapedImageView and a
     * ButtonDisableVideo, so callers using these names see only View methods.
     */
    @NonNull
    public final View btnLeaveStream;
    @NonNull
    public final MaterialButton btnNextStream;
    @NonNull
    public final MaterialButton btnStart;
    @NonNull
    public final MaterialButton btnStop;
    @NonNull
    public final WidgetLanguageList widgetLanguageList;
    @NonNull
    public final WidgetSettings widgetSettings;

    private FragmentSpeakerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the root's subtree and casts to the field type. Every layout bound
        // with this class must contain all these ids, each with a view of the matching class.
        bgTopPanel = rootView.findViewById(R.id.bgTopPanel);
        bgBottomPanel = rootView.findViewById(R.id.bgBottomPanel);
        // The toolbar include is found by its include-tag id, which becomes the included root's
        // id, and is then wrapped by IncludeToolbarBinding.
        includeToolbar = IncludeToolbarBinding.bind(rootView.findViewById(R.id.includeToolbar));
        ivEventLogo = rootView.findViewById(R.id.ivEventLogo);
        tabs = rootView.findViewById(R.id.tabs);
        tabWatch = rootView.findViewById(R.id.tabWatch);
        tabStream = rootView.findViewById(R.id.tabStream);
        waveVisualization = rootView.findViewById(R.id.waveVisualization);
        videoList = rootView.findViewById(R.id.videoList);
        pageIndicator = rootView.findViewById(R.id.pageIndicator);
        streamVideoContainer = rootView.findViewById(R.id.streamVideoContainer);
        // Java refuses to read a final field before it is assigned, so the alias lines below must
        // stay after the lookups of the views they copy.
        tvScaleFactor = rootView.findViewById(R.id.tvScaleFactor);
        // The speaker's camera view and zoom label go by two names: gestureView is streamVideoContainer, tvZoomLevel is tvScaleFactor.
        gestureView = streamVideoContainer;
        tvZoomLevel = tvScaleFactor;
        btnEnableIncomingVideo = rootView.findViewById(R.id.btnEnableIncomingVideo);
        btnDisableIncomingVideo = rootView.findViewById(R.id.btnDisableIncomingVideo);
        btnEnableOutgoingVideo = rootView.findViewById(R.id.btnEnableOutgoingVideo);
        btnDisableOutgoingVideo = rootView.findViewById(R.id.btnDisableOutgoingVideo);
        btnSwitchCamera = rootView.findViewById(R.id.btnSwitchCamera);
        btnFullscreen = rootView.findViewById(R.id.btnFullscreen);
        btnSubtitles = rootView.findViewById(R.id.btnSubtitles);
        tvSubtitles = rootView.findViewById(R.id.tvSubtitles);
        tvInformMessage = rootView.findViewById(R.id.tvInformMessage);
        // The same rule applies here: these aliases copy the incoming-video fields, so those
        // fields' lookups must come above them. The aliases add no lookup of their own.
        btnJoinStream = btnEnableIncomingVideo;
        btnLeaveStream = btnDisableIncomingVideo;
        btnNextStream = rootView.findViewById(R.id.btnNextStream);
        btnStart = rootView.findViewById(R.id.btnStart);
        btnStop = rootView.findViewById(R.id.btnStop);
        widgetLanguageList = rootView.findViewById(R.id.widgetLanguageList);
        widgetSettings = rootView.findViewById(R.id.widgetSettings);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSpeakerBinding bind(@NonNull View rootView) {
        // Only a root that is a ConstraintLayout can be bound; any other root type throws
        // ClassCastException.
        return new FragmentSpeakerBinding((ConstraintLayout) rootView);
    }
}
