package com.lorvotix.interprefy.main.roles.audience;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.core.AudienceControlsController;
import app.core.AudienceEvent;
import app.core.LanguageButtonController;
import app.core.BaseFragment;
import app.core.FragmentAudienceAudioVideoBinding;
import app.core.StreamChangedEvent;
import app.core.StreamDeleted;
import app.core.SubtitlesBinderKt;
import app.core.VideoItemHandler;
import app.core.VideoPagerController;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudienceAV;

import kotlin.Unit;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The screen of the audience with video (the navigation graph's fragmentAudienceAudioVideo, opened
 * with "roomInfo"): the floor video pager or the sound wave, and the incoming language. Its view
 * model binds the video audience's service, which then connects the chosen language. The floor's
 * video streams fill the pager; the video buttons turn the received video on or off, the
 * fullscreen button switches between the windowed and the fullscreen constraints
 * (AudienceControlsController), where a tap on the video hides or shows the controls. Where the event
 * gives subtitles, the subtitles button shows and hides the lines of the language heard.
 */
public final class FragmentAudienceAudioVideoSession extends BaseFragment implements VideoItemHandler {
    @Nullable
    public FragmentAudienceAudioVideoBinding binding;
    @Nullable
    public AudienceControlsController controls;
    @Nullable
    public VideoPagerController pager;
    public VmAudienceAV vm;
    public boolean fullscreen;
    public boolean controlsHidden;

    public FragmentAudienceAudioVideoSession() {
        super(R.layout.fragment_audience_audio_video);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentAudienceAudioVideoBinding.bind(view);
        vm = new ViewModelProvider(this).get(VmAudienceAV.class);
        vm.volumeObservable().observe(getViewLifecycleOwner(), binding.inputLevelView::setLevel);
        new LanguageButtonController(binding.btnIncomingLanguage, binding.widgetLanguageList, this, vm, language -> {
            vm.switchIncomingLanguage(language);
            return Unit.INSTANCE;
        });
        pager = new VideoPagerController(this, vm, binding.videoList, binding.pageIndicator);
        controls = new AudienceControlsController(this, binding);
        binding.btnFullscreen.setOnClickListener(v -> setFullscreen(!fullscreen));
        binding.btnEnableIncomingVideo.setOnClickListener(v -> setIncomingVideo(true));
        binding.btnDisableIncomingVideo.setOnClickListener(v -> setIncomingVideo(false));
        vm.serviceEvent.observe(getViewLifecycleOwner(), this::onServiceEvent);
        if (vm.isSubtitlesAvailable()) {
            controls.showSubtitleButton();
        } else {
            controls.hideSubtitleButton();
        }
        binding.btnSubtitles.setOnToggleSubtitlesOn(() -> {
            vm.enableSubtitles();
            controls.updateSubtitles();
            return Unit.INSTANCE;
        });
        binding.btnSubtitles.setOnToggleSubtitlesOff(() -> {
            vm.disableSubtitles();
            controls.hideSubtitles();
            return Unit.INSTANCE;
        });
        vm.getSubtitleSource().getSubtitles().observe(getViewLifecycleOwner(), subtitle -> SubtitlesBinderKt.showSubtitles(binding.tvSubtitles, subtitle));
        showControls();
    }

    /** A floor stream with video joins the pager, one without it or a gone one leaves it. */
    public void onServiceEvent(AudienceEvent event) {
        if (event instanceof StreamChangedEvent) {
            StreamChangedEvent changed = (StreamChangedEvent) event;
            if (changed.getStream().getHasVideo()) {
                pager.addDescription(changed.getStream());
            } else {
                pager.removeDescription(changed.getStream());
            }
        } else if (event instanceof StreamDeleted) {
            pager.removeDescription(((StreamDeleted) event).getStream());
        } else {
            return;
        }
        if (!controls.hasVideos()) {
            fullscreen = false;
            controlsHidden = false;
        }
        showControls();
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        controlsHidden = false;
        showControls();
    }

    public void setIncomingVideo(boolean enabled) {
        vm.setVideoEnabledState(enabled);
        vm.setVideoEnabled(enabled);
        showControls();
    }

    @Override
    public void onVideoItemClicked() {
        if (fullscreen) {
            controlsHidden = !controlsHidden;
            showControls();
        }
    }

    /** Windowed, the views follow the video or audio-only mode; fullscreen, its constraints have the last word. */
    public void showControls() {
        if (!fullscreen) {
            controls.applyDefaultConstraints();
        }
        if (controls.hasVideos()) {
            controls.showAudienceView();
            controls.updateVideoVisibility();
        } else {
            // Audio only, the subtitles button shows no more: subtitles that were on stop (its off listener).
            binding.btnSubtitles.disableSubtitles();
            controls.showAudioOnly();
        }
        if (fullscreen) {
            controls.refresh();
        }
    }

    /** In fullscreen, the controls over the video are hidden (a tap on the video shows them again). */
    public boolean hasIncomingVideo() {
        return controlsHidden;
    }

    /** The fullscreen constraints follow the window's insets. */
    public boolean shouldApplyInsets() {
        return fullscreen;
    }

    /** The user has the received video on. */
    public boolean isSelfVideoOn() {
        return vm.isVideoEnabled();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        controls = null;
        pager = null;
        super.onDestroyView();
    }
}
