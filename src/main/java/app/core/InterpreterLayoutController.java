/*
 * Switches the interpreter screen between three ConstraintSet layouts: a base windowed layout and
 * two fullscreen variants, one per orientation, each cloned once from a layout resource in the
 * constructor. An insets listener on the top panel writes system-bar margins into the fullscreen
 * sets and the base set. onRefresh then picks the set for the current orientation and rebuilds its
 * visibilities from video, mute and subtitle state, and applyBaseLayout does the same for the base
 * set. Because the sets are mutated in place, every edit persists until something overwrites it.
 * The event methods at the end map the fragment's callbacks onto these rebuilds or onto direct
 * visibility changes of single views.
 */
package app.core;

import androidx.core.view.OnApplyWindowInsetsListener;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvotix.interprefy.core.ui.ShapedImageView;
import com.lorvotix.interprefy.main.roles.interpreter.FragmentInterpreter;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.LevelView;
import com.lorvotix.interprefy.main.ui.TwoStateImageView;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonMic;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.interprefy.subtitles.WidgetSubtitles;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import org.jetbrains.annotations.NotNull;

/**
 * The three sets and the top, bottom and side margins are inherited state. The margins are written
 * by the insets listener and read later, for example by applyFullscreenConstraints, so they are
 * only meaningful once insets have been dispatched.
 */
public final class InterpreterLayoutController extends SubtitlesViewController {

    /**
     * Source of the controls-hidden, fullscreen and video-enabled flags, and of the context used
     * to inflate the three sets.
     */
    @NotNull
    public final FragmentInterpreter fragment;

    /**
     * Root screen binding: panels, video pager, page indicator, video and fullscreen buttons,
     * subtitles, and the root view every set is applied to.
     */
    @NotNull
    public final FragmentInterpreterBinding binding;

    /**
     * Bottom-controls binding: language pickers, level views and their icons, the mic button, the
     * controls panel and the Connect button.
     */
    @NotNull
    public final InterpreterControlsBinding controlsBinding;

    public InterpreterLayoutController(@NotNull FragmentInterpreter fragment,
                                       @NotNull FragmentInterpreterBinding b,
                                       @NotNull InterpreterControlsBinding cb) {
        super();
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(b, "b");
        Intrinsics.checkNotNullParameter(cb, "cb");

        this.fragment = fragment;
        this.binding = b;
        this.controlsBinding = cb;

        // requireContext throws IllegalStateException when the fragment is not attached, so build
        // this controller only while the fragment is attached. Each clone copies the constraints
        // of one inflated layout: the base layout here, then the fullscreen portrait and
        // fullscreen landscape layouts.
        getDisableVideoSet().clone(fragment.requireContext(), R.layout.fragment_interpreter);
        getSubtitlesSet().clone(fragment.requireContext(), R.layout.fragment_interpreter_fullscreen_portrait);
        getEnableVideoSet().clone(fragment.requireContext(), R.layout.fragment_interpreter_fullscreen_landscape);

        // Keeps the panels and buttons clear of the system bars
        b.bgTopPanel.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // The side margin is taken from the bottom inset. applyFullscreenConstraints later
                // uses it as the page indicator's bottom margin.
                setTopMargin(insets.getSystemWindowInsetTop());
                setBottomMargin(insets.getSystemWindowInsetTop() + v.getMinimumHeight());
                setSideMargin(insets.getSystemWindowInsetBottom());

                // With the controls hidden, the page indicator must clear the navigation bar by
                // itself. With them shown, the bottom margin stays 0.
                int bottom = isScreenSharing() ? insets.getSystemWindowInsetBottom() : 0;

                // Only the set for the current orientation is edited, so the other fullscreen set
                // keeps margins from the last time insets arrived in that orientation.
                if (isLandscape()) {
                    ConstraintSet enableVideoSet = getEnableVideoSet();
                    // The top panel grows by the status bar. For example, a 63 px inset with a 150
                    // px minimum height gives a height of 213 px.
                    enableVideoSet.constrainHeight(v.getId(), insets.getSystemWindowInsetTop() + v.getMinimumHeight());
                    // applyDimension with DIP multiplies by the display density and roundToInt
                    // rounds to whole pixels. At density 2.75, 24 dp is 66 px, so a 63 px inset
                    // gives a top margin of 129 px.
                    int top = insets.getSystemWindowInsetTop() + MathKt.roundToInt(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem()
                                    .getDisplayMetrics()));
                    int left = insets.getSystemWindowInsetLeft() + MathKt.roundToInt(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem()
                                    .getDisplayMetrics()));
                    int right = insets.getSystemWindowInsetRight() + MathKt.roundToInt(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem()
                                    .getDisplayMetrics()));
                    // The side arguments are ConstraintSet constants: 3 is TOP, 4 is BOTTOM, 6 is
                    // START and 7 is END. Both top buttons share the same top offset, and the
                    // start and end margins add 16 dp to any display-cutout or bar inset on that
                    // side.
                    enableVideoSet.setMargin(binding.btnFullscreen.getId(), 3, top);
                    enableVideoSet.setMargin(binding.btnDisableIncomingVideo.getId(), 3, top);
                    enableVideoSet.setMargin(binding.btnDisableIncomingVideo.getId(), 6, left);

                    enableVideoSet.setMargin(binding.btnFullscreen.getId(), 7, right);
                    enableVideoSet.setMargin(binding.pageIndicator.getId(), 4, bottom);
                    enableVideoSet.setMargin(controlsBinding.inputLevelView.getId(), 6, left);
                    enableVideoSet.setMargin(controlsBinding.btnToggleMic.getId(), 7, right);
                    // The set is only pushed to the views in fullscreen. In windowed mode the
                    // edits wait in the set until the next applyTo on it.
                    if (isFullscreen()) {
                        getEnableVideoSet().applyTo(binding.getRoot());
                    }

                    return insets;
                } else {
                    // In portrait the fullscreen set for that orientation gets the same top-panel
                    // height and button offsets, but no side margins.
                    ConstraintSet subtitlesSet = getSubtitlesSet();
                    subtitlesSet.constrainHeight(v.getId(), insets.getSystemWindowInsetTop() + v.getMinimumHeight());
                    int top = insets.getSystemWindowInsetTop() + MathKt.roundToInt(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem()
                                    .getDisplayMetrics()));
                    subtitlesSet.setMargin(binding.btnFullscreen.getId(), 3, top);
                    subtitlesSet.setMargin(binding.btnDisableIncomingVideo.getId(), 3, top);

                    // The output level view sits 24 dp above the navigation bar. For example, a 48
                    // px inset at density 2 gives 48 + 48 = 96 px.
                    int newMargin = insets.getSystemWindowInsetBottom() + MathKt.roundToInt(
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem()
                                    .getDisplayMetrics()));
                    subtitlesSet.setMargin(controlsBinding.outputLevelView.getId(), 4, newMargin);
                    // The base set's controls panel is stretched by the bottom inset here, but
                    // that set is not applied in this method. The change shows only on the next
                    // applyBaseLayout, which is when fullscreen is left.
                    ConstraintSet disableVideoSet = getDisableVideoSet();
                    disableVideoSet.constrainHeight(controlsBinding.controlsPanel.getId(),
                            controlsBinding.controlsPanel.getMinimumHeight() + insets.getSystemWindowInsetBottom());
                    // Returning the insets unconsumed lets child views still receive them.
                    if (isFullscreen()) {
                        getSubtitlesSet().applyTo(binding.getRoot());
                    }
                    return insets;
                }
            }
        });
    }

    /**
     * Rebuilds the landscape fullscreen set from current state in a fixed order. First come panels
     * and controls for the hidden or shown mode, then the pager and indicator, then subtitles.
     * Later steps overwrite earlier ones on the same view, so the subtitles step has the last word
     * on both video buttons. applyTo then pushes the result to the screen.
     */
    public final void applyLandscapeConstraints() {
        // With the controls hidden, only the enable-video button can remain, and only when there
        // are videos and isIncomingVideoMuted is false.
        if (isScreenSharing()) {
            applyFullscreenConstraints(getEnableVideoSet());

            if (!hasIncomingVideos() || isIncomingVideoMuted()) {
                ConstraintSet enableVideoSet = getEnableVideoSet();
                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(enableVideoSet, btnEnableIncomingVideo);
            } else {
                ConstraintSet enableVideoSet = getEnableVideoSet();
                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setVisible(enableVideoSet, btnEnableIncomingVideo);
            }
        } else {
            applyWindowedConstraints(getEnableVideoSet());

            // With the controls shown, exactly one of the two video buttons is visible when videos
            // exist, chosen by isIncomingVideoMuted, and neither is visible when there are none.
            ConstraintSet enableVideoSet = getEnableVideoSet();
            if (!hasIncomingVideos()) {
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setGone(enableVideoSet, btnDisableIncomingVideo);

                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(enableVideoSet, btnEnableIncomingVideo);
            } else if (isIncomingVideoMuted()) {
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setVisible(enableVideoSet, btnDisableIncomingVideo);

                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(enableVideoSet, btnEnableIncomingVideo);
            } else {
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setGone(enableVideoSet, btnDisableIncomingVideo);

                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setVisible(enableVideoSet, btnEnableIncomingVideo);
            }

        }

        // Without videos the indicator becomes INVISIBLE rather than GONE, so it keeps its space
        // in the layout while the pager is removed.
        if (hasIncomingVideos()) {
            ConstraintSet enableVideoSet = getEnableVideoSet();
            ViewPager2 videoList = binding.videoList;
            Intrinsics.checkNotNullExpressionValue(videoList, "b.videoList");
            setVisible(enableVideoSet, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            Intrinsics.checkNotNullExpressionValue(pageIndicator, "b.pageIndicator");
            setVisible(enableVideoSet, pageIndicator);
        } else {
            ConstraintSet enableVideoSet = getEnableVideoSet();
            ViewPager2 videoList = binding.videoList;
            Intrinsics.checkNotNullExpressionValue(videoList, "b.videoList");
            setGone(enableVideoSet, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            Intrinsics.checkNotNullExpressionValue(pageIndicator, "b.pageIndicator");
            setInvisible(enableVideoSet, pageIndicator);
        }

        // Landscape subtitles get 128 dp top and bottom padding and 200 dp side padding. At
        // density 3 that is 384 px and 600 px.
        if (isSubtitlesAvailable()) {
            int v = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, Resources.getSystem()
                    .getDisplayMetrics()));
            int horizontalPadding = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, Resources.getSystem()
                    .getDisplayMetrics()));
            binding.tvSubtitles.setPadding(horizontalPadding, v, horizontalPadding, v);

            View toGone;
            ConstraintSet enableVideoSet = getEnableVideoSet();
            // When incoming video is enabled, the subtitles replace both video buttons: the
            // disable button is set gone here and the enable button through toGone. Otherwise only
            // the subtitles are removed, and the buttons keep what the earlier branches chose.
            if (isIncomingVideoEnabled()) {
                WidgetSubtitles tvSubtitles = binding.tvSubtitles;
                Intrinsics.checkNotNullExpressionValue(tvSubtitles, "b.tvSubtitles");
                setVisible(enableVideoSet, tvSubtitles);

                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setGone(enableVideoSet, btnDisableIncomingVideo);

                toGone = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(toGone, "b.btnEnableIncomingVideo");
            } else {
                toGone = binding.tvSubtitles;
                Intrinsics.checkNotNullExpressionValue(toGone, "b.tvSubtitles");
            }
            setGone(enableVideoSet, toGone);
        }

        // The visibility edits above reach the views only through this applyTo, so it must come
        // after every set edit.
        getEnableVideoSet().applyTo(binding.getRoot());

        // Landscape uses a 16 dp mic corner radius, while portrait and the base layout use 28 dp.
        controlsBinding.btnToggleMic.setCornerRadius(
                MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Resources.getSystem()
                        .getDisplayMetrics()))
        );

        if (isSubtitlesAvailable()) {
            FullscreenStyles.applyFullscreenStyle(binding.btnSubtitles);
        }
    }

    /**
     * Same rebuild as applyLandscapeConstraints, run against the portrait fullscreen set. The
     * differences are narrower subtitle side padding and fullscreen styling applied to all
     * controls after applyTo.
     */
    public final void applyPortraitConstraints() {
        if (isScreenSharing()) {
            applyFullscreenConstraints(getSubtitlesSet());

            if (!hasIncomingVideos() || isIncomingVideoMuted()) {
                ConstraintSet subtitlesSet = getSubtitlesSet();
                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(subtitlesSet, btnEnableIncomingVideo);
            } else {
                ConstraintSet subtitlesSet = getSubtitlesSet();
                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setVisible(subtitlesSet, btnEnableIncomingVideo);
            }
        } else {
            applyWindowedConstraints(getSubtitlesSet());

            ConstraintSet subtitlesSet = getSubtitlesSet();
            if (!hasIncomingVideos()) {
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setGone(subtitlesSet, btnDisableIncomingVideo);

                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(subtitlesSet, btnEnableIncomingVideo);
            } else if (isIncomingVideoMuted()) {
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setVisible(subtitlesSet, btnDisableIncomingVideo);

                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(subtitlesSet, btnEnableIncomingVideo);
            } else {
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setGone(subtitlesSet, btnDisableIncomingVideo);

                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setVisible(subtitlesSet, btnEnableIncomingVideo);
            }
        }

        if (hasIncomingVideos()) {
            ConstraintSet subtitlesSet = getSubtitlesSet();
            ViewPager2 videoList = binding.videoList;
            Intrinsics.checkNotNullExpressionValue(videoList, "b.videoList");
            setVisible(subtitlesSet, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            Intrinsics.checkNotNullExpressionValue(pageIndicator, "b.pageIndicator");
            setVisible(subtitlesSet, pageIndicator);
        } else {
            ConstraintSet subtitlesSet = getSubtitlesSet();
            ViewPager2 videoList = binding.videoList;
            Intrinsics.checkNotNullExpressionValue(videoList, "b.videoList");
            setGone(subtitlesSet, videoList);
            CustomCircleIndicator pageIndicator = binding.pageIndicator;
            Intrinsics.checkNotNullExpressionValue(pageIndicator, "b.pageIndicator");
            setInvisible(subtitlesSet, pageIndicator);
        }

        if (isSubtitlesAvailable()) {
            int v = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 128, Resources.getSystem()
                    .getDisplayMetrics()));
            // Portrait side padding is 24 dp against 200 dp in landscape. The 128 dp vertical
            // padding is the same in both.
            int horizontalPadding = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem()
                    .getDisplayMetrics()));

            binding.tvSubtitles.setPadding(horizontalPadding, v, horizontalPadding, v);

            View toGone;
            ConstraintSet subtitlesSet = getSubtitlesSet();
            if (isIncomingVideoEnabled()) {
                WidgetSubtitles tvSubtitles = binding.tvSubtitles;
                Intrinsics.checkNotNullExpressionValue(tvSubtitles, "b.tvSubtitles");
                setVisible(subtitlesSet, tvSubtitles);

                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setGone(subtitlesSet, btnDisableIncomingVideo);

                toGone = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(toGone, "b.btnEnableIncomingVideo");
            } else {
                toGone = binding.tvSubtitles;
                Intrinsics.checkNotNullExpressionValue(toGone, "b.tvSubtitles");
            }
            setGone(subtitlesSet, toGone);
        }

        getSubtitlesSet().applyTo(binding.getRoot());

        // Styles are set directly on the views, not through the set, so their order relative to
        // applyTo does not matter.
        FullscreenStyles.applyFullscreenStyle(binding.btnFullscreen);
        FullscreenStyles.applyFullscreenStyle(binding.btnDisableIncomingVideo);
        FullscreenStyles.applyFullscreenStyle(binding.pageIndicator);
        if (isSubtitlesAvailable()) {
            FullscreenStyles.applyFullscreenStyle(binding.btnSubtitles);
        }
        FullscreenStyles.applyFullscreenStyle(controlsBinding.btnIncomingLanguage);
        FullscreenStyles.applyFullscreenStyle(controlsBinding.inputLevelView);
        FullscreenStyles.applyFullscreenStyle(controlsBinding.btnOutgoingLanguage);
        FullscreenStyles.applyFullscreenStyle(controlsBinding.outputLevelView);
        FullscreenStyles.applyFullscreenStyle(controlsBinding.icInputLevelView);
        FullscreenStyles.applyFullscreenStyle(controlsBinding.icOutputLevelView);

        controlsBinding.btnToggleMic.setCornerRadius(
                MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, Resources.getSystem()
                        .getDisplayMetrics()))
        );
    }

    /**
     * Intrinsics.checkNotNull throws NullPointerException when the pager has no adapter, so the
     * adapter must be set before any layout method runs. An adapter with 0 items gives false and
     * one with 3 items gives true.
     */
    public final boolean hasIncomingVideos() {
        RecyclerView.Adapter<?> a = binding.videoList.getAdapter();
        Intrinsics.checkNotNull(a);
        return !(a.getItemCount() == 0);
    }

    /**
     * Stops the animation before hiding, so a hidden wave does not keep animating.
     */
    public final void resetWaveVisualization() {
        binding.waveVisualization.stopWaves();
        ViewExtensionsKt.hideView(binding.waveVisualization);
    }

    public final boolean isScreenSharing() {
        return fragment.isControlsHidden();
    }

    public final boolean isFullscreen() {
        return fragment.isFullscreen();
    }

    /** True while the floor video shows: every caller then offers btnDisableIncomingVideo, else btnEnableIncomingVideo. */
    public final boolean isIncomingVideoMuted() {
        return fragment.isVideoEnabled();
    }

    /**
     * Hands the subtitles view and both video buttons to the inherited applyVideoState, together
     * with the current mute flag and video count.
     */
    public final void refreshSubtitleLayout() {
        WidgetSubtitles tvSubtitles = binding.tvSubtitles;
        Intrinsics.checkNotNullExpressionValue(tvSubtitles, "b.tvSubtitles");
        ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
        Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
        ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
        Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
        applyVideoState(tvSubtitles, btnEnableIncomingVideo, btnDisableIncomingVideo, isIncomingVideoMuted(), hasIncomingVideos());
    }

    public final void refreshSubtitleButtons() {
        WidgetSubtitles tvSubtitles = binding.tvSubtitles;
        Intrinsics.checkNotNullExpressionValue(tvSubtitles, "b.tvSubtitles");
        ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
        Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
        ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
        Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
        showSubtitles(tvSubtitles, btnEnableIncomingVideo, btnDisableIncomingVideo);
    }

    /**
     * Shows the view for a connected session. With videos, the pager and enable button appear and
     * the wave is stopped and hidden. Without videos they are hidden and the wave leaves flat
     * mode. The mic is shown, enabled and marked active. Subtitles start with only their button
     * shown and the text hidden.
     */
    public void showInterpreterControls() {
        ViewExtensionsKt.showView(binding.btnFullscreen);

        if (hasIncomingVideos()) {
            ViewExtensionsKt.showTwoViews(binding.btnEnableIncomingVideo, binding.videoList);

            resetWaveVisualization();
        } else {
            ViewExtensionsKt.hideTwoViews(binding.btnEnableIncomingVideo, binding.videoList);
            WaveVisualization waveVisualization = binding.waveVisualization;
            Intrinsics.checkNotNullExpressionValue(waveVisualization, "b.waveVisualization");
            WaveVisualizationKt.applyFlatMode(waveVisualization, false);

        }
        ViewExtensionsKt.showView(controlsBinding.controlsPanel);

        ViewExtensionsKt.showView(controlsBinding.btnToggleMic);
        ViewExtensionsKt.enableView(controlsBinding.btnToggleMic);
        ButtonMic btnToggleMic = controlsBinding.btnToggleMic;
        Intrinsics.checkNotNullExpressionValue(btnToggleMic, "cb.btnToggleMic");
        ViewStateUtils.setActive(btnToggleMic, true);

        if (isSubtitlesAvailable()) {
            ViewExtensionsKt.showView(binding.btnSubtitles);
            ViewExtensionsKt.hideView(binding.tvSubtitles);
        }
    }

    /**
     * Hides the video views, hides and disables the mic, and the wave switches to flat mode.
     */
    public void hideInterpreterControls() {
        // The subtitles button is reset to Off and normal style before it is hidden, so it shows
        // as Off when controls return.
        ViewExtensionsKt.hideView(controlsBinding.controlsPanel);

        ViewExtensionsKt.hideView(controlsBinding.btnToggleMic);
        ViewExtensionsKt.disableView(controlsBinding.btnToggleMic);
        ButtonMic btnToggleMic = controlsBinding.btnToggleMic;
        Intrinsics.checkNotNullExpressionValue(btnToggleMic, "cb.btnToggleMic");
        ViewStateUtils.setActive(btnToggleMic, false);

        ViewExtensionsKt.hideFourViews(binding.videoList, binding.btnDisableIncomingVideo, binding.btnEnableIncomingVideo, binding.btnFullscreen);
        ViewExtensionsKt.makeViewInvisible(binding.pageIndicator);
        WaveVisualization waveVisualization = binding.waveVisualization;
        Intrinsics.checkNotNullExpressionValue(waveVisualization, "waveVisualization");
        WaveVisualizationKt.applyFlatMode(waveVisualization, true);

        if (isSubtitlesAvailable()) {
            binding.btnSubtitles.setSubtitlesState(ButtonSubtitles.SubtitlesState.Off);
            FullscreenStyles.applyNormalStyle(binding.btnSubtitles);
            ViewExtensionsKt.hideTwoViews(binding.btnSubtitles, binding.tvSubtitles);
        }
    }

    /**
     * Direct visibility changes on the views. The constraint sets are left untouched, so the next
     * set applyTo can override them.
     */
    public void switchToEnableVideoButton() {
        ViewExtensionsKt.showView(binding.btnEnableIncomingVideo);
        ViewExtensionsKt.hideView(binding.btnDisableIncomingVideo);
    }

    public void switchToDisableVideoButton() {
        ViewExtensionsKt.hideView(binding.btnEnableIncomingVideo);
        View btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
        Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "btnDisableIncomingVideo");
        // While the controls are hidden, the disable button stays GONE even though the enable
        // button was just hidden.
        btnDisableIncomingVideo.setVisibility(isScreenSharing() ? View.GONE : View.VISIBLE);
    }

    /**
     * Updates views directly after the stream count changes. The enable and disable buttons are
     * only touched when the controls are shown. For example, with videos present and
     * isIncomingVideoMuted false, the enable button is VISIBLE and the disable button GONE. If
     * subtitles are available and incoming video is enabled, both buttons are then hidden again
     * and the subtitles shown.
     */
    public void refreshVideoLayout() {
        boolean hasIncomingVideos = hasIncomingVideos();
        if (!isScreenSharing()) {
            View btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
            Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "btnEnableIncomingVideo");
            btnEnableIncomingVideo.setVisibility(!isIncomingVideoMuted() && hasIncomingVideos ? View.VISIBLE : View.GONE);

            View btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
            Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "btnDisableIncomingVideo");
            btnDisableIncomingVideo.setVisibility(isIncomingVideoMuted() && hasIncomingVideos ? View.VISIBLE : View.GONE);

            ViewExtensionsKt.showView(binding.btnFullscreen);
            if (isSubtitlesAvailable()) {
                ViewExtensionsKt.showView(binding.btnSubtitles);
                if (isIncomingVideoEnabled()) {
                    ViewExtensionsKt.showView(binding.tvSubtitles);
                    ViewExtensionsKt.hideTwoViews(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo);
                }
            }
        }

        View videoList = binding.videoList;
        Intrinsics.checkNotNullExpressionValue(videoList, "videoList");
        // The pager's visibility follows the video count even while the controls are hidden. Only
        // the wave handling differs between the two branches.
        videoList.setVisibility(hasIncomingVideos ? View.VISIBLE : View.GONE);
        if (hasIncomingVideos) {
            ViewExtensionsKt.showView(binding.videoList);

            resetWaveVisualization();
        } else {
            ViewExtensionsKt.hideView(binding.videoList);
            WaveVisualization waveVisualization = binding.waveVisualization;
            Intrinsics.checkNotNullExpressionValue(waveVisualization, "waveVisualization");
            WaveVisualizationKt.applyFlatMode(waveVisualization, false);
        }
    }

    /**
     * Only the video buttons depend on hasIncomingAudio. When it is false, both keep their current
     * visibility. The page indicator and pager are shown in every case.
     */
    public void refreshVideoButtons(boolean hasIncomingAudio) {
        resetWaveVisualization();
        if (hasIncomingAudio) {
            View btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
            Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
            // The enable button is set even while the controls are hidden. The disable button and
            // fullscreen button are changed only when the controls are shown.
            btnEnableIncomingVideo.setVisibility(!isIncomingVideoMuted() ? View.VISIBLE : View.GONE);

            if (!isScreenSharing()) {
                View btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                btnDisableIncomingVideo.setVisibility(isIncomingVideoMuted() ? View.VISIBLE : View.GONE);

                ViewExtensionsKt.showView(binding.btnFullscreen);
            }
        }

        ViewExtensionsKt.showTwoViews(binding.pageIndicator, binding.videoList);
        if (isSubtitlesAvailable()) {
            if (isIncomingVideoEnabled()) {
                ViewExtensionsKt.showView(binding.tvSubtitles);
                ViewExtensionsKt.hideTwoViews(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Dispatches to the orientation's fullscreen rebuild. Each rebuild applies its own set.
        if (isLandscape()) {
            applyLandscapeConstraints();
        } else {
            applyPortraitConstraints();
        }
    }

    /**
     * Strips the set down for hidden controls: panels, top buttons, language pickers, level views
     * with their icons, mic, and the subtitles button when subtitles exist. The enable-video
     * button is left for the caller to decide.
     */
    public final void applyFullscreenConstraints(ConstraintSet c) {
        View bgBottomPanel = binding.bgBottomPanel;
        Intrinsics.checkNotNullExpressionValue(bgBottomPanel, "b.bgBottomPanel");
        setGone(c, bgBottomPanel);

        View bgTopPanel = binding.bgTopPanel;
        Intrinsics.checkNotNullExpressionValue(bgTopPanel, "b.bgTopPanel");
        setGone(c, bgTopPanel);

        ButtonFullscreenMode btnFullscreen = binding.btnFullscreen;
        Intrinsics.checkNotNullExpressionValue(btnFullscreen, "b.btnFullscreen");
        setGone(c, btnFullscreen);

        ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
        Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
        setGone(c, btnDisableIncomingVideo);

        // Side 4 is BOTTOM. getSideMargin holds the bottom system inset from the listener, so the
        // indicator clears the navigation bar once the bottom panel is gone. It is 0 until insets
        // have arrived.
        c.setMargin(binding.pageIndicator.getId(), 4, getSideMargin());

        ButtonLanguagePicker btnIncomingLanguage = controlsBinding.btnIncomingLanguage;
        Intrinsics.checkNotNullExpressionValue(btnIncomingLanguage, "cb.btnIncomingLanguage");
        setGone(c, btnIncomingLanguage);

        LevelView inputLevelView = controlsBinding.inputLevelView;
        Intrinsics.checkNotNullExpressionValue(inputLevelView, "cb.inputLevelView");
        setGone(c, inputLevelView);

        TwoStateImageView icInputLevelView = controlsBinding.icInputLevelView;
        Intrinsics.checkNotNullExpressionValue(icInputLevelView, "cb.icInputLevelView");
        setGone(c, icInputLevelView);

        ButtonLanguagePicker btnOutgoingLanguage = controlsBinding.btnOutgoingLanguage;
        Intrinsics.checkNotNullExpressionValue(btnOutgoingLanguage, "cb.btnOutgoingLanguage");
        setGone(c, btnOutgoingLanguage);

        LevelView outputLevelView = controlsBinding.outputLevelView;
        Intrinsics.checkNotNullExpressionValue(outputLevelView, "cb.outputLevelView");
        setGone(c, outputLevelView);

        TwoStateImageView icOutputLevelView = controlsBinding.icOutputLevelView;
        Intrinsics.checkNotNullExpressionValue(icOutputLevelView, "cb.icOutputLevelView");
        setGone(c, icOutputLevelView);

        ButtonMic btnToggleMic = controlsBinding.btnToggleMic;
        Intrinsics.checkNotNullExpressionValue(btnToggleMic, "cb.btnToggleMic");
        setGone(c, btnToggleMic);

        if (isSubtitlesAvailable()) {
            ButtonSubtitles btnSubtitles = binding.btnSubtitles;
            Intrinsics.checkNotNullExpressionValue(btnSubtitles, "b.btnSubtitles");
            setGone(c, btnSubtitles);
        }
    }

    /**
     * Inverse of applyFullscreenConstraints, except that both video buttons are left for the
     * caller. The indicator's bottom margin goes back to 0 because the visible bottom panel
     * already provides the clearance.
     */
    public final void applyWindowedConstraints(ConstraintSet c) {
        View bgBottomPanel = binding.bgBottomPanel;
        Intrinsics.checkNotNullExpressionValue(bgBottomPanel, "b.bgBottomPanel");
        setVisible(c, bgBottomPanel);
        View bgTopPanel = binding.bgTopPanel;
        Intrinsics.checkNotNullExpressionValue(bgTopPanel, "b.bgTopPanel");
        setVisible(c, bgTopPanel);
        ButtonFullscreenMode btnFullscreen = binding.btnFullscreen;
        Intrinsics.checkNotNullExpressionValue(btnFullscreen, "b.btnFullscreen");
        setVisible(c, btnFullscreen);

        c.setMargin(binding.pageIndicator.getId(), 4, 0);
        ButtonLanguagePicker btnIncomingLanguage = controlsBinding.btnIncomingLanguage;
        Intrinsics.checkNotNullExpressionValue(btnIncomingLanguage, "cb.btnIncomingLanguage");
        setVisible(c, btnIncomingLanguage);
        LevelView inputLevelView = controlsBinding.inputLevelView;
        Intrinsics.checkNotNullExpressionValue(inputLevelView, "cb.inputLevelView");
        setVisible(c, inputLevelView);
        TwoStateImageView icInputLevelView = controlsBinding.icInputLevelView;
        Intrinsics.checkNotNullExpressionValue(icInputLevelView, "cb.icInputLevelView");
        setVisible(c, icInputLevelView);
        ButtonLanguagePicker btnOutgoingLanguage = controlsBinding.btnOutgoingLanguage;
        Intrinsics.checkNotNullExpressionValue(btnOutgoingLanguage, "cb.btnOutgoingLanguage");
        setVisible(c, btnOutgoingLanguage);
        LevelView outputLevelView = controlsBinding.outputLevelView;
        Intrinsics.checkNotNullExpressionValue(outputLevelView, "cb.outputLevelView");
        setVisible(c, outputLevelView);
        TwoStateImageView icOutputLevelView = controlsBinding.icOutputLevelView;
        Intrinsics.checkNotNullExpressionValue(icOutputLevelView, "cb.icOutputLevelView");
        setVisible(c, icOutputLevelView);
        ButtonMic btnToggleMic = controlsBinding.btnToggleMic;
        Intrinsics.checkNotNullExpressionValue(btnToggleMic, "cb.btnToggleMic");
        setVisible(c, btnToggleMic);

        if (isSubtitlesAvailable()) {
            ButtonSubtitles btnSubtitles = binding.btnSubtitles;
            Intrinsics.checkNotNullExpressionValue(btnSubtitles, "b.btnSubtitles");
            setVisible(c, btnSubtitles);
        }
    }

    /**
     * Rebuilds and applies the base set used outside fullscreen, then restores normal styles. The
     * base set also carries the controls-panel height that the insets listener added for the
     * navigation bar.
     */
    public void applyBaseLayout() {
        ConstraintSet base = getDisableVideoSet();
        // With videos, the pager replaces the wave and one video button shows, chosen by
        // isIncomingVideoMuted. Without videos, the wave shows and both the pager and enable
        // button are gone. The disable button keeps its last state in the set.
        if (hasIncomingVideos()) {
            ViewPager2 videoList = binding.videoList;
            Intrinsics.checkNotNullExpressionValue(videoList, "b.videoList");
            setVisible(base, videoList);
            WaveVisualization waveVisualization = binding.waveVisualization;
            Intrinsics.checkNotNullExpressionValue(waveVisualization, "b.waveVisualization");
            setGone(base, waveVisualization);

            if (!isIncomingVideoMuted()) {
                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setVisible(base, btnEnableIncomingVideo);
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setGone(base, btnDisableIncomingVideo);
            } else {
                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(base, btnEnableIncomingVideo);
                ButtonDisableVideo btnDisableIncomingVideo = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnDisableIncomingVideo, "b.btnDisableIncomingVideo");
                setVisible(base, btnDisableIncomingVideo);
            }
        } else {
            ViewPager2 videoList = binding.videoList;
            Intrinsics.checkNotNullExpressionValue(videoList, "b.videoList");
            setGone(base, videoList);
            ShapedImageView btnEnableIncomingVideo =  binding.btnEnableIncomingVideo;
            Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
            setGone(base, btnEnableIncomingVideo);
            WaveVisualization waveVisualization = binding.waveVisualization;
            Intrinsics.checkNotNullExpressionValue(waveVisualization, "b.waveVisualization");
            setVisible(base, waveVisualization);
        }
        CustomCircleIndicator pageIndicator = binding.pageIndicator;
        Intrinsics.checkNotNullExpressionValue(pageIndicator, "b.pageIndicator");
        setVisible(base, pageIndicator);
        ButtonFullscreenMode btnFullscreen = binding.btnFullscreen;
        Intrinsics.checkNotNullExpressionValue(btnFullscreen, "b.btnFullscreen");
        setVisible(base, btnFullscreen);

        if (isSubtitlesAvailable()) {
            ButtonSubtitles btnSubtitles = binding.btnSubtitles;
            Intrinsics.checkNotNullExpressionValue(btnSubtitles, "b.btnSubtitles");
            setVisible(base, btnSubtitles);

            View toGone;
            // When incoming video is enabled, the subtitles take over: both video buttons go gone,
            // the enable button here and the disable button through toGone.
            if (isIncomingVideoEnabled()) {
                WidgetSubtitles tvSubtitles = binding.tvSubtitles;
                Intrinsics.checkNotNullExpressionValue(tvSubtitles, "b.tvSubtitles");
                setVisible(base, tvSubtitles);
                ShapedImageView btnEnableIncomingVideo = binding.btnEnableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(btnEnableIncomingVideo, "b.btnEnableIncomingVideo");
                setGone(base, btnEnableIncomingVideo);
                toGone = binding.btnDisableIncomingVideo;
                Intrinsics.checkNotNullExpressionValue(toGone, "b.btnDisableIncomingVideo");
            } else {
                toGone = binding.tvSubtitles;
                Intrinsics.checkNotNullExpressionValue(toGone, "b.tvSubtitles");
            }
            setGone(base, toGone);
        }

        if (isSubtitlesAvailable()) {
            // Base-layout subtitles use an even 24 dp padding on all sides, replacing the
            // fullscreen padding set by the orientation rebuilds.
            int padding = MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, Resources.getSystem()
                    .getDisplayMetrics()));

            binding.tvSubtitles.setPadding(padding, padding, padding, padding);
            FullscreenStyles.applyNormalStyle(binding.btnSubtitles);
        }
        getDisableVideoSet().applyTo(binding.getRoot());

        FullscreenStyles.applyNormalStyle(binding.btnFullscreen);
        FullscreenStyles.applyNormalStyle(binding.btnDisableIncomingVideo);
        FullscreenStyles.applyNormalStyle(binding.pageIndicator);
        FullscreenStyles.applyNormalStyle(controlsBinding.btnIncomingLanguage);
        FullscreenStyles.applyNormalStyle(controlsBinding.inputLevelView);
        FullscreenStyles.applyNormalStyle(controlsBinding.btnOutgoingLanguage);
        FullscreenStyles.applyNormalStyle(controlsBinding.outputLevelView);
        FullscreenStyles.applyNormalStyle(controlsBinding.icInputLevelView);
        FullscreenStyles.applyNormalStyle(controlsBinding.icOutputLevelView);

        controlsBinding.btnToggleMic.setCornerRadius(
                MathKt.roundToInt(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, Resources.getSystem()
                        .getDisplayMetrics()))
        );

        // This visibility check must come after applyTo, because only then does the wave's
        // visibility reflect the set chosen above.
        View waveVisualization = binding.waveVisualization;
        Intrinsics.checkNotNullExpressionValue(waveVisualization, "b.waveVisualization");
        if (waveVisualization.getVisibility() == View.VISIBLE) {
            WaveVisualization waveVisualization2 = binding.waveVisualization;
            Intrinsics.checkNotNullExpressionValue(waveVisualization2, "b.waveVisualization");
            WaveVisualizationKt.applyFlatMode(waveVisualization2, false);
        }
    }
    // The screen's events, in the terms FragmentInterpreter calls them.

    public final void onConnected() {
        showInterpreterControls();
    }

    public final void onDisconnected() {
        hideInterpreterControls();
    }

    /**
     * Losing all streams and losing one take the same path. refreshVideoLayout reads the adapter
     * count itself.
     */
    public final void onNoStreams() {
        refreshVideoLayout();
    }

    /** The stream on screen changed when sameStream: its buttons follow its audio. */
    public final void onStreamAdded(boolean sameStream) {
        if (sameStream) {
            refreshVideoButtons(true);
        } else {
            refreshVideoLayout();
        }
    }

    public final void onStreamRemoved() {
        refreshVideoLayout();
    }

    public final void onVideoShown() {
        switchToDisableVideoButton();
    }

    public final void onVideoHidden() {
        switchToEnableVideoButton();
    }

    public final void onSubtitlesEnabled() {
        // The binding's views are passed straight to the inherited showSubtitles, without the null
        // checks refreshSubtitleButtons performs.
        showSubtitles(binding.tvSubtitles, binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo);
    }

    public final void onSubtitlesDisabled() {
        ViewExtensionsKt.hideView(binding.tvSubtitles);
    }

    /**
     * Closes the settings panel and the language list. In fullscreen the set for the orientation is
     * rebuilt for the controls shown or hidden, the Connect button with them: the insets listener
     * applies it again.
     */
    public final void closePanels() {
        ViewExtensionsKt.hideTwoViews(binding.widgetSettings, binding.widgetLanguageList);
        if (isFullscreen()) {
            // Connect is hidden while the controls are hidden. It is written into both fullscreen
            // sets so whichever orientation is applied next carries it.
            int connect = isScreenSharing() ? View.GONE : View.VISIBLE;
            getSubtitlesSet().setVisibility(controlsBinding.btnConnect.getId(), connect);
            getEnableVideoSet().setVisibility(controlsBinding.btnConnect.getId(), connect);
            refresh();
        }
    }

    /** How far the video keeps clear of the bottom: the panel's height while the controls show. */
    public final float getControlsShownOffset() {
        // getHeight is 0 before the panel is first laid out, so until then this equals the hidden
        // offset.
        return binding.bgBottomPanel.getHeight();
    }

    public final float getControlsHiddenOffset() {
        // With the controls hidden the video needs no bottom offset.
        return 0.0f;
    }

    public final void onFullscreenDisabled() {
        // Leaving fullscreen reapplies the base set, which also brings in its stored
        // controls-panel height.
        applyBaseLayout();
    }

    public final void onConfigurationChanged() {
        // Rotation goes through the inherited refresh instead of calling onRefresh directly.
        refresh();
    }
}
