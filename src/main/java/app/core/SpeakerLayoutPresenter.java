/*
 * Sets the visibility, margins and styling of the speaker screen's views for Stream and Watch
 * modes, in both windowed and fullscreen display. The constructor clones three ConstraintSets once
 * from the default, fullscreen-portrait and fullscreen-landscape layouts. The apply…Constraints
 * helpers edit one of those sets, and the apply…Layout methods push it to the root with applyTo.
 * Many event handlers instead set live View visibility directly, so the next applyTo can overwrite
 * what they did. The fields mode, raiseHandAvailability, audioState and muted are read across the
 * class; setMuted and setAudioState recompute the enable-outgoing-video button after each write.
 */
package app.core;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.constraintlayout.widget.ConstraintSet;

import com.lorvotix.interprefy.core.ui.ShapedImageView;
import com.lorvotix.interprefy.main.roles.speaker.FragmentSpeaker;
import com.lorvotix.interprefy.main.ui.CustomCircleIndicator;
import com.lorvotix.interprefy.main.ui.GestureDetectionView;
import com.lorvotix.interprefy.main.ui.LevelView;
import com.lorvotix.interprefy.main.ui.TwoStateImageView;
import com.lorvotix.interprefy.main.ui.WaveVisualization;
import com.lorvotix.interprefy.main.ui.WidgetStreamMessage;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableOutgoingVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonDisableVideo;
import com.lorvotix.interprefy.main.ui.buttons.ButtonFullscreenMode;
import com.lorvotix.interprefy.main.ui.buttons.ButtonHand;
import com.lorvotix.interprefy.main.ui.buttons.ButtonLanguagePicker;
import com.lorvotix.interprefy.main.ui.buttons.ButtonMic;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSubtitles;
import com.lorvotix.interprefy.main.ui.buttons.ButtonSwitchCamera;
import com.lorvotix.interprefy.subtitles.WidgetSubtitles;

import org.jetbrains.annotations.NotNull;

/**
 * Everything called on this but not declared here comes from SubtitlesViewController. That
 * includes the three ConstraintSet getters, the setGone/setVisible/setInvisible helpers, the
 * stored top, bottom and side margins, isLandscape, and the subtitles checks and helpers.
 */
public final class SpeakerLayoutPresenter extends SubtitlesViewController {
    @NotNull
    public final FragmentSpeaker fragment;
    @NotNull
    public final FragmentSpeakerBinding binding;
    @NotNull
    public final SpeakerControlsBinding controlBinding;
    @NotNull
    public LayoutMode mode;
    @NotNull
    public RaiseHandAvailability raiseHandAvailability;
    @NotNull
    public SpeakerAudioState audioState;
    /**
     * Written only through setMuted. While true, the mic button is disabled and the
     * enable-outgoing-video button is gone.
     */
    public boolean muted;

    /**
     * Must run while the fragment is attached, because each clone reads a Context through
     * requireContext, which throws when there is none. The pairing of getters to layouts is:
     * getDisableVideoSet ← default layout, getSubtitlesSet ← fullscreen-portrait layout,
     * getEnableVideoSet ← fullscreen-landscape layout. applyDefaultLayout, applyPortraitLayout and
     * applyLandscapeLayout apply the sets in that same order.
     */
    public SpeakerLayoutPresenter(@NotNull FragmentSpeaker fragment, @NotNull FragmentSpeakerBinding binding, @NotNull SpeakerControlsBinding controlBinding) {
        super();
        this.fragment = fragment;
        this.binding = binding;
        this.controlBinding = controlBinding;
        // The starting values only touch these fields, not the views. The views keep whatever the
        // inflated layout gave them until a layout or event method runs.
        this.mode = LayoutMode.Stream;
        this.raiseHandAvailability = RaiseHandAvailability.Unavailable;
        this.audioState = SpeakerAudioState.Unknown;
        // Cloning copies each view's constraints, margins and visibility from the layout resource,
        // not from the live views. Every later edit goes into these copies.
        getDisableVideoSet().clone(fragment.requireContext(), R.layout.fragment_speaker);
        getSubtitlesSet().clone(fragment.requireContext(), R.layout.fragment_speaker_fullscreen_portrait);
        getEnableVideoSet().clone(fragment.requireContext(), R.layout.fragment_speaker_fullscreen_landscape);
        // raiseHandAvailability was set to Unavailable just above, so this branch always runs
        // during construction. All three sets therefore start with the inform message and the hand
        // button gone. setRaiseHandAvailable restores the hand button in every set; the message
        // comes back only through showInformMessage.
        if (!isRaiseHandAvailable()) {
            final ConstraintSet constraintSet2 = getDisableVideoSet();
            final WidgetStreamMessage tvInformMessage = binding.tvInformMessage;
            this.setGone(constraintSet2, tvInformMessage);
            final ConstraintSet constraintSet3 = getDisableVideoSet();
            final ButtonHand btnRaiseHand = controlBinding.btnRaiseHand;
            this.setGone(constraintSet3, btnRaiseHand);
            final ConstraintSet constraintSet4 = this.getSubtitlesSet();
            final WidgetStreamMessage tvInformMessage2 = binding.tvInformMessage;
            this.setGone(constraintSet4, tvInformMessage2);
            final ConstraintSet constraintSet5 = this.getSubtitlesSet();
            final ButtonHand btnRaiseHand2 = controlBinding.btnRaiseHand;
            this.setGone(constraintSet5, btnRaiseHand2);
            final ConstraintSet constraintSet6 = this.getEnableVideoSet();
            final WidgetStreamMessage tvInformMessage3 = binding.tvInformMessage;
            this.setGone(constraintSet6, tvInformMessage3);
            final ConstraintSet constraintSet7 = this.getEnableVideoSet();
            final ButtonHand btnRaiseHand3 = controlBinding.btnRaiseHand;
            this.setGone(constraintSet7, btnRaiseHand3);
        }
        // Moves the controls clear of the system bars whenever the window insets change
        binding.bgTopPanel.setOnApplyWindowInsetsListener((view, insets) -> {
            // These stored margins are read elsewhere. For example, the side margin set here
            // becomes the page indicator's bottom margin in applyFullscreenConstraints.
            this.setTopMargin(insets.getSystemWindowInsetTop());
            this.setBottomMargin(insets.getSystemWindowInsetTop() + view.getMinimumHeight());
            this.setSideMargin(insets.getSystemWindowInsetBottom());
            int systemWindowInsetBottom;
            // The page indicator is lifted by the bottom system inset only in fullscreen, where
            // applyFullscreenConstraints hides the bottom panel; windowed it gets 0. Example: a 48
            // px navigation bar gives a 48 px bottom margin in fullscreen and 0 otherwise.
            if (this.isFullscreen()) {
                systemWindowInsetBottom = insets.getSystemWindowInsetBottom();
            }
            else {
                systemWindowInsetBottom = 0;
            }
            ConstraintSet constraintSet;
            // The branch follows orientation. Landscape edits getEnableVideoSet and portrait edits
            // getSubtitlesSet, the same sets that applyLandscapeLayout and applyPortraitLayout
            // apply.
            if (this.isLandscape()) {
                // Unit 1 is TypedValue's dip unit, converted with the system display metrics. At
                // density 2.75, 24 dp is 66 px; with an 80 px status bar, n = 80 + 66 = 146 px.
                final int round2 = Math.round(TypedValue.applyDimension(1, (float)24, Resources.getSystem().getDisplayMetrics()));
                final int n = insets.getSystemWindowInsetTop() + round2;
                final ConstraintSet constraintSet2 = this.getEnableVideoSet();
                // The top panel is made taller than its minimum height by the status-bar inset.
                // Example: an 80 px inset and a 56 px minimum height give a constrained height of
                // 136 px.
                constraintSet2.constrainHeight(view.getId(), insets.getSystemWindowInsetTop() + view.getMinimumHeight());
                // Each side inset gets 16 dp added so the side controls clear the system bars.
                // Example: at density 2 with a 96 px left inset, n2 = 96 + 32 = 128 px; with no
                // right inset, n3 = 32 px.
                final int round3 = Math.round(TypedValue.applyDimension(1, (float)16, Resources.getSystem().getDisplayMetrics()));
                final int n2 = insets.getSystemWindowInsetLeft() + round3;
                final int round4 = Math.round(TypedValue.applyDimension(1, (float)16, Resources.getSystem().getDisplayMetrics()));
                final int n3 = insets.getSystemWindowInsetRight() + round4;
                // The side arguments are ConstraintSet constants: 3 is TOP, 4 is BOTTOM, 6 is
                // START and 7 is END. The top row of buttons shares margin n. The
                // incoming/outgoing video buttons and the input meter take n2 at their start. The
                // fullscreen button and the mic take n3 at their end.
                constraintSet2.setMargin(this.binding.btnFullscreen.getId(), 3, n);
                constraintSet2.setMargin(this.binding.btnDisableIncomingVideo.getId(), 3, n);
                constraintSet2.setMargin(this.binding.btnDisableIncomingVideo.getId(), 6, n2);
                constraintSet2.setMargin(this.binding.btnDisableOutgoingVideo.getId(), 3, n);
                constraintSet2.setMargin(this.binding.btnDisableOutgoingVideo.getId(), 6, n2);
                constraintSet2.setMargin(this.binding.btnSwitchCamera.getId(), 3, n);
                constraintSet2.setMargin(this.binding.btnFullscreen.getId(), 7, n3);
                constraintSet2.setMargin(this.binding.pageIndicator.getId(), 4, systemWindowInsetBottom);
                constraintSet2.setMargin(this.controlBinding.inputLevelView.getId(), 6, n2);
                constraintSet2.setMargin(this.controlBinding.btnToggleMic.getId(), 7, n3);
                // Outside split view the edited set is not applied here; its margins take effect
                // at the next applyLandscapeLayout. In split view the set is applied at once.
                if (!this.isSplitView()) {
                    return insets;
                }
                constraintSet = this.getEnableVideoSet();
            }
            else {
                // Portrait needs no side margins, only the same 24 dp plus status-bar top margin
                // for the top row. Example: at density 3 with a 72 px inset, n4 = 72 + 72 = 144
                // px.
                final int round5 = Math.round(TypedValue.applyDimension(1, (float)24, Resources.getSystem().getDisplayMetrics()));
                final int n4 = insets.getSystemWindowInsetTop() + round5;
                final ConstraintSet constraintSet3 = this.getSubtitlesSet();
                constraintSet3.constrainHeight(view.getId(), insets.getSystemWindowInsetTop() + view.getMinimumHeight());
                constraintSet3.setMargin(this.binding.btnFullscreen.getId(), 3, n4);
                constraintSet3.setMargin(this.binding.btnDisableIncomingVideo.getId(), 3, n4);
                constraintSet3.setMargin(this.binding.btnDisableOutgoingVideo.getId(), 3, n4);
                constraintSet3.setMargin(this.binding.btnSwitchCamera.getId(), 3, n4);
                constraintSet3.setMargin(this.binding.pageIndicator.getId(), 4, systemWindowInsetBottom);
                // The output level meter sits 24 dp above the bottom system inset. Example: at
                // density 2 with a 48 px navigation bar, its bottom margin is 48 + 48 = 96 px.
                constraintSet3.setMargin(this.controlBinding.outputLevelView.getId(), 4, insets.getSystemWindowInsetBottom() + Math.round(TypedValue.applyDimension(1, (float)24, Resources.getSystem().getDisplayMetrics())));
                // The language switch is stretched by the bottom inset in the default set, e.g. a
                // 48 px minimum height plus a 48 px bar gives 96 px. That set is applied only by
                // applyDefaultLayout, never from this listener.
                this.getDisableVideoSet().constrainHeight(this.controlBinding.btnLanguageSwitch.getId(), this.controlBinding.btnLanguageSwitch.getMinimumHeight() + insets.getSystemWindowInsetBottom());
                if (!this.isSplitView()) {
                    return insets;
                }
                constraintSet = this.getSubtitlesSet();
            }
            // applyTo writes each view's stored visibility as well as its constraints. The
            // enable-outgoing-video button's visibility is computed outside the sets, so it is
            // recomputed right after. The same pair of calls ends every apply…Layout method.
            constraintSet.applyTo(this.binding.getRoot());
            updateOutgoingVideoVisibility(this.binding);
            return insets;
        });
    }
    
    /**
     * Picks the fullscreen set by orientation; the method it calls then branches on mode. Called
     * from onRefresh and onOrientationChanged.
     */
    public void applyFullscreenLayout() {
        if (this.isLandscape()) {
            this.applyLandscapeLayout();
            return;
        }
        this.applyPortraitLayout();
    }
    
    /**
     * Edits getEnableVideoSet for the current mode, applies it, then restyles. The mic and hand
     * buttons get 16 dp corners here, against 28 dp in the portrait and default layouts; at
     * density 2 that is 32 px against 56 px.
     */
    public final void applyLandscapeLayout() {
        switch (this.mode) {
            case Stream:
                this.applyStreamConstraints(this.getEnableVideoSet());
                break;
            case Watch:
                this.applyWatchConstraints(this.getEnableVideoSet());
                break;
            default:
                break;
        }
        this.getEnableVideoSet().applyTo(this.binding.getRoot());
        final ShapedImageView btnToggleMic = this.controlBinding.btnToggleMic;
        btnToggleMic.setCornerRadius(Math.round(TypedValue.applyDimension(1, (float)16, Resources.getSystem().getDisplayMetrics())));
        // The hand button is restyled only while raising hands is available. Otherwise the
        // constructor or setRaiseHandUnavailable has already set it gone in all three sets.
        if (this.isRaiseHandAvailable()) {
            this.controlBinding.btnRaiseHand.setCornerRadius(Math.round(TypedValue.applyDimension(1, (float)16, Resources.getSystem().getDisplayMetrics())));
        }
        this.updateOutgoingVideoVisibility(this.binding);
    }
    
    /**
     * Portrait counterpart of applyLandscapeLayout, using getSubtitlesSet. After applying the set
     * it moves the top buttons, page indicator, language pickers, level meters and meter icons
     * into their fullscreen styles; applyDefaultLayout switches each of them back.
     */
    public final void applyPortraitLayout() {
        switch (this.mode) {
            case Stream:
                this.applyStreamConstraints(this.getSubtitlesSet());
                break;
            case Watch:
                this.applyWatchConstraints(this.getSubtitlesSet());
                break;
            default:
                break;
        }
        this.getSubtitlesSet().applyTo(this.binding.getRoot());
        final FragmentSpeakerBinding binding = this.binding;
        binding.btnFullscreen.setFullscreenState();
        // As elsewhere in the layout methods, the subtitles button is styled only when subtitles
        // are available.
        if (this.isSubtitlesAvailable()) {
            binding.btnSubtitles.setFullscreenState();
        }
        binding.pageIndicator.setFullscreenState();
        binding.btnDisableIncomingVideo.setFullscreenState();
        final SpeakerControlsBinding controlBinding = this.controlBinding;
        controlBinding.btnIncomingLanguage.setFullscreenState();
        controlBinding.inputLevelView.useFullscreenColors();
        controlBinding.btnOutgoingLanguage.setFullscreenState();
        controlBinding.outputLevelView.useFullscreenColors();
        controlBinding.icInputLevelView.setFullscreenState();
        controlBinding.icOutputLevelView.setFullscreenState();
        final ShapedImageView btnToggleMic = controlBinding.btnToggleMic;
        btnToggleMic.setCornerRadius(Math.round(TypedValue.applyDimension(1, (float)28, Resources.getSystem().getDisplayMetrics())));
        if (this.isRaiseHandAvailable()) {
            controlBinding.btnRaiseHand.setCornerRadius(Math.round(TypedValue.applyDimension(1, (float)28, Resources.getSystem().getDisplayMetrics())));
        }
        this.updateOutgoingVideoVisibility(this.binding);
    }
    
    /**
     * Lays out the windowed screen on getDisableVideoSet. It sets visibilities for the current
     * mode directly instead of going through applyWindowedConstraints, applies the set, then
     * returns every restyled control to its default look. Called from onRefresh when not
     * fullscreen, and from applyLayoutConstraints.
     */
    public void applyDefaultLayout() {
        switch (this.mode) {
            case Stream: {
                // In Stream the incoming-video buttons are always gone. The outgoing-video button,
                // camera switch, fullscreen button, scale label and stream container follow
                // whether the fragment has a stream view. Example: before any stream view exists
                // all five are gone.
                final ConstraintSet constraintSet = this.getDisableVideoSet();
                final ShapedImageView btnEnableIncomingVideo = this.binding.btnEnableIncomingVideo;
                this.setGone(constraintSet, btnEnableIncomingVideo);
                final ButtonDisableVideo btnDisableIncomingVideo = this.binding.btnDisableIncomingVideo;
                this.setGone(constraintSet, btnDisableIncomingVideo);
                if (this.isOutgoingVideoEnabled()) {
                    final ConstraintSet constraintSet2 = constraintSet;
                    final ButtonDisableOutgoingVideo btnDisableOutgoingVideo = this.binding.btnDisableOutgoingVideo;
                    this.setVisible(constraintSet2, btnDisableOutgoingVideo);
                    final ConstraintSet constraintSet3 = constraintSet;
                    final ButtonSwitchCamera btnSwitchCamera = this.binding.btnSwitchCamera;
                    this.setVisible(constraintSet3, btnSwitchCamera);
                    final ConstraintSet constraintSet4 = constraintSet;
                    final ButtonFullscreenMode btnFullscreen = this.binding.btnFullscreen;
                    this.setVisible(constraintSet4, btnFullscreen);
                    final ConstraintSet constraintSet5 = constraintSet;
                    final TextView tvScaleFactor = this.binding.tvScaleFactor;
                    this.setVisible(constraintSet5, tvScaleFactor);
                }
                else {
                    final ConstraintSet constraintSet6 = constraintSet;
                    final ButtonDisableOutgoingVideo btnDisableOutgoingVideo2 = this.binding.btnDisableOutgoingVideo;
                    this.setGone(constraintSet6, btnDisableOutgoingVideo2);
                    final ConstraintSet constraintSet7 = constraintSet;
                    final ButtonSwitchCamera btnSwitchCamera2 = this.binding.btnSwitchCamera;
                    this.setGone(constraintSet7, btnSwitchCamera2);
                    final ConstraintSet constraintSet8 = constraintSet;
                    final ButtonFullscreenMode btnFullscreen2 = this.binding.btnFullscreen;
                    this.setGone(constraintSet8, btnFullscreen2);
                    final ConstraintSet constraintSet9 = constraintSet;
                    final TextView tvScaleFactor2 = this.binding.tvScaleFactor;
                    this.setGone(constraintSet9, tvScaleFactor2);
                }
                final ConstraintSet constraintSet10 = constraintSet;
                final CustomCircleIndicator pageIndicator = this.binding.pageIndicator;
                // Invisible rather than gone. An INVISIBLE view still takes part in layout, so
                // anything constrained to the indicator keeps its place.
                this.setInvisible(constraintSet10, pageIndicator);
                this.setGone(constraintSet10, this.binding.videoList);
                if (this.isOutgoingVideoEnabled()) {
                    final ConstraintSet constraintSet11 = constraintSet;
                    final GestureDetectionView streamVideoContainer = this.binding.streamVideoContainer;
                    this.setVisible(constraintSet11, streamVideoContainer);
                }
                else {
                    final ConstraintSet constraintSet12 = constraintSet;
                    final GestureDetectionView streamVideoContainer2 = this.binding.streamVideoContainer;
                    this.setGone(constraintSet12, streamVideoContainer2);
                }
                // In Stream the subtitles text and button are both gone, whatever the subtitles
                // flag says.
                if (this.isSubtitlesAvailable()) {
                    final ConstraintSet constraintSet13 = constraintSet;
                    final WidgetSubtitles tvSubtitles = this.binding.tvSubtitles;
                    this.setGone(constraintSet13, tvSubtitles);
                    final ConstraintSet constraintSet14 = constraintSet;
                    final ButtonSubtitles btnSubtitles = this.binding.btnSubtitles;
                    this.setGone(constraintSet14, btnSubtitles);
                }
                break;
            }
            case Watch: {
                // In Watch the outgoing-video controls and the stream container are gone, and the
                // indicator and fullscreen button are shown. With pager items, the pager shows,
                // the wave is gone, and exactly one incoming button shows, chosen by whether
                // incoming video is active. With no items, the pager and enable button are gone
                // and the wave shows.
                final ConstraintSet disableVideoSet = this.getDisableVideoSet();
                final ConstraintSet constraintSet15 = disableVideoSet;
                final ButtonDisableOutgoingVideo btnDisableOutgoingVideo3 = this.binding.btnDisableOutgoingVideo;
                this.setGone(constraintSet15, btnDisableOutgoingVideo3);
                final ConstraintSet constraintSet16 = disableVideoSet;
                final ButtonSwitchCamera btnSwitchCamera3 = this.binding.btnSwitchCamera;
                this.setGone(constraintSet16, btnSwitchCamera3);
                final ConstraintSet constraintSet17 = disableVideoSet;
                final TextView tvScaleFactor3 = this.binding.tvScaleFactor;
                this.setGone(constraintSet17, tvScaleFactor3);
                final ConstraintSet constraintSet18 = disableVideoSet;
                final GestureDetectionView streamVideoContainer3 = this.binding.streamVideoContainer;
                this.setGone(constraintSet18, streamVideoContainer3);
                final ConstraintSet constraintSet19 = disableVideoSet;
                final CustomCircleIndicator pageIndicator2 = this.binding.pageIndicator;
                this.setVisible(constraintSet19, pageIndicator2);
                final ConstraintSet constraintSet20 = disableVideoSet;
                final ButtonFullscreenMode btnFullscreen3 = this.binding.btnFullscreen;
                this.setVisible(constraintSet20, btnFullscreen3);
                if (this.hasVideoList()) {
                    final ConstraintSet constraintSet21 = disableVideoSet;
                    final ViewPager2 videoList = this.binding.videoList;
                    this.setVisible(constraintSet21, videoList);
                    final ConstraintSet constraintSet22 = disableVideoSet;
                    final WaveVisualization waveVisualization = this.binding.waveVisualization;
                    this.setGone(constraintSet22, waveVisualization);
                    // Example: two streams with incoming video off make the enable button visible
                    // and the disable button gone. Turning incoming video on swaps them.
                    if (!this.isIncomingVideoActive()) {
                        final ConstraintSet constraintSet23 = disableVideoSet;
                        final ShapedImageView btnEnableIncomingVideo2 = this.binding.btnEnableIncomingVideo;
                        this.setVisible(constraintSet23, btnEnableIncomingVideo2);
                        final ConstraintSet constraintSet24 = disableVideoSet;
                        final ButtonDisableVideo btnDisableIncomingVideo2 = this.binding.btnDisableIncomingVideo;
                        this.setGone(constraintSet24, btnDisableIncomingVideo2);
                    }
                    else {
                        final ConstraintSet constraintSet25 = disableVideoSet;
                        final ShapedImageView btnEnableIncomingVideo3 = this.binding.btnEnableIncomingVideo;
                        this.setGone(constraintSet25, btnEnableIncomingVideo3);
                        final ConstraintSet constraintSet26 = disableVideoSet;
                        final ButtonDisableVideo btnDisableIncomingVideo3 = this.binding.btnDisableIncomingVideo;
                        this.setVisible(constraintSet26, btnDisableIncomingVideo3);
                    }
                }
                else {
                    final ConstraintSet constraintSet27 = disableVideoSet;
                    final ViewPager2 videoList2 = this.binding.videoList;
                    this.setGone(constraintSet27, videoList2);
                    final ConstraintSet constraintSet28 = disableVideoSet;
                    final ShapedImageView btnEnableIncomingVideo4 = this.binding.btnEnableIncomingVideo;
                    this.setGone(constraintSet28, btnEnableIncomingVideo4);
                    final ConstraintSet constraintSet29 = disableVideoSet;
                    final WaveVisualization waveVisualization2 = this.binding.waveVisualization;
                    this.setVisible(constraintSet29, waveVisualization2);
                }
                // isIncomingVideoEnabled is the inherited flag that displaySubtitles sets and
                // hideSubtitles clears; it is not the fragment state read by
                // isIncomingVideoActive. When the flag is set, the subtitles text shows and both
                // incoming buttons are forced gone, overriding the choice made above.
                if (this.isSubtitlesAvailable()) {
                    final ConstraintSet constraintSet30 = disableVideoSet;
                    final ButtonSubtitles btnSubtitles2 = this.binding.btnSubtitles;
                    this.setVisible(constraintSet30, btnSubtitles2);
                    if (this.isIncomingVideoEnabled()) {
                        final ConstraintSet constraintSet31 = disableVideoSet;
                        final WidgetSubtitles tvSubtitles2 = this.binding.tvSubtitles;
                        this.setVisible(constraintSet31, tvSubtitles2);
                        final ConstraintSet constraintSet32 = disableVideoSet;
                        final ShapedImageView btnEnableIncomingVideo5 = this.binding.btnEnableIncomingVideo;
                        this.setGone(constraintSet32, btnEnableIncomingVideo5);
                        final ConstraintSet constraintSet33 = disableVideoSet;
                        final ButtonDisableVideo btnDisableIncomingVideo4 = this.binding.btnDisableIncomingVideo;
                        this.setGone(constraintSet33, btnDisableIncomingVideo4);
                        // The break skips hiding tvSubtitles below, so the two branches are
                        // exclusive.
                        break;
                    }
                    final ConstraintSet constraintSet34 = disableVideoSet;
                    final WidgetSubtitles tvSubtitles3 = this.binding.tvSubtitles;
                    this.setGone(constraintSet34, tvSubtitles3);
                    break;
                }
                break;
            }
            default:
                break;
        }
        // Default subtitles padding is 24 dp on every side. This replaces any split-view padding
        // that applyWatchConstraints set; at density 2 it is 48 px each way.
        if (this.isSubtitlesAvailable()) {
            final int n = Math.round(TypedValue.applyDimension(1, (float)24, Resources.getSystem().getDisplayMetrics()));
            this.binding.tvSubtitles.setPadding(n, n, n, n);
            this.binding.btnSubtitles.setDefaultState();
        }
        // The set is applied only after all visibilities are decided. The state calls that follow
        // change the controls' look, which the set does not hold, so they must come after applyTo.
        this.getDisableVideoSet().applyTo(this.binding.getRoot());
        this.binding.btnFullscreen.setDefaultState();
        this.binding.btnDisableIncomingVideo.setDefaultState();
        this.binding.pageIndicator.setDefaultState();
        this.binding.btnSwitchCamera.setDefaultState();
        this.binding.btnDisableOutgoingVideo.setDefaultState();
        this.controlBinding.btnIncomingLanguage.setDefaultState();
        this.controlBinding.inputLevelView.useDefaultColors();
        this.controlBinding.btnOutgoingLanguage.setDefaultState();
        this.controlBinding.outputLevelView.useDefaultColors();
        this.controlBinding.icInputLevelView.setDefaultState();
        this.controlBinding.icOutputLevelView.setDefaultState();
        // 28 dp corners, the same as portrait, replacing the 16 dp radius the landscape layout
        // sets.
        this.controlBinding.btnToggleMic.setCornerRadius(Math.round(TypedValue.applyDimension(1, (float)28, Resources.getSystem().getDisplayMetrics())));
        if (this.isRaiseHandAvailable()) {
            this.controlBinding.btnRaiseHand.setCornerRadius(Math.round(TypedValue.applyDimension(1, (float)28, Resources.getSystem().getDisplayMetrics())));
        }
        final View waveVisualization3 = this.binding.waveVisualization;
        // 0 is View.VISIBLE. Flat mode is turned off only on a wave visualization that the applied
        // set left showing.
        if (waveVisualization3.getVisibility() == 0) {
            final WaveVisualization waveVisualization4 = this.binding.waveVisualization;
            WaveVisualizationKt.applyFlatMode(waveVisualization4, false);
        }
        this.updateOutgoingVideoVisibility(this.binding);
    }
    
    /**
     * Edits the given set for Watch mode; the caller applies it. Fullscreen delegates control
     * hiding to applyFullscreenConstraints and shows the enable button only when there are videos
     * and incoming video is off. Windowed shows one incoming button by those same conditions, or
     * neither when the pager is empty.
     */
    public final void applyWatchConstraints(final ConstraintSet set) {
        View visible;
        if (this.isFullscreen()) {
            this.applyFullscreenConstraints(set);
            if (this.hasVideoList() && !this.isIncomingVideoActive()) {
                visible = this.binding.btnEnableIncomingVideo;
                this.setVisible(set, visible);
            }
            else {
                final ConstraintSet constraintSet = set;
                final ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
                visible = shapedImageView;
                this.setGone(constraintSet, visible);
            }
        }
        else {
            this.applyWindowedConstraints(set);
            if (!this.hasVideoList()) {
                final ConstraintSet constraintSet2 = set;
                final ButtonDisableVideo btnDisableIncomingVideo = this.binding.btnDisableIncomingVideo;
                this.setGone(constraintSet2, btnDisableIncomingVideo);
                final ConstraintSet constraintSet3 = set;
                final ShapedImageView shapedImageView2 = this.binding.btnEnableIncomingVideo;
                visible = shapedImageView2;
                this.setGone(constraintSet3, visible);
            }
            else if (this.isIncomingVideoActive()) {
                final ConstraintSet constraintSet4 = set;
                final ButtonDisableVideo btnDisableIncomingVideo2 = this.binding.btnDisableIncomingVideo;
                this.setVisible(constraintSet4, btnDisableIncomingVideo2);
                final ConstraintSet constraintSet5 = set;
                final ShapedImageView shapedImageView3 = this.binding.btnEnableIncomingVideo;
                visible = shapedImageView3;
                this.setGone(constraintSet5, visible);
            }
            else {
                final ConstraintSet constraintSet6 = set;
                final ButtonDisableVideo btnDisableIncomingVideo3 = this.binding.btnDisableIncomingVideo;
                this.setGone(constraintSet6, btnDisableIncomingVideo3);
                final ConstraintSet constraintSet7 = set;
                final ShapedImageView shapedImageView4 = this.binding.btnEnableIncomingVideo;
                visible = shapedImageView4;
                this.setVisible(constraintSet7, visible);
            }
        }
        // In every display, Watch hides the outgoing-video controls and the stream container. It
        // shows the pager and its indicator even when the pager has no items.
        final ConstraintSet constraintSet8 = set;
        final ShapedImageView shapedImageView5 = this.binding.btnEnableOutgoingVideo;
        final ShapedImageView shapedImageView6 = shapedImageView5;
        this.setGone(constraintSet8, shapedImageView6);
        final ConstraintSet constraintSet9 = set;
        final ButtonDisableOutgoingVideo btnDisableOutgoingVideo = this.binding.btnDisableOutgoingVideo;
        final ButtonDisableOutgoingVideo buttonDisableOutgoingVideo = btnDisableOutgoingVideo;
        this.setGone(constraintSet9, buttonDisableOutgoingVideo);
        final ConstraintSet constraintSet10 = set;
        final ButtonSwitchCamera btnSwitchCamera = this.binding.btnSwitchCamera;
        final ButtonSwitchCamera buttonSwitchCamera = btnSwitchCamera;
        this.setGone(constraintSet10, buttonSwitchCamera);
        final ConstraintSet constraintSet11 = set;
        final TextView tvScaleFactor = this.binding.tvScaleFactor;
        final TextView textView = tvScaleFactor;
        this.setGone(constraintSet11, textView);
        final ConstraintSet constraintSet12 = set;
        final GestureDetectionView streamVideoContainer = this.binding.streamVideoContainer;
        final GestureDetectionView gestureDetectionView = streamVideoContainer;
        this.setGone(constraintSet12, gestureDetectionView);
        final ConstraintSet constraintSet13 = set;
        final ViewPager2 videoList = this.binding.videoList;
        final View view = videoList;
        this.setVisible(constraintSet13, view);
        final ConstraintSet constraintSet14 = set;
        final CustomCircleIndicator pageIndicator = this.binding.pageIndicator;
        final View view2 = pageIndicator;
        this.setVisible(constraintSet14, view2);
        // Split view pads the subtitles by 128 dp top and bottom, with sides of 200 dp in
        // landscape or 24 dp in portrait. At density 2 that is 256 px vertically and 400 px or 48
        // px at the sides. Outside split view the padding is 24 dp all round.
        if (this.isSubtitlesAvailable()) {
            if (this.isSplitView()) {
                final int n = Math.round(TypedValue.applyDimension(1, (float)128, Resources.getSystem().getDisplayMetrics()));
                final int n2 = Math.round(TypedValue.applyDimension(1, this.isLandscape() ? 200.0f : 24.0f, Resources.getSystem().getDisplayMetrics()));
                this.binding.tvSubtitles.setPadding(n2, n, n2, n);
            }
            else {
                final int n3 = Math.round(TypedValue.applyDimension(1, (float)24, Resources.getSystem().getDisplayMetrics()));
                this.binding.tvSubtitles.setPadding(n3, n3, n3, n3);
            }
            View visible2;
            // With the subtitles flag set, the text shows and both incoming buttons go: the
            // disable button here, the enable button through the setGone below. Without the flag
            // only tvSubtitles is hidden. Example: flag off, windowed, with videos and incoming
            // video off, leaves the enable button visible.
            if (this.isIncomingVideoEnabled()) {
                final ConstraintSet constraintSet15 = set;
                final WidgetSubtitles tvSubtitles = this.binding.tvSubtitles;
                this.setVisible(constraintSet15, tvSubtitles);
                final ConstraintSet constraintSet16 = set;
                final ButtonDisableVideo buttonDisableVideo = this.binding.btnDisableIncomingVideo;
                final ButtonDisableVideo buttonDisableVideo2 = buttonDisableVideo;
                this.setGone(constraintSet16, buttonDisableVideo2);
                final ShapedImageView shapedImageView7 = this.binding.btnEnableIncomingVideo;
                visible2 = shapedImageView7;
            }
            else {
                final WidgetSubtitles tvSubtitles2 = this.binding.tvSubtitles;
                visible2 = tvSubtitles2;
            }
            // constraintSet13 is the set passed in, so this hides whichever view the branch above
            // chose.
            this.setGone(constraintSet13, visible2);
        }
    }
    
    /**
     * Edits the given set for Stream mode; the caller applies it. Windowed, the camera controls
     * and scale label follow whether a stream view exists; in fullscreen,
     * applyFullscreenConstraints hides them. In both cases the pager and both incoming buttons are
     * gone, the stream container is visible and the indicator is invisible.
     */
    public final void applyStreamConstraints(final ConstraintSet set) {
        if (this.isFullscreen()) {
            this.applyFullscreenConstraints(set);
        }
        else {
            this.applyWindowedConstraints(set);
            if (this.isOutgoingVideoEnabled()) {
                final ConstraintSet constraintSet = set;
                final ButtonDisableOutgoingVideo btnDisableOutgoingVideo = this.binding.btnDisableOutgoingVideo;
                final ButtonDisableOutgoingVideo buttonDisableOutgoingVideo = btnDisableOutgoingVideo;
                this.setVisible(constraintSet, buttonDisableOutgoingVideo);
                final ConstraintSet constraintSet2 = set;
                final ButtonSwitchCamera btnSwitchCamera = this.binding.btnSwitchCamera;
                final ButtonSwitchCamera buttonSwitchCamera = btnSwitchCamera;
                this.setVisible(constraintSet2, buttonSwitchCamera);
                final ConstraintSet constraintSet3 = set;
                final TextView tvScaleFactor = this.binding.tvScaleFactor;
                final TextView textView = tvScaleFactor;
                this.setVisible(constraintSet3, textView);
            }
            else {
                final ConstraintSet constraintSet4 = set;
                final ButtonDisableOutgoingVideo btnDisableOutgoingVideo2 = this.binding.btnDisableOutgoingVideo;
                final ButtonDisableOutgoingVideo buttonDisableOutgoingVideo2 = btnDisableOutgoingVideo2;
                this.setGone(constraintSet4, buttonDisableOutgoingVideo2);
                final ConstraintSet constraintSet5 = set;
                final ButtonSwitchCamera btnSwitchCamera2 = this.binding.btnSwitchCamera;
                final ButtonSwitchCamera buttonSwitchCamera2 = btnSwitchCamera2;
                this.setGone(constraintSet5, buttonSwitchCamera2);
                final ConstraintSet constraintSet6 = set;
                final TextView tvScaleFactor2 = this.binding.tvScaleFactor;
                final TextView textView2 = tvScaleFactor2;
                this.setGone(constraintSet6, textView2);
            }
        }
        final ConstraintSet constraintSet7 = set;
        final ViewPager2 videoList = this.binding.videoList;
        final View view = videoList;
        this.setGone(constraintSet7, view);
        final ConstraintSet constraintSet8 = set;
        final ShapedImageView shapedImageView = this.binding.btnEnableIncomingVideo;
        final ShapedImageView shapedImageView2 = shapedImageView;
        this.setGone(constraintSet8, shapedImageView2);
        final ConstraintSet constraintSet9 = set;
        final ButtonDisableVideo btnDisableIncomingVideo = this.binding.btnDisableIncomingVideo;
        final ButtonDisableVideo buttonDisableVideo = btnDisableIncomingVideo;
        this.setGone(constraintSet9, buttonDisableVideo);
        final ConstraintSet constraintSet10 = set;
        final GestureDetectionView streamVideoContainer = this.binding.streamVideoContainer;
        final GestureDetectionView gestureDetectionView = streamVideoContainer;
        this.setVisible(constraintSet10, gestureDetectionView);
        final ConstraintSet constraintSet11 = set;
        final CustomCircleIndicator pageIndicator = this.binding.pageIndicator;
        final View view2 = pageIndicator;
        this.setInvisible(constraintSet11, view2);
        // These two styles go straight onto the live buttons rather than into the set.
        // applyDefaultLayout resets them.
        this.binding.btnSwitchCamera.setFullscreenState();
        this.binding.btnDisableOutgoingVideo.setFullscreenState();
    }
    
    /**
     * Hides both background panels and every overlay control in the given set, including the
     * raise-hand and subtitles buttons when those exist. The page indicator takes the stored side
     * margin, written by the insets listener, as its bottom margin.
     */
    public final void applyFullscreenConstraints(final ConstraintSet set) {
        final ConstraintSet constraintSet = set;
        final FrameLayout bgBottomPanel = this.binding.bgBottomPanel;
        final FrameLayout frameLayout = bgBottomPanel;
        this.setGone(constraintSet, frameLayout);
        final ConstraintSet constraintSet2 = set;
        final FrameLayout bgTopPanel = this.binding.bgTopPanel;
        final FrameLayout frameLayout2 = bgTopPanel;
        this.setGone(constraintSet2, frameLayout2);
        final ConstraintSet constraintSet3 = set;
        final ButtonFullscreenMode btnFullscreen = this.binding.btnFullscreen;
        final ButtonFullscreenMode buttonFullscreenMode = btnFullscreen;
        this.setGone(constraintSet3, buttonFullscreenMode);
        final ConstraintSet constraintSet4 = set;
        final ButtonDisableVideo btnDisableIncomingVideo = this.binding.btnDisableIncomingVideo;
        final ButtonDisableVideo buttonDisableVideo = btnDisableIncomingVideo;
        this.setGone(constraintSet4, buttonDisableVideo);
        final ConstraintSet constraintSet5 = set;
        final ButtonDisableOutgoingVideo btnDisableOutgoingVideo = this.binding.btnDisableOutgoingVideo;
        final ButtonDisableOutgoingVideo buttonDisableOutgoingVideo = btnDisableOutgoingVideo;
        this.setGone(constraintSet5, buttonDisableOutgoingVideo);
        final ConstraintSet constraintSet6 = set;
        final ButtonSwitchCamera btnSwitchCamera = this.binding.btnSwitchCamera;
        final ButtonSwitchCamera buttonSwitchCamera = btnSwitchCamera;
        this.setGone(constraintSet6, buttonSwitchCamera);
        final ConstraintSet constraintSet7 = set;
        final TextView tvScaleFactor = this.binding.tvScaleFactor;
        final TextView textView = tvScaleFactor;
        this.setGone(constraintSet7, textView);
        set.setMargin(this.binding.pageIndicator.getId(), 4, this.getSideMargin());
        final ConstraintSet constraintSet8 = set;
        final ButtonLanguagePicker btnIncomingLanguage = this.controlBinding.btnIncomingLanguage;
        final ButtonLanguagePicker buttonLanguagePicker = btnIncomingLanguage;
        this.setGone(constraintSet8, buttonLanguagePicker);
        final ConstraintSet constraintSet9 = set;
        final LevelView inputLevelView = this.controlBinding.inputLevelView;
        final LevelView levelView = inputLevelView;
        this.setGone(constraintSet9, levelView);
        final ConstraintSet constraintSet10 = set;
        final TwoStateImageView icInputLevelView = this.controlBinding.icInputLevelView;
        final TwoStateImageView twoStateImageView = icInputLevelView;
        this.setGone(constraintSet10, twoStateImageView);
        final ConstraintSet constraintSet11 = set;
        final ButtonLanguagePicker btnOutgoingLanguage = this.controlBinding.btnOutgoingLanguage;
        final ButtonLanguagePicker buttonLanguagePicker2 = btnOutgoingLanguage;
        this.setGone(constraintSet11, buttonLanguagePicker2);
        final ConstraintSet constraintSet12 = set;
        final LevelView outputLevelView = this.controlBinding.outputLevelView;
        final LevelView levelView2 = outputLevelView;
        this.setGone(constraintSet12, levelView2);
        final ConstraintSet constraintSet13 = set;
        final TwoStateImageView icOutputLevelView = this.controlBinding.icOutputLevelView;
        final TwoStateImageView twoStateImageView2 = icOutputLevelView;
        this.setGone(constraintSet13, twoStateImageView2);
        final ConstraintSet constraintSet14 = set;
        final ButtonMic btnToggleMic = this.controlBinding.btnToggleMic;
        final ButtonMic buttonMic = btnToggleMic;
        this.setGone(constraintSet14, buttonMic);
        if (this.isRaiseHandAvailable()) {
            final ConstraintSet constraintSet15 = set;
            final ButtonHand btnRaiseHand = this.controlBinding.btnRaiseHand;
            final ButtonHand buttonHand = btnRaiseHand;
            this.setGone(constraintSet15, buttonHand);
        }
        if (this.isSubtitlesAvailable()) {
            final ConstraintSet constraintSet16 = set;
            final ButtonSubtitles btnSubtitles = this.binding.btnSubtitles;
            final ButtonSubtitles buttonSubtitles = btnSubtitles;
            this.setGone(constraintSet16, buttonSubtitles);
        }
    }
    
    /**
     * Reverses applyFullscreenConstraints for the panels, fullscreen button, language pickers,
     * meters, mic, hand and subtitles buttons, and sets the indicator's bottom margin back to 0.
     * The incoming/outgoing video buttons, camera switch and scale label are not restored here;
     * the mode-specific helpers decide them after calling this.
     */
    public final void applyWindowedConstraints(final ConstraintSet set) {
        final ConstraintSet constraintSet = set;
        final FrameLayout bgBottomPanel = this.binding.bgBottomPanel;
        final FrameLayout view = bgBottomPanel;
        this.setVisible(constraintSet, view);
        final ConstraintSet constraintSet2 = set;
        final FrameLayout bgTopPanel = this.binding.bgTopPanel;
        final FrameLayout frameLayout = bgTopPanel;
        this.setVisible(constraintSet2, frameLayout);
        final ConstraintSet constraintSet3 = set;
        final ButtonFullscreenMode btnFullscreen = this.binding.btnFullscreen;
        final ButtonFullscreenMode buttonFullscreenMode = btnFullscreen;
        this.setVisible(constraintSet3, buttonFullscreenMode);
        set.setMargin(this.binding.pageIndicator.getId(), 4, 0);
        final ConstraintSet constraintSet4 = set;
        final ButtonLanguagePicker btnIncomingLanguage = this.controlBinding.btnIncomingLanguage;
        final ButtonLanguagePicker buttonLanguagePicker = btnIncomingLanguage;
        this.setVisible(constraintSet4, buttonLanguagePicker);
        final ConstraintSet constraintSet5 = set;
        final LevelView inputLevelView = this.controlBinding.inputLevelView;
        final LevelView levelView = inputLevelView;
        this.setVisible(constraintSet5, levelView);
        final ConstraintSet constraintSet6 = set;
        final TwoStateImageView icInputLevelView = this.controlBinding.icInputLevelView;
        final TwoStateImageView twoStateImageView = icInputLevelView;
        this.setVisible(constraintSet6, twoStateImageView);
        final ConstraintSet constraintSet7 = set;
        final ButtonLanguagePicker btnOutgoingLanguage = this.controlBinding.btnOutgoingLanguage;
        final ButtonLanguagePicker buttonLanguagePicker2 = btnOutgoingLanguage;
        this.setVisible(constraintSet7, buttonLanguagePicker2);
        final ConstraintSet constraintSet8 = set;
        final LevelView outputLevelView = this.controlBinding.outputLevelView;
        final LevelView levelView2 = outputLevelView;
        this.setVisible(constraintSet8, levelView2);
        final ConstraintSet constraintSet9 = set;
        final TwoStateImageView icOutputLevelView = this.controlBinding.icOutputLevelView;
        final TwoStateImageView twoStateImageView2 = icOutputLevelView;
        this.setVisible(constraintSet9, twoStateImageView2);
        final ConstraintSet constraintSet10 = set;
        final ButtonMic btnToggleMic = this.controlBinding.btnToggleMic;
        final ButtonMic buttonMic = btnToggleMic;
        this.setVisible(constraintSet10, buttonMic);
        if (this.isRaiseHandAvailable()) {
            final ConstraintSet constraintSet11 = set;
            final ButtonHand btnRaiseHand = this.controlBinding.btnRaiseHand;
            final ButtonHand buttonHand = btnRaiseHand;
            this.setVisible(constraintSet11, buttonHand);
        }
        if (this.isSubtitlesAvailable()) {
            final ConstraintSet constraintSet12 = set;
            final ButtonSubtitles btnSubtitles = this.binding.btnSubtitles;
            final ButtonSubtitles buttonSubtitles = btnSubtitles;
            this.setVisible(constraintSet12, buttonSubtitles);
        }
    }
    
    // The enable-outgoing-video button shows only in stream mode when nothing else rules it out
    public final void updateOutgoingVideoVisibility(final FragmentSpeakerBinding fragmentSpeakerBinding) {
        final View view = fragmentSpeakerBinding.btnEnableOutgoingVideo;
        // 8 is GONE and 0 is VISIBLE. Example: Stream mode, not muted, no stream view, raising
        // hands available and audioState Audio makes the first test true, so the button is gone.
        // With AudioAndVideo it becomes visible. While raising hands is unavailable, audioState
        // has no effect.
        view.setVisibility(((this.isRaiseHandAvailable() && this.audioState != SpeakerAudioState.AudioAndVideo) || this.isOutgoingVideoEnabled() || this.muted || this.mode != LayoutMode.Stream) ? 8 : 0);
    }
    
    public final boolean hasVideoList() {
        // True when the pager's adapter holds at least one item. The adapter is read directly, so
        // it must be set before any layout or event method calls this.
        final RecyclerView.Adapter adapter = this.binding.videoList.getAdapter();
        return adapter.getItemCount() != 0;
    }
    
    /**
     * Resets the wave visualization and hides it. Every caller does this when the pager has items,
     * so the wave is hidden while videos are listed.
     */
    public final void resetWaveVisualization() {
        this.binding.waveVisualization.reset();
        ViewExtensionsKt.hideView(this.binding.waveVisualization);
    }
    
    /**
     * Here fullscreen means the fragment's controls are hidden. onRefresh uses the fragment's
     * separate isFullscreen check to pick a layout.
     */
    public final boolean isFullscreen() {
        return this.fragment.isControlsHidden();
    }
    
    public final boolean isSplitView() {
        return this.fragment.isInSplitView();
    }
    
    public final boolean isRaiseHandAvailable() {
        return this.raiseHandAvailability == RaiseHandAvailability.Available;
    }
    
    /**
     * Incoming-video state read from the fragment. It is separate from the inherited
     * isIncomingVideoEnabled flag that the subtitles methods toggle.
     */
    public final boolean isIncomingVideoActive() {
        return this.fragment.isIncomingVideoEnabled();
    }
    
    /**
     * True while the fragment has a stream view, which every check in this class treats as
     * outgoing video being on.
     */
    public final boolean isOutgoingVideoEnabled() {
        return this.fragment.hasStreamView();
    }
    
    public final void markHandRaised() {
        // Hand-state calls are ignored while raising hands is unavailable, so callers need not
        // check first.
        if (!this.isRaiseHandAvailable()) {
            return;
        }
        this.controlBinding.btnRaiseHand.raiseHand();
    }
    
    /**
     * Disables and deactivates the hand button. enableRaiseHand does the reverse, and onConnected
     * runs it.
     */
    public final void disableRaiseHand() {
        if (!this.isRaiseHandAvailable()) {
            return;
        }
        ViewExtensionsKt.disableView(this.controlBinding.btnRaiseHand);
        final ButtonHand btnRaiseHand = this.controlBinding.btnRaiseHand;
        ViewStateUtils.setActive(btnRaiseHand, false);
    }
    
    public final void enableRaiseHand() {
        if (!this.isRaiseHandAvailable()) {
            return;
        }
        ViewExtensionsKt.enableView(this.controlBinding.btnRaiseHand);
        final ButtonHand btnRaiseHand = this.controlBinding.btnRaiseHand;
        ViewStateUtils.setActive(btnRaiseHand, true);
    }
    
    public final void markHandLowered() {
        if (!this.isRaiseHandAvailable()) {
            return;
        }
        this.controlBinding.btnRaiseHand.lowerHand();
        // Lowering the hand also resets audioState to Unknown. Through setAudioState this disables
        // and deactivates the mic and recomputes the enable-outgoing-video button.
        this.setAudioState(SpeakerAudioState.Unknown);
    }
    
    public final void hideInformMessage() {
        // Only the three sets change here. The live message keeps its current visibility until the
        // next apply…Layout call applies one of the sets; showInformMessage is the reverse.
        final ConstraintSet constraintSet = this.getDisableVideoSet();
        final WidgetStreamMessage tvInformMessage = this.binding.tvInformMessage;
        this.setGone(constraintSet, tvInformMessage);
        final ConstraintSet constraintSet2 = this.getSubtitlesSet();
        final WidgetStreamMessage tvInformMessage2 = this.binding.tvInformMessage;
        this.setGone(constraintSet2, tvInformMessage2);
        final ConstraintSet constraintSet3 = this.getEnableVideoSet();
        final WidgetStreamMessage tvInformMessage3 = this.binding.tvInformMessage;
        this.setGone(constraintSet3, tvInformMessage3);
    }
    
    public final void showInformMessage() {
        final ConstraintSet constraintSet = this.getDisableVideoSet();
        final WidgetStreamMessage tvInformMessage = this.binding.tvInformMessage;
        this.setVisible(constraintSet, tvInformMessage);
        final ConstraintSet constraintSet2 = this.getSubtitlesSet();
        final WidgetStreamMessage tvInformMessage2 = this.binding.tvInformMessage;
        this.setVisible(constraintSet2, tvInformMessage2);
        final ConstraintSet constraintSet3 = this.getEnableVideoSet();
        final WidgetStreamMessage tvInformMessage3 = this.binding.tvInformMessage;
        this.setVisible(constraintSet3, tvInformMessage3);
    }
    
    public final void mute() {
        this.setMuted(true);
    }
    
    public final void unmute() {
        this.setMuted(false);
    }
    
    public final void setMuted(final boolean muted) {
        this.muted = muted;
        // The mic is enabled exactly when not muted. setAudioState writes the same enabled flag,
        // so whichever of the two runs last decides it.
        this.controlBinding.btnToggleMic.setEnabled(!muted);
        this.updateOutgoingVideoVisibility(this.binding);
    }
    
    public final void setAudioState(@NotNull final SpeakerAudioState audioState) {
        // Any state except Unknown enables and activates the mic. Example: setAudioMode(true)
        // stores AudioAndVideo, which lets the enable-outgoing-video button show in Stream mode if
        // nothing else hides it.
        this.audioState = audioState;
        this.controlBinding.btnToggleMic.setEnabled(audioState != SpeakerAudioState.Unknown);
        final ButtonMic btnToggleMic = this.controlBinding.btnToggleMic;
        ViewStateUtils.setActive(btnToggleMic, audioState != SpeakerAudioState.Unknown);
        this.updateOutgoingVideoVisibility(this.binding);
    }
    
    public final void setAudioMode(final boolean withVideo) {
        // true maps to AudioAndVideo and false to Audio. After construction, Unknown is reached
        // only through setAudioState or markHandLowered.
        this.setAudioState(withVideo ? SpeakerAudioState.AudioAndVideo : SpeakerAudioState.Audio);
    }
    
    public final void setRaiseHandUnavailable() {
        // Hides the hand button on screen at once and in all three sets, so no later applyTo
        // brings it back. The inform message is hidden in the sets as well. From here the
        // hand-state methods do nothing.
        this.raiseHandAvailability = RaiseHandAvailability.Unavailable;
        final View raiseHandView = this.controlBinding.btnRaiseHand;
        raiseHandView.setVisibility(8);
        final ConstraintSet constraintSet = this.getDisableVideoSet();
        final WidgetStreamMessage tvInformMessage = this.binding.tvInformMessage;
        this.setGone(constraintSet, tvInformMessage);
        final ConstraintSet constraintSet2 = this.getDisableVideoSet();
        final ButtonHand btnRaiseHand = this.controlBinding.btnRaiseHand;
        this.setGone(constraintSet2, btnRaiseHand);
        final ConstraintSet constraintSet3 = this.getSubtitlesSet();
        final WidgetStreamMessage tvInformMessage2 = this.binding.tvInformMessage;
        this.setGone(constraintSet3, tvInformMessage2);
        final ConstraintSet constraintSet4 = this.getSubtitlesSet();
        final ButtonHand btnRaiseHand2 = this.controlBinding.btnRaiseHand;
        this.setGone(constraintSet4, btnRaiseHand2);
        final ConstraintSet constraintSet5 = this.getEnableVideoSet();
        final WidgetStreamMessage tvInformMessage3 = this.binding.tvInformMessage;
        this.setGone(constraintSet5, tvInformMessage3);
        final ConstraintSet constraintSet6 = this.getEnableVideoSet();
        final ButtonHand btnRaiseHand3 = this.controlBinding.btnRaiseHand;
        this.setGone(constraintSet6, btnRaiseHand3);
    }
    
    public final void setRaiseHandAvailable() {
        // Shows the hand button but leaves it disabled until enableRaiseHand runs, which
        // onConnected does. Only the button is made visible in the sets; the inform message still
        // needs showInformMessage.
        this.raiseHandAvailability = RaiseHandAvailability.Available;
        final View raiseHandView = this.controlBinding.btnRaiseHand;
        raiseHandView.setVisibility(0);
        this.controlBinding.btnRaiseHand.setEnabled(false);
        final ConstraintSet constraintSet = this.getDisableVideoSet();
        final ButtonHand btnRaiseHand = this.controlBinding.btnRaiseHand;
        this.setVisible(constraintSet, btnRaiseHand);
        final ConstraintSet constraintSet2 = this.getSubtitlesSet();
        final ButtonHand btnRaiseHand2 = this.controlBinding.btnRaiseHand;
        this.setVisible(constraintSet2, btnRaiseHand2);
        final ConstraintSet constraintSet3 = this.getEnableVideoSet();
        final ButtonHand btnRaiseHand3 = this.controlBinding.btnRaiseHand;
        this.setVisible(constraintSet3, btnRaiseHand3);
    }
    
    public void enableControls() {
        // In Stream this recomputes the outgoing-video button and turns flat mode off. In Watch it
        // shows the fullscreen and subtitles buttons, then either the enable button with the
        // pager, or, with no videos, a non-flat wave. In both modes the subtitles text is hidden
        // and the language switch restyled.
        switch (this.mode) {
            case Stream: {
                this.updateOutgoingVideoVisibility(this.binding);
                final WaveVisualization waveVisualization = this.binding.waveVisualization;
                WaveVisualizationKt.applyFlatMode(waveVisualization, false);
                break;
            }
            case Watch: {
                ViewExtensionsKt.showView(this.binding.btnFullscreen);
                if (this.isSubtitlesAvailable()) {
                    ViewExtensionsKt.showView(this.binding.btnSubtitles);
                }
                if (this.hasVideoList()) {
                    // The enable button is shown here without checking the incoming-video state.
                    // updateVideoList and the layout methods choose between the two incoming
                    // buttons by that state.
                    ViewExtensionsKt.showTwoViews(this.binding.btnEnableIncomingVideo, this.binding.videoList);
                    this.resetWaveVisualization();
                    break;
                }
                ViewExtensionsKt.hideTwoViews(this.binding.btnEnableIncomingVideo, this.binding.videoList);
                final WaveVisualization waveVisualization2 = this.binding.waveVisualization;
                WaveVisualizationKt.applyFlatMode(waveVisualization2, false);
                break;
            }
            default:
                break;
        }
        if (this.isSubtitlesAvailable()) {
            ViewExtensionsKt.hideView(this.binding.tvSubtitles);
        }
        final SpeakerControlsBinding controlBinding = this.controlBinding;
        controlBinding.btnLanguageSwitch.setDefaultState();
        // With raising hands available, only the hand button is activated and the mic stays as
        // setAudioState left it. Without it, the mic is enabled and activated directly and the
        // hand button is deactivated.
        if (this.isRaiseHandAvailable()) {
            final ButtonHand btnRaiseHand = controlBinding.btnRaiseHand;
            ViewStateUtils.setActive(btnRaiseHand, true);
        }
        else {
            ViewExtensionsKt.enableView(controlBinding.btnToggleMic);
            final ButtonMic btnToggleMic = controlBinding.btnToggleMic;
            ViewStateUtils.setActive(btnToggleMic, true);
            final ButtonHand btnRaiseHand2 = controlBinding.btnRaiseHand;
            ViewStateUtils.setActive(btnRaiseHand2, false);
        }
    }
    
    /**
     * Puts the screen in its disconnected state. The mic and hand are disabled, the video controls
     * and inform message hidden, subtitles switched off, the indicator made invisible and the wave
     * flattened.
     */
    public void disableControls() {
        // setMuted(false) clears the muted flag but also enables the mic button. The disableView
        // call below must come after it, or the mic would stay enabled.
        this.setMuted(false);
        final SpeakerControlsBinding controlBinding = this.controlBinding;
        controlBinding.btnLanguageSwitch.setFullscreenState();
        ViewExtensionsKt.disableView(controlBinding.btnToggleMic);
        controlBinding.btnToggleMic.disableMic();
        final ButtonMic btnToggleMic = controlBinding.btnToggleMic;
        ViewStateUtils.setActive(btnToggleMic, false);
        if (this.isRaiseHandAvailable()) {
            ViewExtensionsKt.disableView(controlBinding.btnRaiseHand);
            final ButtonHand btnRaiseHand = controlBinding.btnRaiseHand;
            ViewStateUtils.setActive(btnRaiseHand, false);
        }
        // Empties the stream container of whatever views it held before the container is hidden.
        this.binding.streamVideoContainer.removeAllViews();
        ViewExtensionsKt.hideTenViews(this.binding.videoList, this.binding.btnEnableOutgoingVideo, this.binding.btnDisableOutgoingVideo, this.binding.btnDisableIncomingVideo, this.binding.btnEnableIncomingVideo, this.binding.btnSwitchCamera, this.binding.btnFullscreen, this.binding.tvScaleFactor, this.binding.streamVideoContainer, this.binding.tvInformMessage);
        if (this.isSubtitlesAvailable()) {
            // The subtitles button is set to Off and its default style before it is hidden, so it
            // reads Off when shown again.
            this.binding.btnSubtitles.setSubtitlesState(ButtonSubtitles.SubtitlesState.Off);
            this.binding.btnSubtitles.setDefaultState();
            ViewExtensionsKt.hideTwoViews(this.binding.btnSubtitles, this.binding.tvSubtitles);
        }
        ViewExtensionsKt.makeViewInvisible(this.binding.pageIndicator);
        final WaveVisualization waveVisualization = this.binding.waveVisualization;
        WaveVisualizationKt.applyFlatMode(waveVisualization, true);
    }
    
    public void showEnableIncomingVideoButton() {
        // Watch only. The enable button shows while incoming video is off, and the disable button
        // is hidden in either case.
        if (this.mode == LayoutMode.Stream) {
            return;
        }
        final View view = this.binding.btnEnableIncomingVideo;
        view.setVisibility((!this.isIncomingVideoActive()) ? 0 : 8);
        ViewExtensionsKt.hideView(this.binding.btnDisableIncomingVideo);
    }
    
    public void showDisableIncomingVideoButton() {
        if (this.mode == LayoutMode.Stream) {
            return;
        }
        ViewExtensionsKt.hideView(this.binding.btnEnableIncomingVideo);
        final View view = this.binding.btnDisableIncomingVideo;
        // `^ true` negates, so the disable button shows only outside fullscreen.
        view.setVisibility((this.isFullscreen() ^ true) ? 0 : 8);
    }
    
    public final void hideSubtitles() {
        // Clears the inherited subtitles flag. In Watch mode the inherited applyVideoState then
        // settles the subtitles text and the incoming buttons from the incoming-video state and
        // the item count. In Stream only the flag changes; the Watch layout and update methods
        // read it later.
        if (!this.isSubtitlesAvailable()) {
            return;
        }
        this.setIncomingVideoEnabled(false);
        if (this.mode == LayoutMode.Watch) {
            final WidgetSubtitles tvSubtitles = this.binding.tvSubtitles;
            final ShapedImageView btnEnableIncomingVideo = this.binding.btnEnableIncomingVideo;
            final ButtonDisableVideo btnDisableIncomingVideo = this.binding.btnDisableIncomingVideo;
            this.applyVideoState(tvSubtitles, btnEnableIncomingVideo, btnDisableIncomingVideo, this.isIncomingVideoActive(), this.hasVideoList());
        }
    }
    
    public final void displaySubtitles() {
        if (!this.isSubtitlesAvailable()) {
            return;
        }
        // Sets the flag. In Watch mode the inherited showSubtitles then handles the text and both
        // incoming buttons.
        this.setIncomingVideoEnabled(true);
        if (this.mode == LayoutMode.Watch) {
            final WidgetSubtitles tvSubtitles = this.binding.tvSubtitles;
            final ShapedImageView btnEnableIncomingVideo = this.binding.btnEnableIncomingVideo;
            final ButtonDisableVideo btnDisableIncomingVideo = this.binding.btnDisableIncomingVideo;
            this.showSubtitles(tvSubtitles, btnEnableIncomingVideo, btnDisableIncomingVideo);
        }
    }
    
    public final void turnSubtitlesOn() {
        final ButtonSubtitles btnSubtitles = this.binding.btnSubtitles;
        // Passes the subtitles button to the inherited enableSubtitles; turnSubtitlesOff does the
        // same with disableSubtitles.
        this.enableSubtitles(btnSubtitles);
    }
    
    public final void turnSubtitlesOff() {
        final ButtonSubtitles btnSubtitles = this.binding.btnSubtitles;
        this.disableSubtitles(btnSubtitles);
    }
    
    public final void onOutgoingVideoStarted() {
        // The outgoing-video button is recomputed before the mode check, which keeps it gone in
        // Watch. In Stream the camera controls, fullscreen button, scale label and container
        // appear, and the subtitles views go.
        this.updateOutgoingVideoVisibility(this.binding);
        if (this.mode != LayoutMode.Stream) {
            return;
        }
        ViewExtensionsKt.showFiveViews(this.binding.btnDisableOutgoingVideo, this.binding.btnSwitchCamera, this.binding.btnFullscreen, this.binding.tvScaleFactor, this.binding.streamVideoContainer);
        if (this.isSubtitlesAvailable()) {
            ViewExtensionsKt.hideTwoViews(this.binding.btnSubtitles, this.binding.tvSubtitles);
        }
    }
    
    public final void onOutgoingVideoStopped(final boolean hasAudio) {
        // Mirrors onOutgoingVideoStarted. The fullscreen button stays only in split view. `true ^
        // hasAudio` is !hasAudio, so the wave goes flat when there is no audio.
        this.updateOutgoingVideoVisibility(this.binding);
        if (this.mode != LayoutMode.Stream) {
            return;
        }
        ViewExtensionsKt.hideFiveViews(this.binding.btnDisableOutgoingVideo, this.binding.btnSwitchCamera, this.binding.btnDisableIncomingVideo, this.binding.tvScaleFactor, this.binding.streamVideoContainer);
        final View view = this.binding.btnFullscreen;
        view.setVisibility(this.isSplitView() ? 0 : 8);
        final WaveVisualization waveVisualization = this.binding.waveVisualization;
        WaveVisualizationKt.applyFlatMode(waveVisualization, true ^ hasAudio);
        if (this.isSubtitlesAvailable()) {
            ViewExtensionsKt.hideTwoViews(this.binding.btnSubtitles, this.binding.tvSubtitles);
        }
    }
    
    public final void switchToStreamMode(final boolean updateViews) {
        // Always records Stream mode. The views change only when updateViews is true; otherwise
        // they follow at the next layout pass, which reads mode.
        this.mode = LayoutMode.Stream;
        if (updateViews) {
            final FragmentSpeakerBinding binding = this.binding;
            this.updateOutgoingVideoVisibility(binding);
            final View view = binding.btnSwitchCamera;
            // The five outgoing-video views all follow isOutgoingVideoEnabled. Example: with no
            // stream view all five become GONE and the wave's flat mode is turned off.
            view.setVisibility(this.isOutgoingVideoEnabled() ? 0 : 8);
            final View view2 = binding.btnDisableOutgoingVideo;
            view2.setVisibility(this.isOutgoingVideoEnabled() ? 0 : 8);
            final View view3 = binding.btnFullscreen;
            view3.setVisibility(this.isOutgoingVideoEnabled() ? 0 : 8);
            final View view4 = binding.tvScaleFactor;
            view4.setVisibility(this.isOutgoingVideoEnabled() ? 0 : 8);
            final View view5 = binding.streamVideoContainer;
            view5.setVisibility(this.isOutgoingVideoEnabled() ? 0 : 8);
            if (!this.isOutgoingVideoEnabled()) {
                final WaveVisualization waveVisualization = binding.waveVisualization;
                WaveVisualizationKt.applyFlatMode(waveVisualization, false);
            }
            ViewExtensionsKt.hideThreeViews(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo, binding.videoList);
            ViewExtensionsKt.makeViewInvisible(binding.pageIndicator);
            if (this.isSubtitlesAvailable()) {
                ViewExtensionsKt.hideTwoViews(binding.tvSubtitles, binding.btnSubtitles);
            }
        }
    }
    
    public final void switchToWatchMode(final boolean updateViews) {
        // Records Watch mode. When updateViews is true it also swaps the views: the outgoing views
        // are hidden and the container emptied, the incoming buttons and pager are chosen by
        // incoming-video state and item count, and the fullscreen button and indicator are shown.
        this.mode = LayoutMode.Watch;
        if (updateViews) {
            final FragmentSpeakerBinding binding = this.binding;
            final View view = binding.btnEnableIncomingVideo;
            // Example: three videos with incoming video off show the enable button and hide the
            // disable one. With no videos both buttons and the pager are GONE.
            view.setVisibility((this.isIncomingVideoActive() ^ true) && this.hasVideoList() ? 0 : 8);
            final View view2 = binding.btnDisableIncomingVideo;
            view2.setVisibility(this.isIncomingVideoActive() && this.hasVideoList() ? 0 : 8);
            binding.streamVideoContainer.removeAllViews();
            final View view3 = binding.videoList;
            view3.setVisibility(this.hasVideoList() ? 0 : 8);
            ViewExtensionsKt.showTwoViews(binding.btnFullscreen, binding.pageIndicator);
            ViewExtensionsKt.hideFiveViews(binding.btnEnableOutgoingVideo, binding.streamVideoContainer, binding.tvScaleFactor, binding.btnSwitchCamera, binding.btnDisableOutgoingVideo);
            if (this.isSubtitlesAvailable()) {
                ViewExtensionsKt.showView(binding.btnSubtitles);
            }
            if (this.hasVideoList()) {
                this.resetWaveVisualization();
            }
            else {
                final WaveVisualization waveVisualization = this.binding.waveVisualization;
                WaveVisualizationKt.applyFlatMode(waveVisualization, false);
            }
            // With the subtitles flag set, the text replaces both incoming buttons, overriding the
            // choice above.
            if (this.isSubtitlesAvailable() && this.isIncomingVideoEnabled()) {
                ViewExtensionsKt.showView(this.binding.tvSubtitles);
                ViewExtensionsKt.hideTwoViews(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo);
            }
        }
    }
    
    public void updateVideoList() {
        // Refreshes the Watch views after the stream list changes; Stream mode ignores it. Outside
        // fullscreen it also picks the incoming button and shows the fullscreen and subtitles
        // buttons. In fullscreen only the pager and the wave are touched.
        if (this.mode == LayoutMode.Stream) {
            return;
        }
        final FragmentSpeakerBinding binding = this.binding;
        if (!this.isFullscreen()) {
            final View view = binding.btnEnableIncomingVideo;
            final boolean b = !this.isIncomingVideoActive() && this.hasVideoList();
            final View view2 = view;
            int visibility;
            if (b) {
                visibility = 0;
            }
            else {
                visibility = 8;
            }
            view2.setVisibility(visibility);
            final View view3 = binding.btnDisableIncomingVideo;
            final boolean b2 = this.isIncomingVideoActive() && this.hasVideoList();
            final View view4 = view3;
            int visibility2;
            if (b2) {
                visibility2 = 0;
            }
            else {
                visibility2 = 8;
            }
            view4.setVisibility(visibility2);
            ViewExtensionsKt.showView(binding.btnFullscreen);
            if (this.isSubtitlesAvailable()) {
                ViewExtensionsKt.showView(binding.btnSubtitles);
                if (this.isIncomingVideoEnabled()) {
                    ViewExtensionsKt.showView(binding.tvSubtitles);
                    ViewExtensionsKt.hideTwoViews(binding.btnEnableIncomingVideo, binding.btnDisableIncomingVideo);
                }
            }
        }
        // Pager visibility follows the item count. With items the wave is reset and hidden;
        // without them the wave stays with flat mode off.
        final View videoList = binding.videoList;
        final View view5 = videoList;
        int visibility3;
        if (this.hasVideoList()) {
            visibility3 = 0;
        }
        else {
            visibility3 = 8;
        }
        view5.setVisibility(visibility3);
        if (this.hasVideoList()) {
            ViewExtensionsKt.showView(this.binding.videoList);
            this.resetWaveVisualization();
        }
        else {
            ViewExtensionsKt.hideView(this.binding.videoList);
            final WaveVisualization waveVisualization = binding.waveVisualization;
            WaveVisualizationKt.applyFlatMode(waveVisualization, false);
        }
    }
    
    public void onVideoAdded(final boolean updateButtons) {
        // Watch only. The pager is treated as populated, so the wave is reset and the pager and
        // indicator are shown. The buttons change only when updateButtons is true, and in
        // fullscreen only the enable button is touched.
        if (this.mode == LayoutMode.Watch) {
            this.resetWaveVisualization();
            if (updateButtons) {
                final View view = this.binding.btnEnableIncomingVideo;
                // Unlike updateVideoList, this does not check hasVideoList before showing the
                // enable button.
                view.setVisibility((!this.isIncomingVideoActive()) ? 0 : 8);
                if (!this.isFullscreen()) {
                    final View view2 = this.binding.btnDisableIncomingVideo;
                    view2.setVisibility(this.isIncomingVideoActive() ? 0 : 8);
                    ViewExtensionsKt.showView(this.binding.btnFullscreen);
                    if (this.isSubtitlesAvailable()) {
                        ViewExtensionsKt.showView(this.binding.btnSubtitles);
                    }
                }
            }
            ViewExtensionsKt.showTwoViews(this.binding.pageIndicator, this.binding.videoList);
            if (this.isSubtitlesAvailable() && this.isIncomingVideoEnabled()) {
                ViewExtensionsKt.showView(this.binding.tvSubtitles);
                ViewExtensionsKt.hideTwoViews(this.binding.btnEnableIncomingVideo, this.binding.btnDisableIncomingVideo);
            }
        }
    }

    // The screen's calls, in the terms FragmentSpeaker uses for them.

    @Override
    public void onRefresh() {
        // Chooses the layout with the fragment's own isFullscreen, not this class's isFullscreen,
        // which asks whether the controls are hidden.
        if (this.fragment.isFullscreen()) {
            this.applyFullscreenLayout();
        } else {
            this.applyDefaultLayout();
        }
    }

    public final void refreshControls() {
        this.onRefresh();
    }

    public final void applyLayoutConstraints() {
        // Always lays out windowed, whatever the fullscreen state. onRefresh is the call that
        // chooses between the two.
        this.applyDefaultLayout();
    }

    public final void onOrientationChanged() {
        // Goes straight to a fullscreen set by orientation, skipping the fullscreen check that
        // onRefresh makes.
        this.applyFullscreenLayout();
    }

    /** The pages keep room for the controls shown over them, none while they are hidden. */
    public final float getShownControlsOffset() {
        // The bottom panel's measured height, which is 0 until the panel has been laid out.
        return this.binding.bgBottomPanel.getHeight();
    }

    public final float getHiddenControlsOffset() {
        return 0.0F;
    }

    public final void onConnected() {
        // enableRaiseHand runs after enableControls. enableControls only activates the hand
        // button, while enableRaiseHand also enables it, which setRaiseHandAvailable left
        // disabled.
        this.enableControls();
        this.enableRaiseHand();
    }

    public final void onDisconnected() {
        this.disableControls();
    }

    public final void onStreamTabSelected(final boolean connected) {
        // connected decides whether the views change now. The next-stream button is refreshed
        // either way, and in Stream mode it is always hidden.
        this.switchToStreamMode(connected);
        this.updateNextStreamButton();
    }

    public final void switchToWatch(final boolean connected) {
        // Refreshes the next-stream button after the mode change, so it can show once the pager
        // holds two or more streams.
        this.switchToWatchMode(connected);
        this.updateNextStreamButton();
    }

    public final void onJoinedStream() {
        this.updateVideoList();
    }

    public final void onStreamListChanged() {
        // After updating the pager, the next-stream button is refreshed because the item count may
        // have crossed the two-stream threshold.
        this.updateVideoList();
        this.updateNextStreamButton();
    }

    public final void onStreamUpdated(final boolean current) {
        // The flag is passed on as updateButtons, so the incoming buttons change only when it is
        // true.
        this.onVideoAdded(current);
        this.updateNextStreamButton();
    }

    /** The next-stream button shows on the Watch tab while the pager holds more than one stream. */
    public final void updateNextStreamButton() {
        // Example: Watch with 2 pager items gives 0 (VISIBLE). One item, or Stream mode, gives 8
        // (GONE).
        this.binding.btnNextStream.setVisibility(this.mode == LayoutMode.Watch && this.binding.videoList.getAdapter().getItemCount() > 1 ? 0 : 8);
    }

    public final void onPublisherAdded() {
        this.onOutgoingVideoStarted();
    }

    public final void updateStreamLayout(final boolean connected) {
        // connected reaches onOutgoingVideoStopped as hasAudio, so false flattens the wave in
        // Stream mode.
        this.onOutgoingVideoStopped(connected);
    }

    public final void updateEnableIncomingVideo() {
        this.showEnableIncomingVideoButton();
    }

    public final void showSubtitles() {
        this.displaySubtitles();
    }

    public final void subtitlesEnabled() {
        this.turnSubtitlesOn();
    }

    public final void subtitlesDisabled() {
        this.turnSubtitlesOff();
    }
}
