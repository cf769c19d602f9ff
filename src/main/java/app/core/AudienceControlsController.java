/*
 * Drives the overlay controls of the audience session screen in two ways. For layout switches it
 * edits three ConstraintSets held by SubtitlesViewController and applies one of them to the
 * binding root. Each set is cloned in the constructor from a layout: default, fullscreen portrait
 * or fullscreen landscape. For in-place updates, the show and hide methods set view visibility
 * directly. A window-insets listener writes inset-dependent heights and margins into those sets
 * and records margins in superclass state that later constraint passes read. Video, incoming-video
 * and self-video state comes from the fragment or from the videoList adapter.
 */
package app.core;

import androidx.constraintlayout.widget.ConstraintSet;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvotix.interprefy.core.ui.ShapedImageView;
import com.lorvotix.interprefy.main.roles.audience.FragmentAudienceAudioVideoSession;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.LevelView;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.interprefy.subtitles.WidgetSubtitles;

import org.jetbrains.annotations.NotNull;

public final class AudienceControlsController extends SubtitlesViewController {
    @NotNull
    public final FragmentAudienceAudioVideoSession fragment;
    @NotNull
    public final FragmentAudienceAudioVideoBinding binding;

    /**
     * The fragment must already be attached here, because requireContext is called to clone the
     * sets. The sets must be cloned before the insets listener or any apply method edits them.
     */
    public AudienceControlsController(@NotNull FragmentAudienceAudioVideoSession fragmentAudienceAudioVideoSession, @NotNull FragmentAudienceAudioVideoBinding b) {
        super();
        NullChecks.checkParameter(fragmentAudienceAudioVideoSession, "fragment");
        NullChecks.checkParameter(b, "b");
        this.fragment = fragmentAudienceAudioVideoSession;
        this.binding = b;
        // getDisableVideoSet starts as the default layout's constraints, getSubtitlesSet as the
        // fullscreen portrait ones and getEnableVideoSet as the fullscreen landscape ones. Every
        // later method edits these copies, and the screen changes only when applyTo runs.
        getDisableVideoSet().clone(this.fragment.requireContext(), LayoutIds.fragment_audience_audio_video);
        getSubtitlesSet().clone(this.fragment.requireContext(), LayoutIds.fragment_audience_audio_video_fullscreen_portrait);
        getEnableVideoSet().clone(this.fragment.requireContext(), LayoutIds.fragment_audience_audio_video_fullscreen_landscape);

        // The listener is attached to bgBottomPanel, so its view argument is that panel. It
        // returns the insets unchanged, leaving them for other views.
        this.binding.bgBottomPanel.setOnApplyWindowInsetsListener((View view, WindowInsets windowInsets) -> {
            NullChecks.checkParameter(AudienceControlsController.this, "this$0");
            AudienceControlsController.this.setTopMargin(windowInsets.getSystemWindowInsetTop());
            // Unit 1 is TypedValue's dip unit, so 16 dp is converted to pixels for the current
            // display. At density 2.0 that is 32 px, added to the top inset.
            AudienceControlsController.this.
                    setBottomMargin(windowInsets.getSystemWindowInsetTop() + MathUtils.roundToInt(TypedValue.applyDimension(1, 16, Resources.getSystem().getDisplayMetrics())));
            // The side margin stored here comes from the bottom inset, and
            // constrainVisibleControls later uses it as the page indicator's bottom margin.
            AudienceControlsController.this.setSideMargin(windowInsets.getSystemWindowInsetBottom());
            // The page indicator's bottom margin includes the bottom inset only while incoming
            // video is on; otherwise it is 0.
            int bottomInset = AudienceControlsController.this.hasIncomingVideo() ? windowInsets.getSystemWindowInsetBottom() : 0;
            if (AudienceControlsController.this.isLandscape()) {
                // In both orientations the controls bar in the default set gets its minimum height
                // plus the bottom inset as its height, for example 56 + 48 = 104 px.
                AudienceControlsController.this.getDisableVideoSet().constrainHeight(AudienceControlsController.this.binding.controlsBar.getId(), AudienceControlsController.this.binding.controlsBar.getMinimumHeight() + windowInsets.getSystemWindowInsetBottom());
                // Landscape side margins add 16 dp to the left and right insets. In ConstraintSet,
                // side 7 is END, 6 is START and 4 is BOTTOM.
                int left = windowInsets.getSystemWindowInsetLeft() + MathUtils.roundToInt(TypedValue.applyDimension(1, 16, Resources.getSystem().getDisplayMetrics()));
                int right = windowInsets.getSystemWindowInsetRight() + MathUtils.roundToInt(TypedValue.applyDimension(1, 16, Resources.getSystem().getDisplayMetrics()));
                AudienceControlsController.this.getEnableVideoSet().setMargin(AudienceControlsController.this.binding.btnFullscreen.getId(), 7, right);
                AudienceControlsController.this.getEnableVideoSet().setMargin(AudienceControlsController.this.binding.btnDisableIncomingVideo.getId(), 6, left);
                AudienceControlsController.this.getEnableVideoSet().setMargin(AudienceControlsController.this.binding.pageIndicator.getId(), 4, bottomInset);
                // When the fragment says not to apply, the edited set is still kept and takes
                // effect on the next applyTo made by a constraint method.
                if (AudienceControlsController.this.shouldApplyInsets()) {
                    AudienceControlsController.this.getEnableVideoSet().applyTo(AudienceControlsController.this.binding.getRoot());
                }
            } else {
                AudienceControlsController.this.getDisableVideoSet().constrainHeight(AudienceControlsController.this.binding.controlsBar.getId(), AudienceControlsController.this.binding.controlsBar.getMinimumHeight() + windowInsets.getSystemWindowInsetBottom());
                // Here view is bgBottomPanel, so the panel's height in the portrait fullscreen set
                // grows by the bottom inset.
                AudienceControlsController.this.getSubtitlesSet().constrainHeight(view.getId(), windowInsets.getSystemWindowInsetBottom() + view.getMinimumHeight());
                AudienceControlsController.this.getSubtitlesSet().setMargin(AudienceControlsController.this.binding.pageIndicator.getId(), 4, bottomInset);
                if (AudienceControlsController.this.shouldApplyInsets()) {
                    AudienceControlsController.this.getSubtitlesSet().applyTo(AudienceControlsController.this.binding.getRoot());
                }
            }
            return windowInsets;
        });
    }

    /**
     * Re-applies the fullscreen set that matches the current orientation. The default set is
     * applied only by applyDefaultConstraints.
     */
    @Override
    public void onRefresh() {
        if (isLandscape()) {
            applyLandscapeConstraints();
        } else {
            applyPortraitConstraints();
        }
    }

    /**
     * Builds the portrait fullscreen layout on getSubtitlesSet in three stages: control
     * visibility, then the video list and indicator, then subtitles. A later stage can override an
     * earlier one before the single applyTo, and the fullscreen styles are set only after applyTo.
     */
    public final void applyPortraitConstraints() {
        ConstraintSet set;
        ShapedImageView shapedImageView;
        // With incoming video on, constrainVisibleControls sets the controls and the disable
        // button gone. The enable button then shows only when videos exist and self video is off.
        if (hasIncomingVideo()) {
            constrainVisibleControls(getSubtitlesSet());
            if (!hasVideos() || isSelfVideoOn()) {
                set = getSubtitlesSet();
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
            } else {
                set = getSubtitlesSet();
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setVisible(set, shapedImageView);
            }
        } else {
            // Without incoming video the controls are made visible, and the two video buttons
            // follow this table: no videos makes both gone, self video on shows disable, otherwise
            // enable shows.
            constrainHiddenControls(getSubtitlesSet());
            set = getSubtitlesSet();
            if (!hasVideos()) {
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setGone(set, buttonDisableVideo);
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
            } else if (isSelfVideoOn()) {
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setVisible(set, buttonDisableVideo);
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
            } else {
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setGone(set, buttonDisableVideo);
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setVisible(set, shapedImageView);
            }
        }
        ConstraintSet set2 = getSubtitlesSet();
        if (hasVideos()) {
            ViewPager2 viewPager2 = this.binding.videoList;
            NullChecks.checkValue(viewPager2, "b.videoList");
            setVisible(set2, viewPager2);
            CustomCircleIndicator customCircleIndicator = this.binding.pageIndicator;
            NullChecks.checkValue(customCircleIndicator, "b.pageIndicator");
            setVisible(set2, customCircleIndicator);
        } else {
            ViewPager2 viewPager2 = this.binding.videoList;
            NullChecks.checkValue(viewPager2, "b.videoList");
            setGone(set2, viewPager2);
            CustomCircleIndicator customCircleIndicator = this.binding.pageIndicator;
            NullChecks.checkValue(customCircleIndicator, "b.pageIndicator");
            setInvisible(set2, customCircleIndicator);
        }
        if (isSubtitlesAvailable()) {
            // Subtitle padding is 24 dp at the sides and 128 dp at top and bottom in portrait;
            // landscape uses 200 dp at the sides.
            int verticalPadding = MathUtils.roundToInt(TypedValue.applyDimension(1, 128, Resources.getSystem().getDisplayMetrics()));
            int horizontalPadding = MathUtils.roundToInt(TypedValue.applyDimension(1, 24, Resources.getSystem().getDisplayMetrics()));
            this.binding.tvSubtitles.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            View hiddenView;
            // When incoming video is enabled, subtitles replace both video buttons. Otherwise only
            // the subtitle text is set gone, and the buttons keep what the earlier stages chose.
            if (isIncomingVideoEnabled()) {
                WidgetSubtitles widgetSubtitles = this.binding.tvSubtitles;
                NullChecks.checkValue(widgetSubtitles, "b.tvSubtitles");
                setVisible(set2, widgetSubtitles);
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setGone(set2, buttonDisableVideo);
                hiddenView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(hiddenView, "b.btnEnableIncomingVideo");
            } else {
                hiddenView = this.binding.tvSubtitles;
                NullChecks.checkValue(hiddenView, "b.tvSubtitles");
            }
            setGone(set2, hiddenView);
        }
        // None of the edits above reach the screen until this call.
        getSubtitlesSet().applyTo(this.binding.getRoot());
        this.binding.btnFullscreen.applyFullscreenStyle();
        this.binding.btnDisableIncomingVideo.applyFullscreenStyle();
        this.binding.pageIndicator.applyFullscreenStyle();
        this.binding.btnIncomingLanguage.applyFullscreenStyle();
        this.binding.inputLevelView.applyFullscreenStyle();
        if (isSubtitlesAvailable()) {
            this.binding.btnSubtitles.applyFullscreenStyle();
        }
    }

    /**
     * Follows the same decision tree as applyPortraitConstraints, but on getEnableVideoSet and
     * with wider horizontal subtitle padding. After applyTo only the subtitle button is restyled;
     * the other controls keep the style they already had.
     */
    public final void applyLandscapeConstraints() {
        ConstraintSet set;
        ShapedImageView shapedImageView;
        if (hasIncomingVideo()) {
            constrainVisibleControls(getEnableVideoSet());
            if (!hasVideos() || isSelfVideoOn()) {
                set = getEnableVideoSet();
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
            } else {
                set = getEnableVideoSet();
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setVisible(set, shapedImageView);
            }
        } else {
            constrainHiddenControls(getEnableVideoSet());
            set = getEnableVideoSet();
            if (!hasVideos()) {
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setGone(set, buttonDisableVideo);
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
            } else if (isSelfVideoOn()) {
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setVisible(set, buttonDisableVideo);
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
            } else {
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setGone(set, buttonDisableVideo);
                shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setVisible(set, shapedImageView);
            }
        }
        ConstraintSet set2 = getEnableVideoSet();
        if (hasVideos()) {
            ViewPager2 viewPager2 = this.binding.videoList;
            NullChecks.checkValue(viewPager2, "b.videoList");
            setVisible(set2, viewPager2);
            CustomCircleIndicator customCircleIndicator = this.binding.pageIndicator;
            NullChecks.checkValue(customCircleIndicator, "b.pageIndicator");
            setVisible(set2, customCircleIndicator);
        } else {
            ViewPager2 viewPager2 = this.binding.videoList;
            NullChecks.checkValue(viewPager2, "b.videoList");
            setGone(set2, viewPager2);
            CustomCircleIndicator customCircleIndicator = this.binding.pageIndicator;
            NullChecks.checkValue(customCircleIndicator, "b.pageIndicator");
            setInvisible(set2, customCircleIndicator);
        }
        if (isSubtitlesAvailable()) {
            int verticalPadding = MathUtils.roundToInt(TypedValue.applyDimension(1, 128, Resources.getSystem().getDisplayMetrics()));
            int horizontalPadding = MathUtils.roundToInt(TypedValue.applyDimension(1, 200, Resources.getSystem().getDisplayMetrics()));
            this.binding.tvSubtitles.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            View hiddenView;
            if (isIncomingVideoEnabled()) {
                WidgetSubtitles widgetSubtitles = this.binding.tvSubtitles;
                NullChecks.checkValue(widgetSubtitles, "b.tvSubtitles");
                setVisible(set2, widgetSubtitles);
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setGone(set2, buttonDisableVideo);
                hiddenView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(hiddenView, "b.btnEnableIncomingVideo");
            } else {
                hiddenView = this.binding.tvSubtitles;
                NullChecks.checkValue(hiddenView, "b.tvSubtitles");
            }
            setGone(set2, hiddenView);
        }
        getEnableVideoSet().applyTo(this.binding.getRoot());
        if (isSubtitlesAvailable()) {
            this.binding.btnSubtitles.applyFullscreenStyle();
        }
    }

    /**
     * Returns true when the videoList adapter has at least one item. The adapter is passed to
     * NullChecks.checkNotNull first, so callers need an adapter attached.
     */
    public final boolean hasVideos() {
        RecyclerView.Adapter<?> adapter = this.binding.videoList.getAdapter();
        NullChecks.checkNotNull(adapter);
        return !(adapter.getItemCount() == 0);
    }

    /**
     * Clears the waveform before hiding it. This runs whenever the video list takes the waveform's
     * place.
     */
    public final void resetWaveVisualization() {
        this.binding.waveVisualization.reset();
        ViewExtensionsKt.hideView(this.binding.waveVisualization);
    }

    /**
     * In the given set, makes the bottom panel and the fullscreen, language and level controls
     * visible, plus the subtitle button when subtitles are available. It also zeroes the page
     * indicator's bottom margin and leaves both video buttons for the caller to set.
     */
    public final void constrainHiddenControls(ConstraintSet constraints) {
        FrameLayout frameLayout = this.binding.bgBottomPanel;
        NullChecks.checkValue(frameLayout, "b.bgBottomPanel");
        setVisible(constraints, frameLayout);
        ButtonFullscreenMode buttonFullscreenMode = this.binding.btnFullscreen;
        NullChecks.checkValue(buttonFullscreenMode, "b.btnFullscreen");
        setVisible(constraints, buttonFullscreenMode);
        ButtonLanguagePicker buttonLanguagePicker = this.binding.btnIncomingLanguage;
        NullChecks.checkValue(buttonLanguagePicker, "b.btnIncomingLanguage");
        setVisible(constraints, buttonLanguagePicker);
        LevelView levelView = this.binding.inputLevelView;
        NullChecks.checkValue(levelView, "b.inputLevelView");
        setVisible(constraints, levelView);
        constraints.setMargin(this.binding.pageIndicator.getId(), 4, 0);
        if (isSubtitlesAvailable()) {
            ButtonSubtitles buttonSubtitles = this.binding.btnSubtitles;
            NullChecks.checkValue(buttonSubtitles, "b.btnSubtitles");
            setVisible(constraints, buttonSubtitles);
        }
    }

    /**
     * This query and the two that follow read the fragment on every call; this class stores none
     * of the values.
     */
    public final boolean hasIncomingVideo() {
        return this.fragment.hasIncomingVideo();
    }

    public final boolean shouldApplyInsets() {
        return this.fragment.shouldApplyInsets();
    }

    public final boolean isSelfVideoOn() {
        return this.fragment.isSelfVideoOn();
    }

    /**
     * Subtitle button changes go through the superclass helpers enableSubtitles and
     * disableSubtitles.
     */
    public final void showSubtitleButton() {
        ButtonSubtitles buttonSubtitles = this.binding.btnSubtitles;
        NullChecks.checkValue(buttonSubtitles, "b.btnSubtitles");
        enableSubtitles(buttonSubtitles);
    }

    public final void hideSubtitleButton() {
        ButtonSubtitles buttonSubtitles = this.binding.btnSubtitles;
        NullChecks.checkValue(buttonSubtitles, "b.btnSubtitles");
        disableSubtitles(buttonSubtitles);
    }

    /**
     * Passes the superclass the subtitle view and both video buttons, together with the self-video
     * and has-videos flags read at call time.
     */
    public final void hideSubtitles() {
        WidgetSubtitles widgetSubtitles = this.binding.tvSubtitles;
        NullChecks.checkValue(widgetSubtitles, "b.tvSubtitles");
        ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
        NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
        ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
        NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
        applyVideoState(widgetSubtitles, shapedImageView, buttonDisableVideo, isSelfVideoOn(), hasVideos());
    }

    public final void updateSubtitles() {
        WidgetSubtitles widgetSubtitles = this.binding.tvSubtitles;
        NullChecks.checkValue(widgetSubtitles, "b.tvSubtitles");
        ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
        NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
        ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
        NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
        showSubtitles(widgetSubtitles, shapedImageView, buttonDisableVideo);
    }

    /**
     * Switches to video mode by direct visibility changes, without touching the constraint sets.
     * With videos, the enable button and the list appear and the waveform is cleared and hidden.
     * Without videos, both are hidden and the waveform gets applyFlatMode(false).
     */
    public void showAudienceView() {
        ViewExtensionsKt.showView(this.binding.btnFullscreen);
        if (hasVideos()) {
            FragmentAudienceAudioVideoBinding binding = this.binding;
            ViewExtensionsKt.showTwoViews(binding.btnEnableIncomingVideo, binding.videoList);
            resetWaveVisualization();
        } else {
            FragmentAudienceAudioVideoBinding binding = this.binding;
            ViewExtensionsKt.hideTwoViews(binding.btnEnableIncomingVideo, binding.videoList);
            WaveVisualization waveVisualization = this.binding.waveVisualization;
            NullChecks.checkValue(waveVisualization, "b.waveVisualization");
            WaveVisualizationKt.applyFlatMode(waveVisualization, false);
        }
        // Only the subtitle button is shown here; the subtitle text stays hidden.
        if (isSubtitlesAvailable()) {
            ViewExtensionsKt.showView(this.binding.btnSubtitles);
            ViewExtensionsKt.hideView(this.binding.tvSubtitles);
        }
        this.binding.controlsBar.showVideoMode();
    }

    /**
     * Hides the video list, both video buttons and fullscreen, and makes the page indicator
     * invisible so its space stays. It then sets flat mode on the waveform. When subtitles are
     * available, their button is reset to Off with the default style, and both the button and the
     * text are hidden.
     */
    public void showAudioOnly() {
        FragmentAudienceAudioVideoBinding $this$apply = this.binding;
        $this$apply.controlsBar.showAudioMode();
        ViewExtensionsKt.hideFourViews($this$apply.videoList, $this$apply.btnDisableIncomingVideo, $this$apply.btnEnableIncomingVideo, $this$apply.btnFullscreen);
        ViewExtensionsKt.makeViewInvisible($this$apply.pageIndicator);
        WaveVisualization waveVisualization = $this$apply.waveVisualization;
        NullChecks.checkValue(waveVisualization, "waveVisualization");
        WaveVisualizationKt.applyFlatMode(waveVisualization, true);
        if (isSubtitlesAvailable()) {
            $this$apply.btnSubtitles.setSubtitlesState(ButtonSubtitles.SubtitlesState.Off);
            $this$apply.btnSubtitles.applyDefaultStyle();
            ViewExtensionsKt.hideTwoViews($this$apply.btnSubtitles, $this$apply.tvSubtitles);
        }
    }

    public void showEnableVideoButton() {
        FragmentAudienceAudioVideoBinding $this$apply = this.binding;
        ViewExtensionsKt.showView($this$apply.btnEnableIncomingVideo);
        ViewExtensionsKt.hideView($this$apply.btnDisableIncomingVideo);
    }

    public void hideEnableVideoButton() {
        FragmentAudienceAudioVideoBinding $this$apply = this.binding;
        ViewExtensionsKt.hideView($this$apply.btnEnableIncomingVideo);
        View view = $this$apply.btnDisableIncomingVideo;
        NullChecks.checkValue(view, "btnDisableIncomingVideo");
        // The disable button is shown only while there is no incoming video.
        view.setVisibility(!hasIncomingVideo() ? View.VISIBLE : View.GONE);
    }

    public void updateVideoVisibility() {
        FragmentAudienceAudioVideoBinding $this$apply = this.binding;
        // The buttons are recalculated only when there is no incoming video. Enable is visible
        // when self video is off and videos exist, and disable is visible when self video is on
        // and videos exist, so with no videos both are gone. If subtitles are available and
        // incoming video is enabled, both buttons are hidden again.
        if (!hasIncomingVideo()) {
            View view = $this$apply.btnEnableIncomingVideo;
            NullChecks.checkValue(view, "btnEnableIncomingVideo");
            view.setVisibility((!isSelfVideoOn() && hasVideos() ? 1 : 0) != 0 ? View.VISIBLE : View.GONE);
            View disableButton = $this$apply.btnDisableIncomingVideo;
            NullChecks.checkValue(disableButton, "btnDisableIncomingVideo");
            disableButton.setVisibility((isSelfVideoOn() && hasVideos() ? 1 : 0) != 0 ? View.VISIBLE : View.GONE);
            ViewExtensionsKt.showView($this$apply.btnFullscreen);
            if (isSubtitlesAvailable()) {
                ViewExtensionsKt.showView($this$apply.btnSubtitles);
                if (isIncomingVideoEnabled()) {
                    ViewExtensionsKt.showView($this$apply.tvSubtitles);
                    ViewExtensionsKt.hideTwoViews($this$apply.btnEnableIncomingVideo, $this$apply.btnDisableIncomingVideo);
                }
            }
        }
        View videoList = $this$apply.videoList;
        NullChecks.checkValue(videoList, "videoList");
        // The list's visibility is set here and again by showView or hideView below. The branch
        // also sets the waveform state: it is cleared when videos exist and gets
        // applyFlatMode(false) when none do.
        videoList.setVisibility(hasVideos() ? View.VISIBLE : View.GONE);
        if (hasVideos()) {
            ViewExtensionsKt.showView(this.binding.videoList);
            resetWaveVisualization();
            return;
        }
        ViewExtensionsKt.hideView(this.binding.videoList);
        WaveVisualization waveVisualization = $this$apply.waveVisualization;
        NullChecks.checkValue(waveVisualization, "waveVisualization");
        WaveVisualizationKt.applyFlatMode(waveVisualization, false);
    }

    /**
     * With updateButtons set, the enable button follows only the self-video flag, visible when it
     * is off, without the has-videos check used in updateVideoVisibility. The disable button and
     * fullscreen are touched only when there is no incoming video.
     */
    public void showVideoControls(boolean updateButtons) {
        resetWaveVisualization();
        if (updateButtons) {
            View view = this.binding.btnEnableIncomingVideo;
            NullChecks.checkValue(view, "b.btnEnableIncomingVideo");
            // isSelfVideoOn() ^ true is just the negation of isSelfVideoOn().
            view.setVisibility((isSelfVideoOn() ^ true) ? View.VISIBLE : View.GONE);
            if (!hasIncomingVideo()) {
                View disableButton = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(disableButton, "b.btnDisableIncomingVideo");
                disableButton.setVisibility(isSelfVideoOn() ? View.VISIBLE : View.GONE);
                ViewExtensionsKt.showView(this.binding.btnFullscreen);
            }
        }
        FragmentAudienceAudioVideoBinding $this$apply = this.binding;
        // The list and indicator are shown whether or not the adapter has items.
        ViewExtensionsKt.showTwoViews($this$apply.pageIndicator, $this$apply.videoList);
        if (isSubtitlesAvailable()) {
            if (isIncomingVideoEnabled()) {
                ViewExtensionsKt.showView(this.binding.tvSubtitles);
                ViewExtensionsKt.hideTwoViews($this$apply.btnEnableIncomingVideo, $this$apply.btnDisableIncomingVideo);
            }
        }
    }

    /**
     * In the given set, sets gone the bottom panel and the fullscreen, disable, language and level
     * controls, plus the subtitle button when subtitles are available. It sets the indicator's
     * bottom margin to getSideMargin, which the insets listener fills from the bottom inset.
     */
    public final void constrainVisibleControls(ConstraintSet constraints) {
        FrameLayout frameLayout = this.binding.bgBottomPanel;
        NullChecks.checkValue(frameLayout, "b.bgBottomPanel");
        setGone(constraints, frameLayout);
        ButtonFullscreenMode buttonFullscreenMode = this.binding.btnFullscreen;
        NullChecks.checkValue(buttonFullscreenMode, "b.btnFullscreen");
        setGone(constraints, buttonFullscreenMode);
        ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
        NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
        setGone(constraints, buttonDisableVideo);
        ButtonLanguagePicker buttonLanguagePicker = this.binding.btnIncomingLanguage;
        NullChecks.checkValue(buttonLanguagePicker, "b.btnIncomingLanguage");
        setGone(constraints, buttonLanguagePicker);
        LevelView levelView = this.binding.inputLevelView;
        NullChecks.checkValue(levelView, "b.inputLevelView");
        setGone(constraints, levelView);
        constraints.setMargin(this.binding.pageIndicator.getId(), 4, getSideMargin());
        if (isSubtitlesAvailable()) {
            ButtonSubtitles buttonSubtitles = this.binding.btnSubtitles;
            NullChecks.checkValue(buttonSubtitles, "b.btnSubtitles");
            setGone(constraints, buttonSubtitles);
        }
    }

    /**
     * Builds the non-fullscreen layout on getDisableVideoSet. With videos, the list replaces the
     * waveform and the self-video flag picks one of the two video buttons. Without videos, the
     * waveform shows and the list and enable button are gone. The indicator and fullscreen button
     * are always made visible here.
     */
    public void applyDefaultConstraints() {
        View hiddenView;
        ConstraintSet set = getDisableVideoSet();
        if (hasVideos()) {
            ViewPager2 viewPager2 = this.binding.videoList;
            NullChecks.checkValue(viewPager2, "b.videoList");
            setVisible(set, viewPager2);
            WaveVisualization waveVisualization = this.binding.waveVisualization;
            NullChecks.checkValue(waveVisualization, "b.waveVisualization");
            setGone(set, waveVisualization);
            if (isSelfVideoOn()) {
                ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setVisible(set, buttonDisableVideo);
            } else {
                ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setVisible(set, shapedImageView);
                ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(buttonDisableVideo, "b.btnDisableIncomingVideo");
                setGone(set, buttonDisableVideo);
            }
        } else {
            ViewPager2 viewPager2 = this.binding.videoList;
            NullChecks.checkValue(viewPager2, "b.videoList");
            setGone(set, viewPager2);
            ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
            NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
            setGone(set, shapedImageView);
            WaveVisualization waveVisualization = this.binding.waveVisualization;
            NullChecks.checkValue(waveVisualization, "b.waveVisualization");
            setVisible(set, waveVisualization);
        }
        CustomCircleIndicator customCircleIndicator = this.binding.pageIndicator;
        NullChecks.checkValue(customCircleIndicator, "b.pageIndicator");
        setVisible(set, customCircleIndicator);
        ButtonFullscreenMode buttonFullscreenMode = this.binding.btnFullscreen;
        NullChecks.checkValue(buttonFullscreenMode, "b.btnFullscreen");
        setVisible(set, buttonFullscreenMode);
        if (isSubtitlesAvailable()) {
            ButtonSubtitles buttonSubtitles = this.binding.btnSubtitles;
            NullChecks.checkValue(buttonSubtitles, "b.btnSubtitles");
            setVisible(set, buttonSubtitles);
            // Enabled incoming video with subtitles shows the text and sets both video buttons
            // gone; otherwise only the text is set gone.
            if (isIncomingVideoEnabled()) {
                WidgetSubtitles widgetSubtitles = this.binding.tvSubtitles;
                NullChecks.checkValue(widgetSubtitles, "b.tvSubtitles");
                setVisible(set, widgetSubtitles);
                ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
                NullChecks.checkValue(shapedImageView, "b.btnEnableIncomingVideo");
                setGone(set, shapedImageView);
                hiddenView = this.binding.btnDisableIncomingVideo;
                NullChecks.checkValue(hiddenView, "b.btnDisableIncomingVideo");
            } else {
                hiddenView = this.binding.tvSubtitles;
                NullChecks.checkValue(hiddenView, "b.tvSubtitles");
            }
            setGone(set, hiddenView);
        }
        getDisableVideoSet().applyTo(this.binding.getRoot());
        this.binding.btnFullscreen.applyDefaultStyle();
        this.binding.btnDisableIncomingVideo.applyDefaultStyle();
        this.binding.pageIndicator.applyDefaultStyle();
        this.binding.inputLevelView.applyDefaultStyle();
        this.binding.btnIncomingLanguage.applyDefaultStyle();
        if (isSubtitlesAvailable()) {
            // Default mode uses a uniform 24 dp subtitle padding in place of the asymmetric
            // fullscreen padding.
            int padding = MathUtils.roundToInt(TypedValue.applyDimension(1, 24, Resources.getSystem().getDisplayMetrics()));
            this.binding.tvSubtitles.setPadding(padding, padding, padding, padding);
            this.binding.btnSubtitles.applyDefaultStyle();
        }
        View view = this.binding.waveVisualization;
        NullChecks.checkValue(view, "b.waveVisualization");
        // Visibility 0 is View.VISIBLE. The check reads the waveform after applyTo, so the
        // flat-mode reset runs only when the waveform ends up shown.
        if ((view.getVisibility() != 0 ? 0 : 1) != 0) {
            WaveVisualization waveVisualization = this.binding.waveVisualization;
            NullChecks.checkValue(waveVisualization, "b.waveVisualization");
            WaveVisualizationKt.applyFlatMode(waveVisualization, false);
        }
    }
}
