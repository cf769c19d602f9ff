/*
 * Wraps the presenter's subtitlesDisabled as a no-argument Kotlin function. FragmentSpeaker hands
 * it to Revealer.revealWaveform, so the presenter step runs whenever the revealer invokes it.
 */
package com.lorvotix.interprefy.main.roles.speaker;

import app.core.SpeakerLayoutPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SubtitlesDisabledFunction extends FunctionReferenceImpl implements Function0 {
    public SubtitlesDisabledFunction(SpeakerLayoutPresenter presenter) {
        // Binds the given presenter as receiver. invokeSubtitlesDisabled casts it back to call the
        // method.
        super(0, presenter, SpeakerLayoutPresenter.class, "subtitlesDisabled", "subtitlesDisabled()V", 0);
    }

    public final void invokeSubtitlesDisabled() {
        ((SpeakerLayoutPresenter) receiver).subtitlesDisabled();
    }

    @Override
    public Object invoke() {
        invokeSubtitlesDisabled();
        return Unit.INSTANCE;
    }
}
