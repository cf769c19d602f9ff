/*
 * View binding for the interpreter screen. bind wraps an inflated root, and the private
 * constructor resolves every field once by id, including a nested toolbar binding. The fragment
 * then works with typed references to the event logo, video pager, subtitle, language and settings
 * widgets. The binding holds references only; it inflates and attaches nothing.
 */
package app.core;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.core.ui.ShapedImageView;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.interprefy.main.ui.languages.WidgetLanguageList;
import com.lorvotix.interprefy.main.ui.settings.WidgetSettings;
import com.lorvotix.interprefy.subtitles.WidgetSubtitles;

/**
 * View binding of fragment_interpreter (and its fullscreen layouts, which keep the same ids).
 * The bottom controls are bound apart, by InterpreterControlsBinding.
 */
public final class FragmentInterpreterBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * bgTopPanel and bgBottomPanel are typed as plain View, so any view class in the layout
     * satisfies their cast.
     */
    @NonNull
    public final View bgTopPanel;
    @NonNull
    public final View bgBottomPanel;
    /**
     * includeToolbar is itself a binding, giving typed access to the toolbar's own children rather
     * than to a single view.
     */
    @NonNull
    public final IncludeToolbarBinding includeToolbar;
    @NonNull
    public final ImageView ivEventLogo;
    @NonNull
    public final WaveVisualization waveVisualization;
    @NonNull
    public final ViewPager2 videoList;
    @NonNull
    public final CustomCircleIndicator pageIndicator;
    @NonNull
    public final ShapedImageView btnEnableIncomingVideo;
    @NonNull
    public final ButtonDisableVideo btnDisableIncomingVideo;
    @NonNull
    public final ButtonFullscreenMode btnFullscreen;
    @NonNull
    public final ButtonSubtitles btnSubtitles;
    @NonNull
    public final WidgetSubtitles tvSubtitles;
    @NonNull
    public final WidgetLanguageList widgetLanguageList;
    @NonNull
    public final WidgetSettings widgetSettings;

    private FragmentInterpreterBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // Lookups search the root's subtree and cast to the field type. Every layout used with
        // this binding must contain each id and hold a view of the matching class under it.
        bgTopPanel = rootView.findViewById(R.id.bgTopPanel);
        bgBottomPanel = rootView.findViewById(R.id.bgBottomPanel);
        // The toolbar is found by the id of its include tag, which Android gives to the included
        // layout's root; that root is then bound by IncludeToolbarBinding.
        includeToolbar = IncludeToolbarBinding.bind(rootView.findViewById(R.id.includeToolbar));
        ivEventLogo = rootView.findViewById(R.id.ivEventLogo);
        waveVisualization = rootView.findViewById(R.id.waveVisualization);
        videoList = rootView.findViewById(R.id.videoList);
        pageIndicator = rootView.findViewById(R.id.pageIndicator);
        btnEnableIncomingVideo = rootView.findViewById(R.id.btnEnableIncomingVideo);
        btnDisableIncomingVideo = rootView.findViewById(R.id.btnDisableIncomingVideo);
        btnFullscreen = rootView.findViewById(R.id.btnFullscreen);
        btnSubtitles = rootView.findViewById(R.id.btnSubtitles);
        tvSubtitles = rootView.findViewById(R.id.tvSubtitles);
        widgetLanguageList = rootView.findViewById(R.id.widgetLanguageList);
        widgetSettings = rootView.findViewById(R.id.widgetSettings);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInterpreterBinding bind(@NonNull View rootView) {
        // Because the root is cast, any layout bound here must have a ConstraintLayout at its top.
        return new FragmentInterpreterBinding((ConstraintLayout) rootView);
    }
}
