package com.lorvotix.interprefy.main.roles.audience;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.FragmentAudienceAudioVideoBinding;

import com.lorvotix.interprefy.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The screen of the audience with video (the navigation graph's fragmentAudienceAudioVideo, opened
 * with "roomInfo"): the floor video pager or the sound wave, and the incoming language.
 */
public final class FragmentAudienceAudioVideoSession extends Fragment {
    @Nullable
    public FragmentAudienceAudioVideoBinding binding;

    public FragmentAudienceAudioVideoSession() {
        super(R.layout.fragment_audience_audio_video);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = FragmentAudienceAudioVideoBinding.bind(view);
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
