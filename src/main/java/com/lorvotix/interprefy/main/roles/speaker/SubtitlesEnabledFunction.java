/*
 * Wraps the presenter's subtitlesEnabled as a no-argument Kotlin function. FragmentSpeaker hands
 * it to Revealer.revealSubtitles, which decides when to invoke it.
 */
package com.lorvotix.interprefy.main.roles.speaker;

import app.core.SpeakerLayoutPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SubtitlesEnabledFunction extends FunctionReferenceImpl implements Function0 {
    public SubtitlesEnabledFunction(SpeakerLayoutPresenter presenter) {
        // Binds the given presenter as receiver. invokeSubtitlesEnabled casts it back to call the
        // method.
        super(0, presenter, SpeakerLayoutPresenter.class, "subtitlesEnabled", "subtitlesEnabled()V", 0);
    }

    public final void invokeSubtitlesEnabled() {
        ((SpeakerLayoutPresenter) receiver).subtitlesEnabled();
    }

    @Override
    public Object invoke() {
        invokeSubtitlesEnabled();
        return Unit.INSTANCE;
    }
}
