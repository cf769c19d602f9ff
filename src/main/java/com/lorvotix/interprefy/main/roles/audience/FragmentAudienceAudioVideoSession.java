package com.lorvotix.interprefy.main.roles.audience;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.core.AudienceLanguagePicker;
import app.core.BaseFragment;
import app.core.FragmentAudienceAudioVideoBinding;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudienceAV;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The screen of the audience with video (the navigation graph's fragmentAudienceAudioVideo, opened
 * with "roomInfo"): the floor video pager or the sound wave, and the incoming language. Its view
 * model binds the video audience's service, which then connects the chosen language.
 */
public final class FragmentAudienceAudioVideoSession extends BaseFragment {
    @Nullable
    public FragmentAudienceAudioVideoBinding binding;

    public FragmentAudienceAudioVideoSession() {
        super(R.layout.fragment_audience_audio_video);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentAudienceAudioVideoBinding.bind(view);
        VmAudienceAV vm = new ViewModelProvider(this).get(VmAudienceAV.class);
        vm.volumeObservable().observe(getViewLifecycleOwner(), binding.inputLevelView::setLevel);
        new AudienceLanguagePicker(binding.btnIncomingLanguage, binding.widgetLanguageList, vm, getViewLifecycleOwner());
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
