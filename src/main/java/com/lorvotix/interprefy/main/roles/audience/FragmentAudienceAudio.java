package com.lorvotix.interprefy.main.roles.audience;

import androidx.fragment.app.Fragment;

import com.lorvotix.interprefy.R;

/**
 * The screen of the audience that only listens (the navigation graph's fragmentAudienceAudio,
 * opened with "roomInfo"): the sound wave, and the incoming language with its level.
 */
public final class FragmentAudienceAudio extends Fragment {

    public FragmentAudienceAudio() {
        super(R.layout.fragment_audience_audio);
    }
}
