package com.lorvotix.interprefy.main.roles.audience;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseFragment;

import com.lorvotix.interprefy.R;
import com.lorvotix.interprefy.main.roles.audience.interaction.VmAudience;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The screen of the audience that only listens (the navigation graph's fragmentAudienceAudio,
 * opened with "roomInfo"): the sound wave, and the incoming language with its level. Its view model
 * binds the room's audience service, which then connects the chosen language.
 */
public final class FragmentAudienceAudio extends BaseFragment {

    public FragmentAudienceAudio() {
        super(R.layout.fragment_audience_audio);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewModelProvider(this).get(VmAudience.class);
    }
}
